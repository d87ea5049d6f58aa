package com.video.util;

/**
 * DEFAULT shows the chosen category's own pages; ENGLISH shows the English category mapped to it.
 */
public enum LanguageMode {
    DEFAULT,
    ENGLISH
}
