/*
 * Carries one history or bookmark entry between callers and MediaDatabase, with every field held
 * as a String, including the numeric show flag, id and season.
 */
package app.database.media;

public class HistoryItem {
    public String alias;
    public String isShow;
    public String traktId;
    public String season;
    public String title;
    public String poster;
    public String createAt;

    /**
     * Leaves createAt null, which MediaDatabase replaces with the current UTC time when it stores
     * the entry.
     */
    public HistoryItem(String alias, String isShow, String traktId, String season, String title, String poster) {
        this.alias = alias;
        this.isShow = isShow;
        this.traktId = traktId;
        this.season = season;
        this.title = title;
        this.poster = poster;
    }


    public HistoryItem(String alias, String isShow, String traktId, String season, String title, String poster, String createAt) {
        this.alias = alias;
        this.isShow = isShow;
        this.traktId = traktId;
        this.season = season;
        this.title = title;
        this.poster = poster;
        this.createAt = createAt;
    }

}
