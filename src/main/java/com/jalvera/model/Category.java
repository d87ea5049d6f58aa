/*
 * Gson-mapped category row with an id, a parent id, a title and an image URL, exposed only through
 * getters. ContentLoader parses a list of these from the home-data response and saves it to the
 * store.
 */
package com.jalvera.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category {
    @SerializedName("id")
    @Expose
    private int itemId;
    @SerializedName("parent_id")
    @Expose
    private int parentId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image")
    @Expose
    private String imageUrl;

    public int getParentId() {
        return parentId;
    }

    public int getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
