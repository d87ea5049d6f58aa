/*
 * Shows a web page for a single word passed in the "trans_word" extra, loaded through a
 * WebViewHelper over the layout's WebView. If the extra is missing, it shows a toast and closes
 * instead. onCreate builds the helper before reading the extra, because translateWord loads
 * through it.
 */
package com.jalvera.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.adssdk.PageAdsAppCompactActivity;
import gk.gkcurrentaffairs.R;
import com.jalvera.util.AppUtils;
import com.jalvera.util.WebViewHelper;

public class TranslatorActivity extends PageAdsAppCompactActivity {

    private WebViewHelper translator;
    private String word;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.et_activity_translator);
        setupWebView();
        loadWordFromIntent();
    }

    private void setupWebView() {
        WebView webView = findViewById(R.id.webView);
        translator = new WebViewHelper(webView);
    }

    /**
     * A missing extra ends the activity at once; in that case word stays null and nothing is
     * loaded.
     */
    private void loadWordFromIntent() {
        if (getIntent().getStringExtra("trans_word") != null) {
            word = getIntent().getStringExtra("trans_word");
            translateWord(word);
        } else {
            AppUtils.showToast(this, "Something went wrong, Please try later.");
            finish();
        }
    }

    private void translateWord(String word) {
        // The URL depends on the word and on whether it contains Devanagari characters, which is
        // passed as the second argument.
        String url = AppUtils.getTranslateUrl(word, AppUtils.containsDevanagari(word));
        translator.loadUrl(url);
    }
}
