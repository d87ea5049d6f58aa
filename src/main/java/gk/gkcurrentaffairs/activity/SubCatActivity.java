/*
 * Shows a CategoryFragment for a sub-category chosen by the launching intent, under a toolbar and
 * above an ad container. onCreate reads the intent extras and sets up the toolbar. On first
 * creation it passes the extras to setCategoryData, which packs them into the fragment's argument
 * bundle and adds the fragment to frameLayout. The toolbar's up button finishes the activity.
 */
package gk.gkcurrentaffairs.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.adssdk.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.fragment.CategoryFragment;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

public class SubCatActivity extends PageAdsAppCompactActivity {

    /**
     * Compares the id with the three ids that SettingPreference returns for the keys SSC_ID,
     * BANK_ID and RRB_ID, and is true if any of them matches.
     */
    private boolean isExam(int activityID) {
        if (activityID == SettingPreference.getId("SSC_ID") || activityID == SettingPreference.getId("BANK_ID") || activityID == SettingPreference.getId("RRB_ID")) {
            return true;
        }
        return false;
    }

    private void setCategoryData(int activityID, int categoryId, int categoryImgId, boolean isCategory, boolean isContentArticle, boolean isWebView, CategoryProperty categoryProperty, String categoryImgUrl) {
        // An activity id of 0, which is also the default when the intent has no "cat_id" extra,
        // adds no fragment and leaves the frame empty.
        if (activityID != 0) {
            CategoryFragment navigationFragment = new CategoryFragment();
            Bundle args = new Bundle();
            args.putSerializable("cat_property", categoryProperty);
            args.putInt("cat_id", activityID);
            args.putInt("data", categoryId);
            args.putInt("image", categoryImgId);
            args.putString("image_url", categoryImgUrl);
            // For launches that are not category launches, the intent's own flag is passed on. For
            // category launches the flag is derived instead: an id equal to
            // SettingPreference.getId("BANK_ID") gives true whatever the intent carried, and any
            // non-exam id gives false.
            if (!isCategory) {
                args.putBoolean("_Click_Article", isContentArticle);
            } else {
                args.putBoolean("_Click_Article", isExam(activityID));
            }
            // The selection string appends categoryId to the sub-category column. For example,
            // categoryId 12 gives COLUMN_SUB_CAT_ID + "=12", and a missing "data" extra compares
            // against 0.
            args.putString("query", DbHelper.COLUMN_SUB_CAT_ID + "=" + categoryId);
            args.putBoolean("is_load", true);
            args.putBoolean("web_view", isWebView);
            navigationFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, navigationFragment).commit();
        }
    }


    private void setupToolbar(String title) {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // With a null or empty title the toolbar keeps its default title.
        if (!SupportUtil.isEmptyOrNull(title)) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_cat);
        int activityID = getIntent().getIntExtra("cat_id", 0);
        int categoryId = getIntent().getIntExtra("data", 0);
        int categoryImgId = getIntent().getIntExtra("image", 0);
        String categoryImgUrl = getIntent().getStringExtra("image_url");


        boolean isCategory = getIntent().getBooleanExtra("Category", false);
        boolean isContentArticle = getIntent().getBooleanExtra("_Click_Article", false);
        // "web_view" defaults to true, while the other boolean extras default to false.
        boolean isWebView = getIntent().getBooleanExtra("web_view", true);
        String toolbarTitle = getIntent().getStringExtra("Title");

        CategoryProperty categoryProperty = null;
        // An exact class match is required, not instanceof, so a subclass or any other
        // serializable leaves categoryProperty null. The fragment then receives null as
        // "cat_property".
        if (getIntent().getSerializableExtra("cat_property") != null && getIntent().getSerializableExtra("cat_property").getClass() == CategoryProperty.class) {
            categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
        }

        setupToolbar(toolbarTitle);
        // On recreation the fragment manager has restored the fragment already.
        if (savedInstanceState == null) {
            setCategoryData(activityID, categoryId, categoryImgId, isCategory, isContentArticle, isWebView, categoryProperty, categoryImgUrl);
        }
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.ll_ad), this, 0);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                break;
        }
        // Items other than home still reach the superclass handling, and home reaches it too after
        // finish().
        return super.onOptionsItemSelected(item);
    }
}
