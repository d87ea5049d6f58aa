/*
 * Pager adapter that builds one page per CommonModel, each with its own native ad slot and a
 * WebView showing the model's HTML. The HTML fragment is wrapped in a styled document whose
 * colours follow the day/night flag, and it is loaded with the app's asset folder as its base.
 * JavaScript alerts raised by a page are shown as a toast and spoken aloud instead of opening a
 * dialog. getItemPosition returns POSITION_NONE, so after setDayMode or setTextSize a call to
 * notifyDataSetChanged rebuilds every page with the new settings.
 */
package gk.gkcurrentaffairs.activity.wordofday;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.adssdk.NativePagerAdapter;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;

public class GammerPagerAdapter extends NativePagerAdapter {
    private ArrayList<CommonModel> articleBeans;
    /**
     * customInstantiateItem overwrites this field for each new page, and setText reads it, so
     * setText has to run right after the assignment.
     */
    WebView webview_grammer_des;
    private Context context;
    private View viewAds = null;
    private OnClick onClick;

    private LayoutInflater inflater;
    private int textSize;
    /**
     * Starts false, so pages use white text on black until setDayMode(true) is called.
     */
    private boolean isDayMode;


    public GammerPagerAdapter(Context context, ArrayList<CommonModel> articleBeans, int textSize, OnClick onClick) {
        super(articleBeans, R.layout.native_pager_ad_app_install, context);
        this.articleBeans = articleBeans;
        this.inflater = LayoutInflater.from(context);
        this.textSize = textSize;
        this.context = context;
        this.onClick = onClick;

    }

    /**
     * Wraps the fragment in a UTF-8 page; the font file URL is relative and resolves against the
     * asset base URL given in setText, images scale down to the page width, and .spclass marks
     * text red and inline-block.
     */
    private String htmlData(String action, String textColor, String bcgColor) {

        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
                "<html>" +
                "<head>" +
                "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />" +
                "<style type=\"text/css\">" +
                "@font-face { font-family: 'roboto_regular'; src: url('roboto_regular.ttf'); } " +
                "body{" +
                "color: " + textColor + ";" +
                " font-family:roboto_regular;" +
                " background-color: " + bcgColor + ";}" +
                " .spclass {color:red;display: inline-block;}" +
                " img{display: inline;height: auto;max-width: 100%;}"
                + "</style><head><body>" +
                "" + action + "</body></html>";
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setDayMode(boolean dayMode) {
        isDayMode = dayMode;
    }

    public interface OnClick {
        public void onCustomItemClick(String text);
    }

    @Override
    protected View customInstantiateItem(ViewGroup container, int position) {

        // position indexes articleBeans directly, so the list and the page count come from the
        // same object.
        CommonModel modelHomeData = articleBeans.get(position);

        View root1 = inflater.inflate(R.layout.grammar_pager_adapter, container, false);

        RelativeLayout rl_native_ads = (RelativeLayout) root1.findViewById(R.id.rl_native_ads);
        // Each page loads its own native ad into its own container.
        SupportUtil.loadNativeAd(rl_native_ads, false, R.layout.ads_native_unified_card);

        webview_grammer_des = (WebView) root1.findViewById(R.id.tv_desc);
        LinearLayout ll_des = (LinearLayout) root1.findViewById(R.id.ll_des);
        // Tips-and-tricks categories show the description, and every other category shows the
        // option question.
        String html = SupportUtil.isTipsAndTricksBehaviour(modelHomeData.getCategoryId()) ? modelHomeData.getDescription(): modelHomeData.getOptionQuestion();
        setText(html);
        ll_des.setVisibility(View.GONE);
        webview_grammer_des.setVisibility(View.VISIBLE);
        // The tag lets a page be found by position, e.g. page 3 is tagged "pager_item3".
        root1.setTag("pager_item" + position);
        return root1;
    }

    private class MyJavaScriptChromeClient extends WebChromeClient {

        public MyJavaScriptChromeClient() {
            super();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
            AppApplication.getInstance().getTextSpeech().speaktext("" + message, 1.0f);
            result.confirm();
            return true;
        }

    }


    private void setText(String html) {
        WebSettings webSettings = webview_grammer_des.getSettings();
        // Zoom is a percentage read from the web font size preference; JavaScript is enabled so
        // page alerts can reach the chrome client.
        webSettings.setTextZoom(AppPreferences.getWebFontSize(context));
        webSettings.setJavaScriptEnabled(true);

        // Night colours are the default, and day mode swaps them to black on white.
        String textColor = "#FFF";
        String bcgColor = "#000";
        if (this.isDayMode) {
            textColor = "#000";
            bcgColor = "#FFF";
        }

        // The asset base URL lets the relative roboto_regular.ttf reference load from the app's
        // assets.
        webview_grammer_des.loadDataWithBaseURL("file:///android_asset/", htmlData(html, textColor, bcgColor), "text/html", "UTF-8", null);
        webview_grammer_des.setWebChromeClient(new MyJavaScriptChromeClient());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((View) object));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by identity against the object returned for them.
        return view == object;
    }

    @Override
    public int getCount() {
        return articleBeans.size();
    }

    /**
     * this is called when notifyDataSetChanged() is called
     */
    @Override
    public int getItemPosition(Object object) {
        // refresh all pages when data set changed
        return PagerAdapter.POSITION_NONE;
    }

}
