/*
 * Holds shared objects for the editorial screens: the Picasso instance, a lazily loaded typeface,
 * the cache database, the helper, the ads SDK and a lazily built Retrofit translate service.
 * Callers configure it through the chained setters for the ads SDK, config manager and enabled
 * flag. They read the other objects through getters that create each one on first use and then
 * keep it. openEditorial packs the screen arguments into a ViewSettings, keeps it in catProperty
 * and starts the category activity.
 */
package com.jalvera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;

import com.adssdk.AdsSDK;
import com.config.config.ConfigManager;
import com.config.config.RetrofitGenerator;
import com.config.util.CryptoUtil;
import com.config.util.SupportUtil;
import com.jalvera.model.ViewSettings;
import com.jalvera.remote.TranslateService;
import com.jalvera.util.ActivityNavigator;
import com.jalvera.util.EditorialHelper;
import com.jalvera.util.cache.EditorialDatabase;
import com.squareup.picasso.Picasso;

public class EditorialManager  {

    private static EditorialManager instance;
    private boolean enabled;
    private final Picasso picasso;
    private ConfigManager configManager;
    private TranslateService apiService;
    private EditorialDatabase dataStore;
    private EditorialHelper helper;
    private Typeface typeface;
    public ViewSettings catProperty;
    private AdsSDK adsSdk;

    /**
     * The constructor overwrites the static instance, so creating another object replaces the one
     * getInstance returns.
     */
    public EditorialManager() {
        instance = this;
        picasso = Picasso.get();
    }

    public static EditorialManager getInstance() {
        if (null == instance) {
            instance = new EditorialManager();
        }
        return instance;
    }

    public static void openPoints(Context context) {
        ActivityNavigator.startPoints(context);
    }

    public static void openWords(Context context) {
        ActivityNavigator.startWords(context);
    }

    public EditorialManager setAdsSdk(AdsSDK adsSdk) {
        this.adsSdk = adsSdk;
        return this;
    }

    public EditorialManager setConfigManager(ConfigManager configManager) {
        this.configManager = configManager;
        return this;
    }

    public EditorialManager setEnabled(Boolean enabledFeature) {
        enabled = enabledFeature;
        return this;
    }

    public void openEditorial(
            Context context, int catId, String title,
            int imageResId, boolean isSubCat, boolean showDate) {

        // The showDate argument goes in through withBold; EditorialAdapter.setProperty reads it
        // back through isBold as its date flag.
        ViewSettings property = new ViewSettings().withWidth(catId)
                .withName(title).withBold(showDate)
                .withPadding(imageResId).withItalic(isSubCat);
        Intent intent = new Intent(context, ActivityNavigator.getCategoryActivityClass());
        catProperty = property;
        intent.putExtra("cat_property", property);
        // NEW_TASK lets the activity start from a non-activity Context such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Falls back to the library's own singleton when no SDK was set through setAdsSdk.
     */
    public AdsSDK getAdsSdk() {
        if (null == adsSdk) {
            adsSdk = AdsSDK.getInstance();
        }
        return adsSdk;
    }

    /**
     * Loads the typeface and helper ahead of time so that later getter calls return the cached
     * objects.
     */
    public EditorialManager initResources(Context context) {
        getTypeface(context);
        getHelper(context);
        return this;
    }

    public Typeface getTypeface(Context context) {
        if (null == typeface) {
            typeface = Typeface.createFromAsset(
                    context.getAssets(),
                    "fonts/tundra_web_bold_regular.ttf");
        }
        return typeface;
    }

    public Picasso getPicasso() {
        return picasso;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public EditorialDatabase getDataStore(Context context) {
        if (null == dataStore) {
            dataStore = EditorialDatabase.getInstance(context);
        }
        return dataStore;
    }

    public EditorialHelper getHelper(Context context) {
        if (null == helper) {
            helper = EditorialHelper.getInstance(context);
        }
        return helper;
    }

    public TranslateService getApiService(Context context) {

        // Built only once the config manager has host aliases that contain "host_word_translate";
        // until then null is returned and the next call tries again. The security code and
        // encrypted UUID are read when the client is created, so the cached service keeps the
        // values stored at that moment, and the UUID is null before CryptoUtil's remote load has
        // succeeded.
        if (apiService == null && getInstance().getConfigManager() != null
                && getInstance().getConfigManager().getHostAlias() != null) {
            String baseUrl = getInstance().getConfigManager().getHostAlias().get("host_word_translate");
            if (baseUrl != null) {
                apiService = RetrofitGenerator.getClient(
                        baseUrl, SupportUtil.getSecurityCode(context), CryptoUtil.getUuidEncrypt(context))
                        .create(TranslateService.class);
            }
        }
        return apiService;
    }
}
