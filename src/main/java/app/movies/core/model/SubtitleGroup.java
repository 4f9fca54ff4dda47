/*
 * Pairs one language with the saved subtitle entries under it.
 */
package app.movies.core.model;

import java.util.List;

/** The saved subtitles of one language. */
public class SubtitleGroup {
    public String language;
    public List<SubtitleEntry> entries;

    public SubtitleGroup(String language, List<SubtitleEntry> entries) {
        this.language = language;
        this.entries = entries;
    }
}
