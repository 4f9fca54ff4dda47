package common.movies.app.model;

import java.util.List;

/** The online results of one language. */
public class SubtitleGroup {
    public String language;
    public List<SubtitleRow> rows;

    public SubtitleGroup(String language, List<SubtitleRow> rows) {
        this.language = language;
        this.rows = rows;
    }
}
