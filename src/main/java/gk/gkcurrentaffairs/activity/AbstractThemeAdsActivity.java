/*
 * Base activity for ad pages that follow the saved day/night theme. onCreate must run before
 * getDayMode because it sets appTheme, and onStart reads the mode again on each start so that a
 * change made on another screen is applied when the user returns. Subclasses apply their colours
 * in handleTheme.
 */
package gk.gkcurrentaffairs.activity;

import android.os.Bundle;

import com.adssdk.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.util.AppTheme;

/**
 * An abstract activity with ads making day mode consideration.
 */
public abstract class AbstractThemeAdsActivity extends PageAdsAppCompactActivity {

    protected AppTheme appTheme;
    protected boolean isDayMode;

    protected boolean getDayMode() {
        return appTheme.isDayMode();
    }

    protected abstract void handleTheme(boolean isDayMode);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appTheme = AppTheme.getInstance(this);
        isDayMode = getDayMode();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The field is refreshed before handleTheme runs, so subclasses that read isDayMode
        // afterwards see the same value.
        handleTheme(isDayMode = getDayMode());
    }
}
