package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the home page's olive board block; isEnable 1 turns it on.
 */
public class OliveBoardBean {

    @SerializedName("is_enable")
    @Expose
    private int isEnable;
    @SerializedName("title")
    @Expose
    private String title;

    public int getIsEnable() {
        return isEnable;
    }

    public String getTitle() {
        return title;
    }
}
