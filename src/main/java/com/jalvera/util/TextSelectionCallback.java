/*
 * An ActionMode.Callback for a TextView's selection mode. Creating the mode removes the platform's
 * own items, and tapping the remaining item calls the listener and then ends the mode.
 */
package com.jalvera.util;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.jalvera.callback.ReaderCallbacks;

/**
 * Selection menu of note mode: its one item hands the selected text to the listener as a point.
 */
public class TextSelectionCallback implements ActionMode.Callback {

    private static final int ADD_POINT = 1;
    private final TextView textView;
    private final ReaderCallbacks.TextListener listener;

    public TextSelectionCallback(Context context, TextView textView, ReaderCallbacks.TextListener listener) {
        this.textView = textView;
        this.listener = listener;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Clearing first leaves the added item as the only action in the menu.
        menu.clear();
        menu.add(Menu.NONE, ADD_POINT, Menu.NONE, "Add Point");
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed during prepare.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == ADD_POINT) {
            listener.showText(ViewHelper.selectedText(textView));
            // Finishing the mode after the listener has the text also removes the selection
            // handles.
            mode.finish();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
