/*
 * Application object that lazily builds and caches the app's shared services: database, image
 * loader, font, analytics, MCQ, editorial and video modules. Most getters create their object on
 * first use and return the same instance after that; the login, config, ads and text-to-speech
 * getters instead return the module's own instance. onCreate runs first and only sets up Picasso
 * and the night mode, while init is called later to load the config and start the other modules in
 * order. Network clients are built from the host aliases that the config supplies, falling back to
 * the config server before those aliases exist.
 */
package gk.gkcurrentaffairs;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.adssdk.AdsSDK;
import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.config.config.RetrofitGenerator;
import com.config.util.CryptoUtil;
import com.jalvera.EditorialManager;
import com.login.LoginSdk;
import com.mcq.MCQSdk;
import com.mcq.bean.MCQMockHomeBean;
import com.mcq.util.McqTestHandler;
import com.squareup.picasso.Picasso;
import com.video.VideoManager;
import com.video.util.AppListener;
import com.video.util.LanguageMode;
import com.video.util.Tracker;

import gk.gkcurrentaffairs.activity.BrowserActivity;
import gk.gkcurrentaffairs.activity.pronunciation.AudioRecording;
import gk.gkcurrentaffairs.activity.spellchecker.CustomToast;
import gk.gkcurrentaffairs.activity.wordofday.util.TextToSpeechUtil;
import gk.gkcurrentaffairs.analytics.AppAnalytics;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.network.ApiEndpointInterface;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.Constants;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;
import gk.gkcurrentaffairs.util.UtilMCQTest;

import java.util.HashMap;

public class AppApplication extends Application {

    /**
     * Set in onCreate; getInstance returns null before the Application has been created.
     */
    private static AppApplication instance;

    private DbHelper dbHelper;
    private Picasso picasso;
    private Typeface typeface;
    private AppAnalytics appAnalytics;
    private McqTestHandler mcqTestHandler;
    private MCQSdk mcqSdk;
    private EditorialManager editorialManager;
    private VideoManager videoManager;
    private HashMap<Integer, String> dataType;

    public static AppApplication getInstance() {
        return instance;
    }

    /**
     * Ads are not shown in this build.
     */
    public static boolean isShowNCERTAd() {
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so code reached from the rest of onCreate can already use
        // getInstance.
        instance = this;
        setPicasso();
        // A saved day-mode setting of true forces light mode, and false forces dark mode; the
        // system setting is never followed.
        AppCompatDelegate.setDefaultNightMode(AppPreferences.isDayMode(this) ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES);
    }

    /**
     * Runs when the app is launched: loads the config and sets up sign-in and the editorial module.
     */
    public void init() {
        // The config load comes first, because the endpoint and module setup below read the host
        // aliases it supplies.
        getConfigManager().loadConfig();
        getLoginSdk();
        // Runs after getLoginSdk so that the login module already exists when older saved logins
        // are handled.
        SupportUtil.handlePreVersionLogin();
        getEditorialSdk();
        getVideoSdk();
    }

    /**
     * Synchronized so that two threads calling at once cannot each create their own DbHelper.
     */
    public synchronized DbHelper getDBObject() {
        if (dbHelper == null) {
            dbHelper = new DbHelper(this);
        }
        return dbHelper;
    }

    public ConfigManager getConfigManager() {
        return ConfigManager.getInstance(this);
    }

    public Picasso getPicasso() {
        if (picasso == null) {
            setPicasso();
        }
        return picasso;
    }

    public void setPicasso() {
        try {
            // setSingletonInstance throws IllegalStateException when a singleton is already
            // installed; it is caught, so calling this again is harmless.
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException e) {
            // an instance is already set
        }
        // Picasso.get returns whichever singleton is installed, whether it was built just now or
        // earlier.
        picasso = Picasso.get();
    }

    public Typeface getTypeface() {
        if (typeface == null) {
            try {
                // The font is loaded from the assets once and cached; if the asset cannot be read,
                // the platform default font is used and cached instead.
                typeface = Typeface.createFromAsset(getAssets(), "rr.ttf");
            } catch (RuntimeException e) {
                typeface = Typeface.DEFAULT;
            }
        }
        return typeface;
    }

    public SharedPreferences getDefaultSharedPref() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    public SharedPreferences getDefaultSharedPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public LoginSdk getLoginSdk() {
        return LoginSdk.getInstance(this);
    }

    public AdsSDK getAdsSDK() {
        return AdsSDK.getInstance();
    }

    public AppAnalytics getAppAnalytics() {
        if (appAnalytics == null) {
            appAnalytics = new AppAnalytics(this);
        }
        return appAnalytics;
    }

    public TextToSpeechUtil getTextSpeech() {
        return TextToSpeechUtil.getInstance(this);
    }

    public CustomToast getMyCustomToast() {
        return CustomToast.getInstance(this);
    }

    public AudioRecording getAudioRecording() {
        return AudioRecording.getInstance(this);
    }

    public ApiEndpointInterface getBaseClientObject() {
        // These three getters all resolve the same "translater_host" alias.
        return getApiEndpoint("translater_host");
    }

    public ApiEndpointInterface getDictionaryEndPoint() {
        return getApiEndpoint("translater_host");
    }

    public ApiEndpointInterface getRetrofitMarketPlace() {
        return getApiEndpoint("translater_host");
    }

    /**
     * Before the config has loaded, the config server itself is asked.
     */
    private ApiEndpointInterface getApiEndpoint(String host) {
        HashMap<String, String> hostAlias = getConfigManager().getHostAlias();
        // For example, if the config maps "translater_host" to a URL, that URL is used; with no
        // alias map or no entry, the config server URL is used instead.
        String baseUrl = hostAlias != null && hostAlias.get(host) != null ? hostAlias.get(host) : ConfigPreferences.getConfigServerUrl(this);
        // The client is set up with the app's security code and encrypted device id.
        return RetrofitGenerator.getClient(baseUrl, com.config.util.SupportUtil.getSecurityCode(this), CryptoUtil.getUuidEncrypt(this))
                .create(ApiEndpointInterface.class);
    }

    /**
     * The names of the dictionary's word types, by the type id its entries carry.
     */
    public HashMap<Integer, String> getDataType() {
        if (dataType == null) {
            // The ids start at 1: the loop maps 1 to "noun" and 10 to "idiom". An id outside 1 to
            // 10 gives null from get.
            String[] names = {"noun", "verb", "adjective", "adverb", "pronoun", "preposition", "conjunction",
                    "interjection", "phrase", "idiom"};
            dataType = new HashMap<>(names.length);
            for (int i = 0; i < names.length; i++) {
                dataType.put(i + 1, names[i]);
            }
        }
        return dataType;
    }

    public McqTestHandler getMcqTestHandler() {
        if (mcqTestHandler == null) {
            mcqTestHandler = new McqTestHandler(this);
        }
        return mcqTestHandler;
    }

    public MCQSdk getMCQSdk() {
        if (mcqSdk == null) {
            mcqSdk = new MCQSdk(this);
        }
        return mcqSdk;
    }

    public void openMockTest(CategoryProperty categoryProperty, int catId, String query, MCQMockHomeBean mockHomeBean) {
        getMCQSdk().openMockTest(categoryProperty, catId, query, mockHomeBean);
    }

    public void openMockTest(CategoryProperty categoryProperty, int catId, String query, MCQMockHomeBean mockHomeBean, boolean isResult) {
        getMCQSdk().openMockTest(categoryProperty, catId, query, mockHomeBean, isResult);
    }

    /**
     * Opens the MCQ tests of the advanced-paper category catId.
     */
    public void openAdvanceMCQ(int catId) {
        Intent intent = new Intent(this, SupportUtil.getCatClass(Constants.CATEGORY_TYPE_MOCK_ENGLISH_VOCUB));
        intent.putExtra("cat_property", SupportUtil.getProperty("Advanced Papers", catId, null, 0, true, "gk_main_host", true, Constants.CATEGORY_TYPE_MOCK_ENGLISH_VOCUB));
        // NEW_TASK is needed because the activity is started from the Application context rather
        // than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public EditorialManager getEditorialSdk() {
        if (editorialManager == null) {
            editorialManager = EditorialManager.getInstance().setConfigManager(getConfigManager())
                    .setAdsSdk(getAdsSDK()).setEnabled(true).initResources(this);
        }
        return editorialManager;
    }

    /**
     * The video module: a video's MCQ test is a mock test of the video content category, its PDF
     * opens in the in-app browser. Each call hands it the user signed in now.
     */
    public VideoManager getVideoSdk() {
        if (videoManager == null) {
            // The module starts in DEFAULT language mode and talks to the config server URL.
            videoManager = VideoManager.init(this, getConfigManager(), ConfigPreferences.getConfigServerUrl(this), LanguageMode.DEFAULT);
            videoManager.setAppListener(new AppListener() {
                @Override
                public void onMcqOpen(int mcqId, String title, int count, Activity activity) {
                    // The title and count are not passed on; the test opens under the video
                    // content category with the given mcqId.
                    UtilMCQTest.onMcqOpen(AppConstant.VIDEO_CONTENT_ID, mcqId, activity, 0);
                }
            });
            videoManager.setTracker(new Tracker() {
                @Override
                public void onPdfOpen(String pdf, String pdfPath) {
                    Intent intent = new Intent(AppApplication.this, BrowserActivity.class);
                    // The PDF path and file name are joined into one value and sent without the
                    // "Category" flag, so BrowserActivity loads that value as it is.
                    intent.putExtra("data", pdfPath + pdf);
                    intent.putExtra("Title", pdf);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        }
        // Runs on every call, not just on creation, so a user who signs in later reaches the video
        // module on the next call.
        videoManager.setSelectedId(getLoginSdk().getUserId());
        return videoManager;
    }

    /**
     * Takes the notification off the status bar.
     */
    public void removeItemNotificationIdList(int notificationId) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService can return null, and then nothing is cancelled.
        if (manager != null) {
            manager.cancel(notificationId);
        }
    }

    public void handleUserLogin(Activity activity, boolean isOpenEditProfile) {
        // A null activity is ignored, since the login page needs an Activity to start from.
        if (activity != null) {
            getLoginSdk().openLoginPage(activity, isOpenEditProfile);
        }
    }

    public void openLoginPageCallBack(Activity activity, boolean isOpenEditProfile, int reqCode) {
        handleUserLogin(activity, isOpenEditProfile);
    }

    /**
     * Billing stand-in: nothing can be bought, so every user stays unpaid.
     */
    public void openPayActivity(boolean isSubCategory) {
        // A long toast is the only effect; isSubCategory does not change it.
        Toast.makeText(this, "Paid content is not available in this version.", Toast.LENGTH_LONG).show();
    }
}
