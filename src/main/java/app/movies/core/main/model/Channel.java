/*
 * A TheaterPlus channel as Gson reads it; it is Serializable, so it can be passed whole between
 * screens.
 */
package app.movies.core.main.model;

import java.io.Serializable;

/** A TheaterPlus channel (Gson model). */
public class Channel implements Serializable {
    public String categoryName;
    public String channelId;
    public String channelName;
    public String channelImage;
    public String channelUrl;
    public String channelDescription;
    public String channelType;
    public String videoId;
}
