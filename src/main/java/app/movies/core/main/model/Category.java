package app.movies.core.main.model;

import java.io.Serializable;

/** A TheaterPlus category (Gson model), handed to the category screen as "key.EXTRA_OBJC". */
public class Category implements Serializable {
    public int categoryId;
    public String categoryKey;
    public String categoryName;
    public String categoryImage;
}
