/*
 * Fragment base that fetches the shared AppTheme in onCreate and records its day mode, then on
 * every onStart calls the subclass's handleTheme only if the mode now differs from the recorded
 * one, storing the new value.
 */
package gk.gkcurrentaffairs.fragment;

import android.os.Bundle;

import gk.gkcurrentaffairs.util.AppTheme;

public abstract class AbstractThemeWithBaseFragment extends BaseFragmentGK {
	protected AppTheme appTheme;
	protected boolean isDayMode;

	protected boolean getDayMode() {
		return appTheme.isDayMode();
	}

	protected abstract void handleTheme(boolean isDayMode);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appTheme = AppTheme.getInstance(getActivity());
		// Recording the mode here makes the first onStart see no change, so handleTheme is not
		// called for the starting mode.
		isDayMode = getDayMode();
	}

	@Override
	public void onStart() {
		super.onStart();
		// only re-apply the theme when the day mode changed since last time
		if (isDayMode != getDayMode()) {
			handleTheme(isDayMode = getDayMode());
		}
	}

}
