/*
 * Hosts a WebView with JavaScript and pinch zoom turned on, and a progress bar that shows while
 * each page is loading. The URL is resolved once in onCreate from the intent; an empty result ends
 * the screen with a toast. Back first walks the WebView's own history, while the toolbar's up
 * button always closes the screen.
 */
package gk.gkcurrentaffairs.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.adssdk.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.SupportUtil;

/**
 * Shows a web page in the app. "data" is a URL, or with "Category" true an "id/file.pdf" value
 * under the PDF base URL.
 */
public class BrowserActivity extends PageAdsAppCompactActivity {

    private WebView webView;
    private ProgressBar progressBar;

    protected String getUrl() {
        String data = getIntent().getStringExtra("data");
        // With "Category" true, for example, "12/a.pdf" becomes the PDF base URL +
        // "download-pdf/12/a.pdf"; a value that already starts with "http", or any value when the
        // flag is false, is used unchanged.
        if (getIntent().getBooleanExtra("Category", false) && !SupportUtil.isEmptyOrNull(data) && !data.startsWith("http")) {
            return AppPreferences.getBaseUrlPdf(this) + "download-pdf/" + data;
        }
        return data;
    }

    private String getPageTitle() {
        String title = getIntent().getStringExtra("Title");
        // With no "Title", the "_Click_Article" extra becomes the toolbar title.
        return SupportUtil.isEmptyOrNull(title) ? getIntent().getStringExtra("_Click_Article") : title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getPageTitle());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        progressBar = findViewById(R.id.pb_browser);
        webView = findViewById(R.id.wv_browser);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom works, but the on-screen zoom buttons stay hidden.
        webView.getSettings().setDisplayZoomControls(false);
        // A plain WebChromeClient is set so that JavaScript dialogs and similar browser features
        // are handled by the WebView.
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        String url = getUrl();
        if (SupportUtil.isEmptyOrNull(url)) {
            SupportUtil.showToastCentre(this, "Error, please try later.");
            finish();
            return;
        }
        // When offline, the user is only warned; the page still loads, so the WebView shows its
        // own error page.
        if (SupportUtil.isNotConnected(this)) {
            SupportUtil.showToastInternet(this);
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the pages visited inside the WebView before it leaves the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen directly, without going back through the web
        // history.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
