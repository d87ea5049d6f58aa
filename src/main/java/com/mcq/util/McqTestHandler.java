/*
 * Fetches MCQ tests, questions and category lists through ConfigManager, stores them with
 * MCQDbUtil, and answers the app's listeners from the stored rows. Each public flow follows the
 * same path: a network call, then a database task on the single worker thread, then a callback
 * posted to the main looper. Because the worker runs tasks in submission order, a read queued
 * after a write always sees that write. The handler keeps no state between calls apart from the
 * shared database helper, the worker and the main-thread Handler.
 */
package com.mcq.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mcq.bean.MCQCategoryBean;
import com.mcq.bean.MCQCategoryProperty;
import com.mcq.listeners.MCQNetworkListListener;
import com.mcq.listeners.MCQTest;
import com.mcq.model.MCQQuestion;
import com.mcq.model.MCQResult;
import com.mcq.model.MCQTestBean;
import com.mcq.util.database.MCQDbUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.bean.CatBean;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.util.DbHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads tests and their questions from the content server into the engine's tables and
 * answers the app's MCQ requests. Database work runs on one worker thread; every callback runs on
 * the main thread.
 */
public class McqTestHandler {

    /**
     * Endpoint names passed to ConfigManager.getData together with a host key.
     */
    public static final String GET_QUESTIONS = "get-mcq-questions";
    public static final String GET_TESTS = "get-mcq-tests";
    public static final String SAVE_RESULT = "save-user-result";
    /**
     * Cap on the questions picked by handleNormalMcqQue20; fewer are returned when fewer rows
     * match.
     */
    private static final int QUESTION_COUNT = 20;

    /**
     * Holds the application context when there is one, so a long-lived handler does not keep an
     * Activity reachable.
     */
    private final Context context;
    private final MCQDbUtil dbUtil;
    /**
     * Single thread, so queued database tasks never overlap and run strictly in the order they
     * were queued.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper; every runOnDb callback is posted here.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface Callback<T> {
        void onResult(T result);
    }

    /**
     * Creating the helper does not open the database file; SQLiteOpenHelper opens it on the first
     * getReadableDatabase or getWritableDatabase call, which here happens on the worker.
     */
    public McqTestHandler(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.dbUtil = new MCQDbUtil(this.context);
    }

    /**
     * The same helper the queued tasks use; calls made on it directly run on the caller's thread,
     * not on the worker.
     */
    public MCQDbUtil getDbUtil() {
        return dbUtil;
    }

    private ConfigManager getConfigManager() {
        return ConfigManager.getInstance(context);
    }

    /**
     * Runs task on the worker thread and hands its result (null when it fails) to callback on the
     * main thread.
     */
    public <T> void runOnDb(final Callable<T> task, final Callback<T> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Starts as null so that a failing task still reaches the callback, which must
                // therefore accept null.
                T result = null;
                try {
                    result = task.call();
                } catch (Exception e) {
                    Logger.e(e.toString());
                }
                final T finalResult = result;
                // The callback is posted even when the task threw, so every caller is answered
                // exactly once.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback makes the call fire-and-forget, as upDateMockDb and
                        // saveResult use it.
                        if (callback != null) {
                            callback.onResult(finalResult);
                        }
                    }
                });
            }
        });
    }

    /**
     * Downloads the questions matching params from host, stores them, then runs next whether or
     * not the download succeeded.
     */
    private void downloadQuestions(String host, Map<String, String> params, final Runnable next) {
        getConfigManager().getData(ConfigManager.GET, host, GET_QUESTIONS, params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean isSuccess, String response) {
                // A failed call or an unparsable body yields null, and the insert below is then
                // skipped.
                final List<MCQQuestion> questions = isSuccess ? parseList(response, new TypeToken<List<MCQQuestion>>() {
                }) : null;
                // Queued on the worker, so next runs only after the insert is committed and any
                // count or query it makes sees the new rows.
                runOnDb(new Callable<Void>() {
                    @Override
                    public Void call() {
                        if (questions != null && questions.size() > 0) {
                            dbUtil.insertQuestions(questions);
                        }
                        return null;
                    }
                }, new Callback<Void>() {
                    @Override
                    public void onResult(Void result) {
                        // Runs on the main thread and regardless of whether anything was stored.
                        next.run();
                    }
                });
            }
        });
    }

    /**
     * Returns null both for an empty or null body and for malformed JSON, so callers treat "no
     * data" and "bad data" alike.
     */
    private <T> List<T> parseList(String response, TypeToken<List<T>> typeToken) {
        if (MCQUtil.isEmptyOrNull(response)) {
            return null;
        }
        try {
            // The TypeToken keeps the element type, so Gson builds MCQQuestion or MCQTestBean
            // objects rather than generic maps.
            return ConfigManager.getGson().fromJson(response, typeToken.getType());
        } catch (JsonSyntaxException e) {
            Logger.e(e.toString());
            return null;
        }
    }

    /**
     * Downloads the category's questions, then picks 20 of those matching query at random and
     * reports a query selecting them.
     */
    public void handleNormalMcqQue20(String host, boolean isServerOne, int catId, final String query, final MCQTest.DownloadWithQuery downloadWithQuery) {
        Map<String, String> params = new HashMap<>(1);
        params.put("cat_id", String.valueOf(catId));
        // Picks from every stored row that query matches, including rows kept from earlier
        // downloads, not only the rows just fetched.
        downloadQuestions(host, params, new Runnable() {
            @Override
            public void run() {
                runOnDb(new Callable<List<Integer>>() {
                    @Override
                    public List<Integer> call() {
                        return dbUtil.getRandomQuestionIds(query, QUESTION_COUNT);
                    }
                }, new Callback<List<Integer>>() {
                    @Override
                    public void onResult(List<Integer> ids) {
                        // A null list means the query task threw; an empty one means nothing
                        // matched.
                        if (ids == null || ids.isEmpty()) {
                            downloadWithQuery.openMCQ(false, null);
                        } else {
                            // Passing an id list lets the opener load exactly the randomly chosen
                            // rows.
                            downloadWithQuery.openMCQ(true, getIdQuery(ids));
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds a WHERE clause on DbHelper's id column, e.g. ids [7, 3, 9] give "<id column> IN
     * (7,3,9)". The only caller here passes a non-empty list.
     */
    public static String getIdQuery(List<Integer> ids) {
        StringBuilder builder = new StringBuilder(DbHelper.COLUMN_ID).append(" IN (");
        for (int i = 0; i < ids.size(); i++) {
            builder.append(i == 0 ? "" : ",").append(ids.get(i));
        }
        return builder.append(")").toString();
    }

    /**
     * Downloads the quiz of date (yyyyMMdd, the test id) and reports whether query finds
     * questions.
     */
    public void handelQuizMCQForDate(String date, int catId, final String query, String host, final MCQTest.Download download) {
        // The date string goes out unchanged as the test id.
        Map<String, String> params = new HashMap<>(2);
        params.put("cat_id", String.valueOf(catId));
        params.put("mock_test_id", date);
        downloadQuestions(host, params, new Runnable() {
            @Override
            public void run() {
                reportQuestions(query, download);
            }
        });
    }

    /**
     * Counts on the worker; a null count from a failed task is reported as false.
     */
    private void reportQuestions(final String query, final MCQTest.Download download) {
        runOnDb(new Callable<Integer>() {
            @Override
            public Integer call() {
                return dbUtil.getQuestionCount(query);
            }
        }, new Callback<Integer>() {
            @Override
            public void onResult(Integer count) {
                download.openMCQ(count != null && count > 0);
            }
        });
    }

    /**
     * Opens test mockTestId at once when its questions are stored; otherwise downloads them first.
     */
    public void handleNormalMCQ(final int mockTestId, final int catId, final String query, final int subCatId, Activity activity, final String host, final MCQTest.Download download) {
        // Checking the stored questions first opens an already downloaded test without any network
        // call.
        runOnDb(new Callable<Integer>() {
            @Override
            public Integer call() {
                return dbUtil.getQuestionCount(query);
            }
        }, new Callback<Integer>() {
            @Override
            public void onResult(Integer count) {
                if (count != null && count > 0) {
                    download.openMCQ(true);
                    return;
                }
                Map<String, String> params = new HashMap<>(3);
                params.put("cat_id", String.valueOf(catId));
                params.put("sub_cat_id", String.valueOf(subCatId));
                params.put("mock_test_id", String.valueOf(mockTestId));
                // Filters by category, sub-category and test id, so only this test's questions are
                // fetched.
                downloadQuestions(host, params, new Runnable() {
                    @Override
                    public void run() {
                        // Both tasks go onto the single worker, so the flag update is applied
                        // before the count in reportQuestions runs.
                        upDateMockDb(mockTestId, catId, MCQDbUtil.COLUMN_IS_DOWNLOADED);
                        reportQuestions(query, download);
                    }
                });
            }
        });
    }

    /**
     * Sets the given flag columns (e.g. "is_attempted", "is_downloaded") of a stored test.
     */
    public void upDateMockDb(final int mockTestId, final int catId, final String... columns) {
        // Fire-and-forget; when no stored test matches the id pair, no row changes.
        runOnDb(new Callable<Void>() {
            @Override
            public Void call() {
                dbUtil.updateTest(mockTestId, catId, columns);
                return null;
            }
        }, null);
    }

    /**
     * Refreshes the sub-categories of catId from host into the app's category table, then lists
     * those catDBQuery selects, each with its image from the property's image set or image.
     */
    public void fetchMockCategoryList(final MCQCategoryProperty property, final int catId, final int image, final String catDBQuery, String host, String imageUrl, final MCQNetworkListListener<MCQCategoryBean> listener) {
        Map<String, String> params = new HashMap<>(2);
        // The server is asked by package name and parent category id.
        params.put("id", context.getPackageName());
        params.put("parent_id", String.valueOf(catId));
        getConfigManager().getData(ConfigManager.GET, host, "get-home-data", params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean isSuccess, String response) {
                // An empty but well-formed list still counts as a refresh below, even though it
                // inserts nothing.
                final List<CatBean> catBeans = isSuccess ? parseList(response, new TypeToken<List<CatBean>>() {
                }) : null;
                // Reported from the network completion, before the stored list is read.
                listener.onDataRefresh(catBeans != null);
                runOnDb(new Callable<ArrayList<MCQCategoryBean>>() {
                    @Override
                    public ArrayList<MCQCategoryBean> call() throws Exception {
                        // The app's DbHelper is used here instead of dbUtil because categories
                        // live in the app's own category table.
                        final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
                        // Filled inside the inner Callable, which returns Void, then copied into
                        // MCQ beans once callDBFunction returns.
                        final ArrayList<CategoryBean> categoryBeans = new ArrayList<>();
                        dbHelper.callDBFunction(new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                if (catBeans != null && catBeans.size() > 0) {
                                    dbHelper.insertCat(catBeans);
                                }
                                // The image set is looked up by parent category; when there is
                                // none, MockFetchCategoryData receives null images alongside the
                                // single image resource.
                                int[] images = property.getImageRes() != null ? property.getImageRes().get(catId) : null;
                                ArrayList<CategoryBean> list = dbHelper.MockFetchCategoryData(catDBQuery, images, image);
                                if (list != null) {
                                    categoryBeans.addAll(list);
                                }
                                return null;
                            }
                        });
                        // Only id, name and image are copied from the app's category beans.
                        ArrayList<MCQCategoryBean> beans = new ArrayList<>(categoryBeans.size());
                        for (CategoryBean categoryBean : categoryBeans) {
                            MCQCategoryBean bean = new MCQCategoryBean();
                            bean.setCategoryId(categoryBean.getCategoryId());
                            bean.setCategoryName(categoryBean.getCategoryName());
                            bean.setCategoryImage(categoryBean.getCategoryImage());
                            beans.add(bean);
                        }
                        return beans;
                    }
                }, new Callback<ArrayList<MCQCategoryBean>>() {
                    @Override
                    public void onResult(ArrayList<MCQCategoryBean> beans) {
                        // Failure covers both a query that selected nothing and a task that threw,
                        // because the callback receives null on an exception.
                        if (beans != null && beans.size() > 0) {
                            listener.onSuccess(beans);
                        } else {
                            listener.onFailure(new Exception("No Data"));
                        }
                    }
                });
            }
        });
    }

    /**
     * Refreshes the tests of catId (of subCatId when not 0) from host, then lists the stored ones.
     */
    public void fetchTestList(String host, final int catId, final int subCatId, final MCQNetworkListListener<MCQTestBean> listener) {
        Map<String, String> params = new HashMap<>(2);
        params.put("cat_id", String.valueOf(catId));
        // 0 means every sub-category, so sub_cat_id is then left out of the request, just as
        // getTests leaves it out of the query.
        if (subCatId != 0) {
            params.put("sub_cat_id", String.valueOf(subCatId));
        }
        getConfigManager().getData(ConfigManager.GET, host, GET_TESTS, params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean isSuccess, String response) {
                // As in fetchMockCategoryList, an empty parsed list still reports a refresh.
                final List<MCQTestBean> tests = isSuccess ? parseList(response, new TypeToken<List<MCQTestBean>>() {
                }) : null;
                listener.onDataRefresh(tests != null);
                runOnDb(new Callable<ArrayList<MCQTestBean>>() {
                    @Override
                    public ArrayList<MCQTestBean> call() {
                        // The insert and the read share one task, so the list includes tests
                        // stored earlier and still works offline.
                        if (tests != null && tests.size() > 0) {
                            dbUtil.insertTests(tests);
                        }
                        return dbUtil.getTests(catId, subCatId);
                    }
                }, new Callback<ArrayList<MCQTestBean>>() {
                    @Override
                    public void onResult(ArrayList<MCQTestBean> list) {
                        if (list != null && list.size() > 0) {
                            listener.onSuccess(list);
                        } else {
                            listener.onFailure(new Exception("No Data"));
                        }
                    }
                });
            }
        });
    }

    /**
     * The days (quiz ids, yyyyMMdd) with a quiz of catId, and those already attempted, as
     * yyyyMMdd strings.
     */
    public void getCalenderTestList(final int catId, final MCQDbUtil.CalenderTestCallback callback) {
        // Either outcome of the refresh leads to the same calendar build from stored rows, so the
        // calendar is shown offline too.
        fetchTestList("gk_main_host", catId, 0, new MCQNetworkListListener<MCQTestBean>() {
            @Override
            public void onDataRefresh(boolean from_server) {
            }

            @Override
            public void onFailure(Exception e) {
                reportCalendar(catId, callback);
            }

            @Override
            public void onSuccess(ArrayList<MCQTestBean> list) {
                reportCalendar(catId, callback);
            }
        });
    }

    private void reportCalendar(final int catId, final MCQDbUtil.CalenderTestCallback callback) {
        // Filled on the worker and read only in the callback, which is posted after the task has
        // finished.
        final HashSet<CalendarDay> days = new HashSet<>();
        final List<String> attempted = new ArrayList<>();
        runOnDb(new Callable<Void>() {
            @Override
            public Void call() {
                for (int id : dbUtil.getTestIds(catId)) {
                    // Ids that do not decode to a plausible date are dropped.
                    CalendarDay day = getCalendarDay(id);
                    if (day != null) {
                        days.add(day);
                    }
                }
                for (int id : dbUtil.getAttemptedTestIds(catId)) {
                    // Zero-padded to eight digits, e.g. 42 becomes "00000042", so for ids of up to
                    // eight digits the string sort below matches numeric order.
                    attempted.add(String.format(Locale.ENGLISH, "%08d", id));
                }
                Collections.sort(attempted);
                return null;
            }
        }, new Callback<Void>() {
            @Override
            public void onResult(Void result) {
                callback.onUpdateCalendar(days, attempted);
            }
        });
    }

    /**
     * The day of a yyyyMMdd id, or null for an id that is not a date.
     */
    public static CalendarDay getCalendarDay(int id) {
        // Splits the id by decimal place value into year, month and day. For example, 42 gives
        // year 0 and returns null, and 19991301 gives month 13 and returns null.
        int year = id / 10000, month = id / 100 % 100, day = id % 100;
        if (year < 1900 || month < 1 || month > 12 || day < 1 || day > 31) {
            return null;
        }
        // Passes the month zero-based, which is why it is lowered by one.
        return CalendarDay.from(year, month - 1, day);
    }

    /**
     * Keeps the attempt, marks the test attempted and sends the score to the leaderboard.
     */
    public void saveResult(final MCQResult result) {
        // Queued before the network call; the local record and flag are written whether or not the
        // upload works.
        runOnDb(new Callable<Void>() {
            @Override
            public Void call() {
                dbUtil.insertResult(result);
                dbUtil.updateTest(result.getTestId(), result.getCatId(), MCQDbUtil.COLUMN_IS_ATTEMPTED);
                return null;
            }
        }, null);
        // Without a login SDK instance, the score is kept only locally.
        if (AppApplication.getInstance().getLoginSdk() != null) {
            Map<String, String> params = new HashMap<>(6);
            params.put("cat_id", String.valueOf(result.getCatId()));
            params.put("test_id", String.valueOf(result.getTestId()));
            params.put("user_id", String.valueOf(AppApplication.getInstance().getLoginSdk().getUserId()));
            params.put("application_id", context.getPackageName());
            params.put("score", String.valueOf(result.getScore()));
            params.put("time_taken", String.valueOf(result.getTimeTaken()));
            getConfigManager().getData(ConfigManager.POST_FORM, "leaderboard_host", SAVE_RESULT, params, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean isSuccess, String response) {
                    // A failed upload is logged and not retried.
                    if (!isSuccess) {
                        Logger.e("save-user-result", String.valueOf(response));
                    }
                }
            });
        }
    }
}
