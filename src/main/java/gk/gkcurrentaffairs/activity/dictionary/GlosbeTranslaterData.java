/*
 * Gson model for a translation response: source and destination language fields, the looked-up
 * phrase, a result string and a list of Tuc entries. The @Expose annotations only take effect when
 * Gson is built to exclude unannotated fields.
 */
package gk.gkcurrentaffairs.activity.dictionary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GlosbeTranslaterData {
    @Expose
    @SerializedName("from")
    private String from;
    @Expose
    @SerializedName("dest")
    private String dest;
    @Expose
    @SerializedName("phrase")
    private String phrase;
    @Expose
    @SerializedName("result")
    private String result;
    /**
     * Stays null when the response has no "tuc" key, so callers must check before iterating.
     */
    @Expose
    @SerializedName("tuc")
    private List<Tuc> tuc = null;

    public String getDest() {
        return dest;
    }

    public String getFrom() {
        return from;
    }

    public String getPhrase() {
        return phrase;
    }

    public String getResult() {
        return result;
    }

    public List<Tuc> getTuc() {
        return tuc;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setPhrase(String phrase) {
        this.phrase = phrase;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setTuc(List<Tuc> tuc) {
        this.tuc = tuc;
    }

}
