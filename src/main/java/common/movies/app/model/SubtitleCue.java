package common.movies.app.model;

/** One SRT cue: its number, start and end ("HH:mm:ss,SSS") and text. */
public class SubtitleCue {
    public String index;
    public String startTime;
    public String endTime;
    public String text;

    public SubtitleCue(String index, String startTime, String endTime, String text) {
        this.index = index;
        this.startTime = startTime;
        this.endTime = endTime;
        this.text = text;
    }
}
