package com.jalvera.category;

import androidx.fragment.app.d_2;

/**
 * Base for fragments that reload their content when refresh() is called.
 */
public abstract class BaseFragment extends d_2 {
    public abstract void refresh();
}
