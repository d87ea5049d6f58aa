/*
 * A Topic plus the JSON option_A field. ContentLoader parses a whole content-by-id response into
 * one of these.
 */
package com.jalvera.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Question extends Topic {
    @SerializedName("option_A")
    @Expose
    private String optionA;

    public String getOptionA() {
        return optionA;
    }
}
