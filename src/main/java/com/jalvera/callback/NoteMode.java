/*
 * Enum with two constants, NORMAL and TAKE_NOTE, selected by name.
 */
package com.jalvera.callback;

public enum NoteMode {
    NORMAL,
    TAKE_NOTE
}
