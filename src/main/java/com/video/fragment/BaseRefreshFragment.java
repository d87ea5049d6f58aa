package com.video.fragment;

import androidx.fragment.app.d_2;

public abstract class BaseRefreshFragment extends d_2 {

    boolean isLoaded;

    /**
     * Both shown subclasses do their first load here and ignore repeat calls.
     */
    public abstract void onRefreshFragment();
}
