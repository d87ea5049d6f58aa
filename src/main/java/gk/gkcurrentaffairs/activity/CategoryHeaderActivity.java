/*
 * Shows one category's articles in a tabbed ViewPager: a "Latest" tab for the whole category, plus
 * one tab per sub-category from a list fetched through NetworkUtil. onCreate reads the category
 * state from the intent, either from a serialized CategoryProperty or from loose extras, and a
 * notification intent may also open DescActivity for a single article. setupViewPager then starts
 * the fetch, and a successful result builds the adapter, the fragments and the tabs. Changing
 * pages restyles every tab and calls onRefreshFragment on the newly shown BaseFragmentGK. The
 * intent-derived fields must be set before the fetch starts, because the fetch and every fragment
 * bundle read them.
 */
package gk.gkcurrentaffairs.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.adssdk.PageAdsAppCompactActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.fragment.BaseFragmentGK;
import gk.gkcurrentaffairs.fragment.CategoryHeaderFragment;
import gk.gkcurrentaffairs.network.NetworkListListener;
import gk.gkcurrentaffairs.network.NetworkUtil;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryHeaderActivity extends PageAdsAppCompactActivity {
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int REQUEST_EXTERNAL_STORAGE_PERMISSION = 11;

    /**
     * A new adapter is built on every successful rebuild; highLightCurrentTab and refreshFragment
     * read it, so they only work after the first list has arrived.
     */
    ViewPagerAdapter adapter;
    private String title = "";
    private int image;
    /**
     * Index into R.array.main_cat_name and AppConstant.IMAGE_RES, used only when no
     * CategoryProperty is passed; it defaults to 1.
     */
    private int position;
    /**
     * When false, the pager gets only the "Latest" tab, whatever list the fetch returns.
     */
    private boolean isCategory;
    private int catID;
    private boolean isWebView;
    private boolean isNotification;
    private NetworkUtil networkUtil;
    private ShimmerFrameLayout mShimmerViewContainer;
    private RelativeLayout progressLayout;
    private TabLayout tabLayout;
    /**
     * The list the current tabs were built from; onSuccess compares only its size with new
     * results.
     */
    private ArrayList<CategoryBean> mList;
    private CategoryProperty categoryProperty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initDataFromArg must run before setupViewPager, because the fetch and the fragment
        // bundles use catID, image and isWebView.
        super.onCreate(savedInstanceState);
        SupportUtil.setTranslucentStatus(getWindow());
        setContentView(R.layout.activity_header_category);
        networkUtil = new NetworkUtil(this);
        initDataFromArg();
        setupViewPager();
        RelativeLayout bannerLayout = findViewById(R.id.ll_ad);
        SupportUtil.initAds(bannerLayout, this, 0);


    }

    /**
     * Arguments for the "Latest" tab, which filters articles by category. For catID 7 the query is
     * DbHelper.COLUMN_CAT_ID + "=7"; for catID 0 no query is set at all.
     */
    private Bundle getCategoryBundle() {
        Bundle arg = new Bundle();
        arg.putInt("cat_id", catID);
        arg.putInt("image", image);
        arg.putInt("position", position);
        arg.putBoolean("web_view", isWebView);
        arg.putBoolean("type", isNotification);
        // Uses the property from the intent if there is one; otherwise it looks it up in AppData's
        // map by catID, which may put null in the bundle.
        arg.putSerializable("cat_property", categoryProperty != null ? categoryProperty : AppData.getInstance().getCategoryPropertyHashMap().get(catID));

        if (catID != 0) {
            String whereClause = DbHelper.COLUMN_CAT_ID + "=" + catID;
            arg.putString("query", whereClause);
        }
        return arg;
    }

    /**
     * Arguments for one sub-category tab; the query filters on the sub-category id, so
     * subCategoryId 12 gives DbHelper.COLUMN_SUB_CAT_ID + "=12". Unlike the category bundle, the
     * query is added even when the id is 0.
     */
    private Bundle getCategoryBundle(int subCategoryId, String subCategoryTitle, int subCategoryImage, String imageUrl) {
        Bundle arg = new Bundle();
        arg.putSerializable("cat_property", categoryProperty);
        arg.putInt("cat_id", catID);
        arg.putInt("data", subCategoryId);
        arg.putString("Title", subCategoryTitle);
        arg.putInt("image", subCategoryImage);
        arg.putString("image_url", imageUrl);
        String whereClause = DbHelper.COLUMN_SUB_CAT_ID + "=" + subCategoryId;
        arg.putString("query", whereClause);
        arg.putBoolean("web_view", isWebView);
        return arg;
    }


    /**
     * The query matches only favourites of this category, as in COLUMN_FAV=1 AND COLUMN_CAT_ID=7;
     * it is skipped when catID is 0.
     */
    private Bundle getFavouriteBundle() {
        Bundle arg = new Bundle();
        arg.putInt("cat_id", catID);
        arg.putInt("image", image);
        arg.putBoolean("web_view", isWebView);
        if (catID != 0) {
            String whereClause = DbHelper.COLUMN_FAV + "=1 AND " + DbHelper.COLUMN_CAT_ID + "=" + catID;
            arg.putString("query", whereClause);
        }
        return arg;
    }

    /**
     * Runs after catID and isWebView are set because it forwards them. It opens DescActivity only
     * when the "Category" flag is true and the article id is non-zero, and this activity still
     * goes on to build its own pager underneath.
     */
    private void handleNotification() {
        isNotification = getIntent().getBooleanExtra("Category", false);
        if (isNotification) {
            int articleId = getIntent().getIntExtra("_Click_Article", 0);
            if (articleId != 0) {
                Intent intent = new Intent(this, DescActivity.class);
                intent.putExtra("data", articleId);
                intent.putExtra("query", DbHelper.COLUMN_ID + "=" + articleId);
                intent.putExtra("cat_id", catID);
                intent.putExtra("Category", isNotification);
                intent.putExtra("web_view", isWebView);
                startActivity(intent);
            }
        }
    }

    /**
     * Every tab first gets the unselected view, then the tab at position is swapped for the
     * selected view. Clearing with setCustomView(null) first drops the old view before the new one
     * is set. Tab indexes must match adapter indexes, because both views read the adapter's lists.
     */
    private void highLightCurrentTab(int position) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(null);
            tab.setCustomView(adapter.getTabView(i));
        }
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        tab.setCustomView(null);
        tab.setCustomView(adapter.getSelectedTabView(position));
        // Restyling is followed by a refresh of the fragment on the page that became visible.
        refreshFragment(position);
    }

    /**
     * Fallback when no CategoryProperty is passed. The title comes from the "Title" extra, or from
     * main_cat_name at position, and the image comes from IMAGE_RES at position. A position
     * outside either array throws.
     */
    private void initDataForUnStructure() {
        position = getIntent().getIntExtra("position", 1);
        catID = getIntent().getIntExtra("cat_id", 0);
        isCategory = getIntent().getBooleanExtra("data", true);
        isWebView = getIntent().getBooleanExtra("web_view", true);
        title = (!SupportUtil.isEmptyOrNull(getIntent().getStringExtra("Title"))) ? getIntent().getStringExtra("Title") : getResources().getStringArray(R.array.main_cat_name)[position];
        image = AppConstant.IMAGE_RES[position];

    }

    private void initDataFromArg() {
        // A CategoryProperty in the intent takes precedence over all the loose extras.
        if (getIntent().getSerializableExtra("cat_property") != null) {
            categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
            initObjects();
        } else {
            initDataForUnStructure();
        }
        handleNotification();
    }

    /**
     * Copies the property into the same fields that the fallback path fills, so the rest of the
     * class does not care which source was used.
     */
    private void initObjects() {
        catID = categoryProperty.getId();
        isCategory = categoryProperty.isSubCat();
        isWebView = categoryProperty.isWebView();
        title = categoryProperty.getTitle();
        image = categoryProperty.getImageResId();
    }

    private void setupViewPager() {
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        progressLayout = findViewById(R.id.ll_no_data);
        final ViewPager viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        System.currentTimeMillis();
        // The progress layout and shimmer stay visible until a non-empty list arrives and the
        // pager is built.
        SupportUtil.showProgressBar(progressLayout);
        startShimmerAnimation();
        networkUtil.fetchCategoryListFragment(catID, image, new NetworkListListener<CategoryBean>() {
            @Override
            public void onSuccess(ArrayList<CategoryBean> categoryBeanArrayList) {
                // Rebuild the tabs only when the number of categories changed
                if (categoryBeanArrayList.size() > 0 && (mList == null || mList.size() != categoryBeanArrayList.size())) {
                    setupViewPager(viewPager, categoryBeanArrayList);
                    SupportUtil.hideProgressBar(progressLayout);
                }
            }

            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onDataRefresh(boolean isRefresh) {

            }
        });

        findViewById(R.id.iv_action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Page 0 is always "Latest", with is_load set to true; each sub-category page follows in list
     * order with is_load set to false.
     */
    private void setupViewPager(ViewPager viewPager, ArrayList<CategoryBean> arrayList) {
        this.mList = arrayList;
        long t1 = System.currentTimeMillis();
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), this);

        CategoryHeaderFragment newsFragment = new CategoryHeaderFragment();
        Bundle categoryBundle = getCategoryBundle();
        categoryBundle.putBoolean("is_load", true);
        newsFragment.setArguments(categoryBundle);
        adapter.addFragment(newsFragment, "Latest", image);

        if (isCategory) {
            for (CategoryBean categoryBean : arrayList) {
                CategoryHeaderFragment fragment = new CategoryHeaderFragment();
                Bundle arg = getCategoryBundle(categoryBean.getCategoryId(), categoryBean.getCategoryName(), categoryBean.getCategoryImage(), categoryBean.getImageUrl());
                arg.putBoolean("is_load", false);
                fragment.setArguments(arg);
                adapter.addFragment(fragment, categoryBean.getCategoryName(), categoryBean.getCategoryImage());
            }
        }
        viewPager.setAdapter(adapter);
        // Keeping size+1 pages offscreen keeps every page alive, for example 5 pages for 4
        // sub-categories. The count comes from the list even when isCategory added no sub-category
        // pages.
        viewPager.setOffscreenPageLimit(arrayList.size() + 1);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                highLightCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // setupWithViewPager creates the tabs from getPageTitle. highLightCurrentTab(0) then
        // styles page 0 directly, since the listener added above does not report that initial
        // page.
        tabLayout.setupWithViewPager(viewPager);
        highLightCurrentTab(0);

        long t2 = System.currentTimeMillis();
        // Logs how long it took to build the adapter and tabs.
        Log.e("CategoryActivity2-Time", "setupViewPager :" + (t2 - t1));
        stopShimmerAnimation();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home and search both fall through to super, so both return its result. Search passes the
        // category id, image, web-view flag and the property from AppData's map.
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_search) {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("data", catID);
            intent.putExtra("image", image);
            intent.putExtra("web_view", isWebView);
            intent.putExtra("property", AppData.getInstance().getCategoryPropertyHashMap().get(catID));
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Three parallel lists indexed by page position; addFragment appends to all three, so one
     * index selects a page's fragment, title and icon.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        private final List<Integer> mFragmentIconList = new ArrayList<>();
        private Context context;

        ViewPagerAdapter(FragmentManager manager, Context context) {
            super(manager);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title, int iconResId) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
            mFragmentIconList.add(iconResId);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        /**
         * The pager reuses a fragment the fragment manager already holds for a position (after a
         * recreation or with a new adapter), so the list keeps the fragment actually shown.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The fragment manager may already hold a fragment for this position. Storing that
            // instance keeps getItem, and so refreshFragment, pointing at the page actually
            // displayed.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragmentList.set(position, fragment);
            return fragment;
        }

        /**
         * Selected style: the custom_tab layout keeps its own colours, with only the title and
         * icon filled in.
         */
        public View getSelectedTabView(int index) {
            View view = LayoutInflater.from(context).inflate(R.layout.custom_tab, null);
            TextView tabTextView = view.findViewById(R.id.tabTextView);
            tabTextView.setText(mFragmentTitleList.get(index));
            ImageView tabImageView = view.findViewById(R.id.tabImageView);
            tabImageView.setImageResource(mFragmentIconList.get(index));
            return view;
        }

        /**
         * Unselected style: the title turns black at alpha 0x40 and the icon gets a
         * semi-transparent white SRC_ATOP filter, which dims it against the selected tab.
         */
        public View getTabView(int index) {
            View view = LayoutInflater.from(context).inflate(R.layout.custom_tab, null);
            TextView tabTextView = view.findViewById(R.id.tabTextView);
            tabTextView.setText(mFragmentTitleList.get(index));
            tabTextView.setTextColor(Color.parseColor("#40" + "000000"));
            ImageView tabImageView = view.findViewById(R.id.tabImageView);
            tabImageView.setColorFilter(Color.parseColor("#99ffffff"), android.graphics.PorterDuff.Mode.SRC_ATOP);
            tabImageView.setImageResource(mFragmentIconList.get(index));
            return view;
        }
    }

    public void refreshFragment(int position) {
        // getItem returns the instance stored in the list, the one the pager shows once it has
        // instantiated the page; only fragments extending BaseFragmentGK are refreshed.
        Fragment currentFragment = adapter.getItem(position);
        if (currentFragment != null && currentFragment instanceof BaseFragmentGK) {
            ((BaseFragmentGK) currentFragment).onRefreshFragment();
        }

    }

    /**
     * Asks for write access to external storage; the answer arrives in onRequestPermissionsResult
     * under REQUEST_EXTERNAL_STORAGE_PERMISSION.
     */
    public void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE_PERMISSION);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only this activity's own request code is handled here; any other code is passed to super
        // unchanged.
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE_PERMISSION:
                // An empty result means the request was cancelled
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Shows and animates the placeholder while the category list is loading.
     */
    private void startShimmerAnimation() {
        mShimmerViewContainer.startShimmer();
        mShimmerViewContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Called only after the pager has been built, so the placeholder stays while the list is empty
     * or the fetch fails.
     */
    private void stopShimmerAnimation() {
        mShimmerViewContainer.stopShimmer();
        mShimmerViewContainer.setVisibility(View.GONE);
    }
}
