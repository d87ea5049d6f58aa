/*
 * Gson model with five fields read from the keys "word", "ant", "exm", "ed" and "serial", exposed
 * through plain getters and setters. A key missing from the JSON leaves its field null, serial
 * included, since it is a boxed Integer.
 */
package gk.gkcurrentaffairs.activity.dictionary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtherTitle {

    @SerializedName("word")
    @Expose
    private String word;
    @SerializedName("ant")
    @Expose
    private String ant;
    @SerializedName("exm")
    @Expose
    private String exm;
    @SerializedName("ed")
    @Expose
    private String ed;
    @SerializedName("serial")
    @Expose
    private Integer serial;

    public String getAnt() {
        return ant;
    }

    public String getEd() {
        return ed;
    }

    public String getExm() {
        return exm;
    }

    public Integer getSerial() {
        return serial;
    }

    public String getWord() {
        return word;
    }

    public void setAnt(String ant) {
        this.ant = ant;
    }

    public void setEd(String ed) {
        this.ed = ed;
    }

    public void setExm(String exm) {
        this.exm = exm;
    }

    public void setSerial(Integer serial) {
        this.serial = serial;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
