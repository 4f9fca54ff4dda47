/*
 * Holds one subtitle search result as public string fields, filled by the constructor in argument
 * order.
 */
package common.movies.app.model;

/** One OpenSubtitles search result. */
public class SubtitleItem {
    public String language;
    public String title;
    public String rating;
    public String downloadUrl;
    public String fileId;

    public SubtitleItem(String language, String title, String rating, String downloadUrl, String fileId) {
        this.language = language;
        this.title = title;
        this.rating = rating;
        this.downloadUrl = downloadUrl;
        this.fileId = fileId;
    }
}
