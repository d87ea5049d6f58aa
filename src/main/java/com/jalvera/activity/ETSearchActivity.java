/*
 * Searches the editorial items of one category as the user types, and shows the matches in a list
 * where each item can be opened or have its favourite flag toggled. onCreate reads the category
 * settings from the intent, loads the subcategory titles and then builds the adapter, so titleById
 * and subtitleById must be filled before setupRecycler hands them over. Each text change builds a
 * SQL filter from the category condition plus a title LIKE clause and starts a SearchTask. That
 * task queries in the background and swaps its results into the items list the adapter shares.
 */
package com.jalvera.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.PageAdsAppCompactActivity;
import com.jalvera.EditorialManager;
import gk.gkcurrentaffairs.R;
import com.jalvera.adapter.EditorialAdapter;
import com.jalvera.model.ContentItem;
import com.jalvera.model.PageData;
import com.jalvera.model.ViewSettings;
import com.jalvera.util.ActivityNavigator;
import com.jalvera.util.AppUtils;
import com.jalvera.util.cache.EditorialDatabase;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class ETSearchActivity extends PageAdsAppCompactActivity implements SearchView.OnQueryTextListener, EditorialAdapter.OnItemClickListener {
    private EditorialAdapter adapter;
    private ArrayList<PageData> items = new ArrayList<>();

    /**
     * Full WHERE clause for the current search, written in onQueryTextChange and read by
     * SearchTask on its background thread.
     */
    private String queryFilter;
    /**
     * Category condition, for example catIdColumn=5 for category 5; it stays empty when no
     * ViewSettings extra arrived, and the filter then holds only the title clause.
     */
    private String baseQuery = "";

    private ViewSettings categoryProperty = null;

    /**
     * Subcategory label and summary keyed by each item's getCount value; both stay null when
     * loadTitles finds no subcategories and are passed to the adapter as they are.
     */
    SparseArray<String> titleById = null;
    SparseArray<String> subtitleById = null;
    int categoryId = 0;
    private int imageResId;

    private EditorialDatabase database;

    /**
     * Loads the results into a list of its own; items, which the adapter shows, takes it on the
     * main thread.
     */
    class SearchTask extends AsyncTask<Void, Void, Void> {
        // Starts empty so results from an earlier query do not pile up under the new one.
        private final ArrayList<PageData> list = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... params) {
            // The query runs inside a database transaction and fills the task's own list, not
            // items, so the adapter never sees a half-filled list.
            database.runInTransaction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    database.loadEditorialList(list, queryFilter, categoryId, true);
                    return null;
                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Clearing and refilling the same list object keeps the adapter's reference valid,
            // because the adapter was given items itself.
            items.clear();
            items.addAll(list);
            adapter.notifyDataSetChanged();

            if (items.size() == 0) {
                Toast.makeText(ETSearchActivity.this, "No Data Found", Toast.LENGTH_SHORT).show();
            }
        }
    }
    private void loadTitles() {
        if (database != null) {
            database.runInTransaction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // This local filter shadows the search field; for category 5 it reads
                    // catIdColumn=5.
                    String queryFilter = EditorialDatabase.catIdColumn + "=" + categoryId;
                    ArrayList<ContentItem> listSubCategories = database.loadSubCategoriesWhere(queryFilter, categoryProperty.getRanges(categoryId), imageResId);
                    // The maps are created only when at least one subcategory comes back, so an
                    // empty or null result leaves both null.
                    if (listSubCategories != null && listSubCategories.size() > 0) {
                        titleById = new SparseArray<>();
                        subtitleById = new SparseArray<>();
                        for (ContentItem item : listSubCategories) {
                            titleById.put(item.getCount(), item.getLabel());
                            subtitleById.put(item.getCount(), item.getSummary());
                        }
                    }

                    return null;
                }
            });
        }
    }


    private void toggleFavourite(final int position) {
        // The flag is flipped in memory and the list redrawn before the database write; the is_fav
        // column gets 1 when the item becomes a favourite and 0 when it stops being one.
        final boolean wasFavorite = items.get(position).isFavorite();
        items.get(position).setFavorite(!wasFavorite);
        adapter.notifyDataSetChanged();
        AppUtils.showToast(this, (wasFavorite? " Removed " :" Saved "));
        database.runInTransaction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                database.updateIntColumn(items.get(position).getIndex(), "is_fav", !wasFavorite ? 1 : 0, categoryId);
                return null;
            }
        });
    }

    private void readIntentExtras() {
        // The data store is fetched first because loadTitles, the search and the favourite toggle
        // all use it.
        database = EditorialManager.getInstance().getDataStore(this);
        // The exact class check rejects a missing extra and any subclass of ViewSettings, and in
        // that case the defaults remain: categoryId 0, an empty baseQuery and a null
        // categoryProperty.
        if (getIntent().getSerializableExtra("cat_property") != null &&
                (getIntent().getSerializableExtra("cat_property").getClass() == ViewSettings.class)) {
            categoryProperty = (ViewSettings) getIntent().getSerializableExtra("cat_property");
            if (categoryProperty != null) {
                // Width carries the category id and padding carries the image resource id.
                categoryId = categoryProperty.getWidth();
                this.imageResId = categoryProperty.getPadding();
                baseQuery = EditorialDatabase.catIdColumn + "=" + categoryId;
            }
        }
    }

    private void setupRecycler(){
        RecyclerView rv = findViewById(R.id.itemsRecyclerView);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds items by reference, so SearchTask's changes show up after
        // notifyDataSetChanged.
        adapter = new EditorialAdapter(items, this, null, null, this, titleById, subtitleById);
        adapter.setPlaceholderRes(imageResId);
        adapter.setProperty(categoryProperty);
        rv.setAdapter(adapter);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Search");
        }
    }

    @Override
    public void onItemClick(int position, String label, int clickedView) {
        // A clickedView of 0 opens the item, and any other value toggles its favourite flag.
        if (clickedView == 0) {
            PageData item = items.get(position);
            item.setVideo(label);
            // The label is stored on the item through setVideo before it opens, and the editorial
            // screen gets a filter on the item's index, such as idColumn=42.
            ActivityNavigator.openEditorial(this, item, categoryId, EditorialDatabase.idColumn + "=" + items.get(position).getIndex());
        } else {
            toggleFavourite(position);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.et_activity_search);
        readIntentExtras();
        setupToolbar();
        // Titles must load before setupRecycler, because the adapter receives the maps as they are
        // at that moment.
        loadTitles();
        setupRecycler();
        AppUtils.showBannerAd((RelativeLayout)findViewById(R.id.ll_ad), this, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.et_menu_search_act, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to SearchView, since the search already runs on
        // every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Empty text starts no search, so the previous results stay on screen.
        if (!AppUtils.isEmpty(newText)) {
            // For category 5 and the text o'k, the filter becomes catIdColumn=5 AND titleColumn
            // LIKE '%o''k%'.
            queryFilter = baseQuery;
            if (!AppUtils.isEmpty(queryFilter)) {
                queryFilter += " AND ";
            }
            // single quotes are doubled so the text stays inside the SQL literal
            queryFilter += EditorialDatabase.titleColumn + " LIKE '%" + newText.replace("'", "''") + "%'";
            new ETSearchActivity.SearchTask().execute();
        }
        return false;
    }
}
