package gk.gkcurrentaffairs.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import gk.gkcurrentaffairs.util.AppTheme;

/**
 * An abstract fragment making day mode consideration.
 */
public abstract class AbstractThemeFragment extends Fragment {

    protected AppTheme appTheme;
    protected boolean isDayMode;

    /**
     * Reads the current day mode from the app theme.
     *
     * @return if day mode is set
     */
    protected boolean getDayMode() {
        return appTheme.isDayMode();
    }

    /**
     * Should handle the day mode by invoking the appropriate background/view
     * methods.
     *
     * @param isDayMode
     */
    protected abstract void handleTheme(boolean isDayMode);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // appTheme has to be assigned before getDayMode, because getDayMode reads through it.
        appTheme = AppTheme.getInstance(getActivity());
        isDayMode = getDayMode();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The mode is re-read and applied on every start, even when unchanged, so a switch made
        // while stopped shows up on return.
        handleTheme(isDayMode = getDayMode());
    }
}
