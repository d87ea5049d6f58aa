/*
 * Lists saved words (Note items) in a vertical RecyclerView, loads them once when the activity is
 * created, and deletes a word when its row is clicked. onCreate builds the toolbar, views and
 * adapter over the words list, then starts LoadWordsTask on the thread pool. Its result replaces
 * the contents of words on the main thread, and after 100 ms refreshList either shows the empty
 * state or redraws every row. Row clicks reach deleteWord through the adapter's listener, and the
 * delete callback removes just that row. Unlike the points screen, leaving and coming back does
 * not reload the list.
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
import com.jalvera.adapter.WordsAdapter;
import com.jalvera.callback.ReaderCallbacks;
import com.jalvera.model.Note;
import com.jalvera.task.DeleteItemTask;
import com.jalvera.util.AppUtils;
import com.jalvera.util.cache.EditorialDatabase;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class WordsActivity extends PageAdsAppCompactActivity {
    /**
     * Rows the adapter shows; filled once by the load, then shrunk by one item with each finished
     * delete.
     */
    private ArrayList<Note> words = new ArrayList<>();
    private WordsAdapter adapter;
    /**
     * Set in loadWords, before the load task that reads it is started.
     */
    private EditorialDatabase repository;
    private View noDataView;
    private View progressView;
    private TextView noDataText;
    private RecyclerView recyclerView;

    /**
     * The position argument only goes to DeleteItemTask; the callback finds the note again with
     * indexOf, which compares by Note.equals.
     */
    private void deleteWord(final int position, final Note note) {
        new DeleteItemTask(this, position, note, new ReaderCallbacks.ValueCallback<Integer>() {
            @Override
            public void onValue(Integer result) {
                // The word leaves the list only after the delete task calls back, so the list and
                // the adapter change together at the word's position then: an earlier delete may
                // have moved it or taken it out.
                int position = words.indexOf(note);
                if (position < 0) return;
                words.remove(position);
                adapter.notifyItemRemoved(position);
                // Rebinds the rows from the removed index on, because each moved up by one place;
                // removing index 0 of 3 moves the old rows 1 and 2 to 0 and 1.
                adapter.notifyItemRangeChanged(position, words.size());

                // Deleting the last word swaps the list for the empty-state message.
                if (words.size() == 0) {
                    showEmptyState();
                }
            }
        }).execute();
    }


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
     * Must follow initViews, since recyclerView is found there. Every row click deletes that word,
     * with no confirmation step.
     */
    private void setupAdapter() {
        adapter = new WordsAdapter(words, new WordsAdapter.OnWordClickListener() {
            @Override
            public void onWordClick(final int position, Note note) {
                deleteWord(position, note);
            }
        }, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Called only from onCreate, so the list is read once for each activity instance.
     */
    private void loadWords() {
        repository = EditorialManager.getInstance().getDataStore(this);
        new LoadWordsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reads the words into a list of its own off the main thread; words, which the adapter shows,
     * takes it on the main thread.
     */
    private class LoadWordsTask extends AsyncTask<Void, Void, Void> {
        /**
         * Copied from words when the task is built on the main thread, so the background thread
         * never reads words itself.
         */
        private final ArrayList<Note> list = new ArrayList<>(words);

        @Override
        protected Void doInBackground(Void... params) {
            // The whole load runs inside one database transaction.
            repository.runInTransaction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    repository.loadWords(list);
                    return null;
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Cleared and refilled in place: the words field keeps the same list object.
            words.clear();
            words.addAll(list);
            if (words != null) {
                // The Handler is created on the main thread, so refreshList runs there 100 ms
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

    private void refreshList() {
        // On the empty path only the empty view is shown and the adapter gets no notify call.
        if (words.size() <= 0 || recyclerView == null || adapter == null) {
            showEmptyState();
            return;
        }

        noDataView.setVisibility(View.GONE);

        // Drops cached row views, then posts the notify to run after the current main-thread
        // message.
        recyclerView.getRecycledViewPool().clear();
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
     * Turns off the action bar's own title and up arrow; the layout's two-line title and back icon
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
        tvTitle.setText("Vocabulary\n(Saved Word)");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as the points screen, so the view ids looked up in initViews and
        // setupToolbar match it.
        setContentView(R.layout.et_activity_points);
        setupToolbar();
        initViews();
        setupAdapter();
        loadWords();

        RelativeLayout llAdView = findViewById(R.id.ll_ad);
        // Fills the layout's ad container with a banner.
        AppUtils.showBannerAd(llAdView, this, 0);
    }


}
