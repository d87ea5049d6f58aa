/*
 * Lets the user search article titles within one category, then open an article or toggle its
 * favourite flag. onCreate reads the category id, image and property from the intent and builds a
 * category filter. It then loads category names and images through the DB helper and binds a
 * HomeAdapter over the shared homeBeen list. Each non-empty change of the search text appends a
 * title LIKE clause to that filter and starts a DataFromDB task, whose rows replace homeBeen on
 * the main thread. A row tap of type 0 opens DescActivity for that article; any other type flips
 * its favourite flag in the list and in the database.
 */
package gk.gkcurrentaffairs.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.adapter.HomeAdapter;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class SearchActivity extends PageAdsAppCompactActivity implements SearchView.OnQueryTextListener, HomeAdapter.OnClick {

    /**
     * The adapter is built over this same list instance and is only notified after in-place
     * changes, so the list must be cleared and refilled, never reassigned.
     */
    private ArrayList<ListBean> homeBeen = new ArrayList<>();
    private HomeAdapter mAdapter;
    /**
     * catQuery holds the category filter set in initData; query is rebuilt from it on every
     * non-empty keystroke.
     */
    private String query, catQuery = "";
    private CategoryProperty categoryProperty = null;
    /**
     * Category id to name, and id to image URL, filled by initCategoryNames only when the fetch
     * returns at least one row; otherwise both stay null when handed to HomeAdapter.
     */
    HashMap<Integer, String> hashMapCategoryNames = null;
    HashMap<Integer, String> hashMapCategoryImages=null;
    private boolean isWebView;
    private int image;
    /**
     * Taken from the intent's "data" extra, 0 when absent; used in both the list query and the
     * favourite update.
     */
    int catID = 0;
    private DbHelper dbHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Must run first, because initCategoryNames needs dbHelper, catID and image, and setupList
        // needs image and categoryProperty.
        initData();
        setupToolbar();
        // Called before setupList, which passes whatever map references exist at that moment to
        // the adapter.
        initCategoryNames();
        setupList();
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.ll_ad), this, 0);
    }

    private void initCategoryNames() {
        if (dbHelper != null) {
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // Restricts the category fetch to the rows whose category id equals catID.
                    ArrayList<CategoryBean> categoryBeanArrayList = dbHelper.MockFetchCategoryData(DbHelper.COLUMN_CAT_ID + "=" + catID, null, image);
                    if (null != categoryBeanArrayList && categoryBeanArrayList.size() > 0) {
                        hashMapCategoryNames = new HashMap<>(categoryBeanArrayList.size());
                        hashMapCategoryImages = new HashMap<>(categoryBeanArrayList.size());
                        for (CategoryBean categoryBean : categoryBeanArrayList) {
                            hashMapCategoryNames.put(categoryBean.getCategoryId(), categoryBean.getCategoryName());
                            hashMapCategoryImages.put(categoryBean.getCategoryId(),categoryBean.getImageUrl());
                        }
                    }
                    return null;
                }
            });
        }
    }

    private void initData() {
        dbHelper = AppApplication.getInstance().getDBObject();
        catID = getIntent().getIntExtra("data", 0);
        image = getIntent().getIntExtra("image", 0);
        isWebView = getIntent().getBooleanExtra("web_view", false);
        // The property is kept only when the extra's runtime class is exactly CategoryProperty;
        // any other type leaves categoryProperty null.
        if (getIntent().getSerializableExtra("property") != null && getIntent().getSerializableExtra("property").getClass() == CategoryProperty.class) {
            categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("property");
        }
        // For catID 12 this is COLUMN_CAT_ID followed by "=12"; onQueryTextChange uses it as the
        // base of every search.
        catQuery = DbHelper.COLUMN_CAT_ID + "=" + catID;
    }

    private void setupList() {
        RecyclerView mRootRecyclerView = findViewById(R.id.itemsRecyclerView);
        mRootRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HomeAdapter(homeBeen, this, null, null, this,hashMapCategoryNames,hashMapCategoryImages);
        mAdapter.setImageRes(image);
        mAdapter.setCategoryProperty(categoryProperty);
        mRootRecyclerView.setAdapter(mAdapter);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Search");
    }

    private void updateFavStatus(final int position) {
        // The old flag decides both outcomes: a favourite (true) is turned off, shows " Removed "
        // and writes 0; otherwise it shows " Saved " and writes 1.
        final boolean status = homeBeen.get(position).isFav();
        homeBeen.get(position).setFav(!status);
        mAdapter.notifyDataSetChanged();
        SupportUtil.showToastCentre(this, status ? " Removed " : " Saved ");
        // The list and screen change first; the stored flag is then written through callDBFunction
        // for that article id and catID.
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.updateArticle(homeBeen.get(position).getId(), DbHelper.COLUMN_FAV,
                        status ? 0 : 1, catID);
                return null;
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_act, menu);
        // The search item's action view is a SearchView, and this activity receives its text
        // changes.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public void onCustomItemClick(int position, int type) {
        // Type 0 opens the article, passing its id, an id filter string, catID and the web-view
        // flag; any other type toggles its favourite.
        if (type == 0) {
            Intent intent = new Intent(this, DescActivity.class);
            intent.putExtra("data", homeBeen.get(position).getId());
            intent.putExtra("query", DbHelper.COLUMN_ID + "=" + homeBeen.get(position).getId());
            intent.putExtra("cat_id", catID);
            intent.putExtra("web_view", isWebView);
            startActivity(intent);
        } else
            updateFavStatus(position);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home closes the screen but still falls through to the superclass handling.
        if (id == android.R.id.home) this.finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Empty or null text starts no search, so the last results stay on screen.
        if (!SupportUtil.isEmptyOrNull(newText)) {
            // query is reset to catQuery each time, so clauses never pile up, and " AND " is added
            // only when the category filter is non-empty. Typing it's gives catQuery + " AND " +
            // COLUMN_TITLE + " LIKE '%it''s%'".
            if (!SupportUtil.isEmptyOrNull(query = catQuery))
                query += " AND ";
            // single quotes are doubled so the search text stays inside the SQL literal
            query += DbHelper.COLUMN_TITLE + " LIKE '%" + newText.replace("'", "''") + "%'";
            new DataFromDB().execute();
        }
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submit starts nothing; searching is driven only by text changes.
        return false;
    }

    /**
     * Reads the query and catID fields when it runs, not when it is created. A new task starts for
     * every non-empty keystroke. The rows are read into the task's own list; homeBeen, which the
     * adapter shows, takes them on the main thread.
     */
    class DataFromDB extends AsyncTask<Void, Void, Void> {

        /**
         * Filled off the main thread and kept apart from homeBeen, which the adapter reads.
         */
        private final ArrayList<ListBean> list = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // Loads the rows that match the current query for catID into this task's list.
                    dbHelper.fetchHomeData(list, query, catID, false, true);
                    return null;
                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread, after the background fill. Cleared before the refill so
            // results from earlier searches do not pile up.
            homeBeen.clear();
            homeBeen.addAll(list);
            mAdapter.notifyDataSetChanged();
            // A short toast tells the user when the search matched nothing.
            if (homeBeen.size() == 0)
                Toast.makeText(SearchActivity.this, "No Data Found", Toast.LENGTH_SHORT).show();
        }
    }
}
