/*
 * Gathers the app's shared fixed values in one interface: string keys and labels, numeric ids and
 * codes, server and support addresses, display text, and index-aligned arrays for home titles and
 * category tiles. It holds no mutable fields and no logic, so there is no call order to keep. Two
 * nested interfaces group location-result values and preference keys under their own names.
 * Related codes sit far apart in the file, so a maintainer adding one should search the whole
 * interface for clashing values first.
 */
package gk.gkcurrentaffairs.util;

import gk.gkcurrentaffairs.R;

/**
 * Every field here is implicitly public, static and final. Int and String values set by constant
 * expressions are copied into each class that reads them at compile time, so a changed value
 * needs those classes rebuilt. Array fields are not copied that way, and
 * their elements can still be reassigned at run time.
 */
public interface AppConstant {

    int MCQ_PLAY_MIN_MARKS = 37;

    /**
     * The int literal is widened to long. At nine nines it is far below both Integer.MAX_VALUE and
     * Long.MAX_VALUE, so it fits either type.
     */
    long MAX_VALUE = 999999999;
    String VERSIONING = "";

    String DEVICE_TYPE_ID = "1";
    String TITLE = "Title";



    //----constant-----

    String HOST = "host";
    String NO_DATA = "No Data";
    int ENGLISH_MOCK_TEST_ID = 6;
    int NCERT_MOCK_TEST_ID = 1972;
    String PRODUCT_VIEW_CLICK = "Product_View_Click";
    String DATABASE_NAME_ENG_HINDI = "dictionary_eng_hindi";
    int DATABASE_VERSION = 17;
    int PAID_QUE_NOT_VISIT = 6;
    int PAID_QUE_VISIT = 7;
    String PRODUCT_BUY_CLICK = "Product_Buy_Click";
    int MCQ_TIme = 19;
    String SHOW_FAV_MENU = "showFavMenu";
    String NO_TEST = "";
    String TEST = "";
    int EDITORIAL_ID = 553;
    String PROPERTY = "property";
    String SWIPE_ITEM_ARTICLE = "_Swipe_Article";
    String CLICK_ITEM_ARTICLE = "_Click_Article";
    String SEARCH = "Search";
    int TIME_MILLI_LENGTH = 13;

    String HINDI = "HINDI";
    String ENGLUSH = "ENGLISH";
    String URDU = "URDU";
    int PAID_QUE_REVIEW = 10;
    String isShowRecentDownloaded = "isShowRecentDownloaded";

    String NO_INTERNET = "No Internet";
    int RV_POINTS = 1;


    int LearnFromStory = 4;
    String CAT_ID = "cat_id";
    String APP_UPDATE = ".app_update";

    int NATIVE_ADS_TOTAL_COUNT = 3;
    String MOCK_DATA = "mock_data";
    int RESULT_PDF = 1991;
    int POSITION_MARGIN_MIDDLE = 6;
    String ALL_FILES_MESSAGE = "Show All Files";
    String imageName = "imagename";

    String CAT_DATA = "cat_property";
    String WRONG = "wrong";
    String WRONG_ANS = "wrong_ans";
    String downloadDirectory = "GK Current Affairs";
    int MISCELLANEOUSID = 1466;
    String ismiscellaneous = "miscellaneous";
    /**
     * The leading space makes this read as a suffix after a number, e.g. 100 + CURRENCY gives "100
     * Rs".
     */
    String CURRENCY = " Rs";
    String CORRECT_ANS = "correct_ans";
    String HOME_TITLE_ARRAY_SLIDER_PDF = "Slider Pdf";
    String DOWNLOAD_MESSAGE = "Show Only Downloaded Files";
    String FIRST_FRAGMENT = "first_fragment";
    String GET_CONTENTS_BY_NEXT_OR_PREVIOUS_DATE = "get-contents-by-next-or-previous-date";
    String AMOUNT = "amount";
    String COMPANY_NAME = "Company_Name";
    /**
     * Together with QUE_NOT_ATTEMPTED (0) and QUE_ATTEMPTED_WRONG (2), this gives three distinct
     * question states. A new state needs a value other than 0, 1 or 2.
     */
    int QUE_ATTEMPTED_CORRECT = 1;
    String NUM_QUE = "num_que";
    String arrayData = "getArticleForIds";
    String latestdata = "getNextContentCatId";
    String USER_EMAIL = "user_email";
    String USER_AUTO_ID = "user_auto_id";
    /**
     * These match the SQL ORDER BY keywords ASC and DESC, so they can be appended after a column
     * name in a sort clause.
     */
    String ascOrder = "ASC";
    String descOrder = "DESC";
    String URL_TRANSLATOR = "https://translate.google.co.in/";
    String wordname = "wordname";
    String isAdvanced = "isAdvanced";
    String CAT_SERVER_DATA = "cat_server_data";
    String TITLE_TRANSLATOR = "Translator";
    String MU_PDF_MODULE_PACKAGE_NAME_ = "com.dynamic_feature";
    String MU_PDF_MODULE_PACKAGE_NAME = "com.artifex.mupdfdemo";
    String MU_PDF_SO = "mupdf_java";
    String ADVANCE_PDF_MODULE_NAME = "dynamic_feature";
    String ADVANCE_PDF_MODULE_PACKAGE_NAME = "com.dynamic_feature";
    String ADVANCE_PDF_MODULE_CLASS_NAME_ = "AdvancePDFActivity";
    String ADVANCE_PDF_MODULE_CLASS_NAME = "MuPDFActivity";
    String FILE_PATH = "file_path";
    String WEB_URL = "web_url";
    String articleId = "articleId";
    /**
     * Writing public here changes nothing, because every interface field is already public, static
     * and final.
     */
    public int VIDEO_CONTENT_ID = 3;
    String LANG = "langids";
    String MSG_ERROR = "Error, please try later.";
    String IMAGE_URL = "image_url";
    String LEADER_BOARD_POLICY = "https://learning.example/lederboard-privacy-policy";
    String PRODUCT_URL = "product_url";
    int CAT_ID_QUOTE = 9;
    int CAT_ID_Lesson = 11;
    String EMAIL_HELP_SUPPORT = "help@learning.example";
    /**
     * Like COST_AD_FREE and CURRENCY, it starts with a space so it can follow a count, e.g. 30 +
     * BENEFITS_AD_FREE gives "30 DAYS".
     */
    String BENEFITS_AD_FREE = " DAYS";
    String QUERY = "query";
    /**
     * The QUE_SELECT_n codes run from 5 to 9 and equal n + 4. For example, QUE_SELECT_3 is 7 and
     * QUE_SELECT_5 is 9, with QUE_SELECT_1, QUE_SELECT_2 and QUE_SELECT_4 declared elsewhere in
     * the file.
     */
    int QUE_SELECT_3 = 7;
    int QUE_SELECT_5 = 9;
    String CORRECT = "correct";

    String IS_SUB_CAT = "is_sub_cat";
    int NCERTEnglishId  = 387;
    int NCERTHindiId  = 388;
    String SUBJECTNAME = "subjectName";
    int QUE_NOT_ATTEMPTED = 0;
    String classId = "classid";

    /**
     * This is negative, like ID_QUIZ (-11). Every category id declared in this interface is
     * positive, so these two can never equal one of them.
     */
    int ID_RATING_APP = -10;
    String DATE_TIME = "date";
    int ID_PYP_ADVANCE_MCQ = 1413;

    /**
     * The brackets after the name give the same String[] type as String[] NAME. The array has 6
     * entries, and index 4 holds the same text as HOME_TITLE_ARRAY_SLIDER_PDF.
     */
    String HOME_TITLE_ARRAY_ENG_VOCUB [] = {"Slider1","Slider2","Slider Exam","Slider Notes","Slider Pdf","Slider Tools"};
    int CAT_ID_Tips_Tricks = 1784;
    String BACK_BUTTON = "back_button";
    int NATIVE_ADS_COUNT_LARGE = 4;
    int CLICK_ARTICLE = 0;
    String PREF_LANGUAGE_SETTING = "pref_lang_eng";
    String PRODUCT_ID = "Product_id";
    String CATEGORY_TYPE = "Category_Type";
    String NCERTSOLUTIONENGLISH = "NCERT Solution English";
    int QUE_SELECT_DIFF = 5;
    int CAT_ID_WORD = 8;
    String HOME_TITLE_ARRAY_SSC_EXAM [] = {"Daily Booster","Top Exam","Exam Master"};
    String DATA = "data";
    int NCERT_Solution_Hindi = 5657;
    String CATEGORY = "Category";
    String IS_FIRST_PAID_EXAM_SELECT = "IS_FIRST_PAID_EXAM_SELECT";
    int ONLINEEDITORIAL = 819;
    int QUE_SELECT_4 = 8;
    int QUE_SELECT_1 = 5;
    /**
     * The array has 9 titles, so valid indices are 0 to 8. Reordering the entries changes which
     * title each index yields.
     */
    String HOME_TITLE_ARRAY[] = {"Slider","Daily Booster","Exam Target Questions","PDF Courses","Previous Year Paper","Exam Master","NCERT","Easy Learning","State GK"};
    String SUBJECTID = "subjectId";
    String MSG_UPDATE = "Please update your App for the new feature.";
    String COST_AD_FREE = " Points";
    String POSITION = "position";
    int CAT_ID_DAILY_USE_SENTENCE = 7533;
    String IMAGE = "image";
    int MOCK_CONTENT_ID_BELOW_DIRECTION = 143317;
    /**
     * This and INT_FALSE (0) are int forms of true and false, for places that keep flags as
     * numbers.
     */
    int INT_TRUE = 1;

    /**
     * A nested interface is implicitly static, and its fields are public static final. They are
     * reached as Location_Constants.NAME.
     */
    interface Location_Constants {
        String PACKAGE_NAME = "com.google.android.gms.location.sample.locationaddress";
        /**
         * Joining two constants with + is itself a constant expression. So this value, and the two
         * keys after it, are inlined into readers like any literal, and each carries the
         * PACKAGE_NAME prefix.
         */
        String RECEIVER = PACKAGE_NAME + ".RECEIVER";
        String RESULT_DATA_KEY = PACKAGE_NAME + ".RESULT_DATA_KEY";
        String LOCATION_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_DATA_EXTRA";
        int SUCCESS_RESULT = 0;
        int FAILURE_RESULT = 1;

    }

    /**
     * This groups preference key names and login-status codes. Its simple names can repeat
     * top-level names with different values.
     */
    interface SharedPref {
        String APP_USER = "appUser";
        String FCM_TOKEN = "appUser";
        String IS_PAID_MCQ_SETTINGS = "IS_PAID_MCQ_SETTINGS";
        String IS_REGISTRATION_COMPLETE = "isRegComplete";
        String IS_USER_NOT_VERIFIED = "isUserNotVerified";
        String IS_VERIFICATION_EMAIL_SENT = "isVerificationEmailSent";
        String PLAYER_ID = "PLAYER_ID";
        String USER_ADDRESS = "userAddress";
        /**
         * Inside SharedPref this name shadows the top-level USER_EMAIL, which holds a different
         * string. Outside, SharedPref.USER_EMAIL and AppConstant.USER_EMAIL refer to different
         * keys.
         */
        String USER_EMAIL = "userEmail";
        String USER_ID_AUTO = "auto_id";
        /**
         * The login levels ascend: NOT 0, HALF 1, COMPLETE 2. Numeric comparison therefore ranks
         * them, e.g. a status of 2 is greater than USER_LOGIN_HALF.
         */
        int USER_LOGIN_COMPLETE = 2;
        int USER_LOGIN_HALF = 1;
        int USER_LOGIN_NOT = 0;
        String USER_LOGIN_STATUS = "login_status";
        String USER_NAME = "userName";
        String USER_PHONE = "userPhone";
        String USER_PHOTO_URL = "photoUrl";
        String USER_POINTS = "userPoints";
        String USER_POSTAL_CODE = "userPostalCode";
        String USER_STATE = "userState";
        String USER_UID = "userUid";
    }

    String PAID_QUESTIONS_LANG = "paid_lang_eng";
    int NATIVE_ADS_COUNT_SMALL = 8;
    String IS_LOAD = "is_load";
    String SHOULD_LOAD = "should_load";
    String TYPE = "type";
    /**
     * The address ends with a slash, like URL_PDF_DOWNLOAD, so a path segment can be appended
     * directly without adding a separator.
     */
    String URL_PDF_OPEN = "http://203.0.113.10/public/v1/android/govtjobs/show-pdf/";
    int INT_FALSE = 0;
    /**
     * Because this is a constant boolean, an if on it is decided at compile time. The compiler may
     * omit the branch that cannot run from readers' class files.
     */
    boolean IS_ADS_ENABLED = true;

    int QUE_ATTEMPTED_WRONG = 2;
    int CAT_ID_PDF_COURSE = 7456;

    String IS_APP_FEATURE_RATING = "IS_APP_FEATURE_RATING";
    String COUNT_QUE = "que";
    String APP_ID = "app_id";
    /**
     * CATEGORY_EXIST, CATEGORY_WEB and IMAGE_RES each have 21 entries, so one index from 0 to 20
     * is in range for all three. For example, index 10 gives CATEGORY_EXIST 0, CATEGORY_WEB 1 and
     * R.drawable.gk_tricks.
     */
    int CATEGORY_EXIST [] = {1,1,1,1,1,1,1,1,1,1,0,0,0,1,0,1,1,1,1,1,1};
    int CATEGORY_WEB [] = {0,0,0,1,0,1,1,1,1,1,1,1,1,1,1,1,0,0,0,0,0};
    /**
     * The elements are drawable resource ids, not images. Their order must stay aligned with the
     * two flag arrays above, and adding a tile means adding an entry at the same index in all
     * three.
     */
    int IMAGE_RES [] = {R.drawable.mock_test, R.drawable.ca_articles, R.drawable.current_affairs_quiz,
            R.drawable.govt_jobs, R.drawable.editorial, R.drawable.important_notes, R.drawable.gk, R.drawable.english,
            R.drawable.aptitude, R.drawable.reasoning, R.drawable.gk_tricks, R.drawable.maths_tricks,
            R.drawable.english_tricks, R.drawable.previous_asked_question, R.drawable.news, R.drawable.pdf_section,
            R.drawable.railway_rrb, R.drawable.bank, R.drawable.ssc_h, R.drawable.ncert_book, R.drawable.ncert_solution};
    String WORD = "word";
    String IS_FIRST_PAID_LOGIN = "IS_FIRST_PAID_LOGIN";

    int SLIDER_TIME = 8000;
    int QUE_SELECT_2 = 6;
    String NCERTBOOKS = "NCERT Books";
    int CAT_ID_PRACTICE_EXERCISE = 7552;
    int NATIVE_ADS_ID = 0;
    int NCERTUrduId  = 389;
    int ID_QUIZ = -11;
    int CAT_ID_Synonym_Antonym = 10;
    int NATIVE_ADS_COUNT_MEDIUM = 8;
    int NCERTSOLUCTIONENGLISHId  = 505;
    /**
     * The value is one HTML fragment built from joined constant literals, so it is a single
     * inlined string. Entities such as &nbsp;, &quot; and &#39; only show as characters when
     * rendered as HTML.
     */
    String test = "\t\t\t\t<h3><strong>Continentes and Oceans</strong></h3>\n" +
            "\n" +
            "<p><strong>The Earth - Shape and Size</strong></p>\n" +
            "\n" +
            "<p><strong>Shape of the Earth</strong></p>\n" +
            "\n" +
            "<p>Pythagoras (572-500 B.C.), a Greek philosopher and mathematician, was among the first to suggest that the Earth was shaped like a globe.</p>\n" +
            "\n" +
            "<p>The Earth is not flat</p>\n" +
            "\n" +
            "<p><strong>1.&nbsp;&nbsp; </strong>&nbsp;If the Earth were a flat disc, then the rising Sun would have been seen at all places at the same time. But this does not happen. Places in the east see the rising Sun earlier.</p>\n" +
            "\n" +
            "<p><strong>2.&nbsp;&nbsp;</strong> &nbsp;When a ship approaches land, its funnel or mast is seen first and then the hull. If the Earth had been flat, the whole ship would have been seen at the same time.</p>\n" +
            "\n" +
            "<p><br />\n" +
            "<strong>The Earth is a sphere</strong></p>\n" +
            "\n" +
            "<p><strong>1.&nbsp;&nbsp; &nbsp;</strong>The Earth is rarely oriented in the same position during successive eclipses but it always casts a circular shadow, thus proving that the Earth is a sphere. A sphere is the only solid body that will always cast a circular shadow.</p>\n" +
            "\n" +
            "<p><strong>2.&nbsp;&nbsp; </strong>&nbsp;At the North Pole, the Pole Star can always be observed at 90 degrees in the sky, since the star lies in the line with the axis of the Earth.</p>\n" +
            "\n" +
            "<p><strong>3.&nbsp;&nbsp; &nbsp;</strong>As one travels southwards, the angle of Pole Star decreases.</p>\n" +
            "\n" +
            "<p><strong>4.&nbsp;&nbsp; </strong>&nbsp;At the Equator the angle becomes zero degree.</p>\n" +
            "\n" +
            "<p><strong>5.&nbsp;&nbsp; &nbsp;</strong>This observation proves that the path of travel is an arc of a circle.</p>\n" +
            "\n" +
            "<p><strong>6.&nbsp;&nbsp; &nbsp;</strong>The Sun, Moon and all the heavenly bodies appear to be spherical when viewed from different positions. It seems logical to conclude that the Earth is no exception.</p>\n" +
            "\n" +
            "<p><strong>7.&nbsp;&nbsp; &nbsp;</strong>The photographs of the Earth taken from the space prove beyond any doubt that the Earth is a sphere.</p>\n" +
            "\n" +
            "<p><br />\n" +
            "<strong>Pacific Ocean</strong></p>\n" +
            "\n" +
            "<p><strong>1.&nbsp;&nbsp; &nbsp;</strong>The explorer Ferdinand Magellan, who circumnavigated the Earth, named the ocean &quot;Pacific&quot; meaning calm or peaceful.</p>\n" +
            "\n" +
            "<p><strong>2.&nbsp;&nbsp; &nbsp;</strong>The Pacific Ocean (Area : 166,240,000 sq. km.) is the largest ocean of the world.</p>\n" +
            "\n" +
            "<p><strong>3.&nbsp;&nbsp;</strong> &nbsp;It is the deepest ocean with an average depth of 4,200 m.</p>\n" +
            "\n" +
            "<p><strong>4.&nbsp;</strong>&nbsp; &nbsp;The Mariana Trench is the world&#39;s deepest trench with a depth of 11,033 metres (36,201 feet).</p>\n" +
            "\n" +
            "<p><strong>5.&nbsp;&nbsp; &nbsp;</strong>Most of the islands of this ocean are of volcanic or coral origin.</p>\n" +
            "\n" +
            "\n" +
            "<p>&nbsp;</p>\n";
    String HOST_DOMAIN = "https://learning.example/";
    /**
     * This repeats HOST_DOMAIN's text as its own literal rather than concatenating it. Changing
     * HOST_DOMAIN therefore leaves this address unchanged.
     */
    String HOST_DOMAIN_HOME_PAGE = "https://learning.example/api/v9/gk/";
    String DEEP_LINK_URL = "https://www.learning.example/gkcurrentaffairs";

    /**
     * The click codes are CLICK_ARTICLE 0, CLICK_SHARE 1 and CLICK_SAVE 2, which keeps them
     * distinct from each other.
     */
    int CLICK_SAVE = 2;
    int ONLINECONVERSATION = 818;
    int CLICK_SHARE = 1;
    int NOTIFICATION_API_URL = 1;

    int NOTIFICATION_OPEN_WEB_URL = 3;
    int NOTIFICATION_OPEN_ARTICLE = 2;
    int NOTIFICATION_OPEN_PLAY_STORE = 4;
    String BOOKTYPE = "booktype";
    String BOOKID = "bookid";
    String FROM_NOTIFICATION = "isFromNotification";
    String GLOBAL_RESULT = "global_result";
    String NOTIFICATION_VERSION_1_TYPE = "nv_one";
    /**
     * The NOTIFICATION_VERSION_1_* action codes run from 1 to 9, then 12, 13 and 14. The 0 value
     * is held by NOTIFICATION_DEFAULT.
     */
    int NOTIFICATION_VERSION_1_HOME_LIST_CLICK = 1;
    int NOTIFICATION_VERSION_1_OPEN_ARTICLE = 2;
    int NOTIFICATION_VERSION_1_PAID_HOME_PAGE = 3;
    int NOTIFICATION_VERSION_1_PAID_OPEN_PACKAGE = 4;
    int NOTIFICATION_VERSION_1_OPEN_MOCK_LIST = 5;
    int NOTIFICATION_DEFAULT = 0;
    /**
     * The ad layout codes are 0 to 3, from banner to small native. The NATIVE_ADS_COUNT_* values
     * are separate counts, not members of this code set.
     */
    int ADS_BANNER = 0;
    int ADS_NATIVE_MED = 1;
    int ADS_NATIVE_LARGE = 2;
    int ADS_NATIVE_SMALL = 3;
    int NOTIFICATION_VERSION_1_OPEN_OLIVE_BOARD = 6;
    int NOTIFICATION_VERSION_1_OPEN_CATEGORY_LIST = 7;
    int NOTIFICATION_VERSION_1_OPEN_ARTICLE_TIPS_TRICKS = 13;
    int NOTIFICATION_VERSION_1_OPEN_ARTICLE_PDF_BOOKS_HINDI_ENG = 14;
    int NOTIFICATION_OPEN_WEB_URL_OUTER = 14;
    int NOTIFICATION_VERSION_1_OPEN_ARTICLE_EDITORIAL = 12;
    int NOTIFICATION_VERSION_1_OPEN_CATEGORY_ARTICLE = 8;
    int NOTIFICATION_VERSION_1_OPEN_VIDEO_MODULE = 9;
    int NOTIFICATION_VERSION_1 = 5;
    int BOOKSACTIVITY = 3;
    String DEVICE_ID = "device_id";
    String FROM_ACTIVITY = "fromActivity";
    String OFFER_DAYS = "Days Pass";
    String SOUND = "sound";
    String WEB_VIEW = "web_view";
    String ID = "id";
    String DES = "des";
    String ISFAVCHECK = "favcheck";
    String ACTIVITY_DAILY_VOCAB = "daily_vocab";
    String ACTIVITY_GRAMMAR_DES = "grammar_des";
    String URL_PDF_DOWNLOAD = "http://203.0.113.10/public/v2/android/download-pdf/";
    /**
     * The five numbered rules are separated by <br><br>, so the line breaks appear only when the
     * text is rendered as HTML.
     */
    String DEFAULT_INSTRUCTION = "1. Unlimited Test Time. Test Timer starts from 0<br><br>" +
            "2. Each question is of 1 marks.<br><br>" +
            "3. No Negative Marking<br><br>" +
            "4. You can view your Score & Rank after submitting the test.<br><br>" +
            "5. Rank is calculated on the basis of Marks Scored & Time";

    /**
     * The test defaults are Strings, not numbers, so a reader needing arithmetic must parse them.
     * For example, DEFAULT_QUEST_MARKS parses to 1 and the other three parse to 0.
     */
    String DEFAULT_TEST_TIME = "0";
    String DEFAULT_TEST_MARKS = "0";
    String DEFAULT_NEGATIVE_MARKS = "0";
    String DEFAULT_QUEST_MARKS = "1";


    String RESULT_DATA = "result_data";
    String PAYMENT_BRAND_ID = "1";

    /**
     * The service codes are the strings "1" to "7", one per service. They compare by string
     * equality, so "1" and the int 1 do not match.
     */
    String SERVICE_SUBSCRIBE = "1";
    String SERVICE_ADS = "2";
    String SERVICE_POINT = "3";
    String SERVICE_PACKAGE_MOCK_TEST = "4";
    String SERVICE_PACKAGE_SUB_TEST = "5";
    String SERVICE_MOCK_TEST = "6";
    String SERVICE_SUB_TEST = "7";

    String SOLUTION = "solution";
    String TEST_ID = "test_id";
    String IS_CONTENT_ARTICLE = "IS_CONTENT_ARTICLE";
}
