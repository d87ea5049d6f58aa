/*
 * Maps the dictionary server's JSON reply for Gson. word_data carries the word's serial,
 * other_data its meaning, example, antonym and grouping text, and oten_data the entries those
 * groups refer to by serial. Each field is marked @Expose so Gson includes it when exposure
 * filtering is enabled, and convertData reads all three.
 */
package gk.gkcurrentaffairs.activity.dictionary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DictWordServer {
    @SerializedName("oten_data")
    @Expose
    private List<OTenEntity> otenTitleList;
    @SerializedName("other_data")
    @Expose
    private OtherTitle otherTitle;
    @SerializedName("word_data")
    @Expose
    private EngTitle wordData;

    public List<OTenEntity> getOTenEntityList() {
        return this.otenTitleList;
    }

    public OtherTitle getOtherTitle() {
        return this.otherTitle;
    }

    public EngTitle getWordData() {
        return this.wordData;
    }

    public void setOTenEntityList(List<OTenEntity> otenTitleList) {
        this.otenTitleList = otenTitleList;
    }

    public void setOtherTitle(OtherTitle otherTitle) {
        this.otherTitle = otherTitle;
    }

    public void setWordData(EngTitle engTitle) {
        this.wordData = engTitle;
    }
}
