package gk.gkcurrentaffairs.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base fragment providing a refresh hook.
 */
public abstract class BaseFragmentGK extends Fragment {


    /**
     * Provides the user code the ability to refresh the Fragment,
     * when invoked ( like a data load )
     */
    public abstract void onRefreshFragment();

}
