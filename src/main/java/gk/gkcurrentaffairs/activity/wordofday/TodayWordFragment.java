/*
 * Shows the word entries of one category, optionally narrowed to one word type, by reading the
 * local database first and then asking the server for newer entries and for ids that are still
 * empty. The views and adapter are built once per instance in onRefreshFragment, which runs from
 * onCreateView for the first tab and otherwise when the pager selects the page. Server replies
 * arrive in onCustomResponse, which reloads homeBeen from the database through DataFromDB.
 * Scrolling to the end goes through onCustomLoadMore, loadMoreData and fetchBlanksIdDataFromDB.
 * The code keeps shared state in homeBeen (the adapter's list), maxCatId, the one-slot query array
 * and the load flags.
 */
package gk.gkcurrentaffairs.activity.wordofday;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.video.fragment.BaseRefreshFragment;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.network.NetworkUtil;
import gk.gkcurrentaffairs.util.Logger;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class TodayWordFragment extends BaseRefreshFragment implements SwipeRefreshLayout.OnRefreshListener, TodayWordAdapter.OnClick, TodayWordAdapter.OnLoadMore, SupportUtil.OnCustomResponse2 {
    private String TAG = "TodayWordFragment";
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private TodayWordAdapter adapter;
    private View view, llNoData, viewLoadMore;
    private Activity activity;
    private ArrayList<CommonModel> homeBeen = new ArrayList<>();
    private boolean canLoadMore = true;
    private boolean isFirstHit = true;
    /**
     * Category id and notification article id, both read from the arguments; a nonzero articleId
     * opens the detail screen as soon as the view is created.
     */
    private int catId = 0, articleId = 0;
    /**
     * A one-element array because the database lookups take a String[]; slot 0 holds the category
     * id as text.
     */
    private String[] query = new String[1];
    /**
     * Title filter passed to the id lookups and the server call; it stays empty when the tab is
     * "All" or the category is not a word-power one.
     */
    private String titleQuery = "";
    private TextView tvNoData;
    private boolean isFavCheck = false;
    private int isFirstTimeHitServerOnCrate = 0;
    int maxCatId = 0;
    /**
     * Id of the last item seen at the previous load-more, so a repeated trigger on the same last
     * item does not fetch again.
     */
    private int lastId = 0;
    public String wordcheck = "";
    private boolean isFirstFragmentLoad = false;
    private boolean isAppFeatureRating = false;



    /**
     * Set once the views, adapter and first database load are in place, so that later page
     * selections do nothing.
     */
    private boolean isLoaded = false;
    /**
     * Cleared after the first time no usable empty ids are found; from then on load-more always
     * asks for entries older than the lowest stored id.
     */
    private boolean isMoreIds = true;
    /**
     * Makes the server fetch and the id sync that follow the first database load run only once per
     * fragment instance.
     */
    private boolean isFirstServerHit = true;


    /**
     * Asks the server for entries newer than maxId, filtered by titleQuery; the reply comes back
     * through onCustomResponse.
     */
    private void TopLatestData(final int maxId) {
        NetworkUtil.fetchTopLatestData(catId, maxId, this, titleQuery);
    }

    private void callNotificationGrammerData() {
        Intent i = new Intent(getActivity(), GrammerDescripitionActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        i.putExtra("from", "notification");
        i.putExtra("isFromNotification", true);
        i.putExtra("id", articleId);
        i.putExtra("cat_id", catId);
        startActivity(i);
    }


    /**
     * Asks for entries older than lowestId; the reply also lands in onCustomResponse.
     */
    private void fetchLatestData(int lowestId) {
        SupportUtil.fetchLatestData(catId, lowestId, this);
    }

    /**
     * Runs the id sync on a plain background thread, not an AsyncTask.
     */
    private void fetchLatestIds() {
        FetchOnlyIdsThread fetchOnlyIdsTheread = new FetchOnlyIdsThread();
        Thread t1 = new Thread(fetchOnlyIdsTheread);
        t1.start();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view and activity must be set before initDataFromArg, because onRefreshFragment skips
        // its work while either is null and initViews reads from view.
        view = inflater.inflate(R.layout.fragment_today_word_blank, container, false);
        activity = getActivity();
        isFirstTimeHitServerOnCrate++;
        Logger.e(TAG, "onActivityCreated");
        initDataFromArg();
        return view;
    }

    private void initDataFromArg() {
        Bundle args = getArguments();
        if (args != null) {
            catId = args.getInt("cat_id");
            articleId = args.getInt("articleId", 0);
            isFavCheck = args.getBoolean("favcheck", false);
            // wordcheck falls back to "all" when the argument is missing; the adapter and the
            // database query both receive it.
            wordcheck = args.getString("wordname", "all");
            if (SupportUtil.isWordPower(catId)) {
                // For word-power categories, a tab whose name matches the localized "All" string
                // gets an empty title filter, and any other tab filters by its own name.
                titleQuery = wordcheck.equalsIgnoreCase(activity.getString(R.string.all)) ? "" : wordcheck;
            }
            isFirstFragmentLoad = args.getBoolean("first_fragment", false);
            isAppFeatureRating = args.getBoolean("IS_APP_FEATURE_RATING", false);
            query[0] = catId + "";
            // Only the first tab loads at once; other tabs wait for
            // WordPowerActivity.onPageSelected to call onRefreshFragment.
            if (isFirstFragmentLoad) {
                onRefreshFragment();
            }
            if (articleId != 0)
                callNotificationGrammerData();
        }
    }

    private void initViews() {
        tvNoData = view.findViewById(R.id.tv_no_data);
        recyclerView = (RecyclerView) view.findViewById(R.id.itemsRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        llNoData = view.findViewById(R.id.ll_no_data);
        viewLoadMore = view.findViewById(R.id.ll_load_more);

    }

    private void loadMoreData() {
        // The load-more view being gone means no load is running: fetchBlanksIdDataFromDB shows
        // it, and DataFromDB or a failed reply hides it again.
        if (viewLoadMore.getVisibility() == View.GONE) {
            if (canLoadMore) {
                new fetchBlanksIdDataFromDB().execute();
            }
        }
    }

    private void localdatainflate() {
        // An empty list is filled from the database; otherwise the data already present is kept
        // and only the empty-state view is hidden.
        if (homeBeen.size() == 0) {
            new DataFromDB().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            llNoData.setVisibility(View.GONE);
        }
    }

    private void setupList() {
        adapter = new TodayWordAdapter(getActivity(), homeBeen, this, catId);
        adapter.setWordCheck(wordcheck);
        adapter.setFavCheck(isFavCheck);
        recyclerView.setAdapter(adapter);
    }

    private void showNoData() {
        llNoData.setVisibility(View.VISIBLE);
        tvNoData.setVisibility(View.VISIBLE);
        // The message depends on the current connectivity, so an empty list reads "No Internet"
        // when offline and "No Data" when online.
        tvNoData.setText(SupportUtil.isConnected(activity) ? "No Data" : "No Internet");
        view.findViewById(R.id.player_progressbar).setVisibility(View.GONE);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Logger.e(TAG, "onCreate");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onCustomResponse(boolean response, String message) {
        // Both success and failure re-enable load-more, so a failed page does not block later
        // attempts.
        isFirstHit = true;
        if (response) {
            canLoadMore = true;
            swipeRefreshLayout.setRefreshing(false);
            // A successful server reply has been written to the database, so the list is reread
            // from there rather than taken from the reply.
            new DataFromDB().execute();
        } else {
            // The empty-state view appears only when nothing is on screen, so a failed refresh
            // leaves an existing list in place.
            if (homeBeen == null || homeBeen.size() < 1) {
                showNoData();
            }
            swipeRefreshLayout.setRefreshing(false);
            canLoadMore = true;
            viewLoadMore.setVisibility(View.GONE);
        }
    }


    @Override
    public void onCustomItemClick(int pos) {
    }

    @Override
    public void onCustomLoadMore() {
        // Expects homeBeen to hold at least one item. Example: the last id is 120 and lastId is 0,
        // so lastId becomes 120 and a load starts; if the adapter triggers again while the last id
        // is still 120, only the refresh spinner stops.
        if (lastId != homeBeen.get(homeBeen.size() - 1).getId()) {
            this.lastId = homeBeen.get(homeBeen.size() - 1).getId();
            canLoadMore = true;
            loadMoreData();
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    @Override
    public void onRefresh() {
        // A swipe refresh looks up the highest stored id for this category and title (DESC order)
        // and asks the server for anything newer.
        AppApplication.getInstance().getDBObject().callDBFunction(new Callable<Void>() {
            @Override
            public Void call() {
                maxCatId = AppApplication.getInstance().getDBObject().fetchLowestContentId(query, "DESC", titleQuery);
                return null;
            }
        });
        TopLatestData(maxCatId);
    }


    @Override
    public void onRefreshFragment() {
        if (activity != null & view != null) {
            // The isLoaded guard makes setup run once, however often the pager reselects this
            // page.
            if (!isLoaded) {
                initViews();
                setupList();
                localdatainflate();
                isLoaded = true;
            }
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.e(TAG, "onActivityCreated");
    }


    class fetchBlanksIdDataFromDB extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... voids) {
            // A holder array lets the anonymous Callable hand its result back; ids[0] stays null
            // when maxCatId is 0, which sends the post-execute step down the older-entries path.
            String[][] ids = new String[1][1];
            if (maxCatId != 0) {
                AppApplication.getInstance().getDBObject().callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() {
                        ids[0] = AppApplication.getInstance().getDBObject().fetchLatestEmptyIds(query);
                        return null;
                    }
                });
            }
            return ids[0];
        }

        @Override
        protected void onPostExecute(String[] ids) {
            super.onPostExecute(ids);
            // Empty ids are fetched only while there is more than one of them and isMoreIds still
            // holds; otherwise the lowest stored id (ASC order) is used to page further back.
            if (ids != null && ids.length > 1 && isMoreIds) {
                fetchArticleForId(ids);
            } else {
                isMoreIds = false;
                AppApplication.getInstance().getDBObject().callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() {
                        fetchLatestData(AppApplication.getInstance().getDBObject().fetchLowestContentId(query, "ASC", titleQuery));
                        return null;
                    }
                });
            }
            // Showing this view marks a load as running, so loadMoreData ignores triggers until a
            // reply or the reload hides it.
            viewLoadMore.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Reloads the rows from the DB in the background into a list of its own; homeBeen, the list
     * the adapter displays, takes them on the main thread.
     */
    public class DataFromDB extends AsyncTask<Void, Void, Void> {
        private final ArrayList<CommonModel> list = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {
                AppApplication.getInstance().getDBObject().callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() {
                        AppApplication.getInstance().getDBObject().fetchHomeData(true, list,query, isFavCheck, wordcheck, 0, isAppFeatureRating);
                        return null;
                    }
                });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The list the adapter holds is cleared and refilled in place, not replaced, so the
            // adapter keeps the same reference.
            homeBeen.clear();
            homeBeen.addAll(list);
            viewLoadMore.setVisibility(View.GONE);
            if (homeBeen.size() > 0) {
                llNoData.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            } else if (!isFirstHit) {
                showNoData();
            }
            if (isFirstServerHit) {
                AppApplication.getInstance().getDBObject().callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() {
                        // After the first local load the highest stored id is looked up, the
                        // server is asked for newer entries and the id sync starts, all once per
                        // instance.
                        maxCatId = AppApplication.getInstance().getDBObject().fetchLowestContentId(query, "DESC", titleQuery);
                        return null;
                    }
                });
                TopLatestData(maxCatId);
                fetchLatestIds();
                isFirstServerHit = false;
            }
        }
    }

    /**
     * Switches the word-type filter and reloads from the database without touching the server.
     */
    public void callAsyncTaskDATA(String wordcheck) {
        this.wordcheck = wordcheck;
        new DataFromDB().execute();
    }

    public void fetchArticleForId(final String[] ids) {
        // Fetches the articles for the given empty ids; the reply arrives in onCustomResponse.
        SupportUtil.fetchArticleForId(ids, this,0);
    }


    class FetchOnlyIdsThread implements Runnable {

        @Override
        public void run() {
            AppApplication.getInstance().getDBObject().callDBFunction(new Callable<Void>() {
                @Override
                public Void call() {
                    // Resets the query slot before the lookup, then passes the lowest stored id
                    // (ASC order) to the server id fetch.
                    query[0] = catId + "";
                    maxCatId = AppApplication.getInstance().getDBObject().fetchLowestContentId(query, "ASC", titleQuery);
                    NetworkUtil.fetchLatestIds(catId, maxCatId);
                    return null;
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // When the screen comes back, an already built list is reloaded from the database, but
        // only for category ids 9, 8 and 1784.
        if (isLoaded && (catId == 9 || catId == 8 || catId == 1784)) {
            new DataFromDB().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
