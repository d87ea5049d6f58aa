/*
 * Shows a swipeable set of editorial pages from a local database, with a bottom sheet that gives
 * the meaning of a tapped word and toolbar actions for bookmarks, note points, sharing, font size,
 * day/night theme and reading aloud. onCreate binds the views and then readIntentData reads a
 * ContentBundle from the intent. A categoryId of 0 shows only the head word; any other value runs
 * WordLoadTask, which fills words and currentPosition off the main thread, and showPagerDelayed
 * then builds the pager. If that list comes back empty, retryLoad can fetch the page from the
 * server, either straight away or when a config broadcast arrives, and then reloads. Every
 * per-page action reads words.get(currentPosition), so the pager must only be built once words
 * holds at least one entry.
 */
package com.jalvera.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.adssdk.PageAdsAppCompactActivity;
import com.jalvera.EditorialManager;
import gk.gkcurrentaffairs.R;
import com.jalvera.adapter.EditorialPagerAdapter;
import com.jalvera.callback.NoteMode;
import com.jalvera.callback.ReaderCallbacks;
import com.jalvera.model.ContentBundle;
import com.jalvera.model.ContentItem;
import com.jalvera.model.PageData;
import com.jalvera.model.Question;
import com.jalvera.model.ViewSettings;
import com.jalvera.remote.ContentLoader;
import com.jalvera.task.PointUpdateTask;
import com.jalvera.task.SavePointTask;
import com.jalvera.task.SaveWordTask;
import com.jalvera.util.AppPrefs;
import com.jalvera.util.AppUtils;
import com.jalvera.util.EditorialLog;
import com.jalvera.util.ViewHelper;
import com.jalvera.util.WebViewHelper;
import com.jalvera.util.cache.EditorialDatabase;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * The page change callbacks keep currentPosition in step with the pager. onResult and the two font
 * methods each store a choice in AppPrefs and redraw the pages through the adapter.
 */
public class EditorialMultipleActivity extends PageAdsAppCompactActivity
    implements ViewPager.OnPageChangeListener, ReaderCallbacks.BoolCallback, ReaderCallbacks.ActionListener {
    /**
     * Holds the pages shown by the pager, and the same list is handed to the adapter's
     * constructor. In single-entry mode it holds only headWord; otherwise WordLoadTask fills it on
     * a background thread.
     */
    private ArrayList<PageData> words;
    /**
     * Index into words. WordLoadTask sets it from the database's selection result, and
     * onPageSelected updates it after that.
     */
    private int currentPosition;
    private EditorialDatabase database;
    private MenuItem bookmarkItem;
    private MenuItem cancelItem;
    private MenuItem addPointItem;
    private MenuItem shareItem;
    private MenuItem moreItem;
    private MenuItem dayNightItem;
    private int categoryId;
    private int wordId;
    private EditorialPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Set to true in readIntentData, then replaced by the stored AppPrefs day mode when setupPager
     * calls setNightMode.
     */
    private boolean lightMode;
    private ContentLoader wordLoader;
    private ViewHelper optionsHelper;
    private String searchQuery;
    /**
     * Taken from config.isUnderline(). It decides whether configReceiver is registered and whether
     * an empty local list leads to a server retry.
     */
    private boolean waitForConfig;
    private ContentBundle editorialProperty;
    /**
     * Starts as true in onCreate and is flipped to false by the first retry, so a second empty
     * result shows the error instead.
     */
    private boolean retried;
    private ViewSettings config;
    private PageData headWord;
    private ProgressDialog progressDialog;
    private View noDataView;
    private boolean receiverRegistered;
    /**
     * Listens for the package name followed by "_config_loaded". When no pages are loaded yet it
     * retries the load, and it unregisters itself after the first delivery, clearing
     * receiverRegistered so onDestroy does not unregister it a second time.
     */
    BroadcastReceiver configReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (words.isEmpty()) {
                retryLoad();
            }
            try {
                unregisterReceiver(configReceiver);
                receiverRegistered = false;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };
    private MenuItem deleteItem;
    /**
     * True when categoryId is 0. In that mode setActionMode hides the bookmark item and shows the
     * delete item.
     */
    private boolean singleEntry;
    private Typeface typeface;
    private LinearLayout bottomSheet;
    private TextView translatedWordView;
    private LinearLayout bottomSheetHeader;
    private View contentLayout;
    private BottomSheetBehavior bottomSheetBehavior;
    private String selectedWord;
    private String selectedMeaning;
    private WebViewHelper contentView;
    private WebView webView;
    private View swipeUpMessage;
    private ImageView speakerButton;
    private ProgressBar meaningProgress;
    private View bottomSheetBorder;
    private View backButton;
    /**
     * Limits the "select any word" toast to once per activity instance.
     */
    private boolean hintShown;
    private NoteMode actionMode = NoteMode.NORMAL;
    /**
     * Titles from loadWordData. They can arrive before or after the adapter is created, and both
     * cases are handled in onSuccess.
     */
    private SparseArray<String> categoryNames;

    /**
     * Given to the adapter to report word lookups. onMessage shows the header with the word being
     * looked up; onResponse stores the word and meaning, loads the translation page, speaks the
     * meaning when speaker mode is on, and starts the auto-collapse timer.
     */
    private ReaderCallbacks.MessageListener lookupListener = new ReaderCallbacks.MessageListener() {
        @Override
        public void onMessage(String message) {
            showTranslatedHeader();
            translatedWordView.setText(message+" = ");
        }

        @Override
        public void onResponse(String word, String meaning) {
            selectedWord = word;
            selectedMeaning = meaning;
            // The Devanagari check picks which translate URL showWordHeader builds for the word.
            boolean hindi = AppUtils.containsDevanagari(selectedWord);
            showWordHeader(selectedWord, hindi);
            speakWord(meaning);
            translatedWordView.setText(word+" = "+meaning);
            // The sheet may only be hidden while a word is selected; collapseSheet sets this back
            // to false when it clears the word.
            bottomSheetBehavior.setHideable(true);
            scheduleAutoCollapse();
        }

        @Override
        public void onErrorCode(int code) {
            // The code is passed straight to setVisibility, so it has to be one of View's
            // visibility constants.
            meaningProgress.setVisibility(code);
        }

        @Override
        public void onError(Exception ex) {

        }
    };
    /**
     * Created in onCreate; scheduleAutoCollapse still checks it for null before posting.
     */
    private Handler handler;
    /**
     * Prevents several 5-second collapse runnables from piling up when meanings arrive in quick
     * succession.
     */
    private boolean autoHideScheduled = false;

    /**
     * Given to the adapter for note taking. showText saves the selected text as a point, and
     * complete switches to take-note mode and tells the user about it.
     */
    private ReaderCallbacks.TextListener noteListener = new ReaderCallbacks.TextListener() {

        @Override
        public void showText(CharSequence read) {
            addPoint(read);
        }

        @Override
        public void complete() {
            setActionMode(NoteMode.TAKE_NOTE);
            AppUtils.showAlert(EditorialMultipleActivity.this, "Add Point",
                    "Point selection mode is enabled");
        }
    };

    @Override
    public void onFontMinus() {
        // Each call stores the font size one step smaller and redraws the pages. onFontPlus does the
        // reverse.
        setTextSize(AppPrefs.getFontSize(this) -1);
    }

    @Override
    public void onFontPlus() {
        setTextSize(AppPrefs.getFontSize(this) +1);
    }

    /**
     * Stores val with no range check and then redraws. For example, a stored size of 16 becomes 17
     * after onFontPlus.
     */
    private void setTextSize(int val) {
        AppPrefs.setFontSize(this, val);
        refreshPager();
    }

    /**
     * Here day set to true means the light theme. The value is stored in AppPrefs, the field and
     * the adapter, so pagerAdapter must already exist when this is called.
     */
    private void setNightMode(boolean day) {
        AppPrefs.setDayMode(this, day);
        lightMode = day;
        pagerAdapter.setLightTheme(day);
        refreshPager();
    }

    /**
     * Each menu item is checked for null because setupPager can run before onCreateOptionsMenu has
     * inflated the menu.
     */
    private void setActionMode(NoteMode actionMode) {
        this.actionMode = actionMode;
        pagerAdapter.setNoteMode(actionMode);
        if (actionMode==NoteMode.NORMAL){
            if (cancelItem!=null)
                cancelItem.setVisible(false);
            if (addPointItem!=null)
                addPointItem.setVisible(false);
            if (shareItem!=null)
                shareItem.setVisible(true);
            if (moreItem!=null)
                moreItem.setVisible(true);
            if (bookmarkItem!=null)
                bookmarkItem.setVisible(true);
        }
        else{
            if (cancelItem!=null)
                cancelItem.setVisible(true);
            if (addPointItem!=null)
                addPointItem.setVisible(true);
            if (shareItem!=null)
                shareItem.setVisible(false);
            if (moreItem!=null)
                moreItem.setVisible(false);
            if (bookmarkItem!=null)
                bookmarkItem.setVisible(false);
        }
        // This block runs after the mode branch, so in single-entry mode the bookmark item stays
        // hidden even in NORMAL mode.
        if (singleEntry){
            if (bookmarkItem!=null)
                bookmarkItem.setVisible(false);
            if (deleteItem!=null)
                deleteItem.setVisible(true);
        }
        else{
            if (deleteItem!=null)
                deleteItem.setVisible(false);
        }
        refreshPager();
    }

    /**
     * An empty or null selection only shows a toast. Otherwise the point is saved together with
     * headWord, the current page and categoryId.
     */
    private void addPoint(CharSequence text) {
        if(TextUtils.isEmpty(text)){
            Toast.makeText(this, "Please select points", Toast.LENGTH_SHORT).show();
            return;
        }
        SavePointTask savePointTask = new SavePointTask(this, headWord,
        words.get(currentPosition), text, categoryId, new ReaderCallbacks.ValueCallback<String>() {
            @Override
            public void onValue(String value) {
                Toast.makeText(EditorialMultipleActivity.this, "Point added successful.", Toast.LENGTH_SHORT).show();
            }
        });
        savePointTask.execute();
    }

    /**
     * Speaks only while the speaker-mode preference is on; otherwise the call does nothing.
     */
    private void speakWord(String word) {
        boolean speak = AppPrefs.isSpeakerMode(EditorialMultipleActivity.this);
        if (speak){
            EditorialManager.getInstance().getHelper(EditorialMultipleActivity.this).speak(word);
        }
    }

    /**
     * The previous page is cleared before the translate URL loads, so the old meaning does not
     * stay visible while the new one loads.
     */
    private void showWordHeader(String word, boolean hindi) {
        String url = AppUtils.getTranslateUrl(word, hindi);
        contentView.getWebView().setBackgroundColor(
                ContextCompat.getColor(this, R.color.themeBackgroundCardColor));
        contentView.clearPage();
        contentView.loadUrl(url);
    }

    /**
     * Only the titles from the result are used: they are kept in categoryNames and pushed to the
     * adapter if it exists. A failure is only logged.
     */
    private void loadWordData() {
        wordLoader.loadContent(config, categoryId, 0,
        new ReaderCallbacks.LoadCallback() {
            @Override
            public void onSuccess(ArrayList<ContentItem> items, SparseArray<String> titles,
                SparseArray<String> summaries) {
                categoryNames = titles;
                // The adapter is null until setupPager runs. In that case the names wait in
                // categoryNames and are passed to its constructor.
                if (pagerAdapter!=null){
                    pagerAdapter.setCategoryNames(titles);
                    pagerAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(Exception error) {
                EditorialLog.logBlock(error.toString());
            }
        });
    }

    /**
     * The action is the package name plus a suffix; for example, package "a.b" gives
     * "a.b_config_loaded". receiverRegistered records the registration so onDestroy knows whether
     * to unregister.
     */
    private void registerConfigReceiver() {
        if (waitForConfig){
            IntentFilter intentFilter = new IntentFilter(this.getPackageName() +
                    "_config_loaded");
            registerReceiver(configReceiver, intentFilter);
            receiverRegistered = true;
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Editorial");
        }
    }

    /**
     * Must run before bindViews, because bindViews applies typeface to translatedWordView.
     */
    private void initHelpers() {
        optionsHelper = new ViewHelper(this);
        wordLoader = new ContentLoader(this);
        typeface = EditorialManager.getInstance().getTypeface(this);
    }

    /**
     * Must run before readIntentData, which sets the background of contentLayout.
     */
    private void bindViews() {
        contentLayout = findViewById(R.id.content_main);
        viewPager = findViewById(R.id.vp_detail);
        viewPager.addOnPageChangeListener(this);
        translatedWordView = findViewById(R.id.tv_translated_word);
        translatedWordView.setTypeface(typeface);
        noDataView = findViewById(R.id.ll_no_data);
        noDataView.setVisibility(View.GONE);
        bottomSheet = findViewById(R.id.bottom_sheet);
        bottomSheetHeader = findViewById(R.id.bottom_sheet_header);
        Button saveButton = findViewById(R.id.btn_save_word);
        speakerButton = findViewById(R.id.iv_more_speaker);
        meaningProgress = findViewById(R.id.pb_meaning);
        webView = findViewById(R.id.webView);
        contentView = new WebViewHelper(webView);
        swipeUpMessage = findViewById(R.id.ll_swipe_up_message);
        bottomSheetBorder = findViewById(R.id.bottom_sheet_border);
        backButton = findViewById(R.id.iv_back);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // With no word selected, a tap only shows the hint. Otherwise it switches the sheet
        // between expanded and collapsed.
        bottomSheetHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(selectedWord==null){
                    showSelectWordHint();
                    return;
                }
                if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED){
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                else {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });
        // With no selected word, a drag snaps the sheet back to collapsed. The back arrow shows
        // only while the sheet is not collapsed, and every collapse resets the header through
        // collapseSheet.
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(View view, int state) {
                if (selectedWord==null){
                    if (state==BottomSheetBehavior.STATE_DRAGGING){
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                    showSelectWordHint();
                    backButton.setVisibility(View.GONE);
                }
                else{
                    backButton.setVisibility(state==BottomSheetBehavior.STATE_COLLAPSED? View.GONE:
                            View.VISIBLE);
                }
                if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                    collapseSheet();
                }
            }

            @Override
            public void onSlide(View view, float slideOffset) {

            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addToVocabulary();
            }
        });
        // The icon is set before the listener is attached, so it matches the stored preference
        // from the start.
        updateSpeakerIcon();
        speakerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the stored preference and then redraws the icon from the new value.
                boolean active = AppPrefs.isSpeakerMode(EditorialMultipleActivity.this);
                AppPrefs.setSpeakerMode(EditorialMultipleActivity.this, !active);
                updateSpeakerIcon();
            }
        });
    }

    private void updateSpeakerIcon() {
        boolean active = AppPrefs.isSpeakerMode(EditorialMultipleActivity.this);
        speakerButton.setImageResource(active? R.drawable.ic_word_speaker:
                R.drawable.ic_speaker_disable);
    }

    /**
     * fetchDetailIfNeeded and updateBookmarkIcon index words at currentPosition, so words must not
     * be empty here. setNightMode and setActionMode each trigger another redraw of the pages.
     */
    private void setupPager() {
        pagerAdapter = new EditorialPagerAdapter(this, words,
                optionsHelper, categoryNames, lookupListener, noteListener);
        pagerAdapter.setLightTheme(lightMode);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPosition);
        fetchDetailIfNeeded();
        updateBookmarkIcon();
        setNightMode(AppPrefs.isDayMode(this));
        setActionMode(NoteMode.NORMAL);
    }

    private void showSelectWordHint() {
        if(hintShown)return;
        AppUtils.showToast(this,"Please select any word.");
        hintShown = true;
    }

    /**
     * Loads the list and the selected position inside one database transaction on a background
     * thread. onPostExecute then runs on the main thread and chooses between showing the pager,
     * retrying and showing an error.
     */
    private class WordLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            database.runInTransaction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // The list is changed on the background thread. The adapter does not exist yet
                    // on this first path, because setupPager runs only after this task finishes.
                    currentPosition = database.loadEditorialListWithSelection(words,
                            searchQuery, wordId, categoryId);
                    return null;
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void o) {
            super.onPostExecute(o);
            if (words != null && words.size() > 0) {
                showPagerDelayed();
            } else {
                // an empty local list is fetched from the server only once
                if (waitForConfig && retried) {
                    // With waitForConfig set, the first empty result sees retried as true, sets it
                    // to false and calls retryLoad. If the list is still empty after the server
                    // load, retried is false, so showError runs.
                    retried = !retried;
                    retryLoad();
                } else {
                    showError();
                }
            }
        }
    }

    /**
     * The database is fetched first so that WordLoadTask and toggleBookmark can use it. Without
     * the extra the method returns early, words stays empty and no pager is built.
     */
    private void readIntentData() {
        database = EditorialManager.getInstance().getDataStore(this);
        lightMode = true;
        if (getIntent().getSerializableExtra("editorial_property") == null){
            return;
        }
        editorialProperty = (ContentBundle) getIntent()
                .getSerializableExtra("editorial_property");
        if (editorialProperty !=null){
            // searchQuery, wordId, categoryId and waitForConfig all come from the bundle's
            // settings and page, through the getters exactly as named.
            config = editorialProperty.getSettings();
            headWord = editorialProperty.getPage();
            searchQuery = config.getTheme();
            wordId = headWord.getIndex();
            categoryId = config.getWidth();
            waitForConfig = config.isUnderline();
            // lightMode was set to true just above, so this background is always white here.
            contentLayout.setBackgroundColor(lightMode? Color.WHITE: Color.BLACK);
            // This is the only place the dialog is created; retryLoad shows and dismisses it
            // inside try blocks.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Downloading...");
            // The title load starts next to the local page load, and either one may finish first.
            loadWordData();
            // A categoryId of 0 opens only the head word from the intent, with no database load.
            // Any other value loads the list and marks multi-entry mode.
            if (categoryId == 0) {
                singleEntry = true;
                words.add(headWord);
                showPagerDelayed();
            } else {
                singleEntry = false;
                new WordLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * Order matters here. The layout must be set before setupToolbar and bindViews, and the fields
     * must be set before readIntentData adds to words or starts the task. The receiver is
     * registered last because readIntentData sets waitForConfig.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        setContentView(R.layout.et_activity_editorial_multiple);
        setupToolbar();
        initHelpers();
        bindViews();
        words = new ArrayList<>();
        searchQuery = "";
        waitForConfig = false;
        // Starting as true lets the first empty local load trigger one server retry.
        retried = true;
        receiverRegistered = false;
        readIntentData();

        // Only warns the user; loading continues whether or not there is a network.
        if (!AppUtils.isNetworkAvailable(this)){
            AppUtils.showNoInternetToast(this);
        }
        registerConfigReceiver();
        AppUtils.showBannerAd((RelativeLayout) findViewById(R.id.ll_ad), this, 0);
    }

    /**
     * When the current page is not marked read, it starts a PointUpdateTask with that page's index
     * and categoryId. It runs at pager setup and on every page change.
     */
    private void fetchDetailIfNeeded() {
        if (!words.get(currentPosition).isRead()){
            new PointUpdateTask(this, words.get(currentPosition).getIndex(),
                    categoryId).execute();
        }
    }

    /**
     * Does nothing without a network. When the config is not loaded yet, no request is made here;
     * configReceiver calls this method again when its broadcast arrives, if it is registered and
     * words is still empty.
     */
    private void retryLoad() {
        if (AppUtils.isNetworkAvailable(this)){
            try{
                noDataView.setVisibility(View.VISIBLE);
                progressDialog.show();
            }catch (Exception ex){
                ex.printStackTrace();
            }
            if(EditorialManager.getInstance().getConfigManager().isConfigLoaded()){
                // The id is sent as a string, so 42 becomes "42". On success WordLoadTask reloads
                // the list; on failure the activity closes.
                wordLoader.loadContentById(wordId+"", categoryId, new ReaderCallbacks.ResultCallback() {
                    @Override
                    public void onLoaded(boolean success, Question item) {
                        noDataView.setVisibility(View.GONE);
                        try{
                            progressDialog.dismiss();
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        if (success){
                            new WordLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                        else{
                            finish();
                        }
                    }
                });
            }
        }
    }

    /**
     * Any exception is caught, including the one thrown when this is called before setupPager has
     * created pagerAdapter.
     */
    private void refreshPager() {
        try{
            pagerAdapter.notifyDataSetChanged();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Gives the header the look it has while a meaning is shown; collapseSheet undoes it.
     */
    private void showTranslatedHeader() {
        swipeUpMessage.setVisibility(View.VISIBLE);
        speakerButton.setVisibility(View.VISIBLE);
        bottomSheetBorder.setVisibility(View.VISIBLE);
        bottomSheetHeader.setGravity(Gravity.CENTER);
        bottomSheetHeader.setBackgroundColor(ContextCompat.getColor(this,
                R.color.colorPrimary));
    }

    /**
     * After 5000 ms it calls collapseSheet. That method resets the header only if the sheet is
     * already collapsed, so an expanded sheet keeps its word.
     */
    private void scheduleAutoCollapse() {
        if (handler!=null && !autoHideScheduled){
            autoHideScheduled = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    collapseSheet();
                    autoHideScheduled = false;
                }
            }, 5000);
        }
    }

    /**
     * The reset is posted to the header's message queue. It clears the selected word and meaning,
     * so addToVocabulary and the header tap treat the sheet as empty until the next lookup.
     */
    private void collapseSheet() {
        if(bottomSheet==null)return;
        BottomSheetBehavior sheet = BottomSheetBehavior.from(bottomSheet);
        if (sheet.getState()==BottomSheetBehavior.STATE_COLLAPSED)
            bottomSheetHeader.post(new Runnable() {
                @Override
                public void run() {
                    translatedWordView.setText(R.string.tap_on_word_for_meaning);
                    swipeUpMessage.setVisibility(View.GONE);
                    speakerButton.setVisibility(View.GONE);
                    backButton.setVisibility(View.GONE);
                    bottomSheetBorder.setVisibility(View.VISIBLE);
                    bottomSheetHeader.setGravity(Gravity.BOTTOM);
                    bottomSheetHeader.setBackgroundColor(Color.TRANSPARENT);
                    selectedWord = null;
                    selectedMeaning = null;
                    bottomSheetBehavior.setHideable(false);
                }
            });
    }

    /**
     * Reads the current page's favorite flag. The menu item may still be null before the menu is
     * inflated.
     */
    private void updateBookmarkIcon() {
        boolean favorite = words.get(currentPosition).isFavorite();
        if(bookmarkItem!=null){
            bookmarkItem.setIcon(favorite? R.drawable.ic_bookmark_fill_lite:
                    R.drawable.ic_bookmark_not_fill_lite);
        }
    }

    private void showError() {
        Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the pager after a 400 ms delay on a Handler created in the calling thread.
     */
    private void showPagerDelayed() {
        if (words != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setupPager();
                }
            }, 400);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // speakWord speaks only in speaker mode, so this call does nothing otherwise.
        speakWord(" ");
    }

    /**
     * Keeps references to the items so that setActionMode, updateBookmarkIcon and toggleBookmark
     * can change their visibility and icons later.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.et_menu_editorial, menu);
        cancelItem = menu.findItem(R.id.action_cancel);
        addPointItem = menu.findItem(R.id.action_add_point);
        shareItem = menu.findItem(R.id.action_share);
        moreItem = menu.findItem(R.id.action_more);
        bookmarkItem = menu.findItem(R.id.action_bookmark);
        dayNightItem = menu.findItem(R.id.action_day_night);
        deleteItem = menu.findItem(R.id.action_delete);
        return true;
    }

    /**
     * Unregisters only while receiverRegistered is true; configReceiver clears that flag when it
     * unregisters itself.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiverRegistered){
            try{
                unregisterReceiver(configReceiver);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * The up button goes through onBackPressed, so an expanded sheet collapses first. Share finds
     * the page view by its tag; for example, position 3 gives "pager_item3". Every item other than
     * home falls through to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_cancel) {
            setActionMode(NoteMode.NORMAL);
        } else if (id == R.id.action_add_point) {
            addPoint(getSelectedText());
        } else if (id == R.id.action_share) {
            pagerAdapter.sharePage(viewPager.findViewWithTag("pager_item" + currentPosition), currentPosition, categoryId, getWindowManager());
        } else if (id == R.id.action_bookmark){
            toggleBookmark();
        } else if (id == R.id.action_day_night) {
            optionsHelper.showDayNightDialog(this);
        } else if (id == R.id.action_take_note){
            setActionMode(NoteMode.TAKE_NOTE);
        }  else if (id == R.id.action_read) {
            speakText(getDescriptionView());
        } else if (id == R.id.action_text_size) {
            optionsHelper.showFontDialog(this);
        } else if (id == R.id.action_delete) {
            optionsHelper.confirmDelete(this, words.get(currentPosition));
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Returns null when the page view or its tv_desc text view is missing, and addPoint turns that
     * into the "Please select points" toast. Focus is cleared after the selection has been read.
     */
    private CharSequence getSelectedText() {
        View collectionView = viewPager.findViewWithTag("pager_item" + currentPosition);
        if (collectionView != null && collectionView.findViewById(R.id.tv_desc) != null && collectionView.findViewById(R.id.tv_desc) instanceof TextView) {
            TextView descriptionView = collectionView.findViewById(R.id.tv_desc);
            CharSequence sel = ViewHelper.selectedText(descriptionView);
            descriptionView.clearFocus();
            return sel;
        }
        return null;
    }

    /**
     * Returns null on the same conditions as getSelectedText; speakText ignores a null view.
     */
    private TextView getDescriptionView() {
        View collectionView = viewPager.findViewWithTag("pager_item" + currentPosition);
        if (collectionView != null && collectionView.findViewById(R.id.tv_desc) != null && collectionView.findViewById(R.id.tv_desc) instanceof TextView) {
            return collectionView.findViewById(R.id.tv_desc);
        }
        return null;
    }

    private void stopSpeaking() {
        EditorialManager.getInstance().getHelper(this).stop();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * currentPosition is updated first, because both calls after it read words at that index.
     */
    @Override
    public void onPageSelected(int pos) {
        currentPosition = pos;
        fetchDetailIfNeeded();
        updateBookmarkIcon();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void speakText(TextView textView) {
        if (textView!=null){
            String text = textView.getText().toString();
            EditorialManager.getInstance().getHelper(this).speak(text);
        }
    }

    /**
     * Both values are set only in onResponse and are cleared by collapseSheet, so saving works
     * only while a meaning is shown.
     */
    private void addToVocabulary() {
        if (selectedWord==null || selectedMeaning==null){
            return;
        }
        SaveWordTask task = new SaveWordTask(this, selectedWord, selectedMeaning,
                new ReaderCallbacks.ValueCallback<String>() {
                    @Override
                    public void onValue(String value) {
                        Toast.makeText(EditorialMultipleActivity.this,
                                selectedWord+" added in vocabulary.", Toast.LENGTH_SHORT).show();
                    }
                });
        task.execute();
    }

    /**
     * The icon and the model are flipped right away from the old value, and the database is
     * written on the calling thread. For example, if favorite is false, the filled icon is shown,
     * setFavorite(true) is called and 1 is stored in the favorite column.
     */
    public void toggleBookmark() {
            if (database == null || words == null) {
                return;
            }
            final boolean favorite = words.get(currentPosition).isFavorite();
            bookmarkItem.setIcon(favorite ?
                    R.drawable.ic_bookmark_not_fill_lite : R.drawable.ic_bookmark_fill_lite);
            words.get(currentPosition).setFavorite(!favorite);
            database.runInTransaction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    database.updateIntColumn(words.get(currentPosition).getIndex(),
                            EditorialDatabase.isFavColumn, favorite ? 0 : 1, categoryId);
                    return null;
                }
            });

    }

    /**
     * Forces portrait orientation each time the activity comes back after being stopped.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Stops any speech when the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopSpeaking();
    }

    /**
     * The flag goes straight to setNightMode, where true means the light theme.
     */
    @Override
    public void onResult(boolean dayMode) {
        setNightMode(dayMode);
    }

    /**
     * When the sheet is expanded, Back collapses it; the activity is left only when the sheet is
     * not expanded.
     */
    @Override
    public void onBackPressed() {
        if (bottomSheetBehavior.getState()== BottomSheetBehavior.STATE_EXPANDED){
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        else
            super.onBackPressed();
    }
}
