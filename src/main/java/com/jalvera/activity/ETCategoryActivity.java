/*
 * Shows one category's articles in a tabbed pager: a Latest page, an optional Category page and a
 * Fav page, each built from the intent's cat_property settings. onCreate must read the intent
 * before it builds the toolbar and the pager, because the title, category id and deep-link flag
 * feed both. loadMoreContent fetches article references from the network and hands each batch to
 * LoadArticlesTask, which stores the missing ones on a background thread and then asks the first
 * page to load again. Selecting a tab refreshes that page, and refreshFragments reloads the Latest
 * and Fav lists on demand.
 */
package com.jalvera.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.adssdk.PageAdsAppCompactActivity;
import com.config.config.ConfigManager;
import com.jalvera.EditorialManager;
import gk.gkcurrentaffairs.R;
import com.jalvera.category.BaseFragment;
import com.jalvera.category.CategoryFragment;
import com.jalvera.category.SubCategoryFragment;
import com.jalvera.model.CategoryRef;
import com.jalvera.model.ViewSettings;
import com.jalvera.util.ActivityNavigator;
import com.jalvera.util.AppUtils;
import com.jalvera.util.cache.EditorialDatabase;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class ETCategoryActivity extends PageAdsAppCompactActivity implements ViewPager.OnPageChangeListener {

    private CategoryPagerAdapter pagerAdapter;
    private ViewSettings categoryProperty;
    /**
     * Read from the ViewSettings width value; used in every page's filter, the deep link, the
     * network request and the database insert.
     */
    private int categoryId;
    private int imageResId;
    private boolean showCategoryTab;
    private String title = "";
    /**
     * Set from the intent's Category flag; while true, loadMoreContent does nothing, and each page
     * receives the flag through withUnderline.
     */
    private boolean openedFromCategory = false;
    /**
     * Cleared after the first non-empty batch, so loadMoreContent chains at most one follow-up
     * request in the activity's lifetime.
     */
    private boolean firstPage = true;
    // latest and fav fragments are kept so refreshFragments can reload them
    private CategoryFragment latestFragment;
    private CategoryFragment favFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.et_activity_category);
        // Must run first, because the toolbar title and every page's arguments read fields that
        // readIntent fills in.
        readIntent();
        setupToolbar();
        setupViewPager();
        AppUtils.showBannerAd((RelativeLayout) findViewById(R.id.ll_ad), this, 0);
    }

    /**
     * Combines the incoming settings with this activity's id, image resource and deep-link flag,
     * and passes isLatest to withVisible. The condition string depends on fav: for category 7 it
     * is cat_id=7, or is_fav=1 AND cat_id=7 for the Fav page.
     */
    private Bundle buildArguments(boolean isLatest, boolean fav) {
        Bundle bundle = new Bundle();
        ViewSettings category = ActivityNavigator.withPage(categoryProperty, categoryId)
                .withPadding(imageResId)
                .withUnderline(openedFromCategory).withVisible(isLatest);
        category.withTheme((!fav ? "cat_id=" : ("is_fav=1 AND cat_id=")) + categoryId);
        bundle.putSerializable("cat_property", category);
        return bundle;
    }

    private void readIntent() {
        if (getIntent().getSerializableExtra("cat_property") != null) {
            categoryProperty = (ViewSettings) getIntent().getSerializableExtra("cat_property");
            loadCategoryFields();
        } else {
            finish();
        }
        // Runs after loadCategoryFields because the deep-link call needs categoryId.
        handleDeepLink();
    }

    /**
     * Pages are added in display order: Latest at index 0, Category at 1 only when showCategoryTab
     * is true, and Fav last at 1 or 2. LoadArticlesTask relies on Latest staying at index 0.
     */
    private void setupPages(ViewPager viewPager) {
        pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager());
        latestFragment = new CategoryFragment();
        favFragment = new CategoryFragment();

        // arguments bundle for Latest Fragment
        Bundle latestArgs = buildArguments(true, false);
        latestFragment.setArguments(latestArgs);
        pagerAdapter.addPage(latestFragment, "Latest");

        Bundle categoryArgs = buildArguments(false, false);
        if (showCategoryTab) {
            SubCategoryFragment subCategory = new SubCategoryFragment();
            subCategory.setArguments(categoryArgs);
            pagerAdapter.addPage(subCategory, "Category");
        }

        Bundle favArgs = buildArguments(false, true);
        favFragment.setArguments(favArgs);
        pagerAdapter.addPage(favFragment, "Fav");

        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 covers the largest possible page count, so no page is destroyed while the
        // user swipes between tabs.
        viewPager.setOffscreenPageLimit(3);
    }

    private void loadCategoryFields() {
        categoryId = categoryProperty.getWidth();
        showCategoryTab = categoryProperty.isItalic();
        title = categoryProperty.getName();
        imageResId = categoryProperty.getPadding();
    }

    /**
     * Opens an article straight away only when the Category flag is set and _Click_Article is
     * non-zero. For example, id 42 is opened within categoryId with the condition id=42; 0 means
     * no id was passed.
     */
    private void handleDeepLink() {
        openedFromCategory = getIntent().getBooleanExtra("Category", false);
        if (openedFromCategory) {
            int id = getIntent().getIntExtra("_Click_Article", 0);
            if (id != 0) {
                ActivityNavigator.openEditorial(this, id, categoryId, "id=" + id);
            }
        }

    }

    private void setupViewPager() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(this);
        setupPages(viewPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Tab labels come from CategoryPagerAdapter.getPageTitle, so they read Latest, Category
        // and Fav.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Sends this category's id and max_content_id, parses the reply as a CategoryRef list and
     * stores it through LoadArticlesTask. On the first non-empty batch it calls itself once more,
     * using the last reference's id as the new max; later batches do not chain. Failed or empty
     * responses are ignored, and malformed JSON only prints a stack trace.
     */
    public void loadMoreContent(long max) {
        if (!openedFromCategory) {
            Map<String, String> params = new HashMap<>(2);
            params.put("id", "" + categoryId);
            params.put("max_content_id", "" + max);
            ConfigManager manager = EditorialManager.getInstance().getConfigManager();
            manager.getData(ConfigManager.GET, "gk_main_host", "get-content-and-subcat-ids-by-cat-id",
                    params, new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean success, String response) {
                            if (success && !AppUtils.isEmpty(response)) {
                                try {
                                    Type listType = new TypeToken<List<CategoryRef>>() {
                                    }.getType();
                                    List<CategoryRef> articles = ConfigManager.getGson().fromJson(response, listType);
                                    if (articles != null && articles.size() > 0) {
                                        new LoadArticlesTask(articles).execute();
                                        if (firstPage) {
                                            firstPage = false;
                                            loadMoreContent(articles.get(articles.size() - 1).getRefId());
                                        }
                                    }
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Fav reloads on every call, Latest only when category is true; the null checks cover calls
     * made before setupPages has run.
     */
    public void refreshFragments(boolean category) {
        if (category && latestFragment != null) {
            latestFragment.reload();
        }
        if (favFragment != null) {
            favFragment.reload();
        }
    }

    /**
     * An inner class, so it can read categoryId and the pager adapter. It inserts the batch inside
     * one database transaction off the main thread, then, on the main thread, tells the page at
     * index 0 to schedule a new load.
     */
    class LoadArticlesTask extends AsyncTask<Void, Void, Void> {

        private List<CategoryRef> articles;

        LoadArticlesTask(List<CategoryRef> articles) {
            this.articles = articles;
        }

        @Override
        protected Void doInBackground(Void... params) {
            final EditorialDatabase database = EditorialManager.getInstance().getDataStore(ETCategoryActivity.this);
            database.runInTransaction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    database.insertMissingEditorials(articles, categoryId);
                    return null;
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Index 0 holds the Latest fragment because setupPages adds it first.
            Fragment fragment = pagerAdapter.getItem(0);
            if (fragment != null && fragment instanceof CategoryFragment) {
                ((CategoryFragment) fragment).scheduleLoad();
            }
        }
    }

    /**
     * Stores fragment instances and their titles in two parallel lists filled only by addPage, so
     * index n matches in both. getItem returns the stored instance rather than creating a new one.
     */
    static class CategoryPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>(3);
        private final List<String> titles = new ArrayList<>(3);

        CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        void addPage(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The listener is registered before setupPages creates the adapter, so the adapter may
        // still be null here.
        if (pagerAdapter != null) {
            Fragment fragment = pagerAdapter.getItem(position);
            if (fragment != null && fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).refresh();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.et_menu_category, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home goes back, and search hands the same incoming settings to ETSearchActivity; both
        // paths still return the superclass result.
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_search) {
            // The search screen reads the category id as width and the placeholder as padding.
            Intent intent = new Intent(this, ETSearchActivity.class);
            intent.putExtra("cat_property", categoryProperty);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
