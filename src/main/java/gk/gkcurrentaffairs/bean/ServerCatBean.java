/*
 * Gson fills the fields, and setters let a parsed category be changed or built by hand.
 * Serializable lets it travel in a Bundle together with its subclasses.
 */
package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a category of the sub-category tree. categoryType is null when the key is absent.
 */
public class ServerCatBean implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    /**
     * A primitive, so an absent key reads as 0.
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
     * Boxed, so unboxing it without a null check, e.g. int t = bean.getCategoryType(), throws
     * NullPointerException when the key was absent.
     */
    @SerializedName("category_type")
    @Expose
    private Integer categoryType;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Integer getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(Integer categoryType) {
        this.categoryType = categoryType;
    }
}
