/*
 * Defines the tiles of each home section as parallel arrays, where index i of a section's title,
 * image, type, sub-category and web-view arrays all describe the same tile. Every array in one
 * section must therefore have the same length and order: dailyBooster has eight, examMaster six,
 * ncert three, and the other sections four each. Adding, removing or moving a tile means changing
 * every array of that section in the same way, or tiles will get the wrong image or screen, or
 * reading past the end of a shorter array will throw. The three trailing SUB_CAT arrays hold only
 * images.
 */
package gk.gkcurrentaffairs;

/**
 * The tiles of the home sections: for each section, parallel arrays of title, image, screen type
 * (SupportUtil.getCatClass), has-sub-categories and shown-in-web-view. The ids come from
 * SettingPreference under the same section name.
 */
public class AppValues {

    /**
     * For example, index 1 is "Current Affairs Quiz": its image is current_affairs_quiz, its type
     * is 12, it has no sub-categories and it is not shown in a web view.
     */
    public static final String[] dailyBoosterTitleArray = {"Current Affairs", "Current Affairs Quiz", "Govt Jobs", "Editorial",
            "Important Updates", "Newspapers", "Important Notes", "Mock Test"};
    public static final int[] dailyBoosterImageArray = {R.drawable.ca_articles, R.drawable.current_affairs_quiz, R.drawable.govt_jobs,
            R.drawable.editorial, R.drawable.important_notes, R.drawable.news, R.drawable.gk, R.drawable.mock_test};
    public static final int[] dailyBoosterTypeArray = {20, 12, 8, 8, 18, 14, 8, 9};
    public static final boolean[] dailyBoosterCatExistArray = {true, false, true, true, false, false, true, true};
    public static final boolean[] dailyBoosterWebViewArray = {false, false, true, true, true, false, true, false};

    public static final String[] examTargetQueTitleArray = {"SSC", "Bank", "Railway", "All Exams"};
    public static final int[] examTargetQueImageArray = {R.drawable.ssc_h, R.drawable.bank, R.drawable.railway_rrb, R.drawable.mock_test};
    /**
     * All four exam tiles share type 7 and differ only by title, image and the id stored under
     * their section.
     */
    public static final int[] examTargetQueTypeArray = {7, 7, 7, 7};
    public static final boolean[] examTargetQueCatExistArray = {true, true, true, true};
    public static final boolean[] examTargetQueWebViewArray = {false, false, false, false};

    public static final String[] pdfCoursesTitleArray = {"GK PDF", "Current Affairs PDF", "Maths PDF", "PDF Books"};
    public static final int[] pdfCoursesImageArray = {R.drawable.pdf_section, R.drawable.ca_articles, R.drawable.maths_tricks, R.drawable.pdf_section};
    public static final int[] pdfCoursesTypeArray = {10, 10, 10, 38};
    public static final boolean[] pdfCoursesCatExistArray = {false, false, false, false};
    public static final boolean[] pdfCoursesWebViewArray = {false, false, false, false};

    public static final String[] pypTitleArray = {"Previous Year Papers", "SSC Papers", "Bank Papers", "Advanced Papers"};
    public static final int[] pypImageArray = {R.drawable.previous_asked_question, R.drawable.ssc_h, R.drawable.bank, R.drawable.previous_asked_question};
    /**
     * Index 3, "Advanced Papers", is type 31 and has no sub-categories, unlike the other three
     * paper tiles.
     */
    public static final int[] pypTypeArray = {15, 7, 7, 31};
    public static final boolean[] pypCatExistArray = {true, true, true, false};
    public static final boolean[] pypWebViewArray = {true, false, false, false};

    public static final String[] examMasterTitleArray = {"General Knowledge", "English", "Aptitude", "Reasoning", "Maths Tricks", "English Tricks"};
    public static final int[] examMasterImageArray = {R.drawable.gk, R.drawable.english, R.drawable.aptitude, R.drawable.reasoning,
            R.drawable.maths_tricks, R.drawable.english_tricks};
    /**
     * Holds the same six drawables in the same order as examMasterImageArray, so the two image
     * sets line up index for index.
     */
    public static final int[] examMasterImageArraySSC = {R.drawable.gk, R.drawable.english, R.drawable.aptitude, R.drawable.reasoning,
            R.drawable.maths_tricks, R.drawable.english_tricks};
    public static final int[] examMasterTypeArray = {9, 9, 9, 9, 16, 16};
    public static final boolean[] examMasterCatExistArray = {true, true, true, true, true, true};
    public static final boolean[] examMasterWebViewArray = {true, true, true, true, true, true};
    /**
     * Gives each of the six exam-master tiles its host alias; all six use "gk_main_host".
     */
    public static final String[] examMasterHostArray = {"gk_main_host", "gk_main_host", "gk_main_host", "gk_main_host",
            "gk_main_host", "gk_main_host"};

    public static final String[] ncertTitleArray = {"NCERT Books", "NCERT Solutions", "NCERT MCQ"};
    public static final int[] ncertImageArray = {R.drawable.ncert_book, R.drawable.ncert_solution, R.drawable.ncert_book};
    /**
     * Books and solutions share type 13, while "NCERT MCQ" at index 2 uses type 7, the type of the
     * exam tiles.
     */
    public static final int[] ncertTypeArray = {13, 13, 7};
    public static final boolean[] ncertCatExistArray = {true, true, true};
    public static final boolean[] ncertWebViewArray = {false, false, false};

    public static final String[] easyLearningTitleArray = {"GK Tricks", "Vocabulary Notes", "Tips & Tricks", "Word Power"};
    public static final int[] easyLearningImageArray = {R.drawable.gk_tricks, R.drawable.english, R.drawable.maths_tricks, R.drawable.english_tricks};
    public static final int[] easyLearningTypeArray = {15, 16, 8, 36};
    public static final boolean[] easyLearningCatExistArray = {true, true, false, false};
    public static final boolean[] easyLearningWebViewArray = {true, true, true, true};

    public static final String[] stateTitleArray = {"State GK", "Uttar Pradesh GK", "Bihar GK", "Rajasthan GK"};
    public static final int[] stateImageArray = {R.drawable.gk, R.drawable.gk, R.drawable.gk, R.drawable.gk};
    public static final int[] stateTypeArray = {16, 8, 8, 8};
    /**
     * Only "State GK" at index 0 has sub-categories; the three single-state tiles do not, although
     * all four are shown in a web view.
     */
    public static final boolean[] stateCatExistArray = {true, false, false, false};
    public static final boolean[] stateWebViewArray = {true, true, true, true};

    /**
     * Images for the sub-category tiles of three sections, listed in display order.
     */
    public static final int[] CAA_SUB_CAT = {R.drawable.ca_articles, R.drawable.current_affairs_quiz, R.drawable.news};
    public static final int[] GOVT_JOBS_SUB_CAT = {R.drawable.govt_jobs, R.drawable.ssc_h, R.drawable.bank, R.drawable.railway_rrb};
    public static final int[] GK_NOTES_SUB_CAT = {R.drawable.gk, R.drawable.gk_tricks, R.drawable.important_notes};
}
