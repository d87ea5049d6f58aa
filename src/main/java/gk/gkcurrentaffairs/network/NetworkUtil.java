/*
 * Loads category lists, home-page extra data, book names and latest content from the app's
 * configured hosts, stores the responses in the local database through DbHelper, and reports
 * results to listener callbacks. The instance flows read the database first in an AsyncTask,
 * deliver any cached rows, and then start at most one network request. That request's response is
 * inserted and read back through a new task of the same kind. The boolean isFirstHit fields on the
 * instance are what stop this DB-then-network cycle from repeating, so one NetworkUtil should
 * serve one screen's flow. The static methods send a request and hand the result to a callback or
 * to a separate task.
 */
package gk.gkcurrentaffairs.network;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.wordofday.CommonModel;
import gk.gkcurrentaffairs.bean.CatBean;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.HomeSSCPageExtraData;
import gk.gkcurrentaffairs.bean.ImpCatBean;
import gk.gkcurrentaffairs.bean.ServerCatListBean;
import gk.gkcurrentaffairs.bean.SubjectModel;
import gk.gkcurrentaffairs.network.tasks.FetchBlanksIdsDataAsyncTask;
import gk.gkcurrentaffairs.network.tasks.FetchTopLatestDataAsyncTask;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.Constants;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.Logger;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkUtil {
    /**
     * Stays true until handleCat sends its request and is cleared before the call goes out, so
     * get-home-data on gk_main_host is requested at most once per instance, even though every
     * DataFromDB completion calls handleCat.
     */
    private boolean isFirstHitCategory = true;
    /**
     * The same once-per-instance guard for handleCatMock, which MockDataFromDB calls on every run.
     */
    private boolean isFirstHitMock = true;
    /**
     * True once fetchHomeData has sent a request. HomeDataFromDB then treats its read as the
     * post-network result: no refresh on success and "No Data" on an empty read. Without it, an
     * empty DB and an empty response would call each other forever.
     */
    private boolean isFirstHitHomeData = false;
    /**
     * The counterpart of isFirstHitHomeData for the subcategory-tree flow; it is set by
     * fetchCategoryData and cleared by getCategoryData.
     */
    private boolean isFirstHitCategoryData = false;
    private final Context context;
    /**
     * Taken from the application once; all reads and writes here go through its callDBFunction.
     */
    private final DbHelper dbHelper;

    public NetworkUtil(Context context) {
        this.context = context;
        dbHelper = AppApplication.getInstance().getDBObject();
    }

    /**
     * Asks get-ncrt-content on translater_host for entries of category id above maxContentId. The
     * success callback is sent from inside the DB callable after insertPdfBooks, so the caller
     * hears true only once the rows are stored. Every other outcome reports false with an empty
     * message.
     */
    public static void fetchBooksPdfName(final int id, final int maxContentId, final OnCustomResponse onCustomResponse){
        Map<String, String> params = new HashMap<>(1);
        params.put("id", id + "");
        params.put("max_content_id", maxContentId + "");
        AppApplication.getInstance().getConfigManager().getData(ConfigManager.GET, "translater_host", "get-ncrt-content", params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean isSuccess, String body) {
                if(isSuccess && !SupportUtil.isEmptyOrNull(body)){
                    final List<SubjectModel> contentList = ConfigManager.getGson().fromJson(body, new TypeToken<List<SubjectModel>>(){}.getType());
                    if (contentList != null && contentList.size() > 0) {
                        final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
                        dbHelper.callDBFunction(new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                dbHelper.insertpdfBooks(contentList, id);
                                onCustomResponse.onCustomResponse(true, "");
                                return null;
                            }
                        });
                        // The return keeps the false callback below from firing after the insert
                        // has been handed to the database.
                        return;
                    }
                }
                // Reached when the request failed, the body was empty, or the parsed list was null
                // or empty.
                onCustomResponse.onCustomResponse(false, "");
            }
        });
    }

    /**
     * Sets the flag before the request. The CategoryDataFromDB started from the response then
     * delivers the new rows without asking the network again.
     */
    private void fetchCategoryData(final CategoryProperty categoryProperty, final String host, final HomeDataCallback<CategoryBean> listener) {
        isFirstHitCategoryData = true;
        final Map<String, String> params = new HashMap<>(1);
        params.put("id", categoryProperty.getId() + "");
        AppApplication.getInstance().getConfigManager().getData(ConfigManager.GET, host, "get-subcategories-tree", params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean isSuccess, String body) {
                // Called first on every completion, success or not, so a refresh indicator
                // switched on by CategoryDataFromDB is always switched off.
                listener.onDataRefresh(false);
                if (isSuccess && !SupportUtil.isEmptyOrNull(body)) {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // The body must be an object with a non-empty "data" array. The optional
                        // "image_path" is saved first because the CategoryDataFromDB built below
                        // reads the image URL from preferences in its constructor.
                        if (!SupportUtil.isEmptyOrNull(jsonObject.optString("data"))) {
                            updateImageUrl(host, categoryProperty, jsonObject.optString("image_path"));
                            List<ServerCatListBean> list = ConfigManager.getGson().fromJson(jsonObject.optString("data"), new TypeToken<List<ServerCatListBean>>(){}.getType());
                            if (list != null && list.size() > 0) {
                                // The task inserts this list and then reads back the ranked rows,
                                // so the listener gets DB rows and not the raw response.
                                new CategoryDataFromDB(list, categoryProperty, host, listener).execute();
                                List<Integer> listImpUpdates = new ArrayList<>(list.size());
                                for (ServerCatListBean serverCatListBean : list) {
                                    listImpUpdates.add(serverCatListBean.getId());
                                }
                                // The ids are stored in Arrays.toString form; ids 4 and 7 become
                                // "[4, 7]".
                                AppPreferences.setImpUpdates(AppApplication.getInstance(), Arrays.toString(listImpUpdates.toArray()));
                            } else {
                                listener.onFailure(new Exception("No Data"));
                            }
                        } else {
                            listener.onFailure(new Exception("No Data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onFailure(new Exception("No Data"));
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        listener.onFailure(new Exception("No Data"));
                    }
                } else {
                    listener.onFailure(new Exception("No Data"));
                }
            }
        });
    }

    /**
     * Requests get-home-page-extra-data-v2 for the parent category, sending the package name and
     * the ID_IMP_UPDATES setting. It mirrors fetchCategoryData: the flag is set first, the
     * response goes through HomeDataFromDB, and each failure path calls onFailure with "No Data".
     */
    private void fetchHomeData(final CategoryProperty categoryProperty, final String host, final HomeDataCallback<CategoryBean> listener) {
        isFirstHitHomeData = true;
        final Map<String, String> params = new HashMap<>(1);
        params.put("application_id", AppApplication.getInstance().getPackageName());
        params.put("parent_id", "" + categoryProperty.getId());
        params.put("category_id", "" + SettingPreference.getId("ID_IMP_UPDATES"));
        AppApplication.getInstance().getConfigManager().getData(ConfigManager.GET, host, "get-home-page-extra-data-v2", params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean isSuccess, String body) {
                listener.onDataRefresh(false);
                if (isSuccess && !SupportUtil.isEmptyOrNull(body)) {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // A non-empty "exam_target" is the test that the body holds home data. The
                        // whole object, not only that key, is then mapped to HomeSSCPageExtraData.
                        if (!SupportUtil.isEmptyOrNull(jsonObject.optString("exam_target"))) {
                            HomeSSCPageExtraData homeSSCPageExtraData = ConfigManager.getGson().fromJson(jsonObject.toString(), new TypeToken<HomeSSCPageExtraData>(){}.getType());
                            // The category image path is saved under the same key that
                            // fetchCategoryData uses for this host and category. Both flows
                            // therefore share one stored image URL.
                            updateImageUrl(host, categoryProperty, homeSSCPageExtraData.getCategoryImagePath());
                            if (homeSSCPageExtraData != null && homeSSCPageExtraData.getCatRankBeans().size() > 0) {
                                // Only the rank list is inserted and shown. The important-update
                                // list is used only for the ids saved below.
                                new HomeDataFromDB(homeSSCPageExtraData.getCatRankBeans(), categoryProperty, host, listener).execute();
                                List<Integer> listImpUpdates = new ArrayList<>(homeSSCPageExtraData.getImpCatBeans().size());
                                for (ImpCatBean impCatBean : homeSSCPageExtraData.getImpCatBeans()) {
                                    listImpUpdates.add(impCatBean.getId());
                                }
                                AppPreferences.setImpUpdates(AppApplication.getInstance(), Arrays.toString(listImpUpdates.toArray()));
                                // Runs after the new id list has been written to preferences.
                                SupportUtil.getImpCountFromDB();
                            } else {
                                listener.onFailure(new Exception("No Data"));
                            }
                        } else {
                            listener.onFailure(new Exception("No Data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onFailure(new Exception("No Data"));
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        listener.onFailure(new Exception("No Data"));
                    }
                } else {
                    listener.onFailure(new Exception("No Data"));
                }
            }
        });
    }

    /**
     * Sends the returned ids and subcategory ids to FetchBlanksIdsDataAsyncTask. There is no
     * callback, and a failed or empty response is only logged.
     */
    public static void fetchLatestIds(final int id, final int maxContentId) {
        Map<String, String> params = new HashMap<>(1);
        params.put("id", id + "");
        params.put("max_content_id", maxContentId + "");
        AppApplication.getInstance().getConfigManager().getData(ConfigManager.GET, "translater_host", "get-content-id-and-subcat-ids-by-cat-id", params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean isSuccess, String body) {
                if (isSuccess && !SupportUtil.isEmptyOrNull(body)) {
                    final List<CommonModel> commonModels = ConfigManager.getGson().fromJson(body, new TypeToken<List<CommonModel>>() {
                    }.getType());
                    if (commonModels != null && commonModels.size() > 0) {
                        new FetchBlanksIdsDataAsyncTask(commonModels).execute();
                        return;
                    }
                }
                Logger.e("No Data");
            }
        });
    }

    /**
     * Picks the endpoint and its parameter names by category. For id 10 it uses the word-power
     * endpoint with catid, catname and max_content_id; any other id uses the v2 latest-content
     * endpoint with id and max_content_id. Because of the string concatenation, a null catName is
     * sent as "null".
     */
    public static void fetchTopLatestData(final int id, final int maxContentId,
                                          final SupportUtil.OnCustomResponse2 onCustomResponse, String catName) {
        Map<String, String> params;
        String url;
        if (isWordPower(id)){
            url = "get-content-of-word-power-section-by-cat-name";
            params = new HashMap<>(1);
            params.put("catid", id + "");
            params.put("max_content_id", maxContentId+ "");
            params.put("catname", catName + "");
        }else{
            url = "get-latest-content-by-cat-id-v2";
            params = new HashMap<>(1);
            params.put("id", id + "");
            params.put("max_content_id", maxContentId + "");
        }
        AppApplication.getInstance().getConfigManager().getData(ConfigManager.GET, "translater_host", url, params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean isSuccess, String body) {
                if (isSuccess && !SupportUtil.isEmptyOrNull(body)) {
                    final List<CommonModel> commonModels = ConfigManager.getGson().fromJson(body, new TypeToken<List<CommonModel>>() {
                    }.getType());
                    if (commonModels != null && commonModels.size() > 0) {
                        // On this path the async task is given the callback and reports the result
                        // itself. Only the empty and failed paths below answer here, with
                        // "getNextContentCatId".
                        new FetchTopLatestDataAsyncTask(commonModels, id, onCustomResponse).execute();
                    } else {
                        onCustomResponse.onCustomResponse(false, "getNextContentCatId");
                    }
                } else {
                    onCustomResponse.onCustomResponse(false, "getNextContentCatId");
                }
            }
        });
    }

    /**
     * Builds the list with two fixed entries first, the one-minute and capsule categories, whose
     * ids are parsed from string resources. It then copies the first size minus two input rows.
     * The output is as long as the input: 5 DB rows give the 2 fixed entries plus rows 0 to 2, and
     * the last two rows are dropped. With one input row, size is -1, the loop does not run, and
     * only the fixed pair is returned.
     */
    private ArrayList<CategoryBean> getCAAList(ArrayList<CategoryBean> categoryBeen) {
        ArrayList<CategoryBean> categoryBeens = new ArrayList<>(categoryBeen.size());
        CategoryBean categoryBean = new CategoryBean();
        categoryBean.setCategoryId(Integer.parseInt(context.getString(R.string.ca_one_min_id)));
        categoryBean.setCategoryName(context.getResources().getString(R.string.ca_one_minute));
        categoryBean.setCategoryImage(R.drawable.ca_one_min);
        categoryBeens.add(categoryBean);
        categoryBean = new CategoryBean();
        categoryBean.setCategoryId(Integer.parseInt(context.getString(R.string.capsule_id)));
        categoryBean.setCategoryName(context.getResources().getString(R.string.capsule));
        categoryBean.setCategoryImage(R.drawable.capsule);
        categoryBeens.add(categoryBean);
        int size = categoryBeen.size() - 2;
        for (int i = 0; i < size; i++) {
            categoryBeens.add(categoryBeen.get(i));
        }
        return categoryBeens;
    }

    /**
     * Preference key for a host and category pair; host "h" and id 12 give
     * "h_get-subcategories-tree_12". Both the home flow and the category flow read and write it
     * through this method.
     */
    private String getImageUrlKey(String host, CategoryProperty categoryProperty) {
        return host + "_get-subcategories-tree_" + categoryProperty.getId();
    }

    /**
     * Sends one get-home-data request per instance and hands a non-empty response to a new
     * DataFromDB, which inserts the rows and delivers them. That task calls handleCat again when
     * it finishes, but the flag is already false by then. Failed or unparsable responses give no
     * callback.
     */
    private void handleCat(final int catId, final int image, final NetworkListListener<CategoryBean> listener) {
        if (isFirstHitCategory) {
            isFirstHitCategory = false;
            Map<String, String> params = new HashMap<>(2);
            params.put("id", context.getPackageName());
            params.put("parent_id", "" + catId);
            AppApplication.getInstance().getConfigManager().getData(ConfigManager.GET, "gk_main_host", "get-home-data", params, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean isSuccess, String body) {
                    if (isSuccess && !SupportUtil.isEmptyOrNull(body)) {
                        try {
                            final List<CatBean> list = ConfigManager.getGson().fromJson(body, new TypeToken<List<CatBean>>() {
                            }.getType());
                            if (list != null && list.size() > 0) {
                                dbHelper.callDBFunction(new Callable<Void>() {
                                    @Override
                                    public Void call() throws Exception {
                                        // The insert happens in the new task's doInBackground; the
                                        // callable here only starts it.
                                        new DataFromDB(list, catId, image, listener).execute();
                                        return null;
                                    }
                                });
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
     * Like handleCat, but for a caller-given host. The response is inserted directly, and
     * MockDataFromDB is started with null beans so it only re-reads by query, now including the
     * new rows.
     */
    private void handleCatMock(final int catId, final int image, final String query, final String host, final String imageUrl, final NetworkListListener<CategoryBean> listener) {
        if (isFirstHitMock) {
            isFirstHitMock = false;
            Map<String, String> params = new HashMap<>(2);
            params.put("id", context.getPackageName());
            params.put("parent_id", "" + catId);
            AppApplication.getInstance().getConfigManager().getData(ConfigManager.GET, host, "get-home-data", params, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean isSuccess, String body) {
                    if (isSuccess && !SupportUtil.isEmptyOrNull(body)) {
                        try {
                            final List<CatBean> list = ConfigManager.getGson().fromJson(body, new TypeToken<List<CatBean>>() {
                            }.getType());
                            if (list != null && list.size() > 0) {
                                dbHelper.callDBFunction(new Callable<Void>() {
                                    @Override
                                    public Void call() throws Exception {
                                        dbHelper.insertCat(list);
                                        new MockDataFromDB(null, catId, image, query, host, imageUrl, listener).execute();
                                        return null;
                                    }
                                });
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
     * Only category id 10 selects the word-power endpoint in fetchTopLatestData.
     */
    public static boolean isWordPower(int catId){
        return catId == 10;
    }

    /**
     * Empty paths are skipped, so a URL saved earlier stays in place when a response has no image
     * path.
     */
    private void updateImageUrl(String host, CategoryProperty categoryProperty, String imageUrl) {
        if (!SupportUtil.isEmptyOrNull(imageUrl)) {
            AppPreferences.setString(context, getImageUrlKey(host, categoryProperty), imageUrl);
        }
    }

    /**
     * Entry point for the category list. The DB read runs on the thread-pool executor, so it can
     * run in parallel with other tasks. The DataFromDB it starts then calls handleCat for the
     * single network hit.
     */
    public void fetchCategoryListFragment(int catId, int image, final NetworkListListener<CategoryBean> listener) {
        new DataFromDB(null, catId, image, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Entry point for the mock list; the DB read is done by query, and the one network hit is
     * started from that task's background work.
     */
    public void fetchMockCategoryListFragment(int catId, int image, final String query, String host, String imageUrl, final NetworkListListener<CategoryBean> listener) {
        new MockDataFromDB(null, catId, image, query, host, imageUrl, listener).execute();
    }

    /**
     * Clears the flag so the read counts as the first look. Cached rows are delivered and then
     * refreshed once from the network; an empty read fetches if connected and otherwise fails with
     * "No Internet". A null list skips the insert.
     */
    public void getCategoryData(List<ServerCatListBean> list, CategoryProperty categoryProperty, String host, HomeDataCallback<CategoryBean> listener) {
        isFirstHitCategoryData = false;
        new CategoryDataFromDB(list, categoryProperty, host, listener).execute();
    }

    /**
     * The home-data counterpart of getCategoryData, with the same flag reset and the same
     * outcomes.
     */
    public void getHomeData(List<ServerCatListBean> list, CategoryProperty categoryProperty, String host, HomeDataCallback<CategoryBean> listener) {
        isFirstHitHomeData = false;
        new HomeDataFromDB(list, categoryProperty, host, listener).execute();
    }

    /**
     * Callback used by fetchBooksPdfName; the message is always empty there.
     */
    public interface OnCustomResponse{
        void onCustomResponse(boolean success, String msg);
    }

    /**
     * Inserts the given rank list if there is one, reads the ranked rows for the category, and
     * uses isFirstHitHomeData to decide what follows the read.
     */
    private class HomeDataFromDB extends AsyncTask<Void, Void, Void> {
        /**
         * Stays empty when the DB returns nothing; onPostExecute treats that as a cache miss.
         */
        private ArrayList<CategoryBean> categoryBeen = new ArrayList<>();
        /**
         * Sort direction passed to the ranked read: DESC by default, ASC for
         * CATEGORY_TYPE_CATEGORY_LIST.
         */
        private String orderBy = " DESC";
        private final CategoryProperty categoryProperty;
        private List<ServerCatListBean> list;
        private final String imageUrl;
        private final String host;
        private final HomeDataCallback<CategoryBean> listener;

        private HomeDataFromDB(List<ServerCatListBean> list, CategoryProperty categoryProperty, String host, HomeDataCallback<CategoryBean> listener) {
            this.list = list;
            this.categoryProperty = categoryProperty;
            // Read once at construction, which is why fetchHomeData saves the image path before it
            // creates this task.
            this.imageUrl = AppPreferences.getString(context, getImageUrlKey(host, categoryProperty));
            if(categoryProperty.getType() == Constants.CATEGORY_TYPE_CATEGORY_LIST){
                orderBy = " ASC";
            }
            this.host = host;
            this.listener = listener;
        }

        @Override
        protected Void doInBackground(Void... params) {
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    if(HomeDataFromDB.this.list != null) {
                        dbHelper.insertCategoryData(HomeDataFromDB.this.list);
                    }
                    // Home rows fall back to the place_holder_cat drawable; CategoryDataFromDB
                    // passes 0 instead.
                    ArrayList<CategoryBean> categoryBeen = dbHelper.fetchCategoryDataWithRank(HomeDataFromDB.this.categoryProperty.getId(), null, R.drawable.place_holder_cat, imageUrl, orderBy);
                    if (categoryBeen != null && categoryBeen.size() > 0) {
                        // Clearing before addAll keeps only the latest read. When the read is
                        // empty, the buffer is left as it was.
                        HomeDataFromDB.this.categoryBeen.clear();
                        HomeDataFromDB.this.categoryBeen.addAll(categoryBeen);
                    }
                    return null;
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Four outcomes. With rows and the flag clear, the rows are delivered, then one
            // refresh starts with the indicator on if connected. With rows and the flag set, this
            // is the post-network read and the rows are only delivered. Without rows and with the
            // flag set, the result is "No Data". Without rows and with the flag clear, the task
            // fetches if connected and otherwise reports "No Internet".
            if (categoryBeen.size() > 0) {
                listener.onSuccess(categoryBeen, list, imageUrl);
                if(!isFirstHitHomeData && SupportUtil.isConnected(context)){
                    listener.onDataRefresh(true);
                    fetchHomeData(categoryProperty, host, listener);
                }
            } else {
                if (isFirstHitHomeData) {
                    listener.onFailure(new Exception("No Data"));
                } else {
                    if (SupportUtil.isConnected(context)) {
                        fetchHomeData(categoryProperty, host, listener);
                    } else {
                        listener.onFailure(new Exception("No Internet"));
                    }
                }
            }
        }
    }

    /**
     * The subcategory-tree counterpart of HomeDataFromDB, driven by isFirstHitCategoryData and
     * fetchCategoryData.
     */
    class CategoryDataFromDB extends AsyncTask<Void, Void, Void> {
        private long startTime;
        private String orderBy = " DESC";
        private ArrayList<CategoryBean> categoryBeen = new ArrayList<>();
        private List<ServerCatListBean> list;
        private CategoryProperty categoryProperty;
        private String imageUrl;
        private String host;
        private HomeDataCallback<CategoryBean> listener;
        public CategoryDataFromDB(List<ServerCatListBean> list, CategoryProperty categoryProperty, String host, HomeDataCallback<CategoryBean> listener) {
            this.list = list;
            this.categoryProperty = categoryProperty;
            if(categoryProperty.getType() == Constants.CATEGORY_TYPE_CATEGORY_LIST){
                orderBy = " ASC";
            }
            // Read once in the constructor. fetchCategoryData saves a new image path before it
            // builds this task, so the new URL is seen.
            this.imageUrl = AppPreferences.getString(context, getImageUrlKey(host, categoryProperty));
            this.host = host;
            this.listener = listener;
        }

        @Override
        protected Void doInBackground(Void... params) {
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    if (list != null) {
                        dbHelper.insertCategoryData(list);
                    }
                    // Placeholder 0 is passed, unlike the home flow's drawable; the image URL read
                    // in the constructor goes with it.
                    ArrayList<CategoryBean> categoryBeen = dbHelper.fetchCategoryDataWithRank(categoryProperty.getId(), null, 0, imageUrl, orderBy);
                    if (categoryBeen != null && categoryBeen.size() > 0) {
                        CategoryDataFromDB.this.categoryBeen.clear();
                        CategoryDataFromDB.this.categoryBeen.addAll(categoryBeen);
                    }
                    return null;
                }
            });
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The same four outcomes as HomeDataFromDB, using the category flag and fetch method.
            // A successful refresh calls onSuccess a second time.
            if (categoryBeen.size() > 0) {
                listener.onSuccess(categoryBeen, list, imageUrl);
                if(!isFirstHitCategoryData && SupportUtil.isConnected(context)){
                    listener.onDataRefresh(true);
                    fetchCategoryData(categoryProperty, host, listener);
                }
            } else {
                if (isFirstHitCategoryData) {
                    listener.onFailure(new Exception("No Data"));
                } else {
                    if (SupportUtil.isConnected(context)) {
                        fetchCategoryData(categoryProperty, host, listener);
                    } else {
                        listener.onFailure(new Exception("No Internet"));
                    }
                }
            }
        }
    }

    /**
     * Stores any given CatBeans, then reads the child categories of catId. The CAA category is
     * reshaped by getCAAList. On completion the task always hands over to handleCat.
     */
    class DataFromDB extends AsyncTask<Void, Void, Void> {
        private ArrayList<CategoryBean> categoryBeen;
        private List<CatBean> catBeans;
        private final int catId;
        private final int image;
        private final NetworkListListener<CategoryBean> listener;

        public DataFromDB(List<CatBean> catBeans, int catId, int image, NetworkListListener<CategoryBean> listener) {
            this.catBeans = catBeans;
            this.catId = catId;
            this.image = image;
            this.listener = listener;
        }

        @Override
        protected Void doInBackground(Void... params) {
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    if (catBeans != null && catBeans.size() > 0) {
                        dbHelper.insertCat(catBeans);
                    }
                    // The fallback image resource is looked up in AppData's map by catId; image is
                    // also passed on.
                    ArrayList<CategoryBean> categoryBeen = dbHelper.fetchCategoryData(catId, AppData.getInstance().getImageRes().get(catId), image);
                    if (categoryBeen != null && categoryBeen.size() > 0) {
                        // Only the category matching the CAA_ID setting gets the two fixed entries
                        // in front.
                        if(catId == SettingPreference.getId("CAA_ID")){
                            categoryBeen = getCAAList(categoryBeen);
                        }
                        DataFromDB.this.categoryBeen = categoryBeen;
                    }
                    return null;
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The cached result is reported before handleCat runs. A listener can get onFailure
            // for an empty cache and then, if the single network hit succeeds, onSuccess from the
            // follow-up task.
            if (categoryBeen != null && categoryBeen.size() > 0) {
                listener.onSuccess(categoryBeen);
            } else {
                listener.onFailure(new Exception("No data"));
            }
            handleCat(catId, image, listener);
        }
    }

    /**
     * Reads categories selected by query, starts the single mock network hit, and gives an image
     * URL to each row with no image. The result is reported on the main thread.
     */
    class MockDataFromDB extends AsyncTask<Void, Void, Void> {
        private ArrayList<CategoryBean> categoryBeen;
        private List<CatBean> catBeans;
        private final String query;
        private final String host;
        private final String imageUrl;
        private final int catId;
        private final int image;
        private final NetworkListListener<CategoryBean> listener;

        public MockDataFromDB(List<CatBean> catBeans, int catId, int image, String query, String host, String imageUrl, NetworkListListener<CategoryBean> listener) {
            this.catBeans = catBeans;
            this.query = query;
            this.host = host;
            this.imageUrl = imageUrl;
            this.catId = catId;
            this.image = image;
            this.listener = listener;
        }

        @Override
        protected Void doInBackground(Void... params) {
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // Here catId is used only to look up the image resource; the rows are selected
                    // by query.
                    categoryBeen = dbHelper.MockFetchCategoryData(query, AppData.getInstance().getImageRes().get(catId), image);
                    return null;
                }
            });
            // Called from the background thread. Only the first call per instance sends a request,
            // and the MockDataFromDB started from its response is the one that shows network rows.
            handleCatMock(catId, image, query, host, imageUrl, listener);
            // A row with neither an image URL nor a drawable id gets the caller's imageUrl, so
            // each row has something to display.
            for (CategoryBean categoryBean : categoryBeen) {
                if (TextUtils.isEmpty(categoryBean.getImageUrl()) && categoryBean.getCategoryImage() == 0) {
                    categoryBean.setImageUrl(imageUrl);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The result is reported to the listener; unlike DataFromDB, nothing network-related
            // happens here.
            if (categoryBeen != null && categoryBeen.size() > 0) {
                listener.onSuccess(categoryBeen);
            } else {
                listener.onFailure(new Exception("No data"));
            }
        }
    }

    /**
     * Listener for the home and category flows. onSuccess receives the DB rows, the list given to
     * the task (null for DB-only reads) and the stored image URL. onFailure carries "No Data" or
     * "No Internet". onDataRefresh(true) marks the start of a background refresh, and false marks
     * its response.
     */
    public interface HomeDataCallback<T> {
        void onSuccess(ArrayList<T> data, List<ServerCatListBean> listLatest, String imageURl);

        void onFailure(Exception e);

        void onDataRefresh(boolean isRefresh);
    }
}
