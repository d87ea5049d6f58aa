/*
 * Holds one spell-check response that Gson fills from the JSON keys original, corrections and
 * suggestion. The activity reads corrections as a map from each flagged word to its list of
 * candidate replacements, and it changes that map and those lists in place after the response
 * arrives.
 */
package gk.gkcurrentaffairs.activity.spellchecker;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Map;

public class MarketPlacesSpelling {

    @SerializedName("original")
    @Expose
    private String original;

    /**
     * Keys are compared exactly against word segments of the checked text, so a key must match in
     * case and spelling for its word to be marked.
     */
    @SerializedName("corrections")
    @Expose
    private Map<String, ArrayList<String>> corrections;

    @SerializedName("suggestion")
    @Expose
    private String suggestion;

    /**
     * @return The original
     */
    public String getOriginal() {
        return original;
    }

    /**
     * @param original The original
     */
    public void setOriginal(String original) {
        this.original = original;
    }

    /**
     * @return The corrections
     */
    public Map<String, ArrayList<String>> getCorrections() {
        return corrections;
    }

    /**
     * @param corrections The corrections
     */
    public void setCorrections(Map<String, ArrayList<String>> corrections) {
        this.corrections = corrections;
    }

    /**
     * @return The suggestion
     */
    public String getSuggestion() {
        return suggestion;
    }

    /**
     * @param suggestion The suggestion
     */
    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

}
