package com.video.model;

import com.adssdk.BaseAdModelClass;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A video category from the video_content server. type 2 lists its videos, any other type its
 * sub-categories; image is a file name under the response's image_path. imageRes and modelId are
 * set by the app only (a local icon, and 1 for an ad row).
 */
public class Category extends BaseAdModelClass implements Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("parent_id")
    private int parentId;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("image")
    private String image;
    @SerializedName("color")
    private String color;
    @SerializedName("type")
    private int type;
    @SerializedName("sort_order")
    private int sortOrder;

    private int imageRes;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public String getImageUrl() {
        return image;
    }

    public void setImagePath(String image) {
        this.image = image;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }
}
