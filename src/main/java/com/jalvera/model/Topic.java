/*
 * Gson-mapped topic row with an id, a category id, a title, a description and an updated_at value,
 * exposed read-only through getters.
 */
package com.jalvera.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Topic {
    @SerializedName("id")
    @Expose
    private int topicId;
    /**
     * The JSON key category_id is stored in categoryRef and returned by getCategoryId.
     */
    @SerializedName("category_id")
    @Expose
    private int categoryRef;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Kept as the raw JSON string; no date parsing happens here.
     */
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public int getTopicId() {
        return topicId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getCategoryId() {
        return categoryRef;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
