/*
 * Shows a swipeable pager of articles read from the local database, starting at the clicked
 * article, with favourite, share, font or zoom size and day/night controls. onCreate wires the
 * views, then initDataSet starts a background database fetch that fills beanArrayList and sets
 * position; when rows come back, setData builds the adapter, otherwise the article may be
 * downloaded from the server and the fetch repeated. The fields position, beanArrayList and catId
 * are shared by the favourite, read, share and link handlers, so the list must hold data before
 * they run. When the "Category" extra is true, a receiver waits for the app config before
 * downloading.
 */
package gk.gkcurrentaffairs.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.print.PrintAttributes;
import android.text.Html;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.adapter.DetailPagerAdapter;
import gk.gkcurrentaffairs.bean.HomeBean;
import gk.gkcurrentaffairs.bean.ServerBean;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Acts as its own click listener for the floating buttons and the dialog font buttons, and as the
 * pager's page-change listener, so page swipes and taps all update the same position field.
 */
public class DescActivity extends AbstractThemeAdsActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Request code passed to requestPermissions in share() and matched again in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_EXTERNAL_STORAGE_PERMISSION = 11;
    /**
     * The same list instance is filled by the background fetch and then handed to the adapter;
     * pager indexes and position are indexes into it.
     */
    private ArrayList<HomeBean> beanArrayList = new ArrayList<>();
    private DetailPagerAdapter pagerAdapter;
    private DbHelper dbHelper;
    private ViewPager viewPager;
    /**
     * position is first the value returned by fetchDescData, then whatever onPageSelected reports;
     * catId comes from the "cat_id" extra and defaults to 0.
     */
    private int position, catId; //clicked position
    private MenuItem menuFav, menuOption;

    private View llNoData;
    private String query = "";
    /**
     * Article id from the "data" extra, used for the database fetch, the server download and the
     * article URI.
     */
    private int clickedId;
    private boolean isNotification = false;
    /**
     * Allows the download-on-empty path in onPostExecute only once; a second empty fetch shows the
     * error toast instead.
     */
    private boolean isFirst = true;
    private FloatingActionButton fbMain, fbShare, fbFont, fbMode;
    private View mainView;
    private Typeface typeface;
    private RelativeLayout rlAds;
    private TextView tvApplyOnline, tvReadDetails;
    private LinearLayout llMore;
    private Handler handler = new Handler();
    /**
     * isWebView picks web pages over text pages, a PDF share over a PNG share, and zoom over font
     * size when resizing.
     */
    private boolean isWebView, isDayMode;
    /**
     * Records whether the receiver is still registered, so onDestroy unregisters only when needed.
     */
    private boolean isBroadcastReceiver = false;
    /**
     * pDialog covers file creation while sharing; progressDialog covers the server download.
     */
    private ProgressDialog pDialog, progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desc);
        setupToolbar();
        // initView must run before initDataSet, which sets mainView's background and uses the
        // views it finds.
        initView();
        initDataSet();
        SupportUtil.initAds(rlAds, this, 0);

        if (SupportUtil.isNotConnected(this)) {
            SupportUtil.showToastInternet(this);
        }

        // Runs after initDataSet because it reads isNotification, which initDataSet sets from the
        // intent.
        initReceiver();
    }

    @Override
    protected void handleTheme(boolean isDay) {
        // The isDay flag is not used here; the theme object restyles the activity itself.
        appTheme.updateActivityStyle(this, null);
    }

    private void initDataSet() {
        dbHelper = AppApplication.getInstance().getDBObject();
        isDayMode = AppPreferences.isDayMode(this);
        isNotification = getIntent().getBooleanExtra("Category", false);
        query = getIntent().getStringExtra("query");
        clickedId = getIntent().getIntExtra("data", 0);
        catId = getIntent().getIntExtra("cat_id", 0);

        isWebView = getIntent().getBooleanExtra("web_view", false);

        mainView.setBackgroundColor(isDayMode ? Color.WHITE : Color.BLACK);

        // The fetch runs on the thread pool; its onPostExecute comes back on the main thread.
        DownloadDataFromDB downloadDataFromDB = new DownloadDataFromDB();
        downloadDataFromDB.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // progressDialog is still in place before any download needs it: onPostExecute is posted
        // to the main thread, which is busy in this method until it returns.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Downloading...");

        typeface = AppApplication.getInstance().getTypeface();
    }

    private void initReceiver() {
        if (isNotification) {
            // Only when the "Category" extra was true; the action is the package name followed by
            // "_config_loaded".
            registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + "_config_loaded"));
            isBroadcastReceiver = true;
        }
    }

    /**
     * Shows a cancelable, indeterminate-off "Creating file" dialog; any exception from building it
     * is printed and not rethrown.
     */
    private void initDialog() throws Exception {
        try {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Creating file");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fires once when the app config has loaded: it makes the download that waited for the config
     * (the list is still empty), then unregisters itself.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (beanArrayList.size() == 0) {
                downloadArticle();
            }

            try {
                // Clearing the flag stops onDestroy from trying to unregister the receiver a
                // second time.
                unregisterReceiver(broadcastReceiver);
                isBroadcastReceiver = false;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    private void initView() {
        llNoData = findViewById(R.id.ll_no_data);
        // Hidden until downloadArticle shows it while a server download runs.
        llNoData.setVisibility(View.GONE);
        viewPager = (ViewPager) findViewById(R.id.vp_detail);
        fbMain = (FloatingActionButton) findViewById(R.id.fb_main);
        fbShare = (FloatingActionButton) findViewById(R.id.fb_share);
        fbFont = (FloatingActionButton) findViewById(R.id.fb_font);
        fbMode = (FloatingActionButton) findViewById(R.id.fb_mode);
        fbMain.setOnClickListener(this);
        fbShare.setOnClickListener(this);
        fbFont.setOnClickListener(this);
        fbMode.setOnClickListener(this);
        mainView = findViewById(R.id.content_main);
        // Page swipes reach onPageSelected, which updates position and the page-dependent
        // controls.
        viewPager.addOnPageChangeListener(this);
        rlAds = (RelativeLayout) findViewById(R.id.ll_ad);
        tvApplyOnline = (TextView) findViewById(R.id.tv_apply_online);
        tvReadDetails = (TextView) findViewById(R.id.tv_read_details);
        llMore = (LinearLayout) findViewById(R.id.ll_more);
        tvApplyOnline.setOnClickListener(this);
        tvReadDetails.setOnClickListener(this);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Article");
    }

    /**
     * Called only when beanArrayList is non-empty, because checkFav, checkRead and handleMoreData
     * index it by position.
     */
    private void setData() {
        pagerAdapter = new DetailPagerAdapter(this, beanArrayList, AppPreferences.getFontSize(this));
        pagerAdapter.setDayMode(isDayMode);
        pagerAdapter.setWebView(isWebView);

        // The custom typeface is used when catId is EDITORIAL_ID or the English setting is on.
        if (catId == AppConstant.EDITORIAL_ID || SupportUtil.isEnglish(this))
            pagerAdapter.setTypeface(typeface);

        // Stays null unless catId matches the CAA id or EDITORIAL_ID; null means the adapter converts
        // nothing and the overlay stays hidden.
        String tobeConverted = null;
        if (catId == SettingPreference.getId("CAA_ID")) {
            tobeConverted = getString(R.string.trans_type);//caa
        } else if (catId == AppConstant.EDITORIAL_ID) {
            tobeConverted = getString(R.string.trans_type_eng);//eng
        }
        pagerAdapter.setToConvert(tobeConverted);
        // The adapter must be set before setCurrentItem, or the fetched start position has no page
        // to select.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
        checkFav();
        checkRead();
        handleMoreData();
        setModeColorTextView(AppPreferences.isDayMode(this) ? Color.DKGRAY : Color.WHITE);

        // Example: catId equals EDITORIAL_ID, so tobeConverted holds the trans_type_eng string; if
        // the overlay preference is still true, the overlay appears until overlayOnClick clears
        // it.
        if (!SupportUtil.isEmptyOrNull(tobeConverted) && AppPreferences.getDescOverlay(this))
            findViewById(R.id.overlay).setVisibility(View.VISIBLE);

    }

    /**
     * Fills beanArrayList through the database helper off the main thread, then either shows the
     * pager, downloads the article, or reports an error.
     */
    private class DownloadDataFromDB extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // Fills the shared list and returns the index to open first, which becomes
                    // position.
                    position = dbHelper.fetchDescData(beanArrayList,
                            query, clickedId, catId, isWebView);
                    return null;
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (beanArrayList.size() > 0) {
                // setData is delayed by 100 ms on a handler created on the main thread, so it runs
                // there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setData();
                    }
                }, 100);
            } else {
                // Trace: the first fetch is empty with isNotification true, so isFirst becomes
                // false and the article is downloaded; if the next fetch is also empty, the error
                // toast shows.
                if (isNotification && isFirst) {
                    isFirst = !isFirst;
                    downloadArticle();
                } else {
                    showErrorMessage();
                }
            }

        }
    }

    /**
     * Does nothing when offline; when online it shows the no-data view and the progress dialog,
     * then fetches from the server once the config is loaded.
     */
    private void downloadArticle() {
        if (SupportUtil.isConnected(this)) {

            try {
                llNoData.setVisibility(View.VISIBLE);
                progressDialog.show();

            } catch (Exception e) {
                e.printStackTrace();
            }

            // If the config is not loaded yet, the dialog stays up and the receiver calls this
            // method again once the config broadcast arrives.
            if (AppApplication.getInstance().getConfigManager().isConfigLoaded()) {

                // The id is sent as text; the response callback hides the progress views and then
                // decides what to do next.
                SupportUtil.downloadArticle(clickedId + "", new SupportUtil.onArticleResponse() {
                    @Override
                    public void onCustomResponse(boolean isDone, ServerBean serverData) {
                        llNoData.setVisibility(View.GONE);

                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // On success the database fetch runs again and goes back through
                        // onPostExecute; on failure the activity closes.
                        if (isDone) {
                            new DownloadDataFromDB().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            finish();
                        }

                    }
                }, catId, false);
            }
        }
    }

    /**
     * Builds share text from the article URI made from catId, clickedId and isWebView.
     */
    private String getDeepLinkDetail() {
        return "Click here to open : " + SupportUtil.getArticleUri(catId, clickedId, isWebView);
    }

    /**
     * Needs a valid position in beanArrayList; the icon is only changed once the menu exists.
     */
    private void checkFav() {
        boolean isFav = beanArrayList.get(position).isFav();
        if (menuFav != null)
            menuFav.setIcon(isFav ? R.drawable.like_fill : R.drawable.like_non_fill);
    }

    /**
     * Marks the current article as read by writing 1 to the read column when its bean is not
     * already flagged read.
     */
    private void checkRead() {
        if (!beanArrayList.get(position).isRead()) {
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    dbHelper.updateArticle(beanArrayList.get(position).getId(), DbHelper.COLUMN_READ, 1, catId);
                    return null;
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_desc, menu);
        menuFav = menu.findItem(R.id.action_fav);
        menuOption = menu.findItem(R.id.action_option);
        // The menu can be created before the fetch fills the list, so the index is checked before
        // the favourite icon is set.
        if (beanArrayList.size() > position) {
            boolean isFav = beanArrayList.get(position).isFav();
            if (menuFav != null)
                menuFav.setIcon(isFav ? R.drawable.like_fill : R.drawable.like_non_fill);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_fav) {
            updateFavStatus();
            return true;
        } else if (id == R.id.action_option) {
            handleFloatingVisibility();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The share button's visibility is the toggle state: if it is visible, all three buttons hide
     * and both icons become a plus; otherwise they show with a cross.
     */
    private void handleFloatingVisibility() {
        int visibility;
        if (fbShare.getVisibility() == View.VISIBLE) {
            fbMain.setImageResource(R.drawable.plus_white);
            menuOption.setIcon(R.drawable.plus_white);
            visibility = View.GONE;
        } else {

            fbMain.setImageResource(R.drawable.cross);
            menuOption.setIcon(R.drawable.cross);
            visibility = View.VISIBLE;
        }

        setFloatingVisibility(visibility);
    }

    private void setFloatingVisibility(int visibility) {
        fbShare.setVisibility(visibility);
        fbFont.setVisibility(visibility);
        fbMode.setVisibility(visibility);
    }

    /**
     * Flips the flag in memory and the icon first, then saves the new value: a favourite (status
     * true) writes 0, any other article writes 1.
     */
    private void updateFavStatus() {
        if (beanArrayList != null && beanArrayList.size() > position && dbHelper != null && menuFav != null) {

            final boolean status = beanArrayList.get(position).isFav();
            menuFav.setIcon(status ? R.drawable.like_non_fill : R.drawable.like_fill);
            beanArrayList.get(position).setFav(!status);

            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    dbHelper.updateArticle(beanArrayList.get(position).getId(), DbHelper.COLUMN_FAV,
                            status ? 0 : 1, catId);
                    return null;
                }
            });

        }

    }

    /**
     * Opens the "Creating file" dialog, picks a share format by mode and API level, then dismisses
     * the dialog.
     */
    private void shareContent() {
        try {
            initDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Web pages on API 21 and up become a PDF; older devices share the title text. Text pages
        // on API 19 and up become a PNG; older devices share the description as plain text.
        if (isWebView) {

            if (Build.VERSION.SDK_INT > 20) {
                saveWebPageToPDF();
            } else {
                String data = beanArrayList.get(position).getTitle();
                data += "\n";
                SupportUtil.shareArticle(this, data, catId, clickedId, isWebView);
            }

        } else {
            if (Build.VERSION.SDK_INT > 18) {
                saveViewToPDF();
            } else {
                String data = getStringDesc();
                SupportUtil.shareArticle(this, data, catId, clickedId, isWebView);
            }

        }


        // The PDF path ends in a later print callback, so this dismissal happens before that file
        // is written.
        try {
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Shares at once if write-storage permission is granted; otherwise asks for it, and
     * onRequestPermissionsResult continues the share.
     */
    private void share() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            shareContent();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_EXTERNAL_STORAGE_PERMISSION);
        }
    }

    /**
     * The links row is hidden only when both the apply-online and read-details values are empty;
     * each link is shown only when its own value is non-empty.
     */
    private void handleMoreData() {

        HomeBean model = beanArrayList.get(position);
        if (SupportUtil.isEmptyOrNull(model.getApplyOnline()) &&
                SupportUtil.isEmptyOrNull(model.getReadDetails())) {
            llMore.setVisibility(View.GONE);
        } else {
            llMore.setVisibility(View.VISIBLE);
        }

        tvApplyOnline.setVisibility(SupportUtil.isEmptyOrNull(model.getApplyOnline()) ? View.GONE : View.VISIBLE);
        tvReadDetails.setVisibility(SupportUtil.isEmptyOrNull(model.getReadDetails()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Turns the article's HTML into plain text, using FROM_HTML_MODE_LEGACY on API 24 and up.
     */
    private String getStringDesc() {
        String data;
        if (Build.VERSION.SDK_INT > 23) {
            data = (Html.fromHtml(beanArrayList.get(position).getDesc(), Html.FROM_HTML_MODE_LEGACY)).toString();
        } else {
            data = (Html.fromHtml(beanArrayList.get(position).getDesc())).toString();
        }
        return data;
    }

    /**
     * Writes a PNG, not a PDF: it captures the current page's detail layout as a bitmap, saves it,
     * and shares it.
     */
    private void saveViewToPDF() {
        try {

            if (viewPager != null) {
                // Pages are looked up by a tag equal to their index; if none is found, or it has
                // no tv_desc, nothing is saved.
                View view = viewPager.findViewWithTag(position);

                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int height = size.y;

                if (view != null) {

                    if (view.findViewById(R.id.tv_desc) == null) {
                        return;
                    }

                    TextView textView = (TextView) view.findViewById(R.id.tv_desc);

                    LinearLayout Linearlayout = (LinearLayout) view.findViewById(R.id.ll_detail);
                    Bitmap bitmap = getScreenShot(Linearlayout);

                    // Example: catId 5 and article id 120 give "5-120.png" in the "GK Current
                    // Affairs" folder of external storage; a file with the same name is
                    // overwritten.
                    String name = catId + "-" + beanArrayList.get(position).getId() + ".png";

                    String filePath = Environment.getExternalStorageDirectory() + "/GK Current Affairs";
                    File path = new File(filePath);
                    if (!path.exists()) {
                        path.mkdir();
                    }

                    File pdfFile = new File(filePath, name);
                    FileOutputStream fos = new FileOutputStream(pdfFile);


                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();

                    share(pdfFile);

                }
            }


        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Draws the view at its current size onto a new ARGB_8888 bitmap; a view with zero width or
     * height makes createBitmap throw.
     */
    public static Bitmap getScreenShot(View screenView) {
        Bitmap bitmap = Bitmap.createBitmap(screenView.getWidth(), screenView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screenView.draw(canvas);
        return bitmap;
    }

    /**
     * Lays the view out at its measured size and copies its drawing cache into a new bitmap before
     * turning the cache off.
     */
    public static Bitmap getScreenShot2(View v) {
        Bitmap b = null;
        v.setDrawingCacheEnabled(true);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        b = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        return b;
    }

    /**
     * Turns on the drawing cache, then draws the view at its current size onto a new bitmap, as
     * getScreenShot does.
     */
    public static Bitmap getScreenShot3(View view) {
        view.setDrawingCacheEnabled(true);
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        view.draw(c);
        return bmp;
    }

    /**
     * Saves the bitmap as PNG in a "Screenshots" folder, creating parent folders as needed; PNG is
     * lossless, so the quality value 85 has no effect.
     */
    public static void store(Bitmap bm, String fileName) {
        final String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Screenshots";
        File dir = new File(dirPath);
        if (!dir.exists())
            dir.mkdirs();
        File file = new File(dirPath, fileName);
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.PNG, 85, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the deep link into the current WebView page, prints it to an A4 PDF after 100 ms,
     * shares the file when the print finishes, then restores the plain description.
     */
    private void saveWebPageToPDF() {

        if (beanArrayList != null && beanArrayList.size() > position) {

            String url = SupportUtil.getArticleUri(catId, clickedId, isWebView);

            final HomeBean sltBean = beanArrayList.get(position);

            String filePath = Environment.getExternalStorageDirectory() + "/GK Current Affairs";
            final String name = catId + "-" + beanArrayList.get(position).getId() + ".pdf";

            final String desc = sltBean.getDesc();
            String deepLink = "Click here to open: <a href=\"" + url + "\">" + url + "</a>";

            final File path = new File(filePath);
            final String jobName = getString(R.string.app_name);
            // Finds the shown page by its position tag; the page must contain wv_desc, or this
            // lookup throws.
            final WebView webView = (WebView) viewPager.findViewWithTag(position).findViewById(R.id.wv_desc);

            // Show the deep link in the page while it is printed, then restore the plain content
            updateWebViewContent(webView, desc + "\n" + deepLink, sltBean);

            // The 100 ms delay gives the WebView time to load the content with the link before it
            // is printed.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    // A4 at 600 by 600 dpi with no margins.
                    PrintAttributes attributes = new PrintAttributes.Builder()
                            .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                            .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                            .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                            .build();

                    android.print.PdfPrint pdfPrint = new android.print.PdfPrint(attributes);
                    pdfPrint.print(webView.createPrintDocumentAdapter(jobName), path, name, new android.print.PdfPrint.CallbackPrint() {
                        @Override
                        public void onSaveFinished(boolean isSaved) {

                            // Rebuilds the same folder and name that were passed to print, so the
                            // shared file is the one just written.
                            File pdfFile = new File(filePath, name);
                            share(pdfFile);

                            // Puts the page back without the link 100 ms after the share starts.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    updateWebViewContent(webView, sltBean.getDesc(), sltBean);
                                }
                            }, 100);


                        }

                    });

                }
            }, 100);

            updateWebViewContent(webView, desc + "\n" + deepLink, sltBean);

        }
    }


    /**
     * OK closes the alert; Share shares the file at pdfPath.
     */
    public void showPDFSaveDialog(String msg, final String pdfPath) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert");
        builder.setMessage(msg);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.setNegativeButton("Share", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                File file = new File(pdfPath);
                share(file);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The authority must match a FileProvider declared for this package, and the file must lie
     * under its configured paths, or getUriForFile throws.
     */
    private void share(File file) {

        String data = SupportUtil.getArticleUri(catId, clickedId, isWebView);

        Uri uri = FileProvider.getUriForFile(AppApplication.getInstance(), getPackageName() + ".fileprovider", file);
        SupportUtil.share(this, uri, data);
    }

    /**
     * Pushes the saved font size to the adapter and rebuilds the pages; before setData has run the
     * adapter is null, and the resulting exception is only printed.
     */
    private void updatePager() {
        try {
            pagerAdapter.setTextSize(AppPreferences.getFontSize(this));
            pagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception, including one from a null adapter, is printed and ignored.
     */
    private void updateWebViewContent(WebView webView1, String content, HomeBean sltBean) {
        try {
            pagerAdapter.setDataWebView(webView1, content, sltBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int pos) {
        position = pos;
        // An id of 0 hides the ads, floating buttons and favourite item; any other id marks the
        // article read, refreshes the favourite icon and shows the ads.
        if (beanArrayList.get(position).getId() == 0) {
            rlAds.setVisibility(View.GONE);
            fbMain.setVisibility(View.GONE);
            fbMain.setImageResource(R.drawable.plus_white);

            setFloatingVisibility(View.GONE);

            if (menuFav != null)
                menuFav.setVisible(false);

        } else {

            if (menuFav != null)
                menuFav.setVisible(true);

            checkRead();
            checkFav();
            fbMain.setVisibility(View.GONE);
            rlAds.setVisibility(View.VISIBLE);
        }
        handleMoreData();
        sendGA(beanArrayList.get(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void sendGA(HomeBean sltBean) {
    }

    /**
     * Also receives the font dialog's minus and plus buttons, which openFontCustomizeDialog routes
     * here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fb_main: {
                handleFloatingVisibility();
            }
            break;

            case R.id.fb_share: {
                share();
            }
            break;

            case R.id.fb_font: {
                openFontCustomizeDialog();
            }
            break;

            case R.id.fb_mode: {
                openModeCustomizeDialog();
            }
            break;

            // Example: font 16 and zoom 100 become 15 and 90; handleFontSize saves only the zoom
            // for web pages, and only the font otherwise.
            case R.id.dlg_minus_font: {
                int newFont = AppPreferences.getFontSize(this) - 1,
                        zoomSize = AppPreferences.getZoomSize(this) - 10;
                handleFontSize(newFont, zoomSize);
            }
            break;

            case R.id.dlg_plus_font: {
                int newFont = AppPreferences.getFontSize(this) + 1,
                        zoomSize = AppPreferences.getZoomSize(this) + 10;
                handleFontSize(newFont, zoomSize);
            }
            break;

            case R.id.tv_apply_online: {
                // Opens a link only when the list holds the current position and the link's label
                // text is non-empty.
                if (beanArrayList != null && beanArrayList.size() > position && !SupportUtil.isEmptyOrNull(tvApplyOnline.getText().toString())) {
                    openBrowser(beanArrayList.get(position).getApplyOnline(), tvApplyOnline.getText().toString());
                }
            }
            break;

            case R.id.tv_read_details: {
                if (beanArrayList != null && beanArrayList.size() > position && !SupportUtil.isEmptyOrNull(tvReadDetails.getText().toString())) {
                    openBrowser(beanArrayList.get(position).getReadDetails(), tvReadDetails.getText().toString());
                }
            }
            break;
        }
    }

    /**
     * The day and night rows act like radio buttons: tapping one switches mode only when it
     * differs from the saved mode.
     */
    private void openModeCustomizeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        final View view = getLayoutInflater().inflate(R.layout.dlg_select_mode, null);
        final CheckBox cbDay = (CheckBox) view.findViewById(R.id.dlg_cb_day),
                cbNight = (CheckBox) view.findViewById(R.id.dlg_cb_night);

        boolean isDay = AppPreferences.isDayMode(this);
        CheckBox currentCB = isDay ? cbDay : cbNight;
        currentCB.setChecked(true);

        view.findViewById(R.id.dlg_rl_day).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppPreferences.isDayMode(DescActivity.this)) {
                    handleMode(true);
                    cbDay.setChecked(true);
                    cbNight.setChecked(false);
                }
            }
        });

        view.findViewById(R.id.dlg_rl_night).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppPreferences.isDayMode(DescActivity.this)) {
                    handleMode(false);
                    cbDay.setChecked(false);
                    cbNight.setChecked(true);
                }
            }
        });

        builder.setView(view);
        builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Saves the mode, passes it to the adapter, rebuilds the pages and recolours the links, dark
     * grey for day and white for night.
     */
    private void handleMode(boolean isDay) {
        AppPreferences.setDayMode(this, isDay);
        isDayMode = isDay;
        pagerAdapter.setDayMode(isDayMode);
        updatePager();
        setModeColorTextView(isDay ? Color.DKGRAY : Color.WHITE);
    }

    private void setModeColorTextView(int color) {
        tvReadDetails.setTextColor(color);
        tvApplyOnline.setTextColor(color);
    }

    /**
     * Web pages scale by zoom and text pages by font size, so only the value that applies is saved
     * before the pages are rebuilt.
     */
    private void handleFontSize(int newFont, int newZoomSize) {
        if (isWebView) {
            AppPreferences.setZoomSize(this, newZoomSize);
        } else {
            AppPreferences.setFontSize(this, newFont);
        }
        updatePager();
    }

    private void openFontCustomizeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = getLayoutInflater().inflate(R.layout.dialog_font, null);
        View minus = view.findViewById(R.id.dlg_minus_font);
        View plus = view.findViewById(R.id.dlg_plus_font);
        minus.setOnClickListener(this);
        plus.setOnClickListener(this);
        builder.setView(view);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Does nothing for an empty URL; a value without "http" is treated as a download path,
     * anything else opens in the in-app browser.
     */
    private void openBrowser(String url, String title) {
        if (!SupportUtil.isEmptyOrNull(url)) {
            Intent intent;
            if (!url.contains("http")) {

                intent = new Intent(this, AndroidDownloadFileByProgressBarActivity.class);
                // Example: "42/notes.pdf" gives bookid 42 and imagename "notes.pdf"; a path with
                // no slash or a non-numeric first part throws here.
                String[] segments = url.split("/");
                intent.putExtra("imagename", segments[1]);
                intent.putExtra("bookid", Integer.parseInt(segments[0]));
                intent.putExtra("isAdvanced", false);
                String baseUrl = AppPreferences.getBaseUrl(this);
                intent.putExtra("Category", baseUrl);
                intent.putExtra("host", "download_pdf");
            } else {
                intent = new Intent(this, BrowserActivity.class);
                intent.putExtra("data", url);
                intent.putExtra("Category", false);
                intent.putExtra("_Click_Article", beanArrayList.get(position).getTitle());
            }
            startActivity(intent);
        }
    }

    private void showErrorMessage() {
        Toast.makeText(DescActivity.this, "Error", Toast.LENGTH_SHORT).show();
    }

    /**
     * A grant resumes shareContent; a denial or empty result shows a toast; other request codes go
     * to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_EXTERNAL_STORAGE_PERMISSION) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                shareContent();
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Locks the activity to portrait each time it restarts.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Unregisters only if the config broadcast never arrived, since onReceive already unregisters
     * and clears the flag.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (isBroadcastReceiver) {
            try {
                unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the tapped overlay and clears the preference, so later calls to setData keep it
     * hidden.
     */
    public void overlayOnClick(View view) {
        view.setVisibility(View.GONE);
        AppPreferences.setDescOverlay(this, false);
    }
}
