package gk.gkcurrentaffairs.activity.dictionary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the dictionary reply's word data; serial is null when the key is absent.
 */
public class EngTitle {

    @SerializedName("serial")
    @Expose
    private Integer serial;

    public Integer getSerial() {
        return serial;
    }

    public void setSerial(Integer serial) {
        this.serial = serial;
    }
}
