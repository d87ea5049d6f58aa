/*
 * Mutable Serializable state for one displayed page. It holds a position, an index and a total,
 * bookmark, favorite and read flags, and title, content, video, audio and note text. The setters
 * return void except withIndex, which returns this so it can be chained after construction.
 * ContentBundle stores one PageData next to its ViewSettings.
 */
package com.jalvera.model;

import com.adssdk.BaseAdModelClass;

import java.io.Serializable;

public class PageData extends BaseAdModelClass implements Serializable {
    /**
     * position and index are separate fields with separate accessors, and nothing here links one
     * to the other or checks either against total.
     */
    private int position;
    private int index;
    private int total;
    private boolean bookmarked;
    private boolean favorite;
    private boolean read;
    private String title;
    private String content;
    private String video;
    private String audio;
    private String note;

    public int getIndex() {
        return index;
    }

    /**
     * The only chainable setter: it stores the index and returns the same instance.
     */
    public PageData withIndex(int index) {
        this.index = index;
        return this;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    public int getPosition() {
        return position;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getTitle() {
        return title;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getContent() {
        return content;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getNote() {
        return note;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getAudio() {
        return audio;
    }

    public String getVideo() {
        return video;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isFavorite() {
        return favorite;
    }
}
