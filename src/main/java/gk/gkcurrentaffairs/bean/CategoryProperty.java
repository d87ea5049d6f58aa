/*
 * Mutable bag of screen-opening options with a plain setter per field. Being Serializable lets it
 * ride in a Bundle. getClone gives a field-by-field copy, so a receiver can adjust its own copy
 * without altering the object it was handed.
 */
package gk.gkcurrentaffairs.bean;

import java.io.Serializable;

/**
 * What a home tile or category row opens: passed between screens as the "cat_property" extra.
 */
public class CategoryProperty implements Serializable, Cloneable {

    private String title;
    private int position;
    private int id;
    private int catId;
    private int subCatId;
    private int imageResId;
    private String imageUrl;
    private int type;
    private boolean subCat;
    private boolean webView;
    private String host;
    private boolean seeAnswer;
    private boolean date;
    private String query;
    private boolean useImageResId;
    /**
     * SubjectModel implements Serializable. Without that, serializing this whole property would
     * fail on this field.
     */
    private SubjectModel subjectModel;

    public CategoryProperty() {
    }

    /**
     * Sets only the date flag; every other field keeps its default: null, 0 or false.
     */
    public CategoryProperty(boolean date) {
        this.date = date;
    }

    /**
     * The copy is shallow, from Object.clone. Primitives and strings are effectively independent,
     * but subjectModel is the same object in both copies, so a change to it through the clone also
     * shows through the original.
     */
    public CategoryProperty getClone() {
        try {
            return (CategoryProperty) clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so clone does not throw here. The checked exception
            // is only rewrapped to satisfy the compiler.
            throw new IllegalStateException(e);
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSubCat() {
        return subCat;
    }

    public void setSubCat(boolean subCat) {
        this.subCat = subCat;
    }

    public boolean isWebView() {
        return webView;
    }

    public void setWebView(boolean webView) {
        this.webView = webView;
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

    public boolean isDate() {
        return date;
    }

    public void setDate(boolean date) {
        this.date = date;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public boolean isUseImageResId() {
        return useImageResId;
    }

    public void setUseImageResId(boolean useImageResId) {
        this.useImageResId = useImageResId;
    }

    public SubjectModel getSubjectModel() {
        return subjectModel;
    }

    public void setSubjectModel(SubjectModel subjectModel) {
        this.subjectModel = subjectModel;
    }
}
