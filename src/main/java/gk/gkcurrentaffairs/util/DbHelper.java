/*
 * Keeps the app's offline content in SQLite: categories with their child lists as JSON, articles
 * and CommonModel entries sharing the article table, notifications, PDF books and looked-up
 * dictionary words. Server data enters through the insert methods, which update an existing row
 * before inserting so bookmark and read marks survive. Id-only rows mark entries still to be
 * downloaded and are told apart by an empty title or content. The fetch methods turn rows into
 * beans, mostly building a fresh list before replacing the caller's. Writes share the helper's one
 * writable database, so inside callDBFunction they commit or roll back together.
 */
package gk.gkcurrentaffairs.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;

import com.config.config.ConfigManager;
import com.pelvivik.util.PDFFileUtil;

import gk.gkcurrentaffairs.activity.dictionary.DictionerySearch;
import gk.gkcurrentaffairs.activity.wordofday.CommonFunctionName;
import gk.gkcurrentaffairs.activity.wordofday.CommonModel;
import gk.gkcurrentaffairs.bean.CatBean;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.HomeBean;
import gk.gkcurrentaffairs.bean.IdBean;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.bean.NotificationListBean;
import gk.gkcurrentaffairs.bean.ServerBean;
import gk.gkcurrentaffairs.bean.ServerCatListBean;
import gk.gkcurrentaffairs.bean.SubjectModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The app's own database: categories, articles and notifications. Screens run their work in
 * callDBFunction; where clauses passed in by callers use the COLUMN_ names below.
 */
public class DbHelper extends SQLiteOpenHelper {

    /**
     * Name of the SQLite file; another name would open a separate, empty database.
     */
    public static final String DATABASE_NAME = "gkcurrentaffairs.db";

    /**
     * The article table also holds the CommonModel entries written by insertCommonModels.
     */
    public static final String TABLE_CATEGORY = "category";
    public static final String TABLE_ARTICLE = "article";
    public static final String TABLE_NOTIFICATION = "notification";
    public static final String TABLE_BOOKS = "books";
    public static final String TABLE_DICTIONARY = "dictionary";

    /**
     * Several tables reuse these names, and callers build where clauses from them; renaming one
     * needs a higher DATABASE_VERSION so onUpgrade recreates the tables.
     */
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_CAT_ID = "cat_id";
    public static final String COLUMN_SUB_CAT_ID = "sub_cat_id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_FAV = "is_fav";
    public static final String COLUMN_READ = "is_read";
    public static final String COLUMN_MOCK_TEST_ID = "mock_test_id";
    public static final String COLUMN_IMAGE = "image";
    public static final String COLUMN_CATEGORY_TYPE = "category_type";
    public static final String COLUMN_RAW_DATA = "raw_data";
    public static final String COLUMN_DESC = "description";
    public static final String COLUMN_PDF = "pdf";
    public static final String COLUMN_IS_PDF = "is_pdf";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_APPLY_ONLINE = "apply_online";
    public static final String COLUMN_READ_DETAILS = "read_details";
    public static final String COLUMN_NOTIFICATION_ID = "notification_id";
    public static final String COLUMN_DATA = "data";
    public static final String COLUMN_CLASS_NAME = "class_name";
    public static final String COLUMN_SUBJECT_NAME = "subject_name";
    public static final String COLUMN_OPTION_QUESTION = "option_question";
    public static final String COLUMN_OPTION_A = "option_a";
    public static final String COLUMN_OPTION_B = "option_b";
    public static final String COLUMN_OPTION_C = "option_c";
    public static final String COLUMN_WORD = "word";
    public static final String COLUMN_MEANING = "meaning";

    private static final String TAG = "DbHelper";
    /**
     * Picks rows holding a downloaded article; rows written only by insertArticleId have a null
     * title and fall under EMPTY_TITLE instead.
     */
    private static final String NOT_EMPTY_TITLE = " AND " + COLUMN_TITLE + " IS NOT NULL AND " + COLUMN_TITLE + "!=''";
    /**
     * Matches the id-only rows still waiting for their content.
     */
    private static final String EMPTY_TITLE = " AND (" + COLUMN_TITLE + " IS NULL OR " + COLUMN_TITLE + "='')";
    /** Word, quote and tip entries (CommonModel) may have a word in place of a title. */
    private static final String HAS_CONTENT = " AND (" + COLUMN_TITLE + " IS NOT NULL OR " + COLUMN_OPTION_QUESTION + " IS NOT NULL)";
    /**
     * Exact negation of HAS_CONTENT, which matches the id-only rows from insertCommonModelIds.
     */
    private static final String NO_CONTENT = " AND " + COLUMN_TITLE + " IS NULL AND " + COLUMN_OPTION_QUESTION + " IS NULL";

    /**
     * Used to read AppPreferences and to find downloaded PDF files.
     */
    private final Context context;

    public DbHelper(Context context) {
        // Raising AppConstant.DATABASE_VERSION makes the next open run onUpgrade.
        super(context, DATABASE_NAME, null, AppConstant.DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // sub_cat_id is the category's own id and primary key; cat_id is its parent's id.
        db.execSQL("CREATE TABLE " + TABLE_CATEGORY + " ("
                + COLUMN_SUB_CAT_ID + " INTEGER PRIMARY KEY, "
                + COLUMN_CAT_ID + " INTEGER, "
                + COLUMN_TITLE + " TEXT, "
                + COLUMN_IMAGE + " TEXT, "
                + COLUMN_CATEGORY_TYPE + " INTEGER DEFAULT 0, "
                + COLUMN_RAW_DATA + " TEXT)");
        // Ids come from the server, so id is not auto-assigned; the option columns hold quiz-style
        // CommonModel content.
        db.execSQL("CREATE TABLE " + TABLE_ARTICLE + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY, "
                + COLUMN_CAT_ID + " INTEGER, "
                + COLUMN_SUB_CAT_ID + " INTEGER, "
                + COLUMN_TITLE + " TEXT, "
                + COLUMN_DESC + " TEXT, "
                + COLUMN_PDF + " TEXT, "
                + COLUMN_IS_PDF + " INTEGER DEFAULT 0, "
                + COLUMN_DATE + " TEXT, "
                + COLUMN_APPLY_ONLINE + " TEXT, "
                + COLUMN_READ_DETAILS + " TEXT, "
                + COLUMN_FAV + " INTEGER DEFAULT 0, "
                + COLUMN_READ + " INTEGER DEFAULT 0, "
                + COLUMN_OPTION_QUESTION + " TEXT, " + COLUMN_OPTION_A + " TEXT, " + COLUMN_OPTION_B + " TEXT, " + COLUMN_OPTION_C + " TEXT)");
        // AUTOINCREMENT gives each stored notification a growing local id, which
        // fetchNotificationList sorts by; notification_id is the id that came with it.
        db.execSQL("CREATE TABLE " + TABLE_NOTIFICATION + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_NOTIFICATION_ID + " INTEGER, "
                + COLUMN_TITLE + " TEXT, "
                + COLUMN_DATA + " TEXT, "
                + COLUMN_DATE + " TEXT, "
                + COLUMN_READ + " INTEGER DEFAULT 0)");
        // The same book id may be stored under several cat_ids; the composite key makes REPLACE
        // act per id and cat_id pair.
        db.execSQL("CREATE TABLE " + TABLE_BOOKS + " ("
                + COLUMN_ID + " INTEGER, "
                + COLUMN_CAT_ID + " INTEGER, "
                + COLUMN_TITLE + " TEXT, "
                + COLUMN_PDF + " TEXT, "
                + COLUMN_CLASS_NAME + " TEXT, "
                + COLUMN_SUBJECT_NAME + " TEXT, "
                + "PRIMARY KEY (" + COLUMN_ID + ", " + COLUMN_CAT_ID + "))");
        // word is the key, so saving a word again replaces its row.
        db.execSQL("CREATE TABLE " + TABLE_DICTIONARY + " ("
                + COLUMN_WORD + " TEXT PRIMARY KEY, "
                + COLUMN_MEANING + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is dropped, so bookmarks, read marks, notifications, stored books and
        // dictionary words are all lost on an upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ARTICLE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DICTIONARY);
        onCreate(db);
    }

    /**
     * Runs the callable on the calling thread in one transaction and returns its result; an
     * exception is logged, rolls the transaction back and gives null.
     */
    public <T> T callDBFunction(Callable<T> callable) {
        // SQLiteOpenHelper hands out the same database object while it is open, so the insert and
        // update methods the callable uses join this transaction.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            T result = callable.call();
            // Reached only when call returns normally; without it endTransaction rolls back every
            // write the callable made.
            db.setTransactionSuccessful();
            return result;
        } catch (Exception e) {
            Log.e(TAG, "callDBFunction", e);
            // A thrown exception and a callable that returned null look the same to the caller.
            return null;
        } finally {
            db.endTransaction();
        }
    }


    public void insertCat(List<CatBean> list) {
        // Outside callDBFunction each insert commits on its own.
        SQLiteDatabase db = getWritableDatabase();
        for (CatBean bean : list) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_SUB_CAT_ID, bean.getId());
            values.put(COLUMN_CAT_ID, bean.getParentId());
            values.put(COLUMN_TITLE, bean.getTitle());
            values.put(COLUMN_IMAGE, bean.getImage());
            values.put(COLUMN_CATEGORY_TYPE, bean.getCategoryType());
            // REPLACE deletes the old row first, so a category stored here loses any raw_data that
            // insertCategoryData wrote for it.
            db.insertWithOnConflict(TABLE_CATEGORY, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * A category's children are kept with it as JSON (CategoryBean.getRawData).
     */
    public void insertCategoryData(List<ServerCatListBean> list) {
        SQLiteDatabase db = getWritableDatabase();
        for (ServerCatListBean bean : list) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_SUB_CAT_ID, bean.getId());
            values.put(COLUMN_CAT_ID, bean.getParentId());
            values.put(COLUMN_TITLE, bean.getTitle());
            values.put(COLUMN_IMAGE, bean.getImage());
            // A missing type is stored as 0, the column default.
            values.put(COLUMN_CATEGORY_TYPE, bean.getCategoryType() == null ? 0 : bean.getCategoryType());
            // Null children leave raw_data as SQL NULL, not the JSON text null.
            values.put(COLUMN_RAW_DATA, bean.getCatBeans() == null ? null : ConfigManager.getGson().toJson(bean.getCatBeans()));
            db.insertWithOnConflict(TABLE_CATEGORY, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Names of the categories matching where, by id; subCatList gets each one's parent id.
     */
    public HashMap<Integer, String> fetchCategoryData(SparseIntArray subCatList, String where) {
        HashMap<Integer, String> names = new HashMap<>();
        // where runs as raw SQL with no arguments, so any values must be written into it.
        Cursor cursor = getReadableDatabase().query(TABLE_CATEGORY, new String[]{COLUMN_SUB_CAT_ID, COLUMN_CAT_ID, COLUMN_TITLE},
                where, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                names.put(cursor.getInt(0), cursor.getString(2));
                // subCatList is filled in place and never cleared here, so entries from earlier
                // calls stay.
                subCatList.put(cursor.getInt(0), cursor.getInt(1));
            }
        } finally {
            cursor.close();
        }
        return names;
    }

    /**
     * The sub-categories of catId; the images of imageRes are given in turn, or image to all.
     */
    public ArrayList<CategoryBean> fetchCategoryData(int catId, int[] imageRes, int image) {
        return fetchCategories(COLUMN_CAT_ID + "=?", new String[]{String.valueOf(catId)}, COLUMN_SUB_CAT_ID + " ASC", imageRes, image, null);
    }

    /**
     * where is raw SQL with no arguments; rows come in id order.
     */
    public ArrayList<CategoryBean> MockFetchCategoryData(String where, int[] imageRes, int image) {
        return fetchCategories(where, null, COLUMN_SUB_CAT_ID + " ASC", imageRes, image, null);
    }

    /**
     * orderBy is " ASC" or " DESC"; imageUrl is put before image names that aren't full URLs.
     */
    public ArrayList<CategoryBean> fetchCategoryDataWithRank(int parentId, int[] imageRes, int image, String imageUrl, String orderBy) {
        // Any orderBy other than ASC, ignoring case and spaces, sorts descending; orderBy must not
        // be null.
        return fetchCategories(COLUMN_CAT_ID + "=?", new String[]{String.valueOf(parentId)},
                COLUMN_SUB_CAT_ID + ("ASC".equalsIgnoreCase(orderBy.trim()) ? " ASC" : " DESC"), imageRes, image, imageUrl);
    }

    private ArrayList<CategoryBean> fetchCategories(String where, String[] args, String orderBy, int[] imageRes, int image, String imageUrl) {
        ArrayList<CategoryBean> list = new ArrayList<>();
        // The order of these columns fixes the indices 0 to 4 read below.
        Cursor cursor = getReadableDatabase().query(TABLE_CATEGORY, new String[]{COLUMN_SUB_CAT_ID, COLUMN_TITLE, COLUMN_IMAGE,
                COLUMN_CATEGORY_TYPE, COLUMN_RAW_DATA}, where, args, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                CategoryBean bean = new CategoryBean();
                bean.setCategoryId(cursor.getInt(0));
                bean.setCategoryName(cursor.getString(1));
                String imageName = cursor.getString(2);
                // With a base imageUrl U, an image "a.png" becomes U + "a.png", while an empty
                // name or one already starting with http is kept as is.
                if (!TextUtils.isEmpty(imageName) && !TextUtils.isEmpty(imageUrl) && !imageName.startsWith("http")) {
                    imageName = imageUrl + imageName;
                }
                bean.setImageUrl(imageName);
                bean.setCategoryType(cursor.getInt(3));
                bean.setRawData(cursor.getString(4));
                // Example: with three images, rows 0 to 4 get imageRes[0], [1], [2], [0], [1]; a
                // null or empty array gives every row image.
                bean.setCategoryImage(imageRes != null && imageRes.length > 0 ? imageRes[list.size() % imageRes.length] : image);
                list.add(bean);
            }
        } finally {
            cursor.close();
        }
        return list;
    }


    /**
     * Stores the articles under catId, keeping their fav and read marks. isDelete first drops the
     * category's articles that aren't marked fav.
     */
    public void insertArticle(List<ServerBean> list, int catId, boolean isPdf, boolean isDelete) {
        insertArticle(list, catId, isPdf, isDelete, null);
    }

    /**
     * As above; a date (yyyy-MM-dd) limits the delete to that day's articles, so a day page's
     * refresh keeps the rows the other day pages show.
     */
    public void insertArticle(List<ServerBean> list, int catId, boolean isPdf, boolean isDelete, String date) {
        SQLiteDatabase db = getWritableDatabase();
        if (isDelete) {
            // Bookmarked rows survive the delete and are refreshed by the loop if the server sends
            // them again. catArgs with an empty query gives {catId} or {catId, date + "%"}, in the
            // order of the placeholders.
            db.delete(TABLE_ARTICLE, COLUMN_CAT_ID + "=? AND " + COLUMN_FAV + "=0" + (date == null ? "" : " AND " + COLUMN_DATE + " LIKE ?"),
                    date == null ? catArgs("", catId) : catArgs("", catId, date + "%"));
        }
        for (ServerBean bean : list) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_CAT_ID, catId);
            values.put(COLUMN_SUB_CAT_ID, bean.getSubCatId());
            values.put(COLUMN_TITLE, bean.getTitle());
            values.put(COLUMN_DESC, bean.getDescription());
            values.put(COLUMN_PDF, bean.getPdf());
            // The PDF flag is set for every row of this call alike.
            values.put(COLUMN_IS_PDF, isPdf ? 1 : 0);
            values.put(COLUMN_DATE, bean.getUpdatedAt());
            values.put(COLUMN_APPLY_ONLINE, bean.getApplyOnline());
            values.put(COLUMN_READ_DETAILS, bean.getReadDetails());
            // Update first and insert only when no row has this id: REPLACE would delete the row
            // and reset is_fav and is_read, which values leaves out. An id-only row from
            // insertArticleId gets filled in this way.
            if (db.update(TABLE_ARTICLE, values, COLUMN_ID + "=?", new String[]{String.valueOf(bean.getId())}) == 0) {
                values.put(COLUMN_ID, bean.getId());
                db.insert(TABLE_ARTICLE, null, values);
            }
        }
    }

    /**
     * Stores ids whose articles are fetched later (rows without a title).
     */
    public void insertArticleId(List<IdBean> list, int catId) {
        SQLiteDatabase db = getWritableDatabase();
        for (IdBean bean : list) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_ID, bean.getId());
            values.put(COLUMN_SUB_CAT_ID, bean.getSubCatId());
            values.put(COLUMN_CAT_ID, catId);
            // IGNORE leaves an existing row, downloaded or not, as it is; a new row has a null
            // title, which is what fetchLatestEmptyIds looks for.
            db.insertWithOnConflict(TABLE_ARTICLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    /**
     * column: COLUMN_FAV or COLUMN_READ.
     */
    public void updateArticle(int id, String column, int value, int catId) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        // The row is picked by its id alone.
        getWritableDatabase().update(TABLE_ARTICLE, values, COLUMN_ID + "=?", new String[]{String.valueOf(id)});
    }

    public HomeBean fetchArticle(int id) {
        ArrayList<HomeBean> list = new ArrayList<>(1);
        fetchHomeBeans(list, COLUMN_ID + "=?", new String[]{String.valueOf(id)});
        // An id-only row comes back too, with a null title; null only when no row has the id.
        return list.size() > 0 ? list.get(0) : null;
    }

    public ListBean getArticle(int id, int catId) {
        ArrayList<ListBean> list = new ArrayList<>(1);
        // Here an id-only row gives null, and the row must also belong to catId.
        fetchListBeans(list, COLUMN_ID + "=? AND " + COLUMN_CAT_ID + "=?" + NOT_EMPTY_TITLE, new String[]{String.valueOf(id), String.valueOf(catId)});
        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * The article's PDF as "id/name" (e.g. "42/a.pdf"), null when it has none.
     */
    public String getUrlForPDF(int id) {
        Cursor cursor = getReadableDatabase().query(TABLE_ARTICLE, new String[]{COLUMN_PDF}, COLUMN_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null);
        try {
            // moveToFirst is false for an unknown id; a null or empty pdf also gives null.
            return cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0)) ? id + "/" + cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Fills list with the articles of query (or of catId when query is empty), newest first, and
     * returns the index of clickedId in it (0 when absent).
     */
    public int fetchDescData(ArrayList<HomeBean> list, String query, int clickedId, int catId, boolean isWebView) {
        list.clear();
        // Rows come highest id first, and the returned index points into that order.
        fetchHomeBeans(list, orCat(query) + NOT_EMPTY_TITLE, catArgs(query, catId));
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == clickedId) {
                return i;
            }
        }
        // Also 0 for an empty list, so the caller opens the first item.
        return 0;
    }

    /**
     * The caller's where clause, or the category's articles when it is empty (catArgs gives the
     * value then).
     */
    private static String orCat(String query) {
        return TextUtils.isEmpty(query) ? COLUMN_CAT_ID + "=?" : query;
    }

    /**
     * Builds the arguments for orCat's clause followed by more: catId comes first only when query
     * is empty, since a caller's own where clause has no placeholder for it. Example: empty query,
     * catId 7 and one extra value give {"7", extra}; a non-empty query gives {extra}.
     */
    private static String[] catArgs(String query, int catId, String... more) {
        String[] args = new String[more.length + (TextUtils.isEmpty(query) ? 1 : 0)];
        if (TextUtils.isEmpty(query)) {
            args[0] = String.valueOf(catId);
        }
        // The extras fill the tail, after the catId slot when there is one.
        System.arraycopy(more, 0, args, args.length - more.length, more.length);
        return args;
    }

    private void fetchHomeBeans(ArrayList<HomeBean> list, String where, String[] args) {
        Cursor cursor = getReadableDatabase().query(TABLE_ARTICLE, new String[]{COLUMN_ID, COLUMN_TITLE, COLUMN_DESC,
                COLUMN_APPLY_ONLINE, COLUMN_READ_DETAILS, COLUMN_FAV, COLUMN_READ}, where, args, null, null, COLUMN_ID + " DESC");
        try {
            while (cursor.moveToNext()) {
                HomeBean bean = new HomeBean();
                bean.setId(cursor.getInt(0));
                bean.setTitle(cursor.getString(1));
                bean.setDesc(cursor.getString(2));
                bean.setApplyOnline(cursor.getString(3));
                bean.setReadDetails(cursor.getString(4));
                bean.setFav(cursor.getInt(5) == 1);
                bean.setRead(cursor.getInt(6) == 1);
                list.add(bean);
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Refills list with the downloaded articles of query, newest first.
     */
    public void fetchHomeData(ArrayList<ListBean> list, String query, int catId, boolean isPdf, boolean isNotFavTab) {
        ArrayList<ListBean> result = new ArrayList<>();
        // Built in a separate list and swapped in afterwards, so a failing query leaves the
        // caller's list as it was.
        fetchListBeans(result, orCat(query) + NOT_EMPTY_TITLE, catArgs(query, catId));
        list.clear();
        list.addAll(result);
    }

    /**
     * The downloaded articles of query dated date (yyyy-MM-dd).
     */
    public ArrayList<ListBean> fetchHomeDataByDate(String date, String query, int catId, boolean isPdf) {
        ArrayList<ListBean> list = new ArrayList<>();
        // LIKE with date + "%" matches stored dates that begin with that day, whatever follows.
        fetchListBeans(list, orCat(query) + NOT_EMPTY_TITLE + " AND " + COLUMN_DATE + " LIKE ?", catArgs(query, catId, date + "%"));
        return list;
    }

    private void fetchListBeans(ArrayList<ListBean> list, String where, String[] args) {
        Cursor cursor = getReadableDatabase().query(TABLE_ARTICLE, new String[]{COLUMN_ID, COLUMN_TITLE, COLUMN_DATE,
                COLUMN_SUB_CAT_ID, COLUMN_FAV, COLUMN_READ}, where, args, null, null, COLUMN_ID + " DESC");
        try {
            while (cursor.moveToNext()) {
                ListBean bean = new ListBean();
                bean.setId(cursor.getInt(0));
                bean.setText(cursor.getString(1));
                bean.setDate(cursor.getString(2));
                bean.setSubCatId(cursor.getInt(3));
                bean.setFav(cursor.getInt(4) == 1);
                // The is_read flag goes into setTrue.
                bean.setTrue(cursor.getInt(5) == 1);
                list.add(bean);
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * The ids of query whose articles aren't downloaded yet, highest first.
     */
    public String[] fetchLatestEmptyIds(String query, int catId, Context context) {
        Cursor cursor = getReadableDatabase().query(TABLE_ARTICLE, new String[]{COLUMN_ID},
                orCat(query) + EMPTY_TITLE, catArgs(query, catId), null, null, COLUMN_ID + " DESC");
        try {
            // getCount sizes the array up front, so each row fills one slot in order.
            String[] ids = new String[cursor.getCount()];
            for (int i = 0; cursor.moveToNext(); i++) {
                ids[i] = cursor.getString(0);
            }
            return ids;
        } finally {
            cursor.close();
        }
    }

    /**
     * How many of the important updates (AppPreferences.getImpUpdates) are not read yet.
     */
    public int getImpReadCount() {
        ArrayList<String> ids = new ArrayList<>();
        // Example: a stored "[12, 7, 12, x]" becomes "12,7,12,x"; 12 and 7 are kept once each and
        // x is dropped.
        for (String id : AppPreferences.getImpUpdates(context).replaceAll("[\\[\\]\\s]", "").split(",")) {
            if (id.matches("\\d+") && !ids.contains(id)) {
                ids.add(id);
            }
        }
        // No ids would leave the IN list without placeholders, so the query is skipped.
        if (ids.isEmpty()) {
            return 0;
        }
        StringBuilder in = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            in.append(i == 0 ? "?" : ",?");
        }
        // One placeholder per id keeps the ids as bound arguments.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE_ARTICLE + " WHERE " + COLUMN_READ + "=1 AND "
                + COLUMN_ID + " IN (" + in + ")", ids.toArray(new String[0]));
        try {
            // Only read rows are counted, so an id with no article row yet counts as unread.
            // Example: ids 12 and 7 with only 12 read gives 2 - 1 = 1.
            return ids.size() - (cursor.moveToFirst() ? cursor.getInt(0) : 0);
        } finally {
            cursor.close();
        }
    }


    /**
     * Refills list with the stored notifications, newest first.
     */
    public void fetchNotificationList(ArrayList<NotificationListBean> list) {
        ArrayList<NotificationListBean> result = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_NOTIFICATION, new String[]{COLUMN_ID, COLUMN_NOTIFICATION_ID, COLUMN_TITLE,
                COLUMN_DATA, COLUMN_DATE, COLUMN_READ}, null, null, null, null, COLUMN_ID + " DESC");
        try {
            while (cursor.moveToNext()) {
                NotificationListBean bean = new NotificationListBean();
                bean.setId(cursor.getInt(0));
                bean.setNotificationId(cursor.getInt(1));
                bean.setTitle(cursor.getString(2));
                bean.setData(cursor.getString(3));
                bean.setDate(cursor.getString(4));
                bean.setClicked(cursor.getInt(5) == 1);
                result.add(bean);
            }
        } finally {
            cursor.close();
        }
        // The list is replaced only after the cursor is closed, keeping the old content if the
        // query throws.
        list.clear();
        list.addAll(result);
    }

    public void updateNotificationRead(String title, int notificationId) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_READ, 1);
        // A null title is passed as the empty string, so it matches only rows whose stored title
        // is empty.
        getWritableDatabase().update(TABLE_NOTIFICATION, values, COLUMN_NOTIFICATION_ID + "=? AND " + COLUMN_TITLE + "=?",
                new String[]{String.valueOf(notificationId), title == null ? "" : title});
    }

    public void deleteNotification(int id) {
        // id is the local row id from fetchNotificationList, not notification_id.
        getWritableDatabase().delete(TABLE_NOTIFICATION, COLUMN_ID + "=?", new String[]{String.valueOf(id)});
    }


    /**
     * Stores the books of catId (a subject or a book tab); a book already stored is replaced.
     */
    public void insertpdfBooks(List<SubjectModel> list, int catId) {
        // Both public book inserts share insertBooks, keyed by the id they are given.
        insertBooks(list, catId);
    }

    /**
     * Stores the subjects of NCERT class subjectId, read back by fetchBooksPdfNames(list, classId).
     */
    public void insertArticleNcert(List<SubjectModel> list, int subjectId) {
        insertBooks(list, subjectId);
    }

    private void insertBooks(List<SubjectModel> list, int catId) {
        SQLiteDatabase db = getWritableDatabase();
        for (SubjectModel bean : list) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_ID, bean.getId());
            values.put(COLUMN_CAT_ID, catId);
            values.put(COLUMN_TITLE, bean.getTitle());
            values.put(COLUMN_PDF, bean.getPdf());
            values.put(COLUMN_CLASS_NAME, bean.getClassName());
            values.put(COLUMN_SUBJECT_NAME, bean.getSubjectName());
            // REPLACE swaps only the row with the same id and cat_id; other cat_ids keep their own
            // copy.
            db.insertWithOnConflict(TABLE_BOOKS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * The highest stored book id of subjectId, 0 when none is stored.
     */
    public int fetchMaxBookId(int subjectId) {
        // MAX over no rows still yields one NULL row, which getInt reads as 0.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT MAX(" + COLUMN_ID + ") FROM " + TABLE_BOOKS + " WHERE "
                + COLUMN_CAT_ID + "=?", new String[]{String.valueOf(subjectId)});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Fills list with the books of subjectId, each marked downloaded when its file is on disk and
     * may be read; isDownloadedShow keeps only those. Returns whether any of them is downloaded.
     */
    public boolean fetchBooksPdfNames(boolean isClear, ArrayList<SubjectModel> list, int subjectId, boolean isDownloadedShow, boolean isReadPermission) {
        return fetchBooks(isClear, list, COLUMN_CAT_ID + "=?", new String[]{String.valueOf(subjectId)}, isDownloadedShow, isReadPermission);
    }

    public void fetchBooksPdfNames(ArrayList<SubjectModel> list, int subjectId) {
        // Clears the list and, with no read permission given, checks no files, so every book comes
        // back not downloaded.
        fetchBooksPdfNames(true, list, subjectId, false, false);
    }

    /**
     * Fills list with the downloaded books of every subject. Returns whether there is any.
     */
    public boolean fetchAllDownloadBooksPdfNames(boolean isClear, ArrayList<SubjectModel> list, boolean isDownloadedShow, boolean isReadPermission) {
        // No where clause, and only downloaded books kept, so every subject's stored books are
        // checked against the disk.
        return fetchBooks(isClear, list, null, null, true, isReadPermission);
    }

    private boolean fetchBooks(boolean isClear, ArrayList<SubjectModel> list, String where, String[] args, boolean isDownloadedShow, boolean isReadPermission) {
        ArrayList<SubjectModel> result = new ArrayList<>();
        boolean isDownloaded = false;
        Cursor cursor = getReadableDatabase().query(TABLE_BOOKS, new String[]{COLUMN_ID, COLUMN_TITLE, COLUMN_PDF, COLUMN_CLASS_NAME,
                COLUMN_SUBJECT_NAME}, where, args, null, null, COLUMN_ID + " ASC");
        try {
            while (cursor.moveToNext()) {
                SubjectModel bean = new SubjectModel();
                bean.setId(cursor.getInt(0));
                bean.setTitle(cursor.getString(1));
                bean.setPdf(cursor.getString(2));
                bean.setClassName(cursor.getString(3));
                bean.setSubjectName(cursor.getString(4));
                bean.setDownloaded(isReadPermission && !TextUtils.isEmpty(bean.getPdf())
                        && PDFFileUtil.getPdfFile(context, bean.getPdf()).exists());
                // Gathered from every row before the filter below, so the result doesn't depend on
                // isDownloadedShow.
                isDownloaded |= bean.getisDownloaded();
                if (!isDownloadedShow || bean.getisDownloaded()) {
                    result.add(bean);
                }
            }
        } finally {
            cursor.close();
        }
        // With isClear false the rows are appended to what list already holds.
        if (isClear) {
            list.clear();
        }
        list.addAll(result);
        return isDownloaded;
    }


    /**
     * The words looked up on the dictionary server, with the meaning it gave, in word order.
     */
    public ArrayList<DictionerySearch> getAllDictioneryName() {
        ArrayList<DictionerySearch> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_DICTIONARY, new String[]{COLUMN_WORD, COLUMN_MEANING},
                null, null, null, null, COLUMN_WORD);
        while (cursor.moveToNext()) {
            list.add(new DictionerySearch(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return list;
    }

    /**
     * Keeps a word and its meaning for the dictionary's word list; a word stored again takes the
     * newer meaning.
     */
    public void saveDictioneryWord(String word, String meaning) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_WORD, word);
        values.put(COLUMN_MEANING, meaning);
        getWritableDatabase().insertWithOnConflict(TABLE_DICTIONARY, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }


    public int isFavCheck(int id) {
        Cursor cursor = getReadableDatabase().query(TABLE_ARTICLE, new String[]{COLUMN_FAV}, COLUMN_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null);
        try {
            // 0 both for an article not marked and for an id with no row.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public void updateArticle(int id, int fav) {
        // The 0 passed as catId plays no part in picking the row.
        updateArticle(id, COLUMN_FAV, fav, 0);
    }

    /**
     * The entries of the category entry id belongs to, newest first; returns the index of id.
     */
    public int getAllGrammmerData(boolean isClear, ArrayList<CommonModel> list, int id) {
        // The subquery finds the category of entry id, so the list covers that entry and its
        // siblings; an unknown id matches no rows.
        return fetchCommonModels(isClear, list, COLUMN_CAT_ID + "=(SELECT " + COLUMN_CAT_ID + " FROM " + TABLE_ARTICLE + " WHERE "
                + COLUMN_ID + "=?)" + HAS_CONTENT, new ArrayList<>(Arrays.asList(String.valueOf(id))), id, false);
    }

    public int fetchHomeData(boolean isClear, ArrayList<CommonModel> list, String[] query, boolean isFavCheck, String wordCheck, int id) {
        // Same as the full form with isFromNotification false.
        return fetchHomeData(isClear, list, query, isFavCheck, wordCheck, id, false);
    }

    /**
     * The downloaded entries of the categories in query, newest first: only bookmarked ones with
     * isFavCheck, only those titled wordCheck unless it is empty or "all". Returns the index of id
     * in list (0 when absent); with isFromNotification an id that isn't there gives no entries, so
     * the caller fetches it.
     */
    public int fetchHomeData(boolean isClear, ArrayList<CommonModel> list, String[] query, boolean isFavCheck, String wordCheck, int id, boolean isFromNotification) {
        // The query values fill the IN placeholders first, then wordCheck when it is added,
        // matching the order of the placeholders in where.
        ArrayList<String> args = new ArrayList<>(Arrays.asList(query));
        String where = inCategories(query) + HAS_CONTENT + (isFavCheck ? " AND " + COLUMN_FAV + "=1" : "");
        if (!TextUtils.isEmpty(wordCheck) && !wordCheck.equalsIgnoreCase("all")) {
            where += " AND " + COLUMN_TITLE + "=?";
            args.add(wordCheck);
        }
        // An id of 0 never restricts, so a notification without an id lists entries as usual.
        return fetchCommonModels(isClear, list, where, args, id, isFromNotification && id != 0);
    }

    /**
     * order "ASC" gives the lowest id of the downloaded entries of query (titled titleQuery unless
     * empty), "DESC" the highest; 0 when there are none.
     */
    public int fetchLowestContentId(String[] query, String order, String titleQuery) {
        ArrayList<String> args = new ArrayList<>(Arrays.asList(query));
        String where = inCategories(query) + HAS_CONTENT;
        if (!TextUtils.isEmpty(titleQuery)) {
            where += " AND " + COLUMN_TITLE + "=?";
            args.add(titleQuery);
        }
        Cursor cursor = getReadableDatabase().query(TABLE_ARTICLE, new String[]{COLUMN_ID}, where, args.toArray(new String[0]),
                null, null, COLUMN_ID + ("DESC".equalsIgnoreCase(order.trim()) ? " DESC" : " ASC"), "1");
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * The ids of query whose entries aren't downloaded yet, highest first.
     */
    public String[] fetchLatestEmptyIds(String[] query) {
        Cursor cursor = getReadableDatabase().query(TABLE_ARTICLE, new String[]{COLUMN_ID}, inCategories(query) + NO_CONTENT,
                query, null, null, COLUMN_ID + " DESC");
        try {
            String[] ids = new String[cursor.getCount()];
            for (int i = 0; cursor.moveToNext(); i++) {
                ids[i] = cursor.getString(0);
            }
            return ids;
        } finally {
            cursor.close();
        }
    }

    /**
     * Stores the entries under catId (their own category when 0), keeping their fav marks.
     */
    public void insertCommonModels(List<CommonModel> list, int catId) {
        SQLiteDatabase db = getWritableDatabase();
        for (CommonModel model : list) {
            ContentValues values = new ContentValues();
            // catId 0 stores the entry under its own category; sub_cat_id always keeps the entry's
            // own category, which fetchCommonModels reads back as categoryId.
            values.put(COLUMN_CAT_ID, catId == 0 ? model.getCategoryId() : catId);
            values.put(COLUMN_SUB_CAT_ID, model.getCategoryId());
            values.put(COLUMN_TITLE, model.getTitle());
            values.put(COLUMN_DESC, model.getDescription());
            values.put(COLUMN_OPTION_QUESTION, model.getOptionQuestion());
            values.put(COLUMN_OPTION_A, model.getOptionA());
            values.put(COLUMN_OPTION_B, model.getOptionB());
            values.put(COLUMN_OPTION_C, model.getOptionC());
            values.put(COLUMN_DATE, model.getUpdatedAt());
            // Same update-then-insert as insertArticle, so a known id keeps its is_fav and
            // is_read.
            if (db.update(TABLE_ARTICLE, values, COLUMN_ID + "=?", new String[]{String.valueOf(model.getId())}) == 0) {
                values.put(COLUMN_ID, model.getId());
                db.insert(TABLE_ARTICLE, null, values);
            }
        }
    }

    /**
     * Stores ids (with their category) whose entries are fetched later.
     */
    public void insertCommonModelIds(List<CommonModel> list) {
        SQLiteDatabase db = getWritableDatabase();
        for (CommonModel model : list) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_ID, model.getId());
            values.put(COLUMN_CAT_ID, model.getCategoryId());
            values.put(COLUMN_SUB_CAT_ID, model.getCategoryId());
            // IGNORE keeps an entry already downloaded; new rows have neither title nor question,
            // so NO_CONTENT finds them.
            db.insertWithOnConflict(TABLE_ARTICLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    private static String inCategories(String[] query) {
        // Example: {"3", "9"} gives cat_id IN (?,?), and the same array is passed as the
        // arguments.
        StringBuilder in = new StringBuilder(COLUMN_CAT_ID + " IN (");
        for (int i = 0; i < query.length; i++) {
            in.append(i == 0 ? "?" : ",?");
        }
        return in.append(")").toString();
    }

    /**
     * Fills list (emptied first with isClear) and returns the index of id in it, 0 when absent;
     * with noneWithoutId nothing is added when id isn't among the rows.
     */
    private int fetchCommonModels(boolean isClear, ArrayList<CommonModel> list, String where, ArrayList<String> args, int id, boolean noneWithoutId) {
        ArrayList<CommonModel> result = new ArrayList<>();
        // -1 means id has not been seen among the rows.
        int position = -1;
        Cursor cursor = getReadableDatabase().query(TABLE_ARTICLE, new String[]{COLUMN_ID, COLUMN_SUB_CAT_ID, COLUMN_TITLE, COLUMN_DESC,
                COLUMN_OPTION_QUESTION, COLUMN_OPTION_A, COLUMN_OPTION_B, COLUMN_OPTION_C, COLUMN_DATE, COLUMN_FAV},
                where, args.toArray(new String[0]), null, null, COLUMN_ID + " DESC");
        try {
            while (cursor.moveToNext()) {
                CommonModel model = new CommonModel();
                model.setId(cursor.getInt(0));
                model.setCategoryId(cursor.getInt(1));
                model.setTitle(cursor.getString(2));
                model.setDescription(cursor.getString(3));
                model.setOptionQuestion(cursor.getString(4));
                model.setOptionA(cursor.getString(5));
                model.setOptionB(cursor.getString(6));
                model.setOptionC(cursor.getString(7));
                // Shown as "MMMM dd, yyyy", the form TodayWordAdapter compares with today.
                model.setUpdatedAt(cursor.isNull(8) ? null : CommonFunctionName.convertTime(cursor.getString(8)));
                model.setFav(cursor.getInt(9) == 1);
                if (model.getId() == id) {
                    position = result.size();
                }
                result.add(model);
            }
        } finally {
            cursor.close();
        }
        if (isClear) {
            list.clear();
        }
        // Entries already kept in list shift the index. Example: 10 kept entries and id at row 3
        // of the result give 13.
        int offset = list.size();
        // With noneWithoutId and id absent nothing is added, though isClear has already emptied
        // list, and 0 is returned.
        if (position >= 0 || !noneWithoutId) {
            list.addAll(result);
        }
        return position < 0 ? 0 : offset + position;
    }
}
