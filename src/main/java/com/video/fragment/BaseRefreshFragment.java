/*
 * Base fragment whose subclasses load their data through onRefreshFragment.
 */
package com.video.fragment;

import androidx.fragment.app.Fragment;

public abstract class BaseRefreshFragment extends Fragment {

    boolean isLoaded;

    public abstract void onRefreshFragment();
}
