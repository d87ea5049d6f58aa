/*
 * Shows one date's articles for a category as a vertical stack of cards, with a quiz card always
 * last. Arguments set the category, the date and flags; rows are read from the local database
 * first, and the first such read asks the server for that date's contents. Server rows are stored
 * and read back by `DataInsert`. Every rebuild goes through `setupViewPager`, which appends the
 * quiz card, builds a new adapter and hides the shimmer placeholder. The pager shows `homeBeen`,
 * and loads and network results replace its contents. The `isLoaded`, `isFirstHit` and
 * `isNetWorkCall` flags keep each load step from running twice.
 */
package gk.gkcurrentaffairs.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.config.config.ConfigManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.stack.viewpager.OrientedViewPager;
import com.stack.viewpager.transformer.VerticalStackTransformer;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.CategoryHeaderActivity;
import gk.gkcurrentaffairs.activity.DescActivity;
import gk.gkcurrentaffairs.activity.PDFListActivity;
import gk.gkcurrentaffairs.adapter.CategoryHeaderAdapter;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.bean.ServerBean;
import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.Logger;
import gk.gkcurrentaffairs.util.ProgressListener;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

public class CategoryHeaderDetailFragment extends BaseFragmentGK {

    //variable int
    private int catId;
    /**
     * Passed to the database category query and set from the "image" argument; it is not used
     * elsewhere here.
     */
    private int image;
    /**
     * A non-zero sub-category replaces `catId` in every query and request through `getCatId`.
     */
    private int subCatID;

    //View
    private View view;
    private Activity activity;
    private ShimmerFrameLayout mShimmerViewContainer;
    private OrientedViewPager mOrientedViewPager;

    //String
    private String query;
    private String title;
    /**
     * Date argument in "yyyyMMMdd" form (year, three-letter English month, day); the date helpers
     * convert it for the server and the database.
     */
    private String date;

    //boolean
    private boolean isTypePdf;
    private boolean isWebView;
    /**
     * True until the first server response arrives; only a database load made while it is true
     * starts a server fetch.
     */
    private boolean isFirstHit;
    /**
     * Set while a server request is outstanding, so a second `fetchLatestData` call during that
     * time does nothing.
     */
    private boolean isNetWorkCall;
    /**
     * Records that the database load has started, either from the "is_load" argument or from
     * `onRefreshFragment`, so it runs only once.
     */
    private boolean isLoaded;

    //Objects
    private ArrayList<ListBean> homeBeen;
    /**
     * Category id to name, filled only when no title argument is given; it stays null if the
     * database has no matching rows.
     */
    private HashMap<Integer, String> hashMapCategoryNames;
    private CategoryHeaderAdapter mAdapter;
    private DbHelper dbHelper;

    {
        // These defaults hold until `initDataFromArg` reads the bundle; `query` stays empty unless
        // a non-zero `catId` comes with a "query" argument.
        homeBeen = new ArrayList<>();
        catId = 0;
        isFirstHit = true;
        query = "";
        isNetWorkCall = false;
        isLoaded = false;
    }


    /**
     * The list always ends with a synthetic quiz card whose id is -11. It is appended unless the
     * list already ends with it (a reload that kept the list), so a day holds one quiz card and an
     * empty result shows just the quiz page.
     */
    private void addQuizScreen() {

        // The empty branch means the list already ends with the quiz card, so nothing is added.
        if (homeBeen != null && homeBeen.size() > 0
                && homeBeen.get(homeBeen.size() - 1).getId() == AppConstant.ID_QUIZ) {

        } else {
            ListBean quiz = new ListBean();
            quiz.setId(AppConstant.ID_QUIZ);
            quiz.setText("Quiz");
            homeBeen.add(quiz);
        }
    }

    /**
     * Stores server rows and reloads this date's rows from the database; homeBeen, which the pager
     * shows, changes on the main thread, where the pager is rebuilt.
     */
    class DataInsert extends AsyncTask<Void, Void, Boolean> {

        /**
         * Becomes true in `onPostExecute` when a non-null list was read and its size differs from
         * the shown pages, quiz card included.
         */
        boolean isUpdateList = false;
        private List<ServerBean> idBeen;
        private ArrayList<ListBean> list;
        private boolean isDelete;

        private DataInsert(List<ServerBean> idBeen, boolean isDelete) {

            this.idBeen = idBeen;
            this.isDelete = isDelete;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    String d = getServerFormattedDate(date);
                    // Inserts the server rows and then reads them back in the same database call,
                    // so the read sees the insert. `isDelete` comes from `isCatDelete`.
                    dbHelper.insertArticle(idBeen, getCatId(), isTypePdf, isDelete, d);
                    list = dbHelper.fetchHomeDataByDate(d, query, getCatId(),
                            isTypePdf);
                    return null;
                }
            });
            // True only if the callable had set `list` by the time `callDBFunction` returned.
            return list != null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // `homeBeen` already ends with the quiz card, so an equal count means the same page
            // count. With 4 articles plus the quiz card (5 pages), reading 4 rows gives 4+1 == 5
            // and no rebuild; reading 6 gives 7 != 5 and a rebuild.
            if (result && list.size() + 1 != homeBeen.size()) {
                // An empty read keeps the current pages, but the pager is still rebuilt; the quiz
                // card is not duplicated.
                if (list.size() > 0) {
                    homeBeen.clear();
                    homeBeen.addAll(list);
                }
                isUpdateList = true;
            }
            if (isUpdateList && homeBeen.size() > 0) {
                setupViewPager();
            }

        }
    }

    /**
     * Reads this date's rows from the database, shows them, and on the first load starts the
     * server fetch. `onPostExecute` runs on the main thread after `onCreateView` has returned, so
     * the shimmer view exists even when loading starts inside `initDataFromArg`.
     */
    private class DataFromDB extends AsyncTask<Void, Void, Void> {

        private ArrayList<ListBean> list;

        @Override
        protected Void doInBackground(Void... params) {
            if (dbHelper != null) {

                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        String d = getServerFormattedDate(date);
                        list = dbHelper.fetchHomeDataByDate(d, query, getCatId(),
                                isTypePdf);
                        return null;
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (list != null && list.size() > 0) {
                homeBeen.clear();
                homeBeen.addAll(list);
            }
            // Runs even with no rows, so the placeholder gives way to a pager holding at least the
            // quiz card.
            setupViewPager();
            if (isFirstHit) {
                fetchLatestData(true);
            }
        }
    }


    /**
     * True only when `onlyZero` is set and the host is `CategoryHeaderActivity` or
     * `PDFListActivity`; the value is passed to the insert as its delete flag.
     */
    private boolean isCatDelete(boolean onlyZero) {
        if (onlyZero) {
            if (activity instanceof CategoryHeaderActivity
                    || activity instanceof PDFListActivity) {
                return true;
            }
        }
        return false;
    }

    private void fetchLatestData(boolean onlyZero) {
        if (!isNetWorkCall) {
            isNetWorkCall = true;
            Map<String, String> map = new HashMap<>(3);
            // Request fields: the effective category id, the date as "yyyyMMdd", and "1" for
            // `is_previous_or_next`.
            map.put("id", "" + getCatId());
            map.put("date", getFormattedDate(date));
            map.put("is_previous_or_next", "1");
            AppApplication.getInstance().getConfigManager().getData(ConfigManager.GET, "gk_main_host", "get-contents-by-next-or-previous-date", map,
                    new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean state, String response) {
                            Logger.e("fetchLatestData");
                            // Cleared on every response, success or failure, so later database
                            // loads do not call the server again.
                            isFirstHit = false;
                            List<ServerBean> list = null;
                            if (state && !SupportUtil.isEmptyOrNull(response)) {
                                try {
                                    list = ConfigManager.getGson().fromJson(response,
                                            new TypeToken<List<ServerBean>>() {
                                            }.getType());
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                                Logger.e("fetchLatestData after convert");
                                if (list != null && list.size() > 0) {
                                    new DataInsert(list, isCatDelete(onlyZero))
                                            .execute();
                                } else {
                                    // A body that fails to parse, or an empty list, clears the
                                    // pages, so only the quiz card is shown.
                                    homeBeen.clear();
                                    setupViewPager();
                                }
                            } else {
                                // Failure or an empty body keeps the rows loaded from the
                                // database, with the quiz card.
                                setupViewPager();
                            }
                            // Reset when the callback returns, while a started `DataInsert` may
                            // still be running.
                            isNetWorkCall = false;
                        }
                    });
        }
    }


    /**
     * Converts "yyyy-MMM-dd" text to "yyyyMMdd" and returns "0" if the text does not parse.
     */
    private String getFormattedCurrentDate(String date) {

        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.US);
        try {
            Date parseDate = inputFormat.parse(date);
            return outputFormat.format(parseDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * Gives the date as "yyyyMMdd" for the server request and the quiz. Text that does not parse
     * falls back to today's date.
     */
    private String getFormattedDate(String date) {

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMMdd", Locale.US);
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Date parseDate;
        try {
            parseDate = inputFormat.parse(date);
        } catch (ParseException e) {
            parseDate = Calendar.getInstance().getTime();
        }
        return outputFormat.format(parseDate);
    }

    /**
     * Same input and fallback as `getFormattedDate`, but gives "yyyy-MM-dd", the form used for
     * database inserts and reads.
     */
    private String getServerFormattedDate(String date) {

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMMdd", Locale.US);
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date parseDate;
        try {
            parseDate = inputFormat.parse(date);
        } catch (ParseException e) {
            parseDate = Calendar.getInstance().getTime();
        }
        return outputFormat.format(parseDate);
    }


    private void initCategoryNames() {

        if (dbHelper != null) {
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // Filters on `catId` itself rather than the sub-category chosen by `getCatId`.
                    String where = DbHelper.COLUMN_CAT_ID + "=" + catId;
                    ArrayList<CategoryBean> list = dbHelper.MockFetchCategoryData(where,
                            null, image);
                    if (list != null && list.size() > 0) {
                        hashMapCategoryNames = new HashMap<>(list.size());
                        for (CategoryBean b : list) {
                            hashMapCategoryNames.put(b.getCategoryId(), b.getCategoryName());
                        }
                    }
                    return null;
                }
            });
        }
    }

    private void initDataFromArg() {
        Bundle b = getArguments();
        dbHelper = AppApplication.getInstance().getDBObject();
        if (b != null) {
            // Argument keys: "data" carries the sub-category id and "_Click_Article" selects PDF
            // rows.
            catId = b.getInt("cat_id", 0);
            subCatID = b.getInt("data", 0);
            isTypePdf = b.getBoolean("_Click_Article", false);
            image = b.getInt("image");
            date = b.getString("date");
            isWebView = b.getBoolean("web_view", false);
            title = b.getString("Title");
            if (TextUtils.isEmpty(title)) {
                initCategoryNames();
            }
            if (catId != 0) {
                query = b.getString("query");
            }
            if (query == null)
                query = "";
            isLoaded = b.getBoolean("is_load", false);
            // Loading here starts the database read during `onCreateView`; `onRefreshFragment`
            // then skips, because `isLoaded` is already true.
            if (isLoaded) {
                loadData();
            }
        }

    }

    private void initUi() {
        mShimmerViewContainer =
                view.findViewById(R.id.shimmer_card_detail);
        startShimmerAnimation();
    }

    private void loadData() {
        // Uses the thread pool so this read need not wait behind other AsyncTasks on the serial
        // executor.
        new DataFromDB().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void openArticleActivity(int id) {
        Intent intent = new Intent(activity, DescActivity.class);
        // The article screen gets the same query, effective category and web-view flag as this
        // page.
        intent.putExtra("data", id);
        intent.putExtra("query", query);
        intent.putExtra("cat_id", getCatId());
        intent.putExtra("web_view", isWebView);
        activity.startActivity(intent);
    }

    private void openQuiz() {
        DbHelper dbHelper = AppApplication.getInstance().getDBObject();
        // The quiz gets the date as "yyyyMMdd"; the listener shows a "Downloading..." dialog and
        // hides it again.
        SupportUtil.openQuiz(activity, dbHelper, getFormattedDate(date),
                new ProgressListener() {
                    @Override
                    public void onHideProgress() {
                        SupportUtil.hideDialog();
                    }

                    @Override
                    public void onShowProgress() {
                        SupportUtil.showDialog("Downloading...", activity);
                    }
                });
    }

    private int getCatId() {
        // With `cat_id` 5 and `data` 0 this returns 5; with `data` 12 it returns 12.
        return subCatID == 0 ? catId : subCatID;
    }

    private void setupViewPager() {
        addQuizScreen();
        updateViewPager();
    }

    private void shareContent(View view, int position) {
        if (homeBeen != null && homeBeen.size() >= 1) {
            ListBean l = homeBeen.get(position);
            // Above API 18 the card view is saved and shared as an image named
            // "<category>-<article>.png", for example category 5 and article 42 give "5-42.png".
            // Older versions share the article text instead.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                String id = getCatId() + "-" + homeBeen.get(position).getId();
                id += ".png";
                String uri = SupportUtil.getArticleUri(getCatId(), l.getId(), isWebView);
                SupportUtil.saveViewToPDF(activity, view, id, uri);
            } else {
                SupportUtil.shareArticle(activity, l.getText(), getCatId(),
                        l.getId(), isWebView);
            }
        }
    }


    private void shareContentWithPermission(View view, int position) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            shareContent(view, position);
        } else {
            // Without storage permission the host activity asks for it, whichever activity hosts
            // this page. The share is not retried here.
            Activity activity = getActivity();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        CategoryHeaderActivity.REQUEST_EXTERNAL_STORAGE_PERMISSION);
            }
        }
    }

    private void startShimmerAnimation() {
        mShimmerViewContainer.startShimmer();
        mShimmerViewContainer.setVisibility(View.VISIBLE);
    }

    private void stopShimmerAnimation() {
        mShimmerViewContainer.stopShimmer();
        mShimmerViewContainer.setVisibility(View.GONE);
    }

    private void updateViewPager() {
        if (homeBeen != null) {
            // Returns early when the fragment is not attached, since the adapter needs the
            // activity and the inflated view.
            if (!isAdded()) {
                return;
            }
            // Falls back to the label "Category" when no title argument was given.
            String title = !TextUtils.isEmpty(this.title) ? this.title : "Category";
            mOrientedViewPager = (OrientedViewPager) view.findViewById(R.id.view_pager);
            // A new adapter is built on every rebuild, so the pager always reflects the current
            // contents of `homeBeen`.
            mAdapter = new CategoryHeaderAdapter(activity, hashMapCategoryNames, homeBeen,
                    title, date,
                    new CategoryHeaderAdapter.OnCustomClick() {
                        @Override
                        public void onOpenArticle(int pos) {
                            openArticleActivity(homeBeen.get(pos).getId());
                        }

                        @Override
                        public void onShareArticle(View v, int position) {
                            shareContentWithPermission(v, position);
                        }

                        @Override
                        public void onOpenQuiz(String text) {
                            openQuiz();
                        }

                        @Override
                        public void onQuizVisibility(int visibility) {

                        }
                    });
            mOrientedViewPager.setOrientation(OrientedViewPager.Orientation.VERTICAL);
            // Keeps three pages on each side of the current one alive, so the stacked cards behind
            // the top card stay drawn.
            mOrientedViewPager.setOffscreenPageLimit(3);
            mOrientedViewPager.setPageTransformer(true, new VerticalStackTransformer(activity));
            mOrientedViewPager.setAdapter(mAdapter);
            // The placeholder is hidden only once a pager has been set, after database rows or a
            // server response.
            stopShimmerAnimation();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // `initDataFromArg` must run before `initUi`, and both need `view` and `activity` set
        // first.
        view = inflater.inflate(R.layout.fragment_category_detail,
                container, false);
        activity = getActivity();
        initDataFromArg();
        initUi();
        return view;
    }

    @Override
    public void onRefreshFragment() {
        // Starts the database load the first time the page is refreshed, unless the "is_load"
        // argument already started it.
        if (!isLoaded) {
            loadData();
            isLoaded = true;
        }
    }


}
