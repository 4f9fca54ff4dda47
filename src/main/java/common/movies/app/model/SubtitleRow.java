/*
 * Holds one row of the online subtitle list as public strings. SubtitleListAdapter shows title and
 * rating, and compares fileId plus ".srt" with the selected file name.
 */
package common.movies.app.model;

/** One row of the online list, under its language. */
public class SubtitleRow {
    public String title;
    public String rating;
    public String downloadUrl;
    public String movieAlias;
    public String fileId;

    public SubtitleRow(String title, String rating, String downloadUrl, String movieAlias, String fileId) {
        this.title = title;
        this.rating = rating;
        this.downloadUrl = downloadUrl;
        this.movieAlias = movieAlias;
        this.fileId = fileId;
    }
}
