/*
 * Mutable row holder filled through setters. No field is checked, and the numbers default to 0 and
 * the flags to false.
 */
package gk.gkcurrentaffairs.bean;

/**
 * An article row of a list, read from the database. isTrue tells the article was read.
 */
public class ListBean {

    private int id;
    private String text;
    private String date;
    /**
     * 0 until set.
     */
    private int subCatId;
    private boolean fav;
    /**
     * Its accessors are named isTrue() and setTrue(boolean), so bean-style tools see this property
     * as "true" rather than "isTrue".
     */
    private boolean isTrue;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }

    public boolean isFav() {
        return fav;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }

    public boolean isTrue() {
        return isTrue;
    }

    public void setTrue(boolean isTrue) {
        this.isTrue = isTrue;
    }
}
