package gk.gkcurrentaffairs.fragment;

import androidx.fragment.app.d_2;

/**
 * Base fragment providing a refresh hook.
 */
public abstract class BaseFragmentGK extends d_2 {


    /**
     * Provides the user code the ability to refresh the Fragment,
     * when invoked ( like a data load )
     */
    public abstract void onRefreshFragment();

}
