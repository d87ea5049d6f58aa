/*
 * Shows a paged list of editorial items for one category, drawn from a local cache and topped up
 * from the network. onCreateView reads the ViewSettings argument. reload() then fetches labels
 * through ContentLoader while SaveItemsTask rereads the cache, and the first non-favourite,
 * unlocked load asks the server for the newest page. Each fetched page goes through
 * ContentLoadTask, which saves it and rereads the list and cached ids in one transaction; items is
 * then swapped on the main thread. Paging first sends the cached content ids through loadContent,
 * then falls back to fetchPage(false), and isLoading lets only one of these requests run at a
 * time.
 */
package com.jalvera.category;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.config.config.ConfigManager;
import com.jalvera.EditorialManager;
import gk.gkcurrentaffairs.R;
import com.jalvera.activity.ETCategoryActivity;
import com.jalvera.adapter.EditorialAdapter;
import com.jalvera.callback.ReaderCallbacks;
import com.jalvera.model.ContentItem;
import com.jalvera.model.PageData;
import com.jalvera.model.Question;
import com.jalvera.model.ViewSettings;
import com.jalvera.remote.ContentLoader;
import com.jalvera.util.ActivityNavigator;
import com.jalvera.util.AppUtils;
import com.jalvera.util.EditorialLog;
import com.jalvera.util.cache.EditorialDatabase;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class CategoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, EditorialAdapter.OnItemClickListener, EditorialAdapter.OnLoadMoreListener, EditorialAdapter.OnLimitListener {
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment; scheduleLoad uses it.
     */
    private final Handler handler = new Handler();
    private RecyclerView recyclerView;
    private EditorialAdapter adapter;
    private View rootView, loadMoreView, progressBar, emptyView;
    private Activity activity;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * hasContentIds starts true, and once loadMore or IdsLoadTask clears it, it stays false; only
     * then does setHasMore change hasMore. isInitialLoad is cleared by the first fetchPage reply.
     */
    private boolean isLoading = false, hasMore = true, isFav, hasContentIds = true, isInitialLoad = true;
    /**
     * The adapter reads this list. It is only replaced in onPostExecute on the main thread, while
     * background tasks fill their own copies.
     */
    private ArrayList<PageData> items = new ArrayList<>();
    private TextView emptyText;
    private ViewSettings catProperty = null;
    private int catId = 0, imageResId, subCategoryId;
    private boolean started = false, isLocked;
    private String filter = "";
    /**
     * Ids returned by the cache's loadUntitledIds. Paging sends them to the server before asking
     * for older pages, and element 0, parsed as an int, becomes the adapter's limit.
     */
    private String[] contentIds;
    /**
     * Labels from ContentLoader, null until its first success; refresh() checks titles to decide
     * whether to rebuild the adapter.
     */
    private SparseArray<String> titles = null, subtitles = null;

    private ContentLoader repository;
    private EditorialDatabase cache;

    /**
     * Runs only while the fragment is visible. On success the labels are stored and pushed into
     * the adapter, or a new adapter is built with them if none exists yet; on error the empty
     * state shows.
     */
    private void loadItems() {
        if (isVisible())
            repository.loadContent(catProperty, catId, imageResId, new ReaderCallbacks.LoadCallback() {
                @Override
                public void onError(Exception e) {
                    EditorialLog.logBlock(e.toString());
                    showEmptyState();
                }

                @Override
                public void onSuccess(ArrayList<ContentItem> items, SparseArray<String> titles, SparseArray<String> subtitles) {
                    CategoryFragment.this.titles = titles;
                    CategoryFragment.this.subtitles = subtitles;
                    if (adapter != null) {
                        adapter.setLabels(CategoryFragment.this.titles, CategoryFragment.this.subtitles);
                        adapter.notifyDataSetChanged();
                    } else createAdapter();
                }
            });
    }

    /**
     * Looks the views up inside rootView. Before onCreateView has inflated it nothing is bound,
     * and the null-checking helpers below skip those views.
     */
    private void bindViews() {
        if (rootView != null) {
            recyclerView = rootView.findViewById(R.id.itemsRecyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            swipeRefresh = rootView.findViewById(R.id.swipeRefreshLayout);
            swipeRefresh.setOnRefreshListener(this);
            emptyView = rootView.findViewById(R.id.ll_no_data);
            loadMoreView = rootView.findViewById(R.id.ll_load_more);
            emptyText = rootView.findViewById(R.id.tv_no_data);
            emptyText.setText("Processing, Please wait...");
            progressBar = rootView.findViewById(R.id.player_progressbar);
        }
    }

    private void createAdapter() {
        // Favourite lists pass null for the load-more and limit listeners, so the adapter never
        // pages them.
        adapter = new EditorialAdapter(items, this, isFav ? null : this, isFav ? null : this, activity, titles, subtitles);
        adapter.setPlaceholderRes(imageResId);
        if (catProperty != null)
            adapter.setImageUrl(catProperty.getPath());
        adapter.setProperty(catProperty);
        recyclerView.setAdapter(adapter);
    }

    private void showView(View view) {
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    private void hideView(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }

    /**
     * Requests one page of category content. isTop asks for the newest page; otherwise it asks for
     * content older than the last item in items. A call while isLoading is set sends nothing, and
     * the swipe spinner runs until the reply arrives.
     */
    private void fetchPage(final boolean isTop) {
        // The top page sends this fixed bound as max_content_id, and an older page sends the last
        // held item's index instead: a list ending with index 4812 sends 4812.
        long cid = 999999999L;
        if (!isTop) {
            cid = items.get(items.size() - 1).getIndex();
        }
        final long contentId = cid;
        if (!isLoading) {
            if (swipeRefresh!=null) swipeRefresh.setRefreshing(true);
            isLoading = true;
            Map<String, String> m = new HashMap<>(2);
            // Sends the sub-category id when one is set, as getCatId decides.
            m.put("id", "" + getCatId());
            m.put("max_content_id", "" + contentId);
            EditorialManager.getInstance().getConfigManager().getData(ConfigManager.GET, "gk_main_host", "get-previous-content-by-cat-id", m, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean success, String response) {
                    EditorialLog.logBlock("fetchLatestData");
                    isInitialLoad = false;
                    // A parse error leaves contents null, so bad JSON is handled like an empty
                    // reply.
                    if (success && !AppUtils.isEmpty(response)) {
                        List<Question> contents = null;
                        try {
                            contents = ConfigManager.getGson().fromJson(response, new TypeToken<List<Question>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        EditorialLog.logBlock("fetchLatestData after convert");
                        if (contents != null && contents.size() > 0) {
                            // replace is true only for a top page inside ETCategoryActivity, and
                            // that activity is also told to load more from the same bound.
                            new ContentLoadTask(contents, canOpenDetail(isTop)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            if (canOpenDetail(isTop) && (activity instanceof ETCategoryActivity))
                                ((ETCategoryActivity) activity).loadMoreContent(contentId);
                            setHasMore(true);
                        } else {
                            // An empty newest page shows the empty state if nothing is held. An
                            // empty older page ends paging.
                            if (isTop)
                                showEmptyIfNone();
                            else
                                setHasMore(false);
                        }
                    } else {
                        showEmptyIfNone();
                        // A failed page leaves paging open: the next scroll to the end asks again.
                        hideView(loadMoreView);
                    }
                    // Cleared as soon as the reply is handled, while ContentLoadTask may still be
                    // saving the page.
                    isLoading = false;
                    if (swipeRefresh != null)
                        swipeRefresh.setRefreshing(false);
                }
            });
        }
    }

    /**
     * True only for a top-of-list fetch hosted by ETCategoryActivity.
     */
    private boolean canOpenDetail(boolean isTop) {
        return isTop && (activity instanceof ETCategoryActivity);
    }

    /**
     * Reads the category from a ViewSettings argument; a missing bundle or any other type leaves
     * the defaults. A settings object marked visible starts loading at once. The cache is fetched
     * last in every case.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.getSerializable("cat_property") != null && bundle.getSerializable("cat_property").getClass() == ViewSettings.class) {
            catProperty = (ViewSettings) bundle.getSerializable("cat_property");
            if (catProperty != null) {
                // ViewSettings fields carry the category data: width is catId, height is
                // subCategoryId, padding is imageResId, underline is the lock flag, and theme is
                // the filter. The filter is read only when catId is non-zero.
                catId = catProperty.getWidth();
                subCategoryId = catProperty.getHeight();
                imageResId = catProperty.getPadding();
                isLocked = catProperty.isUnderline();
                if (catId != 0) filter = catProperty.getTheme();
                if (filter == null) filter = "";
                // isFav holds when the filter contains the cache's favourite column name. It turns
                // off swipe refresh and adapter paging and changes how the cache list is read.
                isFav = filter.contains(EditorialDatabase.isFavColumn);
                started = catProperty.isVisible();
                if (started) reload();
            }
        }
        cache = EditorialManager.getInstance().getDataStore(activity);
    }

    /**
     * activity and repository are set before readArguments, which may call reload().
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.et_fragment_category, container, false);
        activity = getActivity();
        repository = new ContentLoader(activity);
        readArguments();
        bindViews();

        return rootView;
    }

    @Override
    public void onLoadMore() {
        // Adapter callback for reaching the end of the list; without network it does nothing.
        if (AppUtils.isNetworkAvailable(activity)) checkLoadMore();
    }

    @Override
    public void onItemClick(int position, String label, int clickedView) {
        // A zero clickedView opens the item. Any other value toggles the favourite.
        if (clickedView == 0) {
            PageData item = items.get(position);
            item.setVideo(label);
            ActivityNavigator.openEditorial(activity, item, this.catId, filter);
        } else {
            toggleFavorite(position);
        }
    }

    @Override
    public void onRefresh() {
        // Swipe refresh does nothing for favourite or locked lists.
        if (isFav || isLocked) return;
        fetchPage(true);
    }

    private void checkLoadMore() {
        if (AppUtils.isNetworkAvailable(activity)) {
            // A GONE loadMoreView doubles as the "no load-more in progress" flag. setHasMore(), a
            // failed fetch and a busy loadMore() hide it again.
            if (!isLoading && loadMoreView != null && loadMoreView.getVisibility() == View.GONE && hasMore) {
                showView(loadMoreView);
                loadMore();
            }
        } else
            hideView(loadMoreView);
    }

    /**
     * Always hides the load-more row. hasMore itself changes only once the cached ids are used up
     * (hasContentIds false), so while ids remain, paging stays open.
     */
    public void setHasMore(boolean hasMore) {
        hideView(loadMoreView);
        if (!hasContentIds)
            this.hasMore = hasMore;
    }

    @Override
    public void onLimitReached() {
        // Pages the same way as onLoadMore, but without its network check.
        loadMore();
    }

    /**
     * Sends the cached content ids first. The first time they are missing or empty, hasContentIds
     * is cleared for good and paging switches to older pages by index. While a request runs, the
     * load-more row is hidden instead.
     */
    private void loadMore() {
        if (!isLoading) {
            if (contentIds != null && contentIds.length > 0 && hasContentIds) {
                loadContent(contentIds);
            } else {
                hasContentIds = false;
                fetchPage(false);
            }
        } else hideView(loadMoreView);
    }

    @Override
    public void refresh() {
        if (!started) {
            reload();
            started = true;
        } else if (titles == null && items != null && items.size() > 0) {
            loadItems();
            createAdapter();
        }
    }

    /**
     * Starts the label load and the cache reread together; neither waits for the other.
     */
    public void reload() {
        loadItems();
        new SaveItemsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (started) reload();
    }

    /**
     * Asks the server for the cached ids' content in one request and saves it through
     * ContentLoadTask on the serial executor. It sets isLoading but, unlike fetchPage, leaves the
     * swipe spinner alone. While hasContentIds is true, setHasMore here only hides the load-more
     * row.
     */
    private void loadContent(String[] contentIds) {
        if (!isLoading) {
            isLoading = true;
            Map<String, String> m = new HashMap<>(1);
            m.put("id_array", formatIds(contentIds));
            EditorialManager.getInstance().getConfigManager().getData(ConfigManager.GET, "gk_main_host", "get-content-by-product-ids-array", m, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean success, String response) {
                    if (success && !AppUtils.isEmpty(response)) {
                        List<Question> contents = null;
                        try {
                            contents = ConfigManager.getGson().fromJson(response, new TypeToken<List<Question>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (contents != null && contents.size() > 0) {
                            new ContentLoadTask(contents, false).execute();
                            setHasMore(true);
                        } else {
                            setHasMore(false);
                        }
                    } else setHasMore(false);
                    isLoading = false;
                }
            });
        }
    }

    // Joins the ids as "[id1,id2,...]"
    private String formatIds(String[] contentIds) {
        // A null array yields the text null and an empty one yields []; {"12","7"} gives [12,7].
        if (contentIds == null) {
            return "null";
        }
        int iMax = contentIds.length - 1;
        if (iMax == -1) {
            return "[]";
        }

        StringBuilder b = new StringBuilder();
        b.append('[');
        // The loop leaves through the return once the last index is written, so no comma follows
        // the last id.
        for (int i = 0; ; i++) {
            b.append(contentIds[i]);
            if (i == iMax) {
                return b.append(']').toString();
            }
            b.append(",");
        }
    }

    /**
     * Stays silent until the first fetchPage reply, so a list still waiting for its first page
     * shows no empty message.
     */
    private void showEmptyIfNone() {
        if (!isInitialLoad)
            if (items == null || items.size() < 1) {
                showEmptyState();
            }
    }

    /**
     * With views bound and items held, it builds the adapter if needed and drops the recycled view
     * pool so no stale rows are reused. The change notice is queued on the view rather than run at
     * once. Bound views with no items show the empty state. Unbound views show it too, except
     * during a non-favourite initial load.
     */
    private void refreshViews() {
        if (emptyView != null && recyclerView != null) {
            if (items != null && items.size() > 0) {
                if (adapter == null)
                    createAdapter();
                emptyView.setVisibility(View.GONE);
                recyclerView.getRecycledViewPool().clear();
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
                return;
            }
        } else if (isInitialLoad && !isFav) {
            return;
        }
        showEmptyState();
    }

    private void showEmptyState() {
        showView(emptyView);
        showView(emptyText);
        if (emptyText != null)
            emptyText.setText(AppUtils.isNetworkAvailable(activity) ? "No Data" : "No Internet");
        hideView(progressBar);
    }

    /**
     * Does nothing on an empty list. The flag is flipped in memory first so the list updates at
     * once, then is_fav is written (1 when saved, 0 when removed) for that item and category in a
     * cache transaction. A host other than ETCategoryActivity makes the cast throw, which is
     * caught and printed; otherwise the activity refreshes its fragments.
     */
    private void toggleFavorite(final int position) {
        if (items.size() > 0) {
            final boolean fav = items.get(position).isFavorite();
            items.get(position).setFavorite(!fav);
            adapter.notifyDataSetChanged();
            AppUtils.showToast(activity, fav ? " Removed " : " Saved ");
            cache.runInTransaction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    cache.updateIntColumn(items.get(position).getIndex(), "is_fav", fav ? 0 : 1, catId);
                    return null;
                }
            });
            try {
                ETCategoryActivity categoryActivity = (ETCategoryActivity) activity;
                if (categoryActivity != null)
                    categoryActivity.refreshFragments(isFav);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs inside cache transactions on background threads and does nothing once hasContentIds is
     * cleared. It sets the adapter's limit to the first id as an int, or to 0 when no ids are
     * returned.
     */
    private void loadContentIds() {
        if (hasContentIds) {
            contentIds = cache.loadUntitledIds(filter, catId, activity);
            if (adapter != null)
                if (contentIds != null && contentIds.length > 0)
                    adapter.setLimit(Integer.parseInt(contentIds[0]));
                else adapter.setLimit(0);
        }
    }

    /**
     * Queues an id reread with no delay, so it runs on a later turn of the handler's looper.
     * IdsLoadTask(false) rereads the ids and then only hides the load-more row.
     */
    public void scheduleLoad() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new IdsLoadTask(false).execute();
            }
        }, 0);
    }

    private int getCatId() {
        // catId 5 with subCategoryId 12 gives 12; with subCategoryId 0 it gives 5.
        return subCategoryId != 0 ? subCategoryId : catId;
    }

    /**
     * Reloads the list from the cache into a list of its own; items, which the adapter shows,
     * takes it on the main thread.
     */
    class SaveItemsTask extends AsyncTask<Void, Void, Void> {
        /**
         * The copy is taken when the task is constructed, not when it runs.
         */
        private final ArrayList<PageData> list = new ArrayList<>(items);

        @Override
        protected Void doInBackground(Void... params) {
            if (cache != null) {
                cache.runInTransaction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        cache.loadEditorialList(list, filter, catId, !isFav);
                        // On the first non-favourite, unlocked load the ids are skipped here, and
                        // that load fetches the top page in onPostExecute instead.
                        if (isFav || !isInitialLoad || isLocked) {
                            loadContentIds();
                        }
                        return null;
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            items.clear();
            items.addAll(list);
            // isInitialLoad stays true until a fetchPage reply, so every reload before then asks
            // for the top page again.
            if (!isFav && isInitialLoad && !isLocked) fetchPage(true);
            refreshViews();
        }
    }

    /**
     * Saves fetched content and re-reads the list and the ids in one transaction. When replace is
     * set, existing content is replaced. items takes the re-read list on the main thread.
     */
    class ContentLoadTask extends AsyncTask<Void, Void, Void> {
        private List<Question> contents;
        private final ArrayList<PageData> list = new ArrayList<>(items);
        private boolean replace;

        ContentLoadTask(List<Question> contents, boolean replace) {
            this.contents = contents;
            this.replace = replace;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            final EditorialDatabase db = EditorialManager.getInstance().getDataStore(activity);
            db.runInTransaction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // Saving and rereading share one transaction, so the list read back includes
                    // this page.
                    db.saveEditorials(contents, catId, replace);
                    db.loadEditorialList(list, filter, catId, !isFav);
                    loadContentIds();
                    return null;
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            items.clear();
            items.addAll(list);
            refreshViews();
        }
    }

    /**
     * Rereads the cached ids off the main thread. With reloadAll it then pages as loadMore does;
     * without it, it only hides the load-more row.
     */
    class IdsLoadTask extends AsyncTask<Void, Void, Void> {
        private boolean reloadAll;

        IdsLoadTask(boolean reloadAll) {
            this.reloadAll = reloadAll;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (hasContentIds) {
                final EditorialDatabase db = EditorialManager.getInstance().getDataStore(activity);
                db.runInTransaction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        contentIds = db.loadUntitledIds(filter, catId, activity);
                        if (adapter != null)
                            if (contentIds != null && contentIds.length > 0)
                                adapter.setLimit(Integer.parseInt(contentIds[0]));
                            else adapter.setLimit(0);
                        return null;
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (reloadAll) {
                if (contentIds != null && contentIds.length > 0 && hasContentIds)
                    loadContent(contentIds);
                else {
                    hasContentIds = false;
                    fetchPage(false);
                }
            } else hideView(loadMoreView);
        }
    }
}
