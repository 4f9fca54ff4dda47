package app.movies.core.main.response;

import java.util.ArrayList;
import java.util.List;

import app.movies.core.main.model.Category;

/** TheaterPlus categories (TV shows or movies): status "ok" and the categories. */
public class CategoryListResponse {
    public String status;
    public List<Category> categories = new ArrayList<>();
}
