/*
 * Read-only Gson model with getters only, so its values come solely from JSON.
 */
package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of an article as the content server sends it; DbHelper stores it.
 */
public class ServerBean {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * 0 when the key is absent.
     */
    @SerializedName("sub_cat_id")
    @Expose
    private int subCatId;
    /**
     * pdf, applyOnline and readDetails are null when their keys are missing, so callers must
     * null-check before use.
     */
    @SerializedName("pdf")
    @Expose
    private String pdf;
    /**
     * Left as the server's text, not parsed.
     */
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("apply_online")
    @Expose
    private String applyOnline;
    @SerializedName("read_details")
    @Expose
    private String readDetails;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public String getPdf() {
        return pdf;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getApplyOnline() {
        return applyOnline;
    }

    public String getReadDetails() {
        return readDetails;
    }
}
