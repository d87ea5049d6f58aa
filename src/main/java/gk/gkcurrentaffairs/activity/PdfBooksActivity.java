/*
 * Shows PDF book lists in a two-tab pager, each tab a PdfBooksListFragment for one category id
 * from AppValuesGlobal.pdfBooksTabIds, titled from pdfBooksTabs. onCreate reads the intent, as a
 * serialized CategoryProperty or as loose extras, and then, if the launch came from a
 * notification, opens that article in DescActivity. After that it builds the toolbar, the pager
 * and the ad banner. Only the first tab is created with "is_load" true.
 */
package gk.gkcurrentaffairs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.adssdk.PageAdsAppCompactActivity;
import com.google.android.material.tabs.TabLayout;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.fragment.BaseFragmentGK;
import gk.gkcurrentaffairs.fragment.PdfBooksListFragment;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.AppValuesGlobal;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.List;

public class PdfBooksActivity extends PageAdsAppCompactActivity implements ViewPager.OnPageChangeListener {
    private String title = "";
    private int catID;
    private int position;
    private int image;

    private boolean isWebView;
    private CategoryProperty categoryProperty;

    /**
     * Only indexes 0 and 1 are read, so both arrays need at least two entries.
     */
    private String[] tabNames = AppValuesGlobal.pdfBooksTabs;
    private int[] tabIds = AppValuesGlobal.pdfBooksTabIds;
    private ViewPagerAdapter adapter;
    private boolean isNotification;

    /**
     * Builds one tab's arguments. Without a launch CategoryProperty, it stores under
     * "cat_property" whatever AppData's map holds for that id. With one, it clones the property
     * and retargets the clone to the tab's id under the key "property", leaving the original
     * unchanged. A category filter is added only for a nonzero id, e.g. id 7 gives the category id
     * column "=7".
     */
    private Bundle getCategoryBundle(int cat_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("cat_id", cat_id);
        bundle.putInt("image", image);
        bundle.putInt("position", position);
        bundle.putBoolean("web_view", isWebView);
        bundle.putBoolean("type", isNotification);
        if (categoryProperty == null) {
            bundle.putSerializable("cat_property", AppData.getInstance().getCategoryPropertyHashMap().get(cat_id));
        } else {
            CategoryProperty curCategoryProperty = categoryProperty.getClone();
            curCategoryProperty.setCatId(cat_id);
            bundle.putSerializable("property", curCategoryProperty);
        }
        if (cat_id != 0) {
            bundle.putString("query", DbHelper.COLUMN_CAT_ID + "=" + cat_id);
        }
        return bundle;
    }

    /**
     * Must run after catID and isWebView are set, because it copies them into the DescActivity
     * intent. The article id is sent both as "data" and as an id-column query. isNotification is
     * also stored for getCategoryBundle, which runs later in onCreate.
     */
    private void handleNotification() {
        isNotification = getIntent().getBooleanExtra("Category", false);

        if (isNotification) {
            int id = getIntent().getIntExtra("_Click_Article", 0);
            if (id != 0) {
                Intent notificationIntent = new Intent(this, DescActivity.class);
                notificationIntent.putExtra("data", id);
                notificationIntent.putExtra("query", DbHelper.COLUMN_ID + "=" + id);
                notificationIntent.putExtra("cat_id", catID);
                notificationIntent.putExtra("Category", isNotification);
                notificationIntent.putExtra("web_view", isWebView);

                startActivity(notificationIntent);
            }
        }
    }

    /**
     * The title comes from the "Title" extra when it is non-empty, otherwise from the name array
     * at position; the image always comes from IMAGE_RES[position]. web_view defaults to true on
     * this path.
     */
    private void initDataForUnStructure() {

        position = getIntent().getIntExtra("position", 1);
        catID = getIntent().getIntExtra("cat_id", 0);
        isWebView = getIntent().getBooleanExtra("web_view", true);

        title = !SupportUtil.isEmptyOrNull(getIntent().getStringExtra("Title")) ? getIntent().getStringExtra("Title") : getResources().getStringArray(R.array.main_cat_name)[position];
        image = AppConstant.IMAGE_RES[position];
    }

    private void initDataFromArg() {
        if (getIntent().getSerializableExtra("cat_property") != null) {
            categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
            initObjects();
        } else {
            initDataForUnStructure();
        }
        handleNotification();
    }

    /**
     * On this path position keeps its default of 0.
     */
    private void initObjects() {
        catID = categoryProperty.getId();
        isWebView = categoryProperty.isWebView();
        title = categoryProperty.getTitle();
        image = categoryProperty.getImageResId();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AppApplication.getInstance().getAppAnalytics().setContentEvent(title);
    }

    private void setupViewPager() {
        final ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(this);
        setupViewPager(viewPager);

        final TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The second tab is created with "is_load" false. An offscreen limit of 2 keeps both pages
     * alive.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        final Bundle bundle = getCategoryBundle(tabIds[0]);
        bundle.putBoolean("is_load", true);


        final Bundle bundle2 = getCategoryBundle(tabIds[1]);
        bundle2.putBoolean("is_load", false);

        PdfBooksListFragment pdfBooksListFragment = new PdfBooksListFragment();
        pdfBooksListFragment.setArguments(bundle);
        adapter.addFrag(pdfBooksListFragment, tabNames[0]);

        PdfBooksListFragment fragment2 = new PdfBooksListFragment();
        fragment2.setArguments(bundle2);
        adapter.addFrag(fragment2, tabNames[1]);

        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        initDataFromArg();

        setupToolbar();
        setupViewPager();
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.ll_ad), this, 0);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Refreshes the newly selected tab when its fragment is a BaseFragmentGK.
     */
    @Override
    public void onPageSelected(int position) {
        if (adapter != null) {
            Fragment fragment = adapter.getItem(position);
            if (fragment != null && fragment instanceof BaseFragmentGK) {
                BaseFragmentGK baseFragmentGK = (BaseFragmentGK) fragment;
                baseFragmentGK.onRefreshFragment();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Fragments and titles are kept in parallel lists aligned by addFrag.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>(3);
        private final List<String> mFragmentTitleList = new ArrayList<>(3);

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
