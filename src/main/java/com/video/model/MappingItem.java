/*
 * Gson-parsed row of the category mapping, with categoryId for the app's category and
 * mappedCategoryId for the video category it maps to, plus a title and an image string. All of it
 * is plain getters and setters with no checks; absent int keys leave 0 and absent strings leave
 * null.
 */
package com.video.model;

import com.google.gson.annotations.SerializedName;

/**
 * Maps one of the app's categories to its English video category
 * (get-cat-mapping-for-specific-app).
 */
public class MappingItem {

    @SerializedName("category_id")
    private int categoryId;
    @SerializedName("mapped_category_id")
    private int mappedCategoryId;
    @SerializedName("title")
    private String title;
    /**
     * The JSON key image is held in imagePath, so getImagePath returns the raw image value;
     * renaming the field keeps the key as long as the annotation stays.
     */
    @SerializedName("image")
    private String imagePath;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getMappedCategoryId() {
        return mappedCategoryId;
    }

    public void setMappedCategoryId(int mappedCategoryId) {
        this.mappedCategoryId = mappedCategoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
