package com.pelvivik.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A PDF known to the viewer: the book's id and file name, where it is stored and how far it was
 * read.
 */
@Entity(tableName = "pdf_viewer")
public class PDFModel {
    /**
     * Left at 0 on new records so the insert lets SQLite pick the key.
     */
    @PrimaryKey(autoGenerate = true)
    private int autoId;
    private int id;
    private String title;
    private String subTitle;
    private String imageUrl;
    private String pdf;
    /**
     * The column names set here must match the insert's column list in the DAO implementation.
     */
    @ColumnInfo(name = "bookmark_pages")
    private String bookmarkPages;
    private String tags;
    private String filePath;
    /**
     * An int that defaults to 0 for a newly built record.
     */
    private int openPagePosition;
    /**
     * The column default applies only to rows written without this column; inserts through
     * PDFModel always pass the field, null included, so a null updatedAt is stored as NULL and not
     * as the default.
     */
    @ColumnInfo(name = "updated_at", defaultValue = "2020-04-10 14:58:00")
    private String updatedAt;
    @ColumnInfo(name = "last_update", defaultValue = "2020-04-10 14:58:00")
    private String lastUpdate;

    public int getAutoId() {
        return autoId;
    }

    public void setAutoId(int autoId) {
        this.autoId = autoId;
    }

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

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public String getBookmarkPages() {
        return bookmarkPages;
    }

    public void setBookmarkPages(String bookmarkPages) {
        this.bookmarkPages = bookmarkPages;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getOpenPagePosition() {
        return openPagePosition;
    }

    public void setOpenPagePosition(int openPagePosition) {
        this.openPagePosition = openPagePosition;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
