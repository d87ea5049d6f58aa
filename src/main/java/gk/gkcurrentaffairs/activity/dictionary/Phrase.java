/*
 * Gson model with one "text" string; a missing key leaves it null, and setText can set it
 * directly.
 */
package gk.gkcurrentaffairs.activity.dictionary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Phrase {

    @SerializedName("text")
    @Expose
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
