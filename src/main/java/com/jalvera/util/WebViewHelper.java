/*
 * Enables JavaScript and sets a plain WebViewClient on one WebView in the constructor; loadUrl and
 * clearPage both act on that view, and clearPage loads about:blank to empty it.
 */
package com.jalvera.util;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps page loads inside the given WebView, with JavaScript on.
 */
public class WebViewHelper {

    private final WebView webView;

    public WebViewHelper(WebView webView) {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void clearPage() {
        webView.loadUrl("about:blank");
    }
}
