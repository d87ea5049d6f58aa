/*
 * Lists saved points in a vertical RecyclerView, reloads them from the editorial database each
 * time the activity resumes, and deletes a point when its row is clicked. onCreate sets up the
 * toolbar, views and adapter over the points list. onResume gets the database once and starts
 * LoadPointsTask, whose result replaces the contents of points on the main thread. After 100 ms,
 * refreshList either shows the empty state or hides it and redraws every row. A row click goes
 * through onPointClick to deletePoint, whose callback removes just that row.
 */
package com.jalvera.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.PageAdsAppCompactActivity;
import com.jalvera.EditorialManager;
import gk.gkcurrentaffairs.R;
import com.jalvera.adapter.PointsAdapter;
import com.jalvera.callback.ReaderCallbacks;
import com.jalvera.model.PageData;
import com.jalvera.task.DeletePointTask;
import com.jalvera.util.AppUtils;
import com.jalvera.util.cache.EditorialDatabase;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class PointsActivity extends PageAdsAppCompactActivity implements PointsAdapter.OnPointClickListener {
    /**
     * Rows the adapter shows; each load replaces its whole contents, and each finished delete
     * removes one item.
     */
    private ArrayList<PageData> points = new ArrayList<>();
    private PointsAdapter adapter;
    /**
     * Fetched in the first onResume and kept for every later load.
     */
    private EditorialDatabase repository;
    private View noDataView;
    private View progressView;
    private TextView noDataText;
    private RecyclerView recyclerView;

    /**
     * Needs setContentView first; the "Processing" text stays until a refresh finds the list empty
     * and replaces it.
     */
    private void initViews() {
        recyclerView = findViewById(R.id.itemsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        noDataView = findViewById(R.id.ll_no_data);
        noDataText = findViewById(R.id.tv_no_data);
        noDataText.setText("Processing, Please wait...");
        progressView = findViewById(R.id.player_progressbar);
    }

    /**
     * The position argument only goes to DeletePointTask; the callback finds the point again with
     * indexOf, which compares by PageData.equals.
     */
    private void deletePoint(final int position, final PageData point) {
        new DeletePointTask(this, position, point, new ReaderCallbacks.ValueCallback<Integer>() {
            @Override
            public void onValue(Integer result) {
                // The row leaves the list only after the delete task calls back, so the list and
                // the adapter change together at the point's position then: an earlier delete or a
                // reload may have moved it or taken it out.
                int position = points.indexOf(point);
                if (position < 0) return;
                points.remove(position);
                adapter.notifyItemRemoved(position);
                // Rebinds the rows from the removed index on, because each of them moved up by
                // one. Removing index 2 of 5 rows shifts the old rows 3 and 4 to 2 and 3.
                adapter.notifyItemRangeChanged(position, points.size());

                // Deleting the last row swaps the list for the empty-state message.
                if (points.size() == 0) {
                    showEmptyState();
                }
            }
        }).execute();
    }

    /**
     * Must follow initViews, since recyclerView is found there.
     */
    private void setupAdapter() {
        adapter = new PointsAdapter(points, this);
        recyclerView.setAdapter(adapter);
    }

    private void refreshList() {
        // An empty list, or views and adapter that are not set up yet, both fall back to the empty
        // state; the rows of points deleted elsewhere (in the reader) leave the list.
        if (points.size() <= 0 || recyclerView == null || adapter == null) {
            // On the empty path the adapter is still told to redraw, so rows from an earlier load
            // don't stay on screen.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            showEmptyState();
            return;
        }

        noDataView.setVisibility(View.GONE);

        // Drops cached row views, so the redraw below builds every row afresh.
        recyclerView.getRecycledViewPool().clear();
        // The notify is posted to the view's queue and runs after the current main-thread message,
        // not inside this call.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The message depends on connectivity at the moment it is shown: "No Data" when a network is
     * available, else "No Internet"; the progress bar is hidden either way.
     */
    private void showEmptyState() {
        {
            AppUtils.showView(noDataView);
            AppUtils.showView(noDataText);
            if (noDataText != null) {
                noDataText.setText(AppUtils.isNetworkAvailable(this) ? "No Data" : "No Internet");
            }
            AppUtils.hideView(progressView);
        }
    }

    /**
     * Turns off the action bar's own title and up arrow; the layout's title view and back icon
     * take their place, and the icon acts like the system back button.
     */
    protected void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        TextView tvTitle = findViewById(R.id.tv_title);
        View ivBack = findViewById(R.id.iv_back);
        tvTitle.setText("Add Point");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Any click on a row deletes that point, with no confirmation step here.
     */
    @Override
    public void onPointClick(int position, PageData point) {
        deletePoint(position, point);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.et_activity_points);
        setupToolbar();
        initViews();
        setupAdapter();

        RelativeLayout llAdView = findViewById(R.id.ll_ad);
        // Fills the layout's ad container with a banner.
        AppUtils.showBannerAd(llAdView, this, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (repository == null) {
            repository = EditorialManager.getInstance().getDataStore(this);
        }
        // Runs on the shared thread pool, so it doesn't wait behind tasks started with execute(),
        // such as the delete task, which use the serial executor.
        new LoadPointsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reads the points into a list of its own off the main thread; points, which the adapter shows,
     * takes it on the main thread.
     */
    private class LoadPointsTask extends AsyncTask<Void, Void, Void> {
        /**
         * Copied from points when the task is built on the main thread in onResume, so the
         * background thread never reads points itself.
         */
        private final ArrayList<PageData> list = new ArrayList<>(points);

        @Override
        protected Void doInBackground(Void... voids) {
            // The whole load runs inside one database transaction.
            repository.runInTransaction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    repository.loadPoints(list);
                    return null;
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Cleared and refilled in place: the points field keeps the same list object.
            points.clear();
            points.addAll(list);
            if (points != null) {
                // The Handler is created here on the main thread, so the refresh runs there 100 ms
                // later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshList();
                    }
                }, 100);
            }
        }
    }
}
