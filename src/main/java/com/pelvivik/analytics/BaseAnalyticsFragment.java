/*
 * Gives each subclassed fragment analytics tracking through the shared AppAnalytics instance
 * obtained from the host activity. On creation it registers screen tags and tags the fragment with
 * its concrete class's simple name, which is also kept in currentTag. Each start reports the
 * current screen. On destroy it removes that same tag and the screen tags.
 */
package com.pelvivik.analytics;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

 public abstract class BaseAnalyticsFragment extends Fragment {

    /**
     * Tag most recently added through addTag; onDestroy removes this one, so a subclass calling
     * addTag later replaces the class-name tag that will be removed.
     */
    private String currentTag;

    public void addTag(String tag) {
        this.currentTag = tag;
        AppAnalytics.getInstance(getActivity()).addTag(tag);
    }

    private void removeTag(Context screen, String tag) {
        this.currentTag = tag;

        AppAnalytics.getInstance(getActivity()).removeTag(tag);
        AppAnalytics.getInstance(getActivity()).removeScreenTags(screen);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppAnalytics.getInstance(getActivity()).addScreenTags(getContext());


        getAppAnalytics();
        addTag(getClass().getSimpleName());

    }

    // Reports the current screen each time the fragment becomes visible
    @Override
    public void onStart() {
        super.onStart();

        AppAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity());
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy so getActivity() can still supply the context used for the
        // lookup and screen-tag removal.
        removeTag(getActivity(), currentTag);
        super.onDestroy();
    }

    public AppAnalytics getAppAnalytics(){
       return AppAnalytics.getInstance(getActivity());
    }
 }
