/*
 * Plain Serializable holder of a category's id, name and int image value, one getter and setter
 * per field and no logic, so instances can travel in Intent extras.
 */
package com.mcq.bean;

import java.io.Serializable;

/**
 * A category row of the MCQ category chooser.
 */
public class MCQCategoryBean implements Serializable {

    private int categoryId;
    private String categoryName;
    private int categoryImage;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(int categoryImage) {
        this.categoryImage = categoryImage;
    }
}
