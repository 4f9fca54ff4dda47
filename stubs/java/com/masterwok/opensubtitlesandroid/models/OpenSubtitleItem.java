// Replacement for open-subtitles-android's OpenSubtitleItem (not served): one REST search result, with the
// fields of the OpenSubtitles JSON that the app and the service read.
package com.masterwok.opensubtitlesandroid.models;

public class OpenSubtitleItem {
    public String SubFileName;
    public String LanguageName;
    public String SubRating;
    public String SubDownloadLink;

    public String getSubFileName() {
        return SubFileName;
    }

    public String getLanguageName() {
        return LanguageName;
    }

    public String getSubRating() {
        return SubRating;
    }

    public String getSubDownloadLink() {
        return SubDownloadLink;
    }
}
