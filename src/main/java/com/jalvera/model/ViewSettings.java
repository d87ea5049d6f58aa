/*
 * Serializable, cloneable set of display options. It holds name, path, color and theme strings,
 * four integer sizes, four flags, and a map from integer keys to int arrays. create() makes a
 * default instance, and the with* methods mutate it and return this for chaining. copy() returns a
 * shallow clone, and ContentLoader passes getRanges(parentId) through to the store.
 */
package com.jalvera.model;

import com.jalvera.util.EditorialLog;

import java.io.Serializable;
import java.util.HashMap;

public class ViewSettings implements Serializable, Cloneable {
    /**
     * Strings start empty and numbers start at zero, so a fresh instance returns "" rather than
     * null from getName, getPath and getTheme unless null is passed to a setter.
     */
    private String name = "";
    private String path = "";
    private String color = "";
    private String theme = "";
    private int width = 0;
    private int height = 0;
    private int padding = 0;
    private int margin = 0;
    private boolean bold = false;
    private boolean italic = false;
    private boolean underline = false;
    private boolean visible = false;
    private HashMap<Integer, int[]> ranges;

    public static ViewSettings create() {
        return new ViewSettings();
    }

    public ViewSettings withTheme(String theme) {
        this.theme = theme;
        return this;
    }

    public ViewSettings withBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    public String getTheme() {
        return theme;
    }

    /**
     * Returns null both when the map is absent and when the key has no entry, so a caller cannot
     * tell those two cases apart.
     */
    public int[] getRanges(int key) {
        return ranges != null ? ranges.get(key) : null;
    }

    public ViewSettings withHeight(int height) {
        this.height = height;
        return this;
    }

    public ViewSettings withName(String name) {
        this.name = name;
        return this;
    }

    public ViewSettings withVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public boolean isBold() {
        return bold;
    }

    public ViewSettings withPath(String path) {
        this.path = path;
        return this;
    }

    public ViewSettings withUnderline(boolean underline) {
        this.underline = underline;
        return this;
    }

    public ViewSettings withWidth(int width) {
        this.width = width;
        return this;
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public ViewSettings withPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public ViewSettings withItalic(boolean italic) {
        this.italic = italic;
        return this;
    }

    public boolean isUnderline() {
        return underline;
    }

    public int getHeight() {
        return height;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public int getPadding() {
        return padding;
    }

    public boolean isItalic() {
        return italic;
    }

    /**
     * A shallow copy: scalar fields are copied, but the ranges map and its arrays are shared with
     * the original. Object.clone throws CloneNotSupportedException only for classes that do not
     * implement Cloneable, and this class does. If it were thrown anyway, the method logs it and
     * returns a default instance instead of a copy.
     */
    public ViewSettings copy() {
        try {
            return (ViewSettings) clone();
        } catch (CloneNotSupportedException e) {
            EditorialLog.logLines(EditorialLog.formatTag(getClass(), "getClone"), e.toString());
            return new ViewSettings();
        }
    }
}
