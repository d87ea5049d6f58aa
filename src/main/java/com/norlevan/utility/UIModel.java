/*
 * Mutable holder of four prompt strings, the title, the body and the two button labels, each set
 * on its own through a setter.
 */
package com.norlevan.utility;

/**
 * Texts of a remote-config prompt (the "ui" object of a block).
 */
public class UIModel {
    /**
     * All four fields start null and stay null unless set, and nothing here trims or checks them,
     * so callers must handle missing text.
     */
    private String title;
    private String body;
    private String positiveButton;
    private String negativeButton;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getPositiveButton() {
        return positiveButton;
    }

    public void setPositiveButton(String positiveButton) {
        this.positiveButton = positiveButton;
    }

    public String getNegativeButton() {
        return negativeButton;
    }

    public void setNegativeButton(String negativeButton) {
        this.negativeButton = negativeButton;
    }
}
