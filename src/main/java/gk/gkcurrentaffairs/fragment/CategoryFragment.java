/*
 * Shows one category's articles or PDFs from the local database in a list with swipe-to-refresh,
 * and pulls newer or older rows from the server. The local rows are read first (DataFromDB). On
 * the first open of a non-favourite, non-notification tab, the latest server page is then fetched
 * (fetchLatestData). Server rows are written back and the list is reloaded (DataInsert). Paging
 * first works through the pending ids the database reports and then, for good, through older
 * server pages keyed by the last row's id. The isNetWorkCall flag allows one request at a time
 * across both network paths.
 */
package gk.gkcurrentaffairs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.AndroidDownloadFileByProgressBarActivity;
import gk.gkcurrentaffairs.activity.CategoryActivity;
import gk.gkcurrentaffairs.activity.DescActivity;
import gk.gkcurrentaffairs.activity.PDFListActivity;
import gk.gkcurrentaffairs.adapter.HomeAdapter;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.bean.ServerBean;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.CustomLinearLayoutManager;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.Logger;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class CategoryFragment extends BaseFragmentGK implements
        SwipeRefreshLayout.OnRefreshListener, HomeAdapter.OnClick,
        HomeAdapter.OnLoadMore, HomeAdapter.OnNextLoad, SupportUtil.OnCustomResponse {

    private View view;
    private RecyclerView mRecyclerView;
    private CustomLinearLayoutManager mLayoutManager;
    private HomeAdapter mAdapter;
    private View llNoData, viewLoadMore;
    private TextView tvNoData;
    private View pbLoader;

    /**
     * Backing list shared with the adapter. It is only refilled in place (clear then addAll) in
     * onPostExecute, so the adapter keeps the same reference.
     */
    private ArrayList<ListBean> homeBeen = new ArrayList<>();
    private DbHelper dbHelper;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Pending content ids from fetchLatestEmptyIds. ids[0] also sets the adapter's max id.
     */
    private String[] ids;
    /**
     * isFirstHit stays true until the first fetchLatestData response arrives. canLoadMore can only
     * turn false once paging has moved on to server pages.
     */
    private boolean canLoadMore = true, isNotFavTab = true, isFirstHit = true;
    /**
     * Starts true and is only ever set to false, so paging by pending ids ends for good once it is
     * used up.
     */
    private boolean isMoreIds = true;
    private Activity activity;
    private int subCatID;
    private int catId = 0;
    private String query = "";
    private boolean isWebView, isTypePdf, isNotification;
    private final Handler handler = new Handler();
    /**
     * Set before a request in fetchLatestData or fetchArticleForId and cleared in its callback.
     * While it is set, new requests return early.
     */
    private boolean isNetWorkCall = false;
    private CategoryProperty categoryProperty = null;
    private boolean isLoaded = false;
    HashMap<Integer, String> hashMapCategoryNames = null,hashMapCategoryImages=null;
    private int image;
    String TAG = "devlog";

    public CategoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.layout_article_list, container, false);
        activity = getActivity();
        initDataFromArg();
        initViews();
        initCategoryNames();
        setupList();
        return view;
    }

    /**
     * Fills both maps, keyed by category id, from the rows whose category column equals catId.
     * They stay null when no row matches. The fields are replaced rather than filled in place, so
     * an adapter built before they are set keeps null references; onRefreshFragment rebuilds the
     * adapter for that case.
     */
    private void initCategoryNames() {
        if (dbHelper != null) {
            dbHelper.callDBFunction(new Callable<Void>() {

                @Override
                public Void call() throws Exception {
                    ArrayList<CategoryBean> listCategory = dbHelper.MockFetchCategoryData(DbHelper.COLUMN_CAT_ID + "=" + catId, null, image);
                    if (listCategory != null && listCategory.size() > 0) {
                        hashMapCategoryNames = new HashMap<>(listCategory.size());
                        hashMapCategoryImages = new HashMap<>(listCategory.size());
                        for (CategoryBean object : listCategory) {
                            hashMapCategoryNames.put(object.getCategoryId(), object.getCategoryName());
                            hashMapCategoryImages.put(object.getCategoryId(), object.getImageUrl());
                        }
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Reads the launch arguments. A query that contains the favourite column name marks this as
     * the favourite tab, and that turns off paging and server fetches elsewhere.
     */
    private void initDataFromArg() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            catId = bundle.getInt("cat_id");
            subCatID = bundle.getInt("data", 0);
            isWebView = bundle.getBoolean("web_view", false);
            isTypePdf = bundle.getBoolean("_Click_Article", false);
            isNotification = bundle.getBoolean("type", false);
            image = bundle.getInt("image");
            // Without a query argument the category's rows are listed (DbHelper filters by catId).
            query = bundle.getString("query");
            if (query == null)
                query = "";
            isNotFavTab = !query.contains(DbHelper.COLUMN_FAV);
            // Only an exact CategoryProperty is taken; a subclass or any other serializable is
            // ignored, leaving categoryProperty null.
            if (bundle.getSerializable("cat_property") != null && bundle.getSerializable("cat_property").getClass() == CategoryProperty.class)
                categoryProperty = (CategoryProperty) bundle.getSerializable("cat_property");
            isLoaded = bundle.getBoolean("is_load", false);
            if (isLoaded)
                loadData();
        }
        dbHelper = AppApplication.getInstance().getDBObject();
    }

    private void initViews() {
        if (view != null) {
            mRecyclerView = view.findViewById(R.id.itemsRecyclerView);
            mLayoutManager = new CustomLinearLayoutManager(activity);
            mRecyclerView.setLayoutManager(mLayoutManager);
            swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
            swipeRefreshLayout.setOnRefreshListener(this);
            llNoData = view.findViewById(R.id.ll_no_data);
            viewLoadMore = view.findViewById(R.id.ll_load_more);
            tvNoData = view.findViewById(R.id.tv_no_data);
            // Placeholder text that stays until handleData or showNoDataViews replaces it.
            tvNoData.setText("Processing, Please wait...");
            pbLoader = view.findViewById(R.id.player_progressbar);
        }
    }

    private void setupList() {
        // On the favourite tab the load-more and next-load listeners are null, so the adapter
        // cannot ask this fragment for more rows.
        mAdapter = new HomeAdapter(homeBeen, this, isNotFavTab ? this : null,
                isNotFavTab ? this : null, activity, hashMapCategoryNames, hashMapCategoryImages);
        mAdapter.setImageRes(image);
        if (categoryProperty != null)
            mAdapter.setImageUrl(categoryProperty.getImageUrl());
        mAdapter.setCategoryProperty(categoryProperty);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void loadData() {
        // Runs on the thread pool, while refreshFragment uses execute(), which queues on
        // AsyncTask's default serial executor.
        new DataFromDB().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * A visible footer counts as a load already in progress, so a second scroll to the end does
     * nothing until onCustomResponse or hideView hides it again.
     */
    private void loadMoreData() {
        if (SupportUtil.isNotConnected(activity)) {
            hideView(viewLoadMore);
            return;
        }
        if (isNetWorkCall || viewLoadMore == null || viewLoadMore.getVisibility() != View.GONE
                || !canLoadMore) {
            return;
        }
        showView(viewLoadMore);
        manageMoreData();
    }

    private void manageMoreData() {
        if (isNetWorkCall) {
            hideView(viewLoadMore);
            return;
        }
        // Pending ids are used first. After that the fragment switches to older server pages
        // counted down from the id of the last row shown.
        if (ids != null && ids.length > 0 && isMoreIds) {
            fetchArticleForId(ids);
        } else {
            isMoreIds = false;
            fetchLatestData(false);
        }
    }

    public void callIdFunc() {
        // A zero delay still posts to the looper of the thread that built the fragment, so the
        // task starts after the current message finishes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new fetchIds(false).execute();
            }
        }, 0);
    }

    /**
     * Joins the array with commas and no spaces, for example {"12","15"} becomes "[12,15]", and
     * null becomes "null". It is sent as the id_array parameter.
     */
    public String toString(Object[] a) {
        if (a == null) return "null";
        int iMax = a.length - 1;
        if (iMax == -1) return "[]";
        StringBuilder b = new StringBuilder();
        b.append('[');
        for (int i = 0; ; i++) {
            b.append(String.valueOf(a[i]));
            if (i == iMax) return b.append(']').toString();
            b.append(",");
        }
    }

    public void refreshFragment() {
        new DataFromDB().execute();
    }

    /**
     * Reads the rows into the task's own list; homeBeen, which the adapter shows, takes them on
     * the main thread.
     */
    class DataFromDB extends AsyncTask<Void, Void, Void> {
        private final ArrayList<ListBean> list = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... params) {
            if (dbHelper != null)
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        dbHelper.fetchHomeData(list, query, catId, isTypePdf, isNotFavTab);
                        // On the first open of a normal tab, pending ids are skipped here.
                        // onPostExecute then starts fetchLatestData(true), and its DataInsert
                        // calls getMoreIds after the insert.
                        if (!isNotFavTab || !isFirstHit || isNotification)
                            getMoreIds();
                        return null;
                    }
                });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            homeBeen.clear();
            homeBeen.addAll(list);
            handleData();
            /* append new data from server */
            if (isNotFavTab && isFirstHit && !isNotification) {
                fetchLatestData(true);
            }
        }
    }

    private void hideView(View viewLoadMore) {
        if (viewLoadMore != null)
            viewLoadMore.setVisibility(View.GONE);
    }

    private void fetchLatestData(final boolean isLatest) {
        // A latest fetch sends MAX_VALUE as max_content_id. An older-page fetch sends the id of
        // the last row in homeBeen, so homeBeen must not be empty on that path.
        long lastId = AppConstant.MAX_VALUE;
        if (!isLatest) {
            lastId = homeBeen.get(homeBeen.size() - 1).getId();

        }
        if (isNetWorkCall)
            return;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
        isNetWorkCall = true;
        Map<String, String> param = new HashMap<>(2);
        param.put("id", "" + getCatId());
        param.put("max_content_id", "" + lastId);
        AppApplication.getInstance().getConfigManager().getData(ConfigManager.GET, "gk_main_host", "get-previous-content-by-cat-id", param, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean success, String response) {
                Logger.e("fetchLatestData");
                // Cleared before parsing, so showNoData and handleData can report an empty list
                // even when this response fails.
                isFirstHit = false;
                if (success && !SupportUtil.isEmptyOrNull(response)) {
                    List<ServerBean> objects = null;
                    try {
                        Type userType = new TypeToken<List<ServerBean>>() {
                        }.getType();
                        // Malformed JSON is caught and leaves objects null, which is then handled
                        // like an empty reply.
                        objects =
                                ConfigManager.getGson().fromJson(response, userType);
                    } catch (JsonSyntaxException exception) {
                        exception.printStackTrace();
                    }
                    Logger.e("fetchLatestData after convert");
                    if (objects != null && objects.size() > 0) {
                        // On a latest fetch from a CategoryActivity or PDFListActivity host,
                        // isCatDelete is true and is passed on to insertArticle. A
                        // CategoryActivity host is also asked to refresh its own ids from
                        // MAX_VALUE.
                        new DataInsert(objects, isCatDelete(isLatest)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        if (isCatDelete(isLatest) && (activity instanceof CategoryActivity)) {
                            CategoryActivity categoryActivity = (CategoryActivity) activity;
                            categoryActivity.fetchLatestIds(AppConstant.MAX_VALUE);
                        }
                        onCustomResponse(true);
                    } else {
                        // An empty older page reports no more data, which stops paging. An empty
                        // latest page only shows the empty state if no rows are listed.
                        if (!isLatest)
                            onCustomResponse(false);
                        else
                            showNoData();
                    }
                } else {
                    showNoData();
                }
                isNetWorkCall = false;
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }


    /**
     * True only for a latest fetch whose host is CategoryActivity or PDFListActivity; false for
     * every older-page fetch.
     */
    private boolean isCatDelete(boolean isLatest) {
        boolean isCatDelete = false;
        if (isLatest && (activity instanceof CategoryActivity || activity instanceof PDFListActivity))
            isCatDelete = true;
        return isCatDelete;
    }

    /**
     * Inserts the server rows, reloads the rows into the task's own list, refreshes the pending
     * ids, and then swaps the rows into homeBeen and updates the list on the main thread.
     */
    class DataInsert extends AsyncTask<Void, Void, Void> {
        private List<ServerBean> idBeen;
        private boolean isDelete;
        private final ArrayList<ListBean> list = new ArrayList<>();

        DataInsert(List<ServerBean> idBeen, boolean isDelete) {
            this.idBeen = idBeen;
            this.isDelete = isDelete;
        }

        @Override
        protected Void doInBackground(Void... params) {
            DbHelper dbHelper = AppApplication.getInstance().getDBObject();
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    dbHelper.insertArticle(idBeen, catId, isTypePdf, isDelete);
                    // Reloads everything after the insert, so the list shows the merged local and
                    // server rows in the database's order rather than just the new ones.
                    dbHelper.fetchHomeData(list, query, catId, isTypePdf, isNotFavTab);
                    getMoreIds();
                    return null;
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            homeBeen.clear();
            homeBeen.addAll(list);
            handleData();
        }
    }

    /**
     * With the views present, it hides the empty state, clears the recycled view pool and posts
     * notifyDataSetChanged. It returns if rows exist and otherwise falls through to the empty
     * state. Without the views, it only skips the empty state on the first hit of a normal tab,
     * while the server fetch is still pending.
     */
    private void handleData() {
        if (llNoData != null && mAdapter != null && mRecyclerView != null) {
            llNoData.setVisibility(View.GONE);
            mRecyclerView.getRecycledViewPool().clear();
            mRecyclerView.post(new Runnable() {
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            });
            if (homeBeen.size() != 0)
                return;
        } else if (isFirstHit && isNotFavTab) {
            return;
        }
        showNoDataViews();
    }

    private void showNoData() {
        // Waits for the first server reply so that a slow first load does not flash "No Data".
        if (!isFirstHit && (homeBeen == null || homeBeen.size() < 1))
            showNoDataViews();
    }

    private void showNoDataViews() {
        showView(llNoData);
        showView(tvNoData);
        if (tvNoData != null)
            tvNoData.setText(SupportUtil.isConnected(activity) ? "No Data" : "No Internet");
        hideView(pbLoader);
    }

    private void showView(View viewLoadMore) {
        if (viewLoadMore != null)
            viewLoadMore.setVisibility(View.VISIBLE);
    }

    /**
     * The ids travel as one bracketed string built by toString. Any non-empty reply goes through
     * DataInsert with isDelete false, so nothing is replaced.
     */
    public void fetchArticleForId(final String[] ides) {
        if (isNetWorkCall)
            return;
        isNetWorkCall = true;
        Map<String, String> param = new HashMap<>(1);
        param.put("id_array", toString(ides));
        AppApplication.getInstance().getConfigManager().getData(ConfigManager.GET, "gk_main_host", "get-content-by-product-ids-array", param, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean success, String response) {
                if (success && !SupportUtil.isEmptyOrNull(response)) {
                    List<ServerBean> objects = null;
                    try {
                        Type userType = new TypeToken<List<ServerBean>>() {
                        }.getType();
                        objects =
                                ConfigManager.getGson().fromJson(response, userType);
                    } catch (JsonSyntaxException exception) {
                        exception.printStackTrace();
                    }

                    if (objects != null && objects.size() > 0) {
                        new DataInsert(objects, false).execute();
                        onCustomResponse(true);
                    } else {
                        onCustomResponse(false);
                    }
                } else {
                    onCustomResponse(false);
                }
                isNetWorkCall = false;
            }
        });
    }

    /**
     * A non-zero sub-category wins, for example subCatID 7 and catId 3 gives 7. Only the server
     * request uses this; database calls use catId.
     */
    private int getCatId() {
        int catId;
        if (subCatID != 0)
            catId = subCatID;
        else
            catId = this.catId;
        return catId;
    }


    @Override
    public void onRefresh() {
        // The favourite tab and notification lists have no server source, so swiping starts no
        // request there.
        if (isNotFavTab && !isNotification)
            fetchLatestData(true);
    }

    @Override
    public void onCustomItemClick(final int position, int whichType) {
        // TYPE_ARTICLE opens the item; any other click type toggles its favourite flag.
        if (whichType == TYPE_ARTICLE) {
            getOnClick(position);

        } else {
            updateFavStatus(position);
        }
    }

    private void getOnClick(final int position) {
        if (!isTypePdf) {
            Intent desc = new Intent(activity, DescActivity.class);
            desc.putExtra("data", homeBeen.get(position).getId());
            desc.putExtra("query", query);
            desc.putExtra("cat_id", catId);
            desc.putExtra("web_view", isWebView);
            activity.startActivity(desc);
        } else {
            // The position and URL are kept so onActivityResult can open the same PDF again after
            // the download screen returns.
            positionLast = position;
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    String urlPDF = dbHelper.getUrlForPDF(homeBeen.get(position).getId());
                    if (!SupportUtil.isEmptyOrNull(urlPDF)) {
                        urllast = urlPDF;
                        openPdf(position, urlPDF, true);
                    } else {
                        SupportUtil.showToastCentre(activity, "Error, Please click on other PDF.");
                    }
                    return null;
                }
            });
        }
    }

    private void openPdf(int position, String aux, boolean openDialog) {
        final Intent intent = new Intent(activity, AndroidDownloadFileByProgressBarActivity.class);
        // Expects "<numeric id>/<name>", for example "42/file.pdf" gives bookid 42 and imagename
        // "file.pdf". A value without a slash or with a non-numeric first part throws.
        String[] things = aux.split("/");
        intent.putExtra("imagename", things[1]);
        intent.putExtra("bookid", Integer.parseInt(things[0]));
        intent.putExtra("isAdvanced", false);
        intent.putExtra("host", "download_pdf");
        intent.putExtra("Category", AppPreferences.getBaseUrl(activity));
        startActivityForResult(intent, AppConstant.RESULT_PDF);
    }

    private void updateFavStatus(final int position) {
        // The flag is flipped in memory first and then stored. The stored value is the new state,
        // for example a favourite (true) writes 0 and shows " Removed ".
        if (homeBeen.size() > 0) {
            final boolean status = homeBeen.get(position).isFav();
            homeBeen.get(position).setFav(!status);
            mAdapter.notifyDataSetChanged();
            SupportUtil.showToastCentre(activity, status ? " Removed " : " Saved ");
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    dbHelper.updateArticle(homeBeen.get(position).getId(), DbHelper.COLUMN_FAV, status ? 0 : 1, catId);
                    return null;
                }
            });
            // A host that is not a CategoryActivity makes the cast throw, and the catch swallows
            // it. A CategoryActivity host is told whether this fragment is the favourite tab so it
            // can refresh its lists.
            try {
                CategoryActivity activity = (CategoryActivity) this.activity;
                if (activity != null)
                    activity.updateFragmentList(!isNotFavTab);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCustomLoadMore() {
        if (SupportUtil.isConnected(activity)) {
            loadMoreData();
        }
    }

    @Override
    public void onCustomResponse(boolean isMore) {
        hideView(viewLoadMore);
        if (!isMoreIds)
            canLoadMore = isMore;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once loaded, the list is re-read from the database on every resume, so changes made on
        // other screens (such as favourites) show up.
        if (isLoaded)
            loadData();
    }


    int positionLast;
    String urllast;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reopens only while the remembered position is still inside the current list, because the
        // list can be reloaded while the download screen is open.
        if (requestCode == AppConstant.RESULT_PDF && resultCode == Activity.RESULT_OK) {
            if (homeBeen != null && homeBeen.size() > positionLast)
                openPdf(positionLast, urllast, false);
        }
    }

    private void getMoreIds() {
        if (isMoreIds) {
            // Runs inside database callbacks. When the ids are not numeric, Integer.parseInt on
            // ids[0] throws.
            ids = dbHelper.fetchLatestEmptyIds(query, catId, activity);
            if (mAdapter != null) {
                if (ids != null && ids.length > 0)
                    mAdapter.setMaxId(Integer.parseInt(ids[0]));
                else
                    mAdapter.setMaxId(0);
            }
        }
    }

    @Override
    public void onNextLoad() {
        // Skips the connectivity and footer checks in loadMoreData and relies on manageMoreData's
        // isNetWorkCall guard alone.
        manageMoreData();
    }

    /**
     * Refreshes the pending ids off the main thread. With isNetWorkUpdate true it then pages the
     * same way manageMoreData does; with false it only hides the footer.
     */
    class fetchIds extends AsyncTask<Void, Void, Void> {
        private boolean isNetWorkUpdate;

        public fetchIds(boolean isNetWorkUpdate) {
            this.isNetWorkUpdate = isNetWorkUpdate;
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (isMoreIds) {
                final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        ids = dbHelper.fetchLatestEmptyIds(query, catId, activity);
                        if (mAdapter != null)
                            if (ids != null && ids.length > 0)
                                mAdapter.setMaxId(Integer.parseInt(ids[0]));
                            else
                                mAdapter.setMaxId(0);
                        return null;
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (isNetWorkUpdate) {
                if (ids != null && ids.length > 0 && isMoreIds) {
                    fetchArticleForId(ids);
                } else {
                    isMoreIds = false;
                    fetchLatestData(false);
                }
            } else {
                hideView(viewLoadMore);
            }
        }
    }

    @Override
    public void onRefreshFragment() {
        // The first call does the lazy load. Later calls rebuild the category maps and the adapter
        // only if rows are shown but the names map is still null.
        if (!isLoaded) {
            loadData();
            isLoaded = true;
        } else if (hashMapCategoryNames == null && homeBeen != null && homeBeen.size() > 0) {
            initCategoryNames();
            setupList();
        }
    }
}
