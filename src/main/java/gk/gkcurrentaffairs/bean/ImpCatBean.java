package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of an important-update category id.
 */
public class ImpCatBean {

    @SerializedName("id")
    @Expose
    private int id;

    public int getId() {
        return id;
    }
}
