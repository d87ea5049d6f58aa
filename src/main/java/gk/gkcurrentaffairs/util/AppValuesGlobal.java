/*
 * Holds parallel arrays for the English-vocabulary home, one group per section. Within a group,
 * index i of every array describes the same row: title, category id, drawable, type code, a
 * category-exists flag and a web-view flag. The notes group adds a host alias. Every array in a
 * group must keep the same length and order, so adding or moving a row means editing each array of
 * that group at the same index. The last pair gives the titles and ids of the PDF-books tabs,
 * matched the same way.
 */
package gk.gkcurrentaffairs.util;

import gk.gkcurrentaffairs.R;

/**
 * The rows of the English-vocabulary home and the PDF-books tabs, as parallel arrays like AppValues.
 */
public class AppValuesGlobal {

    public static final String[] sliderOne = {"Word of the Day", "Quote of the Day", "Tip of the Day", "Word Power"};
    /**
     * 10 is also in SettingPreference's easyLearningIdArray; the other ids come from AppConstant.
     */
    public static final int[] sliderOneIdArray = {AppConstant.CAT_ID_WORD, AppConstant.CAT_ID_QUOTE, AppConstant.CAT_ID_Tips_Tricks, 10};
    public static final int[] sliderOneImageArray = {R.drawable.english, R.drawable.english_tricks, R.drawable.gk_tricks, R.drawable.english};
    public static final int[] sliderOneTypeArray = {39, 37, 40, 36};
    public static final boolean[] sliderOneCatExistArray = {false, false, false, false};
    public static final boolean[] sliderOneWebViewArray = {false, false, false, false};

    public static final String[] sliderTwo = {"Dictionary", "Spell Checker", "Pronunciation", "Translator"};
    /**
     * These four rows have no category; their id is 0.
     */
    public static final int[] sliderTwoIdArray = {0, 0, 0, 0};
    public static final int[] sliderTwoImageArray = {R.drawable.english, R.drawable.english_tricks, R.drawable.english, R.drawable.english_tricks};
    public static final int[] sliderTwoTypeArray = {32, 34, 35, 33};
    public static final boolean[] sliderTwoCatExistArray = {false, false, false, false};
    /**
     * Of these four rows, only the Translator row opens in a web view.
     */
    public static final boolean[] sliderTwoWebViewArray = {false, false, false, true};

    public static final String[] sliderExam = {"English Mock Test", "Practice Exercise", "Synonym Antonym"};
    public static final int[] sliderExamIdArray = {AppConstant.ENGLISH_MOCK_TEST_ID, AppConstant.CAT_ID_PRACTICE_EXERCISE, AppConstant.CAT_ID_Synonym_Antonym};
    public static final int[] sliderExamImageArray = {R.drawable.mock_test, R.drawable.english, R.drawable.english_tricks};
    public static final int[] sliderExamTypeArray = {7, 7, 7};
    /**
     * Every exam row has its category flag set, unlike the first two groups.
     */
    public static final boolean[] sliderExamCatExistArray = {true, true, true};
    public static final boolean[] sliderExamWebViewArray = {false, false, false};

    public static final String[] sliderNotes = {"Daily Use Sentences", "Lessons", "Vocabulary Notes"};
    public static final int[] sliderNotesIdArray = {AppConstant.CAT_ID_DAILY_USE_SENTENCE, AppConstant.CAT_ID_Lesson, 2044};
    public static final int[] sliderNotesImageArray = {R.drawable.english, R.drawable.gk_tricks, R.drawable.english_tricks};
    public static final int[] sliderNotesTypeArray = {8, 8, 16};
    public static final boolean[] sliderNotesCatExistArray = {false, false, true};
    public static final boolean[] sliderNotesWebViewArray = {true, true, true};
    /**
     * Host aliases for each notes row, the same names AppPreferences.getHost looks up in the
     * config.
     */
    public static final String[] sliderNotesHostArray = {"translater_host", "translater_host", "gk_main_host"};

    public static final String[] sliderPdf = {"English PDF", "Vocabulary PDF"};
    public static final int[] sliderPdfIdArray = {191, 192};
    public static final int[] sliderPdfImageArray = {R.drawable.pdf_section, R.drawable.pdf_section};
    public static final int[] sliderPdfTypeArray = {10, 10};
    public static final boolean[] sliderPdfCatExistArray = {false, false};
    public static final boolean[] sliderPdfWebViewArray = {false, false};

    public static final String[] sliderTools = {"Editorial", "Newspapers"};
    /**
     * 2027 is the same id as SettingPreference's ID_EDITORIAL.
     */
    public static final int[] sliderToolsIdArray = {2027, 113};
    public static final int[] sliderToolsImageArray = {R.drawable.editorial, R.drawable.news};
    public static final int[] sliderToolsTypeArray = {8, 14};
    public static final boolean[] sliderToolsCatExistArray = {true, false};
    public static final boolean[] sliderToolsWebViewArray = {true, false};

    /**
     * Tab titles and ids are paired by index: "Hindi Books" with 201 and "English Books" with 202.
     */
    public static final String[] pdfBooksTabs = {"Hindi Books", "English Books"};
    public static final int[] pdfBooksTabIds = {201, 202};
}
