package app.movie.item;

/**
 * One channel (a movie) of the MovieWD "GONOZI" lists, filled from the keys id, channel_title,
 * channel_quality, channel_thumbnail, channel_url, channel_subtitle, channel_desc, channel_director,
 * year and category_name.
 */
public class ChannelItem {

    public int id;
    public String title;
    public String quality;
    public String thumbnail;
    public String url;
    public String subtitle;
    public String description;
    public String director;
    public String year;
    public String categoryName;

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
