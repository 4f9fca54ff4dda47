// Stand-in for Google Cast (not served): a plain device stand-in; no device until a session is started, then it records what is loaded.
package com.google.android.gms.cast;

public class MediaTrack {
    public static final int TYPE_TEXT = 1;
    public static final int SUBTYPE_SUBTITLES = 1;

    private String contentId;

    public String getContentId() {
        return contentId;
    }

    public static class Builder {
        private final MediaTrack track = new MediaTrack();

        public Builder(long id, int type) {
        }

        public Builder setName(String name) {
            return this;
        }

        public Builder setContentId(String contentId) {
            track.contentId = contentId;
            return this;
        }

        public Builder setContentType(String contentType) {
            return this;
        }

        public Builder setSubtype(int subtype) {
            return this;
        }

        public Builder setLanguage(String language) {
            return this;
        }

        public MediaTrack build() {
            return track;
        }
    }
}
