/*
 * Static helpers for WebView instances: choosing a layer type, building a full-size view and
 * tearing one down. The helpers that take a WebView do nothing when it is null.
 */
package gk.gkcurrentaffairs.util;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class WebViewUtil {
    public static void enableHardwareAcceleration(WebView webview) {
        if (webview != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webview.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
            } else {
                webview.setLayerType(View.LAYER_TYPE_SOFTWARE, new Paint());
            }
        }
    }

    public static WebView createNewWebView(Context context) {
        // Built on the application context so the view holds no reference to an activity. It
        // starts with a software layer and MATCH_PARENT FrameLayout params.
        WebView webView = new WebView(context.getApplicationContext());
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, new Paint());
        webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return webView;
    }

    public static void destroyWebView(WebView webView) {
        if (webView != null) {
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
