/*
 * Loads a parent's sub-items from the local EditorialDatabase, refreshes them from a remote
 * home-data endpoint, and fetches a single Question by id. loadContent sets firstLoad and starts a
 * LoadTask, which reads the store off the main thread and reports to a LoadCallback in
 * onPostExecute. After reporting, the task calls fetchHomeData. While firstLoad is set, that call
 * clears it and requests fresh categories, and a non-empty parsed list starts a second LoadTask
 * that saves the list and reports again. One loadContent can therefore produce a callback from
 * cached data and a second from refreshed data.
 */
package com.jalvera.remote;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.SparseArray;

import com.config.config.ConfigManager;
import com.jalvera.EditorialManager;
import com.jalvera.callback.ReaderCallbacks.LoadCallback;
import com.jalvera.callback.ReaderCallbacks.ResultCallback;
import com.jalvera.model.Category;
import com.jalvera.model.ContentItem;
import com.jalvera.model.ViewSettings;
import com.jalvera.model.Question;
import com.jalvera.util.AppUtils;
import com.jalvera.util.cache.EditorialDatabase;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class ContentLoader {
    private final Context context;
    private final EditorialDatabase store;
    /**
     * Limits the network refresh to one per loadContent call: loadContent sets it and
     * fetchHomeData clears it before requesting.
     */
    private boolean firstLoad = true;

    public ContentLoader(Context context) {
        this.context = context;
        this.store = EditorialManager.getInstance().getDataStore(context);
    }

    /**
     * An inner class, so it uses the outer store and fetchHomeData. categories is null on the
     * first pass and holds the downloaded list on the refresh pass.
     */
    class LoadTask extends AsyncTask<Void, Void, Void> {
        private final int parentId;
        private final int imageResId;
        private final LoadCallback callback;
        private final ViewSettings settings;
        private List<Category> categories;
        private ArrayList<ContentItem> items;
        private SparseArray<String> titles;
        private SparseArray<String> summaries;

        public LoadTask(ViewSettings config, List<Category> categories, int parentId, int imageResId, LoadCallback callback) {
            this.settings = config;
            this.categories = categories;
            this.parentId = parentId;
            this.imageResId = imageResId;
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Saving and reading share one transaction, so the reload sees the categories that
            // were just saved.
            store.runInTransaction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // A null or empty list skips saving; the first pass always skips because
                    // loadContent passes null.
                    if (categories != null && categories.size() > 0) {
                        store.saveCategories(categories);
                    }
                    // settings must not be null, since getRanges is called on it; the ranges it
                    // returns may be null.
                    items = store.loadSubCategories(parentId, settings.getRanges(parentId), imageResId);

                    if (items != null && items.size() > 0) {
                        // The arrays are sized to the item count but keyed by each item's count
                        // value, not by position. For example, items with counts 5 and 9 give
                        // titles {5: first label, 9: second label}.
                        titles = new SparseArray<>(items.size());
                        summaries = new SparseArray<>(items.size());

                        for (ContentItem item : items) {
                            titles.put(item.getCount(), item.getLabel());

                            // Items with a null or empty summary get no entry, so
                            // summaries.get(count) returns null for them.
                            if (!TextUtils.isEmpty(item.getSummary())) {
                                summaries.put(item.getCount(), item.getSummary());
                            }
                        }
                    }

                    return null;
                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void data) {
            super.onPostExecute(data);

            // A null or empty result is reported as onError with the message "No data", and the
            // network refresh below still runs afterwards.
            if (items != null && items.size() > 0) {
                callback.onSuccess(items, titles, summaries);
            } else {
                callback.onError(new Exception("No data"));
            }

            // Runs after every task, but only the first call after loadContent does network work.
            // When the refresh task reaches this line, firstLoad is already false, so the call
            // returns without a new request.
            fetchHomeData(settings, parentId, imageResId, callback);
        }
    }

    // Refreshes the categories from the server once per loadContent call, then reloads them from the store.
    private void fetchHomeData(ViewSettings settings, int parentId, int imageResId, LoadCallback callback) {
        if (firstLoad) {
            firstLoad = false;
            // The request sends the app package name as id and the parent id as text, so parent 12
            // gives parent_id "12".
            Map<String, String> params = new HashMap<>(2);
            params.put("id", context.getPackageName());
            params.put("parent_id", "" + parentId);
            EditorialManager.getInstance().getConfigManager().getData(ConfigManager.GET, "gk_main_host",
                    "get-home-data", params, new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean success, String response) {

                            // Failed or empty responses are dropped without a callback, and the
                            // result already reported stands.
                            if (!success || AppUtils.isEmpty(response)) {
                                return;
                            }

                            try {
                                // TypeToken keeps the generic List<Category> type, so Gson builds
                                // Category objects rather than maps.
                                final List<Category> list = ConfigManager.getGson().fromJson(response,
                                        new TypeToken<List<Category>>() {
                                        }.getType());

                                // An empty list leaves the store untouched. The transaction only
                                // starts the task; execute() queues it on AsyncTask's default
                                // serial executor, where it saves and reloads in its own
                                // transaction.
                                if (list != null && list.size() > 0) {
                                    store.runInTransaction(new Callable<Void>() {
                                        @Override
                                        public Void call() throws Exception {
                                            new LoadTask(settings, list, parentId, imageResId, callback).execute();
                                            return null;
                                        }
                                    });
                                }

                            } catch (JsonSyntaxException e) {
                                // Malformed JSON is printed and otherwise ignored, and the caller
                                // gets no further callback.
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    public void loadContent(ViewSettings settings, int parentId, int imageResId, LoadCallback callback) {
        // Reset so this call gets its own refresh, even if an earlier load already used one.
        firstLoad = true;
        // The thread-pool executor lets this read run alongside other AsyncTasks instead of
        // waiting on the default serial queue.
        new LoadTask(settings, null, parentId, imageResId, callback)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Fetches one item by id, saves it under categoryId, then reports it. Every failure path
     * reports false with null, and only when callback is non-null.
     */
    public void loadContentById(String itemId, final int categoryId, ResultCallback callback) {
        Map<String, String> params = new HashMap<>(1);
        params.put("id", itemId);
        EditorialManager.getInstance().getConfigManager().getData(ConfigManager.GET, "gk_main_host",
                "get-content-by-id-old-format", params, new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean success, String response) {
                        if (!success || AppUtils.isEmpty(response)) {
                            if (callback != null) callback.onLoaded(false, null);
                            return;
                        }

                        try {
                            // The whole response is parsed as one Question object, not as a list.
                            final Question question = ConfigManager.getGson().fromJson(response, Question.class);

                            if (question != null) {
                                final List<Question> list = new ArrayList<>(1);
                                list.add(question);
                                final EditorialDatabase database = EditorialManager.getInstance().getDataStore(context);
                                // The callback runs inside the transaction after saveEditorials,
                                // so success is reported only if saving returns without throwing.
                                database.runInTransaction(new Callable<Void>() {
                                    @Override
                                    public Void call() throws Exception {
                                        database.saveEditorials(list, categoryId, false);

                                        if (callback != null) {
                                            callback.onLoaded(true, question);
                                        }

                                        return null;
                                    }
                                });
                            } else {
                                if (callback != null) callback.onLoaded(false, null);
                            }

                        } catch (JsonSyntaxException e) {
                            // Parse failures report false just like network failures, unlike
                            // fetchHomeData, which reports nothing on bad JSON.
                            if (callback != null) callback.onLoaded(false, null);
                            e.printStackTrace();
                        }
                    }
                });
    }

}
