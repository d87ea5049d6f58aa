/*
 * A video card that Gson fills from server JSON through its @SerializedName keys; Serializable
 * lets it travel as one object. released, displayTime and formattedDate carry no annotation, so
 * Gson maps them by field name only when the JSON happens to have those keys. Several accessors
 * are aliases over one field: setHeaderTitle writes title, getRawDate reads createdAt, getLiveTime
 * reads displayTime, and isLive is always the negation of released. bookmark is stored raw and
 * read back only through isBookmarked.
 */
package com.video.model;

import com.adssdk.BaseAdModelClass;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A video from the video_content server. Image fields are file names under the response's
 * image_path, pdf a file name under its pdf_path; dates are "yyyy-MM-dd HH:mm:ss". bookmark is "1"
 * when the user has bookmarked it. modelId, released, displayTime and formattedDate are set by the
 * list (modelId -102 for a header row, 1 for an ad row).
 */
public class CardItem extends BaseAdModelClass implements Serializable {

    /**
     * Int fields such as id, mcqId, mcqCount and categoryId stay 0 when their key is missing or
     * null in the JSON.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("description_title")
    private String descriptionTitle;
    @SerializedName("video_id")
    private String videoId;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("image")
    private String image;
    @SerializedName("card_title")
    private String cardTitle;
    @SerializedName("card_color")
    private String cardColor;
    @SerializedName("pdf")
    private String pdf;
    @SerializedName("mcq_id")
    private int mcqId;
    @SerializedName("mcq_title")
    private String mcqTitle;
    @SerializedName("mcq_count")
    private int mcqCount;
    /**
     * Nested object parsed into Teacher by Gson; null when the key is absent.
     */
    @SerializedName("teacher")
    private Teacher teacher;
    @SerializedName("category_id")
    private int categoryId;
    @SerializedName("category_title")
    private String categoryTitle;
    @SerializedName("category_image")
    private String categoryImage;
    /**
     * The colour of the video's category.
     */
    @SerializedName("category_color")
    private String categoryData;
    /**
     * A double, so Gson accepts either a whole or a fractional JSON number here.
     */
    @SerializedName("rank")
    private double rank;
    @SerializedName("release_date")
    private String releaseDate;
    @SerializedName("created_at")
    private String createdAt;
    /**
     * Kept as the raw string: any value other than exactly "1", including null, "true" or " 1",
     * reads as not bookmarked.
     */
    @SerializedName("bookmark")
    private String bookmark;

    /**
     * False by default, so a card the list never marks counts as live through isLive.
     */
    private boolean released;
    private String displayTime;
    private String formattedDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Alias of setTitle for header rows; both write the same title field, so the last call wins.
     */
    public void setHeaderTitle(String headerTitle) {
        this.title = headerTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionTitle() {
        return descriptionTitle;
    }

    public void setDescriptionTitle(String descriptionTitle) {
        this.descriptionTitle = descriptionTitle;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public String getCardColor() {
        return cardColor;
    }

    public void setCardColor(String cardColor) {
        this.cardColor = cardColor;
    }

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public int getMcqId() {
        return mcqId;
    }

    public void setMcqId(int mcqId) {
        this.mcqId = mcqId;
    }

    public String getMcqTitle() {
        return mcqTitle;
    }

    public void setMcqTitle(String mcqTitle) {
        this.mcqTitle = mcqTitle;
    }

    public int getMcqCount() {
        return mcqCount;
    }

    public void setMcqCount(int mcqCount) {
        this.mcqCount = mcqCount;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    public void setTeacher(Teacher teacher) {
        this.teacher = teacher;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public String getCategoryData() {
        return categoryData;
    }

    public void setCategoryData(String categoryData) {
        this.categoryData = categoryData;
    }

    public double getRank() {
        return rank;
    }

    public void setRank(double rank) {
        this.rank = rank;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Returns the same value as getCreatedAt; releaseDate is a separate field and is not used
     * here.
     */
    public String getRawDate() {
        return createdAt;
    }

    public boolean isBookmarked() {
        // Calling equals on the constant makes a null bookmark return false instead of throwing.
        return "1".equals(bookmark);
    }

    public void setBookmark(String bookmark) {
        this.bookmark = bookmark;
    }

    public boolean isReleased() {
        return released;
    }

    public void setReleased(boolean released) {
        this.released = released;
    }

    /**
     * Not yet released: shown under "Live Soon" with a countdown.
     */
    public boolean isLive() {
        // Always the opposite of isReleased; nothing here compares dates, so the value changes
        // only when setReleased is called.
        return !released;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    /**
     * Reads the same field as getDisplayTime; there is no separate live-time setter, so
     * setDisplayTime feeds both.
     */
    public String getLiveTime() {
        return displayTime;
    }

    /**
     * Null until set, since Gson fills it only when the JSON carries a formattedDate key.
     */
    public String getFormattedDate() {
        return formattedDate;
    }

    public void setFormattedDate(String formattedDate) {
        this.formattedDate = formattedDate;
    }
}
