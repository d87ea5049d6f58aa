/*
 * Holds the language mode the video module works in; it starts as DEFAULT until a caller sets
 * another.
 */
package com.video.util;

public class AppSettings {
    private LanguageMode languageMode = LanguageMode.DEFAULT;

    public LanguageMode getLanguageMode() {
        return languageMode;
    }

    public void setLanguageMode(LanguageMode languageMode) {
        this.languageMode = languageMode;
    }
}
