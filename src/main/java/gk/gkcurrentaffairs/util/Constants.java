/*
 * Holds shared compile-time constants in three groups: integer category type codes, string values
 * used as request names plus one download error message, and integer slider codes. Interface
 * fields are implicitly public static final, so any class can read them directly or by
 * implementing Constants. Because each value is a compile-time constant, it is copied into the
 * code that uses it.
 */
package gk.gkcurrentaffairs.util;

public interface Constants {

    /**
     * -1 lies outside every other code here, so it can mark a category whose type matches none of
     * them.
     */
    public static final int CATEGORY_TYPE_UNKNOWN = -1;

    /**
     * The codes are not contiguous: they run 7 to 21, then 31 to 40, then 191. A switch or lookup
     * must use these exact values rather than a range.
     */
    public static final int CATEGORY_TYPE_MOCK = 7;
    public static final int CATEGORY_TYPE_ARTICLE = 8;
    public static final int CATEGORY_TYPE_MOCK_ARTICLE = 9;
    public static final int CATEGORY_TYPE_PDF = 10;
    public static final int CATEGORY_TYPE_MOCK_ARTICLE_PDF = 11;
    public static final int CATEGORY_TYPE_CALENDER = 12;
    public static final int CATEGORY_TYPE_NCERT_CLASS = 13;
    public static final int CATEGORY_TYPE_NEWS = 14;
    public static final int CATEGORY_TYPE_CATEGORY_GRID = 15;
    public static final int CATEGORY_TYPE_MOCK_ARTICLE_ONLY = 16;
    public static final int CATEGORY_TYPE_CATEGORY_LIST = 17;
    public static final int CATEGORY_TYPE_IMPORTANT_UPDATES= 18;
    public static final int CATEGORY_TYPE_MOCK_HEADER = 19;

    public static final int CATEGORY_TYPE_ARTICLE_HEADER = 20;
    public static final int CATEGORY_TYPE_SUB_CATEGORY = 21;
    public static final int CATEGORY_TYPE_PAID = 31;
    public static final int CATEGORY_TYPE_TOOL_DICTIONARY = 32;

    public static final int CATEGORY_TYPE_WEB_URL_IN_APP = 33;
    public static final int CATEGORY_TYPE_TOOL_SPELL_CHECKER = 34;
    public static final int CATEGORY_TYPE_TOOL_PRONUNCIATION = 35;
    public static final int CATEGORY_TYPE_WORD_POWER = 36;
    public static final int CATEGORY_TYPE_QUOTES = 37;
    public static final int CATEGORY_TYPE_PDF_BOOKS_LIST = 38;
    public static final int CATEGORY_TYPE_WORD_OF_DAY = 39;
    public static final int CATEGORY_TYPE_TIPS_OF_DAY = 40;

    public static final int CATEGORY_TYPE_MOCK_ENGLISH_VOCUB = 191;

    public static final String DOWNLOAD_ERROR_MESSAGE = "Download files not found.";

    public static final String DOWNLOAD_MOCK_TEST = "download-mock-test";

    /**
     * These strings are used exactly as written, so they must stay identical wherever they are
     * matched.
     */
    public static final String GET_HOME_PAGE_EXTRA_DATA_V2 = "get-home-page-extra-data-v2";
    public static final String GET_LATEST_CONTENT_BY_CAT_ID_V2 = "get-latest-content-by-cat-id-v2";
    public static final String GET_SUB_CAT_TREE = "get-subcategories-tree";
    public static final String GET_CONTENT_ID_AND_SUBCAT_IDS_BY_CAT_ID = "get-content-id-and-subcat-ids-by-cat-id";

    public static final String GET_CONTENT_OF_WORD_POWER_SECTION_BY_CAT_NAME = "get-content-of-word-power-section-by-cat-name";


    /**
     * Slider codes form their own 1 to 6 sequence, which overlaps none of the category codes
     * above.
     */
    public static final int SLIDER_PACKAGE = 1;
    public static final int SLIDER_SUBSCRIPTION_PLAN_ALL = 2;
    public static final int SLIDER_SUBSCRIPTION_PLAN_SINGLE = 3;
    public static final int SLIDER_EXAM_PAGE = 4;
    public static final int SLIDER_PLAY_STORE = 5;
    public static final int SLIDER_WEB_URL = 6;

}
