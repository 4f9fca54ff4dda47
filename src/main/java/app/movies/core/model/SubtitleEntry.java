/*
 * One saved subtitle in the offline list: title, rating, subtitle id, alias and file path, with
 * the language held by its SubtitleGroup.
 */
package app.movies.core.model;

/** One row of the offline list, under its language. */
public class SubtitleEntry {
    public String title;
    public String rating;
    public String subtitleId;
    public String alias;
    public String filePath;

    public SubtitleEntry(String title, String rating, String subtitleId, String alias, String filePath) {
        this.title = title;
        this.rating = rating;
        this.subtitleId = subtitleId;
        this.alias = alias;
        this.filePath = filePath;
    }
}
