package app.model;

/** One poster of a home row (PosterAdapter, CategoryAdapter, TitleAdapter). */
public class MovieItem {
    public String title;
    public String posterUrl;
    public String alias;

    public MovieItem(String title, String posterUrl, String alias) {
        this.title = title;
        this.posterUrl = posterUrl;
        this.alias = alias;
    }
}
