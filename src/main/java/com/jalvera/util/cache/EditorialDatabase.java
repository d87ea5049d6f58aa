/*
 * Caches editorial articles, saved points, saved words and category records in a local SQLite
 * file, and turns rows back into model lists for display. One helper comes from getInstance. The
 * static database handle is assigned only in runInTransaction, so the query and write methods rely
 * on that method having run at least once; batch writes are meant to run inside its callable.
 * Editorial rows fill in two stages: insertMissingEditorials adds untitled stub rows,
 * loadUntitledIds lists such ids, and saveEditorials later writes titles into them or inserts new
 * rows. The load methods read rows newest first and mix in placeholder items with model id 1.
 */
package com.jalvera.util.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.jalvera.model.Category;
import com.jalvera.model.CategoryRef;
import com.jalvera.model.ContentItem;
import com.jalvera.model.Note;
import com.jalvera.model.PageData;
import com.jalvera.model.Question;
import com.jalvera.util.AppUtils;
import com.jalvera.util.EditorialLog;
import com.jalvera.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class EditorialDatabase extends SQLiteOpenHelper {

    /**
     * Column names are shared by every table that has a column of that name, so one constant
     * serves editorial_list, point_list and saved_words alike.
     */
    public static String titleColumn = "title";
    public static String idColumn = "id";

    /**
     * Key of point_list only. Points are deleted by this value, and loadPoints puts it into the
     * model index.
     */
    public static String autoIdColumn = "auto_id";

    public static String catIdColumn = "cat_id";
    public static String catNameColumn = "cat_name";

    public static String wordColumn = "word";
    public static String meaningColumn = "meaning";

    public static String tagColumn = "tag";
    public static String subCatIdColumn = "sub_cat_id";
    public static String isReadColumn = "is_read";
    public static String isFavColumn = "is_fav";
    public String editorialTable = "editorial_list";
    public String pointTable = "point_list";
    public String savedWordsTable = "saved_words";
    private String categoryTable = "category_list";
    private String descriptionColumn = "description";
    private String dateColumn = "date";
    private String subCatNameColumn = "sub_cat_name";
    private String imageColumn = "image";
    /**
     * Because id is the primary key here, each editorial id maps to at most one row; is_read and
     * is_fav start at 0 for fresh rows.
     */
    private String createEditorialSql = "CREATE TABLE IF NOT EXISTS editorial_list (    id          INTEGER PRIMARY KEY,    title       VARCHAR,    description VARCHAR,    is_read     INTEGER DEFAULT (0),    is_fav      INTEGER DEFAULT (0),    sub_cat_id  INTEGER,    cat_id      INTEGER,    tag         VARCHAR,    date        VARCHAR);";
    /**
     * auto_id is the key, so the same editorial id may appear in several point rows, one per saved
     * passage.
     */
    private String createPointSql = "CREATE TABLE IF NOT EXISTS point_list (    auto_id     INTEGER PRIMARY KEY AUTOINCREMENT,    id          INTEGER,    title       VARCHAR,    description VARCHAR,    is_read     INTEGER DEFAULT (0),    is_fav      INTEGER DEFAULT (0),    sub_cat_id  INTEGER,    cat_id      INTEGER,    cat_name    VARCHAR,    tag         VARCHAR,    date        VARCHAR);";

    private String createSavedWordsSql = "CREATE TABLE IF NOT EXISTS saved_words (    id          INTEGER PRIMARY KEY AUTOINCREMENT,    word       VARCHAR,    meaning VARCHAR,    date        VARCHAR);";

    /**
     * The table declares no key, so saveCategory looks a row up by cat_id and sub_cat_id itself
     * before choosing between update and insert.
     */
    private String createCategorySql = "CREATE TABLE IF NOT EXISTS category_list (    cat_id       INTEGER,    sub_cat_id   INTEGER,    ranking      INTEGER DEFAULT (0),    categoryType INTEGER DEFAULT (0),    raw_data     VARCHAR ,    sub_cat_name VARCHAR ,    image        VARCHAR ,    order_id     INTEGER);";

    /**
     * Indexed by month number minus one in formatDate, so month "01" reads index 0.
     */
    public String[] monthNames = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    Context context;
    /**
     * Static and shared by all callers; it stays null until runInTransaction assigns it from
     * getWritableDatabase.
     */
    static SQLiteDatabase database;

    /**
     * Version 1 of the file "editorial.sqlite"; onCreate builds the four tables the first time the
     * file is opened.
     */
    private EditorialDatabase(Context context) {
        super(context, "editorial.sqlite", null, 1);
        this.context = context;
    }


    /**
     * Adds the caller's selection after a title test and sorts by id, highest first. The position
     * argument only passes through tableFor. On SQLException the cursor stays null, which is why
     * every caller checks for null.
     */
    private Cursor queryFiltered(String selection, int position) {
        Cursor cursor = null;
        try {
            String mWhere = "";
            if (!AppUtils.isEmpty(selection))
                mWhere = " AND " + selection;
            // In SQLite, comparing a NULL title with the text 'NULL' gives NULL rather than true,
            // so untitled stub rows are left out along with rows whose title is the literal word
            // NULL.
            String where = titleColumn + "!='NULL'" + mWhere;

            cursor = database.query(
                    tableFor(position), null, where, null, null, null, idColumn + " DESC");

        } catch (SQLException e) {
        }
        return cursor;
    }

    private SQLiteDatabase openWritable() {
        return getWritableDatabase();
    }


    private static EditorialDatabase instance;

    /**
     * Created lazily on the first call; the Context from that call is the one the helper keeps.
     */
    public static EditorialDatabase getInstance(Context context) {
        if (instance == null)
            instance = new EditorialDatabase(context);
        return instance;
    }


    /**
     * Upserts one category keyed by the pair of parent id and item id. For example, parent 3 and
     * item 7 gives the filter cat_id=3 AND sub_cat_id=7; a match is updated with the new name and
     * image, otherwise a row is inserted.
     */
    private void saveCategory(Category category) {
        String where = catIdColumn + "=" + category.getParentId() + " AND " + subCatIdColumn + "=" + category.getItemId();
        Cursor cursor = database.query(categoryTable,
                null,
                where,
                null, null, null, null);
        ContentValues values = new ContentValues();
        values.put(catIdColumn, category.getParentId());
        values.put(subCatIdColumn, category.getItemId());
        values.put(subCatNameColumn, category.getTitle());
        values.put(imageColumn, category.getImageUrl());
        // A row counts as present only when the cursor is non-null, has rows and can move to its
        // first one.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            try {
                database.update(categoryTable, values, where, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            cursor.close();
            try {
                database.insertOrThrow(categoryTable, null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True only for counter values 2 and 12; loadEditorialList uses this to choose where to add a
     * placeholder.
     */
    private boolean isSpecialType(int prev) {
        return (prev == 2 || prev == 12);
    }

    /**
     * Every position maps to editorial_list, so all editorial reads and writes share one table
     * whatever value is passed.
     */
    private String tableFor(int position) {
        return editorialTable;
    }


    private String stripEmptyParagraphs(String value) {

        // Null and empty strings come back unchanged, so callers may pass nullable columns
        // directly.
        if(TextUtils.isEmpty(value))
            return value;

        String placeholder = "<p>&nbsp;</p>";

        // replaceAll reads the placeholder as a regex, but it has no metacharacters, so every
        // literal occurrence is removed. For example, "<p>a</p><p>&nbsp;</p>" becomes "<p>a</p>".
        if(value.contains(placeholder))
            return value.replaceAll(placeholder, "");
        else
            return value;
    }

    /**
     * Loads the editorial list and returns the list position of the item with the given id.
     * An ad placeholder (model id 1) is inserted after every four items.
     */
    public int loadEditorialListWithSelection(ArrayList<PageData> modelArrayList, String selection, int selectedId, int position) {
        // List index of the selected row; it stays 0 when no row has selectedId.
        int returnVal = 0;
        ArrayList<PageData> dlist = new ArrayList<PageData>();
        Cursor cursor = queryFiltered(selection, position);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int entityType = 0;
            // Counts list slots, placeholders included, so the value saved in returnVal is the
            // index of the item in the final list.
            int aux = 0;
            do {
                // The placeholder comes before the fifth row and then before every fifth row after
                // it. Trace: rows 1 to 4 raise the counter to 4, row 5 sees 4, adds the
                // placeholder and resets it to 0 without incrementing, and rows 6 to 9 bring it
                // back to 4 for row 10.
                if (entityType == 4) {
                    PageData ad = new PageData();
                    ad.setModelId(1);
                    dlist.add(ad);
                    // The placeholder takes a slot too. For example, when row 5 is selected, rows
                    // 1 to 4 use indices 0 to 3, the placeholder uses 4, and the method returns 5.
                    aux += 1;
                    entityType = 0;
                } else {
                    entityType += 1;
                }
                PageData m = new PageData();
                m.withIndex(cursor.getInt(cursor.getColumnIndex(idColumn)));
                m.setFavorite(cursor.getInt(cursor.getColumnIndex(isFavColumn)) != 0);
                m.setRead(cursor.getInt(cursor.getColumnIndex(isReadColumn)) != 0);
                m.setTitle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                m.setNote(cursor.getString(cursor.getColumnIndex(dateColumn)));
                // cat_id and sub_cat_id are stored in the total and position fields of the model.
                m.setTotal(cursor.getInt(cursor.getColumnIndex(catIdColumn)));
                m.setPosition(cursor.getInt(cursor.getColumnIndex(subCatIdColumn)));

                String str = cursor.getString(cursor.getColumnIndex(descriptionColumn));
                str = stripEmptyParagraphs(str);
                m.setContent(str);

                String tag = cursor.getString(cursor.getColumnIndex(tagColumn));
                tag = stripEmptyParagraphs(tag);
                // The tag column goes into the audio field after the same empty-paragraph cleanup
                // as the description.
                m.setAudio(tag);

                dlist.add(m);

                if (m.getIndex() == selectedId) {
                    returnVal = aux;
                }
                aux += 1;

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        // An empty result keeps the caller's previous list instead of clearing it.
        if (dlist.size() > 0) {
            modelArrayList.clear();
            modelArrayList.addAll(dlist);
        }
        return returnVal;
    }

    /**
     * Converts a "yyyy-MM-dd[ time]" string to "dd Mon yyyy".
     */
    public String formatDate(String dateString) {
        // The date part needs at least three dash-separated pieces and a numeric month from 1 to
        // 12; otherwise split indexing, parseInt or the monthNames lookup throws. Example: a value
        // whose date part is year-03-day becomes "day Mar year".
        if (dateString != null && !TextUtils.isEmpty(dateString)) {
            // Anything after the first whitespace, such as a time of day, is dropped before the
            // date is split.
            String datePart = dateString.split("\\s+")[0];
            String[] split = (datePart.contains(" ") ? datePart.split(" ")[0] : datePart).split("-");
            dateString = split[2] + " " + monthNames[Integer.parseInt(split[1]) - 1] + " " + split[0];
        }
        return dateString;
    }


    /**
     * Lists the subcategories of one category, sorted by sub_cat_id. Ranks come from allPositions
     * in order, and rows past its end get defaultPosition. Example: allPositions {5, 9} and three
     * rows give ranks 5, 9 and the default.
     */
    public ArrayList<ContentItem> loadSubCategories(int catId, int[] allPositions, int defaultPosition) {
        Cursor cursor = database.query(categoryTable,
                null,
                "" + catIdColumn + "=" + catId,
                null, null, null, "" + subCatIdColumn + " ASC");
        ArrayList<ContentItem> dlist = new ArrayList<>();
        int count = 0;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                ContentItem content = new ContentItem();
                // The subcategory id goes into the count field of the item and its name into the
                // label.
                content.setCount(cursor.getInt(cursor.getColumnIndex(subCatIdColumn)));
                content.setLabel(cursor.getString(cursor.getColumnIndex(subCatNameColumn)));
                if (allPositions != null && allPositions.length > count) {
                    content.setRank(allPositions[count]);
                    count += 1;
                } else {
                    content.setRank(defaultPosition);
                }
                dlist.add(content);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return dlist;
    }

    /**
     * Works like loadSubCategories but uses a raw where clause and no sort order. A row with an
     * image gets it as its summary and takes no rank; only rows without an image take the next
     * rank.
     */
    public ArrayList<ContentItem> loadSubCategoriesWhere(String where, int[] allPositions, int defaultPosition) {
        ArrayList<ContentItem> dlist = new ArrayList<>();
        int count;
        Cursor cursor = database.query(categoryTable,
                null,
                where,
                null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                dlist.clear();
                count = 0;
                do {
                    ContentItem content = new ContentItem();
                    content.setLabel(cursor.getString(cursor.getColumnIndex(subCatNameColumn)));
                    content.setCount(cursor.getInt(cursor.getColumnIndex(subCatIdColumn)));

                    String str = cursor.getString(cursor.getColumnIndex(imageColumn));
                    if (!AppUtils.isEmpty(str)) {
                        content.setSummary(str);
                    } else {
                        // Example: rows with image, without, without, and allPositions {7}: the
                        // first gets a summary, the second rank 7, the third defaultPosition.
                        if (allPositions != null && allPositions.length > count) {
                            content.setRank(allPositions[count]);
                            count += 1;
                        } else {
                            content.setRank(defaultPosition);
                        }
                    }
                    dlist.add(content);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return dlist;
    }

    /**
     * Writes one integer column, such as is_read or is_fav, on the editorial row with the given
     * id. col goes into the update as a column name.
     */
    public void updateIntColumn(int editorialId, String col, int value, int position) {
        ContentValues values = new ContentValues();
        values.put(col, value);
        String table = tableFor(position);
        database.update(table, values, idColumn + "=" + editorialId, null);
    }

    /**
     * Expects the index of the model to hold auto_id, which is how loadPoints builds point models.
     */
    public void deletePoint(PageData m) {
        try {
            String where = autoIdColumn + "=" + m.getIndex();
            int deleteCount = database.delete(pointTable, where, null);
            EditorialLog.logBlock("deletePoint : "+deleteCount);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Upserts a saved point, treating the same text with the same editorial id as the same point.
     * An update refreshes title, date, text, tag and category name, but keeps the cat_id and
     * sub_cat_id from the first insert.
     */
    public void savePointEditorial(PageData openedPage, PageData m , CharSequence content, int position){

        Cursor cursor = database.query(pointTable,
                new String[]{autoIdColumn},
                descriptionColumn+"=? AND "+idColumn+"=?",
                new String[]{content.toString(), String.valueOf(m.getIndex())}, null, null, null);

        ContentValues values = new ContentValues();
        values.put(idColumn, m.getIndex());
        values.put(titleColumn, m.getTitle());
        values.put(dateColumn, TimeUtil.nowDateTime());
        values.put(descriptionColumn, content.toString());
        values.put(tagColumn, openedPage.getAudio());
        // The video field of the opened page is stored as the category name, and loadPoints reads
        // it back into video.
        values.put(catNameColumn, openedPage.getVideo());

        if (cursor != null && cursor.moveToFirst()) {

            int idIndex = cursor.getColumnIndex(autoIdColumn);
            int id = cursor.getInt(idIndex);
            database.update(pointTable, values, autoIdColumn + "=" + id, null);
        }else {
            EditorialLog.logBlock("insertEditorial update : ");
            // Only a new point records the caller's position as cat_id and the position of the
            // model as sub_cat_id.
            values.put(catIdColumn, position);
            values.put(subCatIdColumn, m.getPosition());
            try{
                long rowId = database.insertOrThrow(pointTable, null, values);
                EditorialLog.logBlock("insertEditorial insertOrThrow : "+rowId);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Deletes by saved_words.id, which loadWords puts into the note id.
     */
    public void deleteWord(Note m) {
        try {
            String where = idColumn + "=" + m.getNoteId();
            int deleteCount = database.delete(savedWordsTable, where, null);
            EditorialLog.logBlock("deleteWord : "+deleteCount);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Upserts by exact word text: saving a word again replaces its meaning and date and keeps its
     * id, so each word keeps one row.
     */
    public void saveWord(CharSequence word, CharSequence meaning){
        Cursor cursor = database.query(savedWordsTable,
                new String[]{idColumn},
                wordColumn+"=?",
                new String[]{word.toString()}, null, null, null);

        ContentValues values = new ContentValues();
        values.put(wordColumn, word.toString());
        values.put(meaningColumn, meaning.toString());
        values.put(dateColumn, TimeUtil.nowDateTime());

        if (cursor != null && cursor.moveToFirst()) {

            int idIndex = cursor.getColumnIndex(idColumn);
            int id = cursor.getInt(idIndex);
            database.update(savedWordsTable, values, idColumn + "=" + id, null);
        }else {
            EditorialLog.logBlock("insertEditorial update : ");

            try{
                long rowId = database.insertOrThrow(savedWordsTable, null, values);
                EditorialLog.logBlock("insertEditorial insertOrThrow : "+rowId);

            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Rebuilds the points list, newest auto_id first. One placeholder goes before the third point
     * only. The caller's list is always cleared, even when no points exist.
     */
    public void loadPoints(ArrayList<PageData> modelArrayList) {
        ArrayList<PageData> mList = new ArrayList<PageData>();
        int aux;
        Cursor cursor = database.query(
                pointTable, null, titleColumn + "!='NULL'", null, null, null, autoIdColumn + " DESC");

        if (cursor != null && cursor.getCount() > 0) {
            aux = 0;
            cursor.moveToFirst();
            do {
                // aux reaches 2 once, so a single placeholder appears; with fewer than three
                // points there is none.
                if (aux == 2) {
                    PageData m = new PageData();
                    m.setModelId(1);
                    mList.add(m);
                }
                aux += 1;

                PageData m = new PageData();
                m.withIndex(cursor.getInt(cursor.getColumnIndex(autoIdColumn)));
                m.setFavorite( cursor.getInt(cursor.getColumnIndex(isFavColumn)) != 0);
                m.setRead( cursor.getInt(cursor.getColumnIndex(isReadColumn)) != 0);
                m.setTitle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                m.setAudio(cursor.getString(cursor.getColumnIndex(tagColumn)));
                // Stored as a raw date-time string; TimeUtil converts it for display.
                m.setNote(TimeUtil.parseDateTime(cursor.getString(cursor.getColumnIndex(dateColumn))));
                m.setVideo(cursor.getString(cursor.getColumnIndex(catNameColumn)));

                String str = cursor.getString(cursor.getColumnIndex(descriptionColumn));
                str = stripEmptyParagraphs(str);
                m.setContent(str);

                mList.add(m);

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        modelArrayList.clear();
        modelArrayList.addAll(mList);
    }

    /**
     * Rebuilds the editorial list from queryFiltered. Placeholders go in when the counter is 2 or
     * 12, which happens before the third and the twelfth rows only. When notEmpty is true, an
     * empty result leaves the caller's list as it was.
     */
    public void loadEditorialList(ArrayList<PageData> modelArrayList, String selection, int position, boolean notEmpty) {
        ArrayList<PageData> mList = new ArrayList<PageData>();
        int aux = 0;
        Cursor cursor = queryFiltered(selection, position);

        if (cursor != null && cursor.getCount() > 0) {
            int entityType = 0;
            if (cursor.moveToFirst()) {
                do {
                    // Trace: rows 1 and 2 raise the counter to 2, so row 3 gets a placeholder and
                    // the counter skips to 4. From then on it equals the row number at each check,
                    // so row 12 gets the second placeholder and later rows get none.
                    if (isSpecialType(entityType) ) {
                        PageData m = new PageData();
                        m.setModelId(1);
                        // The placeholder index is the id of the row before it, kept in aux.
                        m.withIndex(aux);
                        mList.add(m);
                        entityType += 1;
                    }
                    entityType += 1;

                    PageData m = new PageData();
                    m.withIndex(cursor.getInt(cursor.getColumnIndex(idColumn)));
                    aux = m.getIndex();
                    // Here the is_read flag feeds the bookmarked field, and only an is_fav value
                    // of exactly 1 counts as favourite.
                    m.setBookmarked(cursor.getInt(cursor.getColumnIndex(isReadColumn)) != 0);
                    m.setTitle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                    m.setContent(cursor.getString(cursor.getColumnIndex(descriptionColumn)));
                    m.setAudio(cursor.getString(cursor.getColumnIndex(tagColumn)));
                    m.setNote(cursor.getString(cursor.getColumnIndex(dateColumn)));
                    m.setTotal(cursor.getInt(cursor.getColumnIndex(catIdColumn)));
                    m.setPosition(cursor.getInt(cursor.getColumnIndex(subCatIdColumn)));
                    m.setFavorite(cursor.getInt(cursor.getColumnIndex(isFavColumn)) == 1);

                    mList.add(m);

                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        if (!notEmpty || (mList.size() > 0)) {
            modelArrayList.clear();
            modelArrayList.addAll(mList);
        }
    }


    /**
     * Upserts each category in list order; no transaction is opened here, so atomicity depends on
     * the caller running this inside runInTransaction.
     */
    public void saveCategories(List<Category> categories) {
        for (Category category : categories) {
            saveCategory(category);
        }
    }

    /**
     * Adds stub rows holding only id, cat_id and sub_cat_id for ids not yet stored. Stubs have a
     * null title, so queryFiltered skips them, loadUntitledIds returns them, and saveEditorials
     * fills them in later.
     */
    public void insertMissingEditorials(List<CategoryRef> missingIds, int categoryId) {

        for (CategoryRef ref : missingIds) {
            ContentValues values = new ContentValues();
            values.put(idColumn, ref.getRefId());
            values.put(subCatIdColumn, ref.getCategoryId());
            values.put(catIdColumn, categoryId);

            Cursor cursor = database.query(tableFor(categoryId),
                    null,
                    idColumn + "=" + ref.getRefId(),
                    null,
                    null,
                    null,
                    null);

            // Existing ids are left untouched, so running the same refs twice inserts nothing new.
            if (cursor == null || cursor.getCount() < 1) {
                try {
                    database.insertOrThrow(tableFor(categoryId), null, values);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
        }
    }

    /**
     * Optionally clears the unread, non-favourite rows of the category, then stores each question
     * whose id has no titled row. An untitled stub with that id is updated in place and keeps its
     * cat_id and sub_cat_id; only when the update changes no row is a new row inserted.
     */
    public void saveEditorials(List<Question> list, int categoryId, boolean deleteRecords) {
        if(deleteRecords) {
            try {
                int deleteCount = -1;
                // Rows marked read or favourite survive the delete, so the flags set by the user
                // remain after a refresh.
                String where = catIdColumn + "=" + categoryId + " AND " + isFavColumn + "=0 AND " + isReadColumn + "=0";
                deleteCount = database.delete(tableFor(categoryId), where, null);
                EditorialLog.logBlock("insertEditorial delete : " + deleteCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        String table = tableFor(categoryId);

        for (Question question : list) {
            // Uses the same title test as queryFiltered, so an id that exists only as an untitled
            // stub counts as missing and gets updated below.
            String where = titleColumn + "!='NULL' AND " + idColumn + "='" + question.getTopicId() + "'";
            Cursor cursor = database.query(table,
                    new String[]{idColumn},
                    where,
                    null, null, null, null);

            if (cursor == null || cursor.getCount() <= 0) {
                ContentValues values = new ContentValues();
                values.put(idColumn, question.getTopicId());
                values.put(titleColumn, question.getTitle());
                // Turns the updated-at timestamp into the display form "day Mon year" before it is
                // stored.
                String date = formatDate(question.getUpdatedAt());
                values.put(dateColumn, date);
                values.put(descriptionColumn, question.getDescription());
                values.put(tagColumn, question.getOptionA());
                int rowCount = 0;

                rowCount = database.update(table, values, idColumn + "=" + question.getTopicId(), null);
                EditorialLog.logBlock("insertEditorial update : "+rowCount);
                if (rowCount == 0) {
                    values.put(catIdColumn, categoryId);
                    values.put(subCatIdColumn, question.getCategoryId());
                    try{
                        long rowId = database.insertOrThrow(table, null, values);
                        EditorialLog.logBlock("insertEditorial insertOrThrow : "+rowId);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }

            }
            cursor.close();
        }
    }


    /**
     * Opens the writable database, assigns it to the shared static field and runs the callable
     * inside a transaction. It commits only when the callable returns normally. Any exception ends
     * the transaction without the success mark, so SQLite rolls the work back, and only the
     * message is logged; the caller gets no error.
     */
    public void runInTransaction(Callable<Void> callable) {
        try {
            database = openWritable();
            database.beginTransaction();
            callable.call();
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception ex) {
            database = openWritable();
            database.endTransaction();
            EditorialLog.logBlock(ex.getMessage());
        }
    }


    /**
     * Returns up to 100 ids of rows whose title is null or empty, highest id first, as strings. It
     * returns null, not an empty array, when nothing matches. The filter, when given, gets " AND "
     * appended before the title test.
     */
    public String[] loadUntitledIds(String filter, int categoryId, Context context) {
        if(!AppUtils.isEmpty(filter)) filter = filter + " AND ";
        // The LIMIT is passed inside the orderBy argument, since the query call used here takes no
        // separate limit.
        Cursor cursor = database.query(tableFor(categoryId), new String[]{idColumn}, filter + titleColumn + " is null or " + titleColumn + " = ''", null, null, null, idColumn + " DESC LIMIT 100 ");
        String[] untitledIds = null;
        if(cursor!= null && cursor.getCount()>0) {
            int i = 0;
            untitledIds = new String[cursor.getCount()];
            cursor.moveToFirst();
            do {
                untitledIds[i] = ""+cursor.getInt(cursor.getColumnIndex(idColumn));
                i++;
            } while (cursor.moveToNext());
        }
        cursor.close();
        return untitledIds;
    }

    /**
     * Same layout as loadPoints: newest saved word first, and one placeholder before the third
     * entry. Unlike loadPoints, an empty result leaves the list of the caller as it was.
     */
    public void loadWords(ArrayList<Note> modelArrayList) {
        ArrayList<Note> mList = new ArrayList<>();
        int aux;
        Cursor cursor = database.query(
                savedWordsTable, null, wordColumn + "!='NULL'", null, null, null, idColumn + " DESC");

        if (cursor != null && cursor.getCount() > 0) {
            aux = 0;
            cursor.moveToFirst();
            do {

                if (aux == 2) {
                    Note m = new Note();
                    m.setModelId(1);
                    mList.add(m);
                }
                aux += 1;

                Note m = new Note();
                m.setNoteId(cursor.getInt(cursor.getColumnIndex(idColumn)));
                m.setHeading(cursor.getString(cursor.getColumnIndex(wordColumn)));
                m.setBody(cursor.getString(cursor.getColumnIndex(meaningColumn)));
                String time = cursor.getString(cursor.getColumnIndex(dateColumn));
                // The stored date-time goes into the footer after TimeUtil parses it for display.
                m.setFooter(TimeUtil.parseDateTime(time));
                mList.add(m);

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        if (mList.size() > 0) {
            modelArrayList.clear();
            modelArrayList.addAll(mList);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when the file is first created; each statement has IF NOT EXISTS, so a table
        // already present is left as it is.
        db.execSQL(createEditorialSql);
        db.execSQL(createSavedWordsSql);
        db.execSQL(createPointSql);
        db.execSQL(createCategorySql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {

    }
}
