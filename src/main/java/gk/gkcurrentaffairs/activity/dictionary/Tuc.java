/*
 * Gson model for one translation entry: an optional phrase and a list of meanings, each null when
 * its key is missing. GlosbeWordAdapter hides entries without a phrase; extending the ads base
 * model lets entries fill that adapter's list.
 */
package gk.gkcurrentaffairs.activity.dictionary;

import com.adssdk.BaseAdModelClass;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Tuc extends BaseAdModelClass {
    @Expose
    @SerializedName("meanings")
    private List<Meaning> meanings = null;
    @Expose
    @SerializedName("phrase")
    private Phrase phrase;

    public List<Meaning> getMeanings() {
        return meanings;
    }

    public Phrase getPhrase() {
        return phrase;
    }

    public void setMeanings(List<Meaning> meanings) {
        this.meanings = meanings;
    }

    public void setPhrase(Phrase phrase) {
        this.phrase = phrase;
    }

}
