/*
 * Gson-mapped pair linking an id to a category id, filled from the JSON keys id and category_id
 * and read through getters only.
 */
package com.jalvera.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryRef {
    @SerializedName("id")
    @Expose
    private int refId;
    @SerializedName("category_id")
    @Expose
    private int categoryId;

    public int getRefId() {
        return refId;
    }

    public int getCategoryId() {
        return categoryId;
    }
}
