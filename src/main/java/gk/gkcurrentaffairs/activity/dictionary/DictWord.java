/*
 * Holds one looked-up word and what the detail screen learns about it: meaning, example, antonym,
 * serial, the raw grouping text and the groups parsed from it. DictionaryDescribitionActivity
 * creates it with only the word set. It fills the rest in convertData from a server reply and
 * reads it back to build its list rows.
 */
package gk.gkcurrentaffairs.activity.dictionary;

import java.util.List;

public class DictWord {
    private String ant;
    private String ed;
    /**
     * Parsed by getEdData from the ed text. Stays null until a reply carrying both word_data and
     * other_data arrives.
     */
    List<EdData> edData;
    private String exm;
    private String meaning;
    private String serial;
    private String word;
    /**
     * Not a server field; convertData leaves it untouched, so it changes only through
     * setBookmarked.
     */
    boolean isBookmarked = false;

    public String getAnt() {
        return this.ant;
    }

    public String getEd() {
        return this.ed;
    }

    public List<EdData> getEdData() {
        return this.edData;
    }

    public String getExm() {
        return this.exm;
    }

    public String getMeaning() {
        return this.meaning;
    }

    public String getSerial() {
        return this.serial;
    }

    public String getWord() {
        return this.word;
    }

    public boolean isBookmarked() {
        return this.isBookmarked;
    }

    public void setAnt(String ant) {
        this.ant = ant;
    }

    public void setBookmarked(boolean isBookmarked) {
        this.isBookmarked = isBookmarked;
    }

    public void setEd(String ed) {
        this.ed = ed;
    }

    public void setEdData(List<EdData> edData) {
        this.edData = edData;
    }

    public void setExm(String exm) {
        this.exm = exm;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
