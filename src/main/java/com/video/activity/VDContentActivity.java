/*
 * Shows one video card passed in through the launching intent: a thumbnail that starts playback,
 * title texts, an HTML description in a WebView, an optional teacher, PDF and MCQ entry points, a
 * bookmark toggle and a card linking to its category list. onCreate inflates the layout and calls
 * readIntentData, which stores the card, the category and the image and PDF path prefixes, then
 * runs setupContent to bind and fill the views. If the extras are missing or of the wrong type, it
 * shows an error and finishes instead. Taps route through onClick, which logs an analytics event
 * and then dispatches to the matching action. The bookmark action calls the config network layer
 * and, on a valid reply, updates the card's bookmark flag, the stored path prefixes and the icon.
 */
package com.video.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adssdk.PageAdsAppCompactActivity;
import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.video.R;
import com.video.VideoManager;
import com.video.model.CardItem;
import com.video.model.Category;
import com.video.util.Utils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every tappable view bound in bindViews, so onClick must have a
 * branch for each registered view id.
 */
public class VDContentActivity extends PageAdsAppCompactActivity implements View.OnClickListener {
    private ImageView thumbnailView, bookmarkView, teacherImageView, mainImageView;
    private TextView titleView, descTitleView, teacherView, adapterTitleView;
    private WebView descWebView;
    private View categoryHolder;
    private View pdfHolder, mcqHolder;
    private View cardHolder;
    /**
     * Set only by readIntentData; later methods read it without their own null check and rely on
     * setupContent running only when it is non-null.
     */
    private CardItem content;
    private Category category;
    /**
     * Prefixes joined directly onto relative image and PDF names from the card, so the prefix must
     * already end where the file name begins; submitBookmark may replace both from the server
     * reply.
     */
    private String imagePath, pdfPath;

    /**
     * Wraps a description fragment in a full HTML page whose text and background colors come from
     * the caller; the font file is resolved against the base URL given in loadDescription, so it
     * is looked up in the app's assets.
     */
    private String buildHtml(String html, String color, String background) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + "<html>" + "<head>" + "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />" + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=yes\">" + "<style type=\"text/css\">" + "@font-face { font-family: 'roboto_regular'; src: url('rr.ttf'); } " + "body{color: " + color + "; font-family:roboto_regular; background-color: " + background + ";}" + "img{display: inline;height: auto;max-width: 100%;}" + "</style>" + "<head>" + "<body>" + html + "</body></html>";
    }

    private void loadDescription(WebView webView, String htmlData) {
        try {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(true);
            // Uses a hardware layer from KitKat on and a software layer on older releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            // With night mode off the text is #000 on #e6e8e8; otherwise it is #fff on #111113,
            // drawn over the transparent WebView background set in bindViews.
            htmlData = buildHtml(htmlData, (VideoManager.getInstance().isNightModeOff() ? "#000" : "#fff"), (VideoManager.getInstance().isNightModeOff() ? "#e6e8e8" : "#111113"));
            // Links inside the description open outside the app
            webView.setWebViewClient(new WebViewClient() {
                // Each navigation is consumed by returning true, so the WebView never leaves the
                // description; the SDK checks make only one of the two overloads open the link on
                // any given API level.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    super.shouldOverrideUrlLoading(view, request);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        openUrl(request.getUrl().toString());
                    }
                    return true;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    super.shouldOverrideUrlLoading(view, url);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        openUrl(url);
                    }
                    return true;
                }
            });

            // The asset base URL lets relative references in the page, such as the font file, load
            // from the app's assets.
            webView.loadDataWithBaseURL("file:///android_asset/", htmlData, "text/html", "UTF-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Event names are the prefix plus the given key, so CLK_PLAY becomes VD_DSC_PG_CLK_PLAY;
     * nothing is logged when the manager or its analytics object is absent, and failures are only
     * printed.
     */
    private void trackEvent(String pageName) {
        try {
            if (VideoManager.getInstance() != null && VideoManager.getInstance().getAnalytics() != null) {
                Bundle params = new Bundle();
                params.putString("name", pageName);
                VideoManager.getInstance().getAnalytics().logEvent("VD_DSC_PG_" + pageName, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the view's existing text untouched when the value is empty, so any text the layout
     * already holds stays visible.
     */
    private void setTextIfPresent(String text, TextView textView) {
        if (textView != null && !Utils.isEmpty(text)) {
            textView.setText(Utils.toDisplayText(text));
        }
    }

    /**
     * Views must be bound before populateViews touches them; the action bar title becomes the
     * card's formatted creation date, or an empty title when that date is missing or unparsable.
     */
    private void setupContent() {
        bindViews();
        populateViews();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getFormattedDate());
    }

    /**
     * Any failure, including no installed app able to handle the URL, is printed and otherwise
     * ignored.
     */
    private void openUrl(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the server's year-month-day-with-time pattern into day, short month name and year;
     * an empty, missing or unparsable value yields an empty string.
     */
    private String getFormattedDate() {
        if (content != null && !TextUtils.isEmpty(content.getCreatedAt())) {
            Date date = Utils.parseDate(content.getCreatedAt(), "yyyy-MM-dd HH:mm:ss");
            if (date != null) {
                return Utils.formatDate(date, "dd MMM yyyy");
            }
        }
        return "";
    }

    private void bindViews() {
        thumbnailView = findViewById(R.id.vd_iv_video_thumb);
        teacherImageView = findViewById(R.id.vd_iv_teacher);
        bookmarkView = findViewById(R.id.vd_iv_bookmark);
        mainImageView = findViewById(R.id.vd_adapter_iv_main);

        // Each view given this listener here (thumbnail, bookmark, category, PDF and MCQ holders)
        // has a matching branch in onClick.
        thumbnailView.setOnClickListener(this);
        bookmarkView.setOnClickListener(this);

        titleView = findViewById(R.id.vd_tv_title_video);
        descTitleView = findViewById(R.id.vd_tv_title_desc);
        teacherView = findViewById(R.id.vd_tv_teacher);
        adapterTitleView = findViewById(R.id.vd_adapter_tv_title);
        descWebView = findViewById(R.id.vd_wv_desc);
        descWebView.setBackgroundColor(Color.TRANSPARENT);

        categoryHolder = findViewById(R.id.vd_adapter_ll_holder);
        pdfHolder = findViewById(R.id.vd_ll_holder_pdf);
        mcqHolder = findViewById(R.id.vd_ll_holder_mcq);

        cardHolder = findViewById(R.id.vd_adapter_cv_holder);
        categoryHolder.setOnClickListener(this);

        pdfHolder.setOnClickListener(this);
        mcqHolder.setOnClickListener(this);
    }

    private void readIntentData() {
        Intent i = getIntent();
        // The card extra must be a CardItem and the category extra non-null; otherwise no view is
        // bound, and the activity shows an error and closes.
        if (i != null && i.getSerializableExtra("data") != null && i.getSerializableExtra("data") instanceof CardItem) {
            this.content = (CardItem) i.getSerializableExtra("data");
            this.category = (Category) i.getSerializableExtra("category_id");
            this.imagePath = i.getStringExtra("image");
            this.pdfPath = i.getStringExtra("pdf");
            if (content != null && category != null) {
                setupContent();
                return;
            }
        }
        showErrorAndFinish();
    }

    private void showErrorAndFinish() {
        Utils.showMessage(this, "Error, Please try later...");
        finish();
    }

    private void populateViews() {
        // The thumbnail URL is the image prefix plus the card's thumbnail name, with a placeholder
        // drawable shown in the meantime.
        Utils.loadImageWithPlaceholder(thumbnailView, imagePath + content.getThumbnail(), R.drawable.vd_full_thumbnail);
        if (content != null) {
            setTextIfPresent(content.getTitle(), titleView);
            setTextIfPresent(content.getDescriptionTitle(), descTitleView);

            // The MCQ entry is made visible only when both its count and its id are positive, the
            // same test openMcq repeats.
            if (content.getMcqCount() > 0 && content.getMcqId() > 0) {
                mcqHolder.setVisibility(View.VISIBLE);
            }
            if (!Utils.isEmpty(content.getPdf())) {
                pdfHolder.setVisibility(View.VISIBLE);
            }

            if (!Utils.isEmpty(content.getDescription())) {
                loadDescription(descWebView, content.getDescription());
            }

            if (content.getTeacher() != null) {
                setTextIfPresent(content.getTeacher().getName(), teacherView);
                // The teacher photo is requested only when a teacher name exists, using the same
                // image prefix as the thumbnail.
                if (!Utils.isEmpty(content.getTeacher().getName())) {
                    Utils.loadImage(teacherImageView, imagePath + content.getTeacher().getImage());
                }
            }
            updateBookmarkIcon();
        }

        if (category != null && content != null) {
            // The category card's image, title and data all come from the content card; the
            // category field only gates whether the card is bound.
            Utils.bindCategoryCard(cardHolder, mainImageView, categoryHolder, imagePath, content.getCategoryImage(), content.getCategoryTitle(), adapterTitleView, content.getCategoryData());
        }
    }

    private void updateBookmarkIcon() {
        // Shows the filled icon when the card reports bookmarked and the empty one otherwise; it
        // runs after populating and after each successful toggle.
        bookmarkView.setImageResource(content.isBookmarked() ? R.drawable.vd_bookmark_fill : R.drawable.vd_bookmark_empty);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in setupContent behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void openCategoryList() {
        Intent intent = new Intent(this, VDSubListActivity.class);
        // Passes type 3 and the card's category id to the sub-list screen.
        intent.putExtra("type", 3);
        intent.putExtra("category_id", content.getCategoryId());
        startActivity(intent);
    }

    private void openPdf() {
        // Opening is handed to the manager's tracker with the card's PDF name and the PDF path
        // prefix; without a PDF name or a tracker, the user only sees an error message.
        if (!Utils.isEmpty(content.getPdf()) && VideoManager.getInstance() != null && VideoManager.getInstance().getTracker() != null) {
            VideoManager.getInstance().getTracker().onPdfOpen(content.getPdf(), pdfPath);
        } else {
            Utils.showMessage(this, "Error, please try later");
        }
    }

    private void openMcq() {
        // Uses the same positivity test as populateViews, so a visible MCQ entry fails here only
        // when the manager or its app listener is missing.
        if (content.getMcqCount() > 0 && content.getMcqId() > 0 && VideoManager.getInstance() != null && VideoManager.getInstance().getAppListener() != null) {
            VideoManager.getInstance().getAppListener().onMcqOpen(content.getMcqId(), content.getMcqTitle(), content.getMcqCount(), this);
        } else {
            Utils.showMessage(this, "Error, please try later");
        }
    }

    private void submitBookmark() {
        // The progress indicator is hidden at the start of every completion, whether it succeeds
        // or fails.
        Utils.showProgress("", this);
        Map<String, String> params = new HashMap<>(4);
        params.put("content_id", "" + content.getId());
        params.put("user_id", VideoManager.getInstance().getSelectedId());
        VideoManager.getInstance().getConfig().getData(ConfigManager.GET, "video_content", "bookmark-content", params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean success, String response) {
                Utils.hideProgress();
                if (success && !Utils.isEmpty(response)) {
                    try {
                        JSONObject mainObj = new JSONObject(response);
                        // Once data is non-empty the reply counts as handled and the method
                        // returns without the error toast, even when the message is empty; the
                        // path prefixes are overwritten from the reply and become empty strings if
                        // those keys are absent.
                        if (!Utils.isEmpty(mainObj.optString("data"))) {
                            imagePath = mainObj.optString("image_path");
                            pdfPath = mainObj.optString("pdf_path");
                            JSONObject object = new JSONObject(mainObj.optString("data"));
                            String msg = object.optString("message");
                            if (!Utils.isEmpty(msg)) {
                                // Status 1 stores "1" as the bookmark flag, while any other or
                                // missing status stores null, so status 0 leaves the card
                                // unbookmarked and the icon empty.
                                content.setBookmark(object.optInt("status", 0) == 1 ? "1" : null);
                                Utils.showMessage(VDContentActivity.this, msg);
                                updateBookmarkIcon();
                            }
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                // Reached on a failed call, an empty response, empty data or a JSON parse error.
                showBookmarkError();
            }
        });
    }

    private void showBookmarkError() {
        Utils.showMessage(VDContentActivity.this, "Error in ic_bookmark. Please try later");
    }

    public void playVideo() {
        // Does nothing without a video id.
        if (content != null && !TextUtils.isEmpty(content.getVideoId())) {
            // Tries the app's own player first and falls back to the web watch URL when it cannot
            // be started.
            Intent intent = new Intent(this, YoutubeActivity.class).putExtra("data", content.getVideoId());
            // The fallback opens the web watch page for the same id in whichever app handles that
            // URL.
            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + content.getVideoId()));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                startActivity(intent2);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch logs its event before acting, so taps are counted even when the action then
        // only shows an error.
        if (v.getId() == R.id.vd_iv_video_thumb) {
            trackEvent("CLK_PLAY");
            playVideo();
        } else if (v.getId() == R.id.vd_ll_holder_mcq) {
            trackEvent("CLK_MCQ");
            openMcq();
        } else if (v.getId() == R.id.vd_ll_holder_pdf) {
            trackEvent("CLK_PDF");
            openPdf();
        } else if (v.getId() == R.id.vd_iv_bookmark) {
            trackEvent("CLK_BKMRK");
            submitBookmark();
        } else if (v.getId() == R.id.vd_adapter_ll_holder) {
            trackEvent("CLK_CAT_LST");
            openCategoryList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vd_activity_content);
        // On bad extras this requests finish(), but the ad loading below still runs during this
        // call.
        readIntentData();
        // Banner and native ads fill their containers from the inflated layout.
        Utils.loadBannerAd((RelativeLayout) findViewById(R.id.ll_ad), this);
        Utils.loadNativeAd((RelativeLayout) findViewById(R.id.vd_rl_native), R.layout.ads_native_unified_card, true);
    }
}
