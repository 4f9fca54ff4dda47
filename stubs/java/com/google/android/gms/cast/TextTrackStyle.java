// Stand-in for Google Cast (not served): a plain device stand-in; no device until a session is started, then it records what is loaded.
package com.google.android.gms.cast;

public class TextTrackStyle {
    private float fontScale = 1.0f;
    private int backgroundColor;

    public void setFontScale(float fontScale) {
        this.fontScale = fontScale;
    }

    public float getFontScale() {
        return fontScale;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setFontFamily(String fontFamily) {
    }
}
