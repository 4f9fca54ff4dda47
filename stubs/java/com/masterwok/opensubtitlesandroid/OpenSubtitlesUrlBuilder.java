// Replacement for open-subtitles-android's OpenSubtitlesUrlBuilder (not served): builds the REST search
// address from the parts the callers set, on the app's OpenSubtitles REST address setting.
package com.masterwok.opensubtitlesandroid;

import app.movies.core.config.AppConfig;

public class OpenSubtitlesUrlBuilder {
    private String query;
    private String subLanguageId;

    /** The search text, used as given (callers encode it). */
    public OpenSubtitlesUrlBuilder query(String query) {
        this.query = query;
        return this;
    }

    public OpenSubtitlesUrlBuilder subLanguageId(String subLanguageId) {
        this.subLanguageId = subLanguageId;
        return this;
    }

    /** e.g. https://rest.opensubtitles.org/search/query-big+buck+bunny/sublanguageid-eng */
    public String build() {
        StringBuilder url = new StringBuilder(AppConfig.openSubtitlesRestUrl).append("/search");
        if (query != null) {
            url.append("/query-").append(query.toLowerCase());
        }
        if (subLanguageId != null) {
            url.append("/sublanguageid-").append(subLanguageId);
        }
        return url.toString();
    }
}
