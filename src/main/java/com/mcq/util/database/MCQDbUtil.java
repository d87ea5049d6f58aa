/*
 * SQLite storage for the MCQ engine, with three tables. Question rows are keyed by id and replaced
 * in full when downloaded again. Test rows are keyed by the pair (id, category); an upsert keeps
 * their downloaded and attempted flags. Result rows are only ever appended, so they form an
 * attempt history. McqTestHandler reaches every method through its single worker, and questions
 * are filtered by raw WHERE clauses supplied by the app. The calendar reads test ids from both the
 * test and question tables, and attempts from the results.
 */
package com.mcq.util.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mcq.model.MCQQuestion;
import com.mcq.model.MCQResult;
import com.mcq.model.MCQTestBean;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import gk.gkcurrentaffairs.util.DbHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The MCQ engine's tables: questions, tests and results. Questions are selected with the app's
 * WHERE clauses, so their columns carry DbHelper's column names.
 */
public class MCQDbUtil extends SQLiteOpenHelper {

    public static final String DB_NAME = "mcq.db";
    /**
     * onCreate runs only when the file is new; together with the empty onUpgrade, raising this
     * value leaves existing tables unchanged.
     */
    private static final int DB_VERSION = 1;

    public static final String TABLE_QUESTION = "mcq_question";
    public static final String TABLE_TEST = "mcq_test";
    public static final String TABLE_RESULT = "mcq_result";

    public static final String COLUMN_QUESTION = "question";
    public static final String COLUMN_OPTION_A = "option_a";
    public static final String COLUMN_OPTION_B = "option_b";
    public static final String COLUMN_OPTION_C = "option_c";
    public static final String COLUMN_OPTION_D = "option_d";
    public static final String COLUMN_ANSWER = "answer";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_INSTRUCTION = "instruction";
    public static final String COLUMN_TEST_TIME = "test_time";
    public static final String COLUMN_QUEST_MARKS = "quest_marks";
    public static final String COLUMN_NEGATIVE_MARKING = "negative_marking";
    public static final String COLUMN_QUESTION_COUNT = "question_count";
    public static final String COLUMN_IS_DOWNLOADED = "is_downloaded";
    public static final String COLUMN_IS_ATTEMPTED = "is_attempted";
    public static final String COLUMN_CORRECT = "correct";
    public static final String COLUMN_WRONG = "wrong";
    public static final String COLUMN_UNATTEMPTED = "unattempted";
    public static final String COLUMN_SCORE = "score";
    public static final String COLUMN_MAX_SCORE = "max_score";
    public static final String COLUMN_TIME_TAKEN = "time_taken";
    public static final String COLUMN_CREATED = "created";

    /**
     * Maps option index 0..3 to columns a..d; both insertQuestions and getQuestions rely on this
     * order.
     */
    private static final String[] OPTION_COLUMNS = {COLUMN_OPTION_A, COLUMN_OPTION_B, COLUMN_OPTION_C, COLUMN_OPTION_D};

    public interface CalenderTestCallback {
        /**
         * calendarDays holds the days that have a test; stringList holds the attempted test ids as
         * sorted eight-digit strings.
         */
        void onUpdateCalendar(HashSet<CalendarDay> calendarDays, List<String> stringList);
    }

    public MCQDbUtil(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A single-column primary key on id, so a question id is unique across all categories and
        // tests.
        db.execSQL("CREATE TABLE " + TABLE_QUESTION + " ("
                + DbHelper.COLUMN_ID + " INTEGER PRIMARY KEY, "
                + DbHelper.COLUMN_CAT_ID + " INTEGER, "
                + DbHelper.COLUMN_SUB_CAT_ID + " INTEGER, "
                + DbHelper.COLUMN_MOCK_TEST_ID + " INTEGER, "
                + COLUMN_QUESTION + " TEXT, "
                + COLUMN_OPTION_A + " TEXT, "
                + COLUMN_OPTION_B + " TEXT, "
                + COLUMN_OPTION_C + " TEXT, "
                + COLUMN_OPTION_D + " TEXT, "
                + COLUMN_ANSWER + " INTEGER, "
                + COLUMN_DESCRIPTION + " TEXT)");
        // The composite key lets the same test id appear once per category; both flags start at 0.
        db.execSQL("CREATE TABLE " + TABLE_TEST + " ("
                + DbHelper.COLUMN_ID + " INTEGER, "
                + DbHelper.COLUMN_CAT_ID + " INTEGER, "
                + DbHelper.COLUMN_SUB_CAT_ID + " INTEGER, "
                + COLUMN_TITLE + " TEXT, "
                + COLUMN_INSTRUCTION + " TEXT, "
                + COLUMN_TEST_TIME + " INTEGER, "
                + COLUMN_QUEST_MARKS + " REAL, "
                + COLUMN_NEGATIVE_MARKING + " REAL, "
                + COLUMN_QUESTION_COUNT + " INTEGER, "
                + COLUMN_IS_DOWNLOADED + " INTEGER DEFAULT 0, "
                + COLUMN_IS_ATTEMPTED + " INTEGER DEFAULT 0, "
                + "PRIMARY KEY (" + DbHelper.COLUMN_ID + ", " + DbHelper.COLUMN_CAT_ID + "))");
        // AUTOINCREMENT keeps _id rising with every insert, which lets getLastResult take the
        // newest row by ordering on _id. The test id is stored in DbHelper's mock test id column.
        db.execSQL("CREATE TABLE " + TABLE_RESULT + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + DbHelper.COLUMN_CAT_ID + " INTEGER, "
                + DbHelper.COLUMN_MOCK_TEST_ID + " INTEGER, "
                + COLUMN_TITLE + " TEXT, "
                + COLUMN_CORRECT + " INTEGER, "
                + COLUMN_WRONG + " INTEGER, "
                + COLUMN_UNATTEMPTED + " INTEGER, "
                + COLUMN_SCORE + " REAL, "
                + COLUMN_MAX_SCORE + " REAL, "
                + COLUMN_TIME_TAKEN + " INTEGER, "
                + COLUMN_CREATED + " INTEGER)");
    }

    /**
     * Empty: an existing file keeps whatever tables it already has.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertQuestions(List<MCQQuestion> questions) {
        SQLiteDatabase db = getWritableDatabase();
        // One transaction makes the batch all-or-nothing; an exception mid-loop skips
        // setTransactionSuccessful, and endTransaction then rolls back every row.
        db.beginTransaction();
        try {
            for (MCQQuestion question : questions) {
                ContentValues values = new ContentValues();
                values.put(DbHelper.COLUMN_ID, question.getId());
                values.put(DbHelper.COLUMN_CAT_ID, question.getCatId());
                values.put(DbHelper.COLUMN_SUB_CAT_ID, question.getSubCatId());
                values.put(DbHelper.COLUMN_MOCK_TEST_ID, question.getMockTestId());
                values.put(COLUMN_QUESTION, question.getQuestion());
                // Needs at least four options; a shorter array throws
                // ArrayIndexOutOfBoundsException, and the whole batch rolls back.
                String[] options = question.getOptions();
                for (int i = 0; i < OPTION_COLUMNS.length; i++) {
                    values.put(OPTION_COLUMNS[i], options[i]);
                }
                values.put(COLUMN_ANSWER, question.getAnswer());
                values.put(COLUMN_DESCRIPTION, question.getDescription());
                // CONFLICT_REPLACE deletes the old row with the same id and writes the new one, so
                // a re-downloaded question overwrites every column.
                db.insertWithOnConflict(TABLE_QUESTION, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The questions matching query (a WHERE clause built by the app), in id order.
     */
    public ArrayList<MCQQuestion> getQuestions(String query) {
        ArrayList<MCQQuestion> questions = new ArrayList<>();
        // A null query selects every row; rows come back sorted by id.
        try (Cursor cursor = getReadableDatabase().query(TABLE_QUESTION, null, query, null, null, null, DbHelper.COLUMN_ID)) {
            while (cursor.moveToNext()) {
                MCQQuestion question = new MCQQuestion();
                question.setId(cursor.getInt(cursor.getColumnIndexOrThrow(DbHelper.COLUMN_ID)));
                question.setCatId(cursor.getInt(cursor.getColumnIndexOrThrow(DbHelper.COLUMN_CAT_ID)));
                question.setSubCatId(cursor.getInt(cursor.getColumnIndexOrThrow(DbHelper.COLUMN_SUB_CAT_ID)));
                question.setMockTestId(cursor.getInt(cursor.getColumnIndexOrThrow(DbHelper.COLUMN_MOCK_TEST_ID)));
                question.setQuestion(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_QUESTION)));
                String[] options = new String[OPTION_COLUMNS.length];
                for (int i = 0; i < OPTION_COLUMNS.length; i++) {
                    options[i] = cursor.getString(cursor.getColumnIndexOrThrow(OPTION_COLUMNS[i]));
                }
                question.setOptions(options);
                question.setAnswer(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ANSWER)));
                question.setDescription(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_DESCRIPTION)));
                questions.add(question);
            }
        }
        return questions;
    }

    public int getQuestionCount(String query) {
        // COUNT(*) always yields one row, so the 0 fallback is only a guard.
        try (Cursor cursor = getReadableDatabase().query(TABLE_QUESTION, new String[]{"COUNT(*)"}, query, null, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /**
     * Up to limit ids of questions matching query, in random order.
     */
    public List<Integer> getRandomQuestionIds(String query, int limit) {
        List<Integer> ids = new ArrayList<>();
        // ORDER BY RANDOM() with LIMIT: for example, 35 matches and limit 20 give 20 distinct ids,
        // while 12 matches give all 12 in shuffled order.
        try (Cursor cursor = getReadableDatabase().query(TABLE_QUESTION, new String[]{DbHelper.COLUMN_ID}, query, null, null, null, "RANDOM()", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        }
        return ids;
    }

    /**
     * Stores the listed tests; a test already stored keeps its downloaded and attempted state.
     */
    public void insertTests(List<MCQTestBean> tests) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (MCQTestBean test : tests) {
                ContentValues values = new ContentValues();
                // The values omit both flags, so the update below leaves them alone; a
                // replace-style insert would have reset them to their 0 defaults.
                values.put(DbHelper.COLUMN_SUB_CAT_ID, test.getSubCatId());
                values.put(COLUMN_TITLE, test.getTitle());
                values.put(COLUMN_INSTRUCTION, test.getInstruction());
                values.put(COLUMN_TEST_TIME, test.getTestTime());
                values.put(COLUMN_QUEST_MARKS, test.getQuestMarks());
                values.put(COLUMN_NEGATIVE_MARKING, test.getNegativeMarking());
                values.put(COLUMN_QUESTION_COUNT, test.getQuestionCount());
                String[] args = {String.valueOf(test.getId()), String.valueOf(test.getCatId())};
                // For example, a test stored with is_attempted 1 and listed again matches one row
                // here, so its title and times are refreshed and it stays attempted.
                if (db.update(TABLE_TEST, values, DbHelper.COLUMN_ID + "=? AND " + DbHelper.COLUMN_CAT_ID + "=?", args) == 0) {
                    // The key columns are added only on the insert path, because the update
                    // already selects by them.
                    values.put(DbHelper.COLUMN_ID, test.getId());
                    values.put(DbHelper.COLUMN_CAT_ID, test.getCatId());
                    db.insert(TABLE_TEST, null, values);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The tests of catId, only those of subCatId when it is not 0, in id order.
     */
    public ArrayList<MCQTestBean> getTests(int catId, int subCatId) {
        ArrayList<MCQTestBean> tests = new ArrayList<>();
        // Placeholders and arguments are built under the same condition, so their counts always
        // match.
        String selection = DbHelper.COLUMN_CAT_ID + "=?" + (subCatId != 0 ? " AND " + DbHelper.COLUMN_SUB_CAT_ID + "=?" : "");
        String[] args = subCatId != 0 ? new String[]{String.valueOf(catId), String.valueOf(subCatId)} : new String[]{String.valueOf(catId)};
        try (Cursor cursor = getReadableDatabase().query(TABLE_TEST, null, selection, args, null, null, DbHelper.COLUMN_ID)) {
            while (cursor.moveToNext()) {
                MCQTestBean test = new MCQTestBean();
                test.setId(cursor.getInt(cursor.getColumnIndexOrThrow(DbHelper.COLUMN_ID)));
                test.setCatId(cursor.getInt(cursor.getColumnIndexOrThrow(DbHelper.COLUMN_CAT_ID)));
                test.setSubCatId(cursor.getInt(cursor.getColumnIndexOrThrow(DbHelper.COLUMN_SUB_CAT_ID)));
                test.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TITLE)));
                test.setInstruction(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_INSTRUCTION)));
                test.setTestTime(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_TEST_TIME)));
                test.setQuestMarks(cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_QUEST_MARKS)));
                test.setNegativeMarking(cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_NEGATIVE_MARKING)));
                test.setQuestionCount(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_QUESTION_COUNT)));
                // Any value other than 1 reads as not attempted.
                test.setAttempted(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_IS_ATTEMPTED)) == 1);
                tests.add(test);
            }
        }
        return tests;
    }

    /**
     * Sets each of the given flag columns to 1 for test mockTestId of catId.
     */
    public void updateTest(int mockTestId, int catId, String... columns) {
        ContentValues values = new ContentValues();
        for (String column : columns) {
            // Each name must be a column of the test table; every given flag is set to 1, and
            // there is no path here that clears a flag.
            values.put(column, 1);
        }
        getWritableDatabase().update(TABLE_TEST, values, DbHelper.COLUMN_ID + "=? AND " + DbHelper.COLUMN_CAT_ID + "=?",
                new String[]{String.valueOf(mockTestId), String.valueOf(catId)});
    }

    public void insertResult(MCQResult result) {
        ContentValues values = new ContentValues();
        values.put(DbHelper.COLUMN_CAT_ID, result.getCatId());
        values.put(DbHelper.COLUMN_MOCK_TEST_ID, result.getTestId());
        values.put(COLUMN_TITLE, result.getTitle());
        values.put(COLUMN_CORRECT, result.getCorrect());
        values.put(COLUMN_WRONG, result.getWrong());
        values.put(COLUMN_UNATTEMPTED, result.getUnattempted());
        values.put(COLUMN_SCORE, result.getScore());
        values.put(COLUMN_MAX_SCORE, result.getMaxScore());
        values.put(COLUMN_TIME_TAKEN, result.getTimeTaken());
        // Recorded in wall-clock milliseconds at the moment of insertion.
        values.put(COLUMN_CREATED, System.currentTimeMillis());
        // Always adds a new row, so repeated attempts accumulate rather than replace each other.
        getWritableDatabase().insert(TABLE_RESULT, null, values);
    }

    /**
     * The latest result of test testId of catId, or null before any attempt.
     */
    public MCQResult getLastResult(int catId, int testId) {
        // Newest first with LIMIT 1, so only the latest attempt is read; category and test id are
        // copied from the arguments rather than read from the row.
        try (Cursor cursor = getReadableDatabase().query(TABLE_RESULT, null, DbHelper.COLUMN_CAT_ID + "=? AND " + DbHelper.COLUMN_MOCK_TEST_ID + "=?",
                new String[]{String.valueOf(catId), String.valueOf(testId)}, null, null, "_id DESC", "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            MCQResult result = new MCQResult();
            result.setCatId(catId);
            result.setTestId(testId);
            result.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TITLE)));
            result.setCorrect(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_CORRECT)));
            result.setWrong(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_WRONG)));
            result.setUnattempted(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_UNATTEMPTED)));
            result.setScore(cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_SCORE)));
            result.setMaxScore(cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_MAX_SCORE)));
            result.setTimeTaken(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_TIME_TAKEN)));
            return result;
        }
    }

    /**
     * The ids of catId's tests, listed or with stored questions.
     */
    public HashSet<Integer> getTestIds(int catId) {
        // A set, because the same id can come from both queries below.
        HashSet<Integer> ids = new HashSet<>();
        String[] args = {String.valueOf(catId)};
        try (Cursor cursor = getReadableDatabase().query(TABLE_TEST, new String[]{DbHelper.COLUMN_ID}, DbHelper.COLUMN_CAT_ID + "=?", args, null, null, null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        }
        // Includes tests that have stored questions but no listed test row, for example a quiz
        // fetched only by date.
        try (Cursor cursor = getReadableDatabase().query(true, TABLE_QUESTION, new String[]{DbHelper.COLUMN_MOCK_TEST_ID}, DbHelper.COLUMN_CAT_ID + "=?", args, null, null, null, null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        }
        return ids;
    }

    public List<Integer> getAttemptedTestIds(int catId) {
        List<Integer> ids = new ArrayList<>();
        // Distinct test ids taken from the results, so a test counts as attempted once any result
        // is saved, even without a row in the test table.
        try (Cursor cursor = getReadableDatabase().query(true, TABLE_RESULT, new String[]{DbHelper.COLUMN_MOCK_TEST_ID}, DbHelper.COLUMN_CAT_ID + "=?",
                new String[]{String.valueOf(catId)}, null, null, null, null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        }
        return ids;
    }
}
