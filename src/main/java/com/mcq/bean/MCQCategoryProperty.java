/*
 * Mutable Serializable bean describing the category a test is played under; MCQUtil.getCatProperty
 * builds it and MCQTestActivity reads catId and query from it. It travels inside MCQTestProperty
 * through Intent extras, so every field, the HashMap of int arrays included, has to stay
 * serializable.
 */
package com.mcq.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The category an MCQ test belongs to. imageRes maps a category id to its image resources;
 * query selects the test's questions in the database.
 */
public class MCQCategoryProperty implements Serializable {

    private int catId;
    private String title;
    private int imageResId;
    private boolean subCat;
    /**
     * Set by MCQUtil.getCatProperty, which falls back to "gk_main_host" when the source category
     * has no host.
     */
    private String host;
    private boolean seeAnswer;
    /**
     * Handed as is to the database layer's getQuestions when the test starts.
     */
    private String query;
    private HashMap<Integer, int[]> imageRes;

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public boolean isSubCat() {
        return subCat;
    }

    public void setSubCat(boolean subCat) {
        this.subCat = subCat;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public boolean isSeeAnswer() {
        return seeAnswer;
    }

    public void setSeeAnswer(boolean seeAnswer) {
        this.seeAnswer = seeAnswer;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public HashMap<Integer, int[]> getImageRes() {
        return imageRes;
    }

    public void setImageRes(HashMap<Integer, int[]> imageRes) {
        this.imageRes = imageRes;
    }
}
