package com.helper.activity;

/**
 * Shows the "webViewUrl" page with the "Title" title.
 */
public class BrowserActivity extends gk.gkcurrentaffairs.activity.BrowserActivity {

    @Override
    protected String getUrl() {
        return getIntent().getStringExtra("webViewUrl");
    }
}
