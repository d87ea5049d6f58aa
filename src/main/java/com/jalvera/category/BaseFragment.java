/*
 * Requires each subclass fragment to provide a refresh() method that takes no arguments.
 */
package com.jalvera.category;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    public abstract void refresh();
}
