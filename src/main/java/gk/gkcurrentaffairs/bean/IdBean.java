package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a content id and its sub-category from get-content-and-subcat-ids-by-cat-id.
 */
public class IdBean {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("sub_cat_id")
    @Expose
    private int subCatId;

    public int getId() {
        return id;
    }

    public int getSubCatId() {
        return subCatId;
    }
}
