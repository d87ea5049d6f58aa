/*
 * Gson-mapped reply of a translate call: a numeric code and the list of translated strings from
 * the JSON key text.
 */
package com.jalvera.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TranslateResponse {
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("text")
    @Expose
    private List<String> translatedText = null;

    public Integer getCode() {
        return code;
    }

    public List<String> getTranslatedText() {
        return translatedText;
    }
}
