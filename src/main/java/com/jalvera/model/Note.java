/*
 * Mutable Serializable note record with an integer id and heading, body and footer text, changed
 * only through its setters. Because it extends BaseAdModelClass, it can sit in any collection
 * typed to that base class.
 */
package com.jalvera.model;

import com.adssdk.BaseAdModelClass;

import java.io.Serializable;

public class Note extends BaseAdModelClass implements Serializable {
    private int noteId;
    private String body;
    private String heading;
    private String footer;

    public int getNoteId() {
        return noteId;
    }

    public void setNoteId(int noteId) {
        this.noteId = noteId;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getHeading() {
        return heading;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getFooter() {
        return footer;
    }
}
