package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a translation reply: code 200 and the translated texts.
 */
public class TranslaterBean {

    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("text")
    @Expose
    private List<String> text;

    public Integer getCode() {
        return code;
    }

    public List<String> getText() {
        return text;
    }
}
