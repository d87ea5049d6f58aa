/*
 * Builds the pages of an article pager on NativePagerAdapter, showing each HomeBean's HTML
 * description in a themed TextView or, when isWebView is set, in a WebView. In text mode with a
 * target language set, every word is tappable: a tap asks for confirmation, Yes sends the word to
 * the translate endpoint through a lazily built Retrofit client, and a usable reply is shown in a
 * meaning dialog. In WebView mode, links never load inside the page; PDF links go to the PDF
 * download screen and all others to BrowserActivity. Day mode, text size, typeface and language
 * are adapter state, read when a page is built.
 */
package gk.gkcurrentaffairs.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.adssdk.NativePagerAdapter;
import com.config.config.RetrofitGenerator;
import com.config.util.CryptoUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.BrowserActivity;
import gk.gkcurrentaffairs.bean.HomeBean;
import gk.gkcurrentaffairs.bean.TranslaterBean;
import gk.gkcurrentaffairs.network.ApiEndpointInterface;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class DetailPagerAdapter extends NativePagerAdapter {

    /**
     * Used as the Activity for dialogs, toasts and starting screens, and checked by
     * openMeaningDialog so no dialog opens on a finishing Activity.
     */
    private Activity context;
    private ArrayList<HomeBean> articleBeans;
    private LayoutInflater inflater;
    /**
     * Chooses the page type in customInstantiateItem: false builds the TextView layout, true
     * builds a WebView.
     */
    private boolean isWebView;
    private boolean isDayMode;
    /**
     * Size in sp, applied to the description TextView.
     */
    private int textSize;
    private View viewAds = null;
    private String colorWhite = "#fff";
    private String colorBlack = "#000";
    /**
     * Target language, filled into the lang slot of url; while null or empty, setTextData adds no
     * tappable words.
     */
    private String toConvert = null;
    /**
     * Applied to the description TextView when not null; null keeps the layout's font.
     */
    private Typeface typeface = null;
    ApiEndpointInterface apiEndpointInterface;
    /**
     * Created once in the constructor and reused for every translation request.
     */
    private ProgressDialog progressDialog;
    /**
     * The three %s slots are filled in order: key, text, lang. Relative, so it is asked of the
     * "gk_main_host" base of apiEndpointInterface (the content server the config setting names).
     */
    private String url = "translate?key=%s" +
            "&text=%s" +
            "&lang=%s" +
            "&format=plain" +
            "&options=1";
    /**
     * Confirmation prompt for checkWord; the tapped word fills the %s slot in bold, and the dialog
     * adds Yes and No buttons.
     */
    private String sen = "आप <b>%s</b> शब्द का अर्थ पता करना चाहते हैं?";
    private HashMap<Integer, String> categoryNames;

    public DetailPagerAdapter(Activity context, ArrayList<HomeBean> articleBeans, int textSize) {
        // Passes the article list and the ad layout to NativePagerAdapter, which calls
        // customInstantiateItem to build each article page.
        super(articleBeans, R.layout.native_pager_ad_app_install, context);
        this.context = context;
        this.articleBeans = articleBeans;
        inflater = LayoutInflater.from(context);
        this.textSize = textSize;
        categoryNames = AppData.getInstance().getCategoryNames();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Translating...");
    }

    /**
     * Creates the Retrofit service on the first translation and caches it in the field, so the
     * base URL and credentials are fixed from then on. The base URL is the "gk_main_host" alias
     * from the config manager when both the manager and its alias map exist, otherwise the fixed
     * fallback address.
     */
    private ApiEndpointInterface apiEndpointInterface() {
        if (apiEndpointInterface == null) {
            String url;
            if (AppApplication.getInstance().getConfigManager() != null && AppApplication.getInstance().getConfigManager().getHostAlias() != null)
                url = AppApplication.getInstance().getConfigManager().getHostAlias().get("gk_main_host");
            else url = "https://main-host.example:8081/";
            apiEndpointInterface = RetrofitGenerator.getClient(url,
                    SupportUtil.getSecurityCode(context),
                    CryptoUtil.getUuidEncrypt(context)).create(ApiEndpointInterface.class);
        }
        return apiEndpointInterface;
    }

    /**
     * Makes the span behind one word; a tap hands the word to checkWord, which begins the
     * translate flow.
     */
    private ClickableSpan getClickableSpan(final String word, final int position) {
        return new ClickableSpan() {
            final String mWord;

            {
                mWord = word;
            }

            @Override
            public void onClick(View widget) {
                checkWord(mWord);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drops the link underline and uses the same colour as the text in setTextData, so
                // tappable words look like plain text.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(isDayMode ? Color.BLACK : Color.WHITE);
            }
        };
    }

    private String getPDFFileName(String url) {
        if (!TextUtils.isEmpty(url) && !isUrlNotPdfType(url) && url.contains("/")) {
            return url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('.'));
        }
        return "error.pdf";
    }

    /**
     * Shows the progress dialog and sends the request asynchronously; the result is handled on
     * Retrofit's callback.
     */
    private void getTranslateWord(final String word) {
        progressDialog.show();
        // Fills url's slots in order with the stored key, the word and toConvert.
        apiEndpointInterface().customUrlTranslate(String.format(url, AppPreferences.getKeyTrans(context), word, toConvert)).enqueue(new Callback<TranslaterBean>() {
            @Override
            public void onResponse(Call<TranslaterBean> call, Response<TranslaterBean> response) {
                try {
                    // A failure to dismiss is only logged, so the meaning dialog or the error
                    // toast still appears.
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The reply counts only if the body exists, its code is 200 and its text list has
                // a first entry that is not empty. Any other reply, like a network failure, ends
                // in the same toast.
                if (response.body() != null && response.body().getCode().intValue() == 200
                        && response.body().getText() != null && response.body().getText().size() > 0 &&
                        !SupportUtil.isEmptyOrNull(response.body().getText().get(0)))
                    openMeaningDialog(word, response.body().getText().get(0));
                else Toast.makeText(context, "Error, please try later.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<TranslaterBean> call, Throwable t) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(context, "Error, please try later.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private String htmlData(String desc, String colorText, String colorBg) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
                "<html><head><meta http-equiv=\"content-type\" " +
                "content=\"text/html; charset=utf-8\" /><meta name=\"viewport\" content=\"width=" +
                "device-width, initial-scale=1.0, user-scalable=yes\"><style type=\"text/css\">" +
                "@font-face { font-family: 'roboto_regular'; src: url('rr.ttf'); } " +
                "body{color: " + colorText + "; font-family:roboto_regular; background-color: " + colorBg + ";}" +
                "img{" +
                "display: inline;height: auto;max-width: 100%;" +
                "}</style>" +
                "<head><body>" + desc + "</body></html>";
    }

    private boolean isUrlNotPdfType(String url) {
        return !url.toLowerCase().endsWith(".pdf");
    }

    /**
     * Returns quietly if the Activity, the article or the URL is missing; any exception from
     * opening the screen is logged, not thrown.
     */
    private void openPDF(String url, HomeBean bean) {
        try {
            if (context == null || bean == null) return;
            if (TextUtils.isEmpty(url)) return;
            SupportUtil.openPdfDownloadActivity(context,
                    bean.getId(),
                    bean.getTitle(),
                    getPDFFileName(url),
                    url,
                    bean.getTitle(),true,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the link in BrowserActivity with the URL under "data" and the article title under both
     * "Title" and "_Click_Article".
     */
    private void openUrl(String url, String title) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("data", url);
        intent.putExtra("Title", title);
        intent.putExtra("type", true);
        intent.putExtra("_Click_Article", title);
        context.startActivity(intent);
    }

    /**
     * Sets the HTML description, text size and day or night colour, then, only when toConvert is
     * set, turns every word into a tappable span. Word offsets come from the same Html.fromHtml
     * conversion that produced the displayed text, so they match positions in the TextView's text.
     */
    private void setTextData(TextView textView, final HomeBean bean, final int position) {
        try {
            if (!SupportUtil.isEmptyOrNull(bean.getDesc()))
                textView.setText(Html.fromHtml(bean.getDesc()));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            textView.setTextColor(isDayMode ? Color.BLACK : Color.WHITE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (typeface != null) textView.setTypeface(typeface);
            // With no target language, the typeface is the last thing applied and words stay plain
            // text.
            if (SupportUtil.isEmptyOrNull(toConvert)) return;
            // Setting a movement method makes the TextView keep its text as a Spannable, which the
            // cast below relies on; LinkMovementMethod also routes taps to the spans.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            Spannable spans = (Spannable) textView.getText();
            BreakIterator iterator = BreakIterator.getWordInstance(Locale.US);
            int start;
            int end;
            try {
                if (!SupportUtil.isEmptyOrNull(bean.getDesc())) {
                    String s = Html.fromHtml(bean.getDesc()).toString();
                    iterator.setText(s);
                    start = iterator.first();
                    // Walks word boundaries; for "Hello, world" they are 0, 5, 6, 7, 12, giving
                    // the pieces "Hello", ",", " " and "world".
                    for (end = iterator.next();
                         end != BreakIterator.DONE;
                         start = end, end = iterator.next()) {
                        String possibleWord = s.substring(start, end);
                        // Keeps only pieces that begin with a letter or digit, so in that example
                        // spans cover "Hello" at 0 to 5 and "world" at 7 to 12, and punctuation
                        // and spaces stay plain.
                        if (Character.isLetterOrDigit(possibleWord.charAt(0))) {
                            spans.setSpan(getClickableSpan(possibleWord, position), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks before translating; Yes closes the dialog and calls getTranslateWord, No only closes
     * it, and setCancelable(false) means back or an outside tap cannot dismiss it.
     */
    public void checkWord(final String word) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage(Html.fromHtml(String.format(sen, word)))
                .setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getTranslateWord(word);
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    @Override
    protected View customInstantiateItem(ViewGroup container, int position) {
        View view = null;
        final HomeBean bean = articleBeans.get(position);
        try {
            if (!isWebView) {
                view = inflater.inflate(R.layout.layout_desc_item, container, false);
                View llDetail = view.findViewById(R.id.ll_detail);
                llDetail.setBackgroundColor(isDayMode ? Color.WHITE : Color.BLACK);
                view.findViewById(R.id.v_bottom).setVisibility(View.VISIBLE);
                RelativeLayout rl_full_ad = (RelativeLayout) view.findViewById(R.id.full_ad);
                loadFullAd(rl_full_ad);
                TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);
                tvDesc.setVisibility(View.VISIBLE);
                if (!SupportUtil.isEmptyOrNull(bean.getDesc())) {
                    setTextData(tvDesc, bean, position);
                } else tvDesc.setText("Error. Please read other articles.");
            } else {
                WebView webView = new WebView(context);
                webView.setId(R.id.wv_desc);
                webView.setBackgroundColor(Color.TRANSPARENT);
                webView.setVisibility(View.VISIBLE);
                try {
                    setDataWebView(webView, bean.getDesc(), bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                view = webView;
            }
            view.setTag("pager_item" + position);
            view.setTag(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: pages are always recreated on notifyDataSetChanged
        return POSITION_NONE;
    }

    public void openMeaningDialog(String word, String meaning) {
        // Skips the dialog when the Activity is finishing, since the translate reply can arrive
        // after the user has left.
        if (!context.isFinishing()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setMessage(word + " : " + meaning).setPositiveButton("Close", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.create().show();
        }
    }

    /**
     * Configures zoom and rendering, wraps the text with htmlData in the current colours, installs
     * link handling and loads the page.
     */
    public void setDataWebView(WebView webView, String mText, HomeBean bean) throws Exception {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setSupportZoom(true);
        // With the "is_zoom_size" preference on, the saved scale is used as the initial zoom;
        // otherwise the page is fitted to the screen width through overview mode and a wide
        // viewport.
        if (AppPreferences.getBoolean(context, "is_zoom_size"))
            webView.setInitialScale(AppPreferences.getZoomSize(context));
        else {
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
        }
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(true);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Day mode gives black text on white; night mode gives white on black.
        mText = htmlData(mText, isDayMode ? colorBlack : colorWhite, isDayMode ? colorWhite : colorBlack);
        webView.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // On Android N and above, the default version of this method calls the String
                // overload below; that overload acts only below N, so each link is opened once.
                super.shouldOverrideUrlLoading(view, request);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (isUrlNotPdfType(request.getUrl().toString())){
                        openUrl(request.getUrl().toString(), bean.getTitle());
                    }
                    else openPDF(request.getUrl().toString(), bean);
                }
                // Returning true keeps the WebView from loading any link itself, whatever the
                // Android version.
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    if (isUrlNotPdfType(url))openUrl(url, bean.getTitle());
                    else openPDF(url, bean);
                }
                return true;
            }
        });
        // The asset base URL lets the page load 'rr.ttf' from the app's assets.
        webView.loadDataWithBaseURL("file:///android_asset/", mText, "text/html", "UTF-8", null);
    }

    /**
     * Like the other setters, this is read only when a page is built, so pages already
     * instantiated keep their old look until they are built again.
     */
    public void setDayMode(boolean dayMode) {
        isDayMode = dayMode;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setToConvert(String toConvert) {
        this.toConvert = toConvert;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setWebView(boolean webView) {
        isWebView = webView;
    }
}
