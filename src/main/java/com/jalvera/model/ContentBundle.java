/*
 * Pairs one ViewSettings with one PageData. create() makes an empty bundle, and the with* methods
 * set a field on the same instance and return it so calls can be chained.
 */
package com.jalvera.model;

import java.io.Serializable;

public class ContentBundle implements Serializable, Cloneable {
    private ViewSettings settings;
    private PageData page;

    public static ContentBundle create() {
        return new ContentBundle();
    }

    public PageData getPage() {
        return page;
    }

    public ContentBundle withSettings(ViewSettings settings) {
        this.settings = settings;
        return this;
    }

    public ContentBundle withPage(PageData page) {
        this.page = page;
        return this;
    }

    public ViewSettings getSettings() {
        return settings;
    }

    /**
     * Object.clone makes a shallow copy, so the copy shares the same settings and page objects.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
