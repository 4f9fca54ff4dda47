/*
 * One stored subtitle row: unlike SubtitleEntry it carries its language on each row and has no
 * alias.
 */
package app.movies.core.model;

/** One row of the subtitleoffline table. */
public class SubtitleRecord {
    public String language;
    public String title;
    public String rating;
    public String subtitleId;
    public String filePath;

    public SubtitleRecord(String language, String title, String rating, String subtitleId, String filePath) {
        this.language = language;
        this.title = title;
        this.rating = rating;
        this.subtitleId = subtitleId;
        this.filePath = filePath;
    }
}
