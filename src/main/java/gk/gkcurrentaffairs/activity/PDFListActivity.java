/*
 * Shows one category's articles in a tabbed pager with a "Latest" tab, an optional "Category" tab
 * and a "Fav" tab, each a fragment built from the same category fields. onCreate first reads the
 * launch intent, either as a serialized CategoryProperty or as loose extras, and the toolbar and
 * pager are then built from the fields that step filled, so the order matters. When the intent
 * names one article, that article is looked up in the local database, downloaded if it is absent,
 * and opened in BrowserActivity. Selecting a page asks its fragment to refresh.
 */
package gk.gkcurrentaffairs.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.adssdk.PageAdsAppCompactActivity;
import com.google.android.material.tabs.TabLayout;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.bean.ServerBean;
import gk.gkcurrentaffairs.fragment.BaseFragmentGK;
import gk.gkcurrentaffairs.fragment.CategoryFragment;
import gk.gkcurrentaffairs.fragment.CategoryListFragment;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class PDFListActivity extends PageAdsAppCompactActivity implements ViewPager.OnPageChangeListener {
    private String title = "";
    private int catID;
    private int position;
    private int image;

    private int articleId;
    private boolean isCategory;
    private boolean isWebView;
    private ProgressDialog progressDialog;
    private CategoryProperty categoryProperty;
    /**
     * Kept so onPageSelected can reach the fragments; it stays null until setupViewPager runs,
     * which is why onPageSelected checks it.
     */
    ViewPagerAdapter adapter;

    /**
     * Fetches the article by id through SupportUtil and, on success, packs the server id and PDF
     * name into the ListBean date field as a path, e.g. id 42 with pdf "a.pdf" gives "42/a.pdf",
     * which openPdf forwards as the "data" extra. On failure it shows a toast and closes the
     * activity. It is reached only from handleNotificationArticle, after progressDialog has been
     * created.
     */
    private void downloadArticle() {
        // Dialog errors are caught and printed so a failed show still lets the download start.
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        SupportUtil.downloadArticle("" + articleId, new SupportUtil.onArticleResponse() {

            @Override
            public void onCustomResponse(boolean resultOK, final ServerBean serverBean) {
                // Caught for the same reason, so the result is still handled if the dismiss fails.
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (resultOK) {
                    ListBean listBean = new ListBean();
                    listBean.setText(serverBean.getTitle());
                    listBean.setDate(serverBean.getId() + "/" + serverBean.getPdf());
                    openPdf(listBean);
                } else {
                    Toast.makeText(PDFListActivity.this, "Error please try later", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }, catID, false);
    }

    /**
     * Runs the lookup through the database helper's callDBFunction wrapper. A null result from
     * getArticle means the article is not stored locally, so it is downloaded; otherwise it opens
     * at once without a network call.
     */
    private void handleNotificationArticle() {
        AppApplication.getInstance().getDBObject().callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                ListBean listBean = AppApplication.getInstance().getDBObject().getArticle(articleId, catID);
                if (listBean == null) {
                    downloadArticle();
                } else {
                    openPdf(listBean);
                }
                return null;
            }
        });
    }

    /**
     * Fallback when no CategoryProperty was passed. Defaults are position 1, category 0 and
     * isCategory true. position indexes both the main_cat_name array and AppConstant.IMAGE_RES, so
     * it must be a valid index into each. isWebView stays false on this path.
     */
    private void initDataForUnStructure() {
        position = getIntent().getIntExtra("position", 1);
        catID = getIntent().getIntExtra("cat_id", 0);
        isCategory = getIntent().getBooleanExtra("data", true);

        title = getResources().getStringArray(R.array.main_cat_name)[position];
        image = AppConstant.IMAGE_RES[position];

        // A true "Category" flag with a nonzero "_Click_Article" id means the launch should open
        // that single article. The dialog is created only here, so it exists whenever
        // downloadArticle can run.
        if (getIntent().getBooleanExtra("Category", false)) {
            articleId = getIntent().getIntExtra("_Click_Article", 0);
            if (articleId != 0) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Downloading ...");
                handleNotificationArticle();
            }
        }
    }

    /**
     * A "cat_property" extra takes precedence. On that path position keeps its default of 0, and
     * no single-article handling happens.
     */
    private void initDataFromArg() {
        if (getIntent().getSerializableExtra("cat_property") != null) {
            categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
            initObjects();
        } else {
            initDataForUnStructure();
        }
    }

    private void initObjects() {
        catID = categoryProperty.getId();
        isCategory = categoryProperty.isSubCat();
        isWebView = categoryProperty.isWebView();
        title = categoryProperty.getTitle();
        image = categoryProperty.getImageResId();
    }

    /**
     * The date field carries the PDF path, so an empty or null value means there is nothing to
     * open and the call returns quietly.
     */
    private void openPdf(ListBean listBean) {
        if (SupportUtil.isEmptyOrNull(listBean.getDate())) {
            return;
        }
        Intent intent = new Intent(this, BrowserActivity.class);
        intent.putExtra("data", listBean.getDate());
        intent.putExtra("Category", true);
        intent.putExtra("Title", listBean.getText());
        startActivity(intent);
    }

    /**
     * Needs title to be set already. The same title is also logged as a content event.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        AppApplication.getInstance().getAppAnalytics().setContentEvent(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupViewPager() {
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(this);
        setupViewPager(viewPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The "Latest" and "Category" tabs share one bundle object. A query limiting rows to the
     * category is added only when catID is nonzero, so a catID of 0 leaves "Latest" unfiltered.
     * The "Category" tab is added only when isCategory is true, giving two or three tabs; an
     * offscreen limit of 3 keeps every page alive.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        CategoryFragment categoryFragment = new CategoryFragment();
        CategoryFragment FavArticleFragment = new CategoryFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("cat_id", catID);
        bundle.putInt("image", image);
        bundle.putInt("position", position);
        bundle.putBoolean("web_view", isWebView);
        bundle.putBoolean("_Click_Article", true);
        bundle.putSerializable("cat_property", categoryProperty);
        if (catID != 0) {
            bundle.putString("query", DbHelper.COLUMN_CAT_ID + "=" + catID);
        }
        bundle.putBoolean("is_load", true);
        categoryFragment.setArguments(bundle);
        adapter.addFrag(categoryFragment, "Latest");

        // When this tab is left out, "Fav" moves to index 1, and tab indexes follow insertion
        // order.
        if (isCategory) {
            CategoryListFragment categoryListFragment = new CategoryListFragment();
            categoryListFragment.setArguments(bundle);
            adapter.addFrag(categoryListFragment, "Category");
        }

        Bundle bundle2 = new Bundle();
        bundle2.putInt("cat_id", catID);
        bundle2.putInt("image", image);
        bundle2.putBoolean("web_view", isWebView);
        bundle2.putBoolean("_Click_Article", true);
        bundle2.putInt("position", position);
        // Limits Fav to rows marked 1 within this category, e.g. fav "=1 AND" cat id "=12", for
        // a catID of 0 too.
        bundle2.putString("query", DbHelper.COLUMN_FAV + "=1 AND " + DbHelper.COLUMN_CAT_ID + "=" + catID);
        FavArticleFragment.setArguments(bundle2);
        adapter.addFrag(FavArticleFragment, "Fav");
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        initDataFromArg();
        setupToolbar();
        setupViewPager();
    }

    /**
     * Home closes the activity, and the item is still passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * getItem returns the instance held in the adapter's list, and refresh is called on it only
     * when it is a BaseFragmentGK.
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
     * Holds fragments and titles in two parallel lists, so the entry at index i in one list
     * belongs to the entry at index i in the other; addFrag keeps them aligned.
     */
    static class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        private final List<Integer> mFragmentIconList = new ArrayList<>();
        private Context context;

        ViewPagerAdapter(FragmentManager manager) {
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
