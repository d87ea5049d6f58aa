/*
 * Sets up this WebView the same way from every constructor. It keeps link navigation inside
 * itself, logs load errors, enables JavaScript with file access off, fits pages to the view width
 * and draws over a transparent background. destroy clears history, content and child views before
 * the platform teardown.
 */
package gk.gkcurrentaffairs.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewLite extends WebView {

    private final static String WEB_VIEW_TAG = WebViewLite.class.getName();

    public WebViewLite(Context context) {
        super(context);
        init();
    }

    public WebViewLite(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WebViewLite(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // A scale of 0 lets the WebView choose its default scale, which together with the overview
        // settings below fits the page width.
        this.setInitialScale(0);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });

        setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }

            // The older error callback serves platforms that predate the request-based overload;
            // both callbacks log the description and error code under the class-name tag.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.d(WEB_VIEW_TAG, description + "\n" + errorCode);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.d(WEB_VIEW_TAG, error.getDescription() + "\n" + error.getErrorCode());
            }


            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    WebResourceRequest request) {
                // Loading the URL here and returning true keeps every link inside this view
                // instead of handing it to another app.
                view.loadUrl(request.getUrl().toString());
                return true;
            }

            // Run in API Level < 24
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }


        });
        getSettings().setJavaScriptEnabled(true);
        getSettings().setAllowFileAccess(false);
        // Overview mode with a wide viewport zooms out so a page wider than the view fits
        // horizontally.
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setUseWideViewPort(true);

        enableHardwareAcceleration();
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    @Override
    public void destroy() {
        this.clearHistory();
        this.clearView();
        this.removeAllViews();
        super.destroy();
    }

    /**
     * Uses a hardware layer from KitKat on and a software layer before it.
     */
    public void enableHardwareAcceleration() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
        } else {
            setLayerType(View.LAYER_TYPE_SOFTWARE, new Paint());
        }
    }


}
