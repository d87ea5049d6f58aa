/*
 * Read-only: Gson sets the fields straight from JSON and the class offers only getters, so no code
 * path here changes a parsed category.
 */
package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a category from get-home-data, stored by DbHelper.insertCat.
 */
public class CatBean {

    @SerializedName("id")
    @Expose
    private int id;
    /**
     * Links a category to its parent's id. A missing key leaves it 0.
     */
    @SerializedName("parent_id")
    @Expose
    private int parentId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * This is a primitive int, so an absent key reads as 0 and is indistinguishable from a real 0.
     * ServerCatBean uses Integer for the same key.
     */
    @SerializedName("category_type")
    @Expose
    private int categoryType;

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getCategoryType() {
        return categoryType;
    }
}
