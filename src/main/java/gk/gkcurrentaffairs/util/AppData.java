/*
 * Singleton that builds and holds the app's category lookup tables: home page sections, database
 * category names, per-category background image arrays, network flags and main category names.
 * getInstance creates it once from the application context, and the constructor runs initData.
 * initData picks one of three home page layouts by app type and then fills the other maps in a
 * fixed order. Getters hand out the live maps, so every caller shares and can change the same
 * state.
 */
package gk.gkcurrentaffairs.util;

import android.content.Context;
import android.util.SparseIntArray;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.AppValues;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.setting.SettingPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public class AppData {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AppData ourInstance;
    private HashMap<Integer, String> categoryNames;
    private HashMap<Integer, String> categoryNamesEngMock;
    /**
     * Keys are section titles from whichever HOME_TITLE array the chosen layout uses; values are
     * the ordered category items shown in that section.
     */
    private HashMap<String, List<CategoryProperty>> homePageDataMap;
    private Context context;
    /**
     * Maps category ids to a flag that setNetworkQue starts at false for every listed id.
     */
    private HashMap<Integer, Boolean> networkQue;
    /**
     * Maps a category id to the image resource array used for its sub-category backgrounds.
     */
    private HashMap<Integer, int[]> imageRes;
    private HashMap<Integer, String> mainCategoryNames;
    private HashMap<Integer, CategoryProperty> categoryPropertyHashMap;
    /**
     * Holds the same ids as categoryPropertyHashMap, as plain flags that isCategoryDate reads.
     */
    private HashMap<Integer, Boolean> categoryPropertyHashMapBoolean;
    /**
     * Shared by both fetchCategoryData queries in refreshCatData and reset to empty at the start
     * of each initData.
     */
    private SparseIntArray subCatList;

    private HashMap<String, String> urlTitleHashMap;
    /**
     * Starts empty, with capacity sized to the default home title count; setRankList replaces the
     * whole list.
     */
    private List<String> rankList = new ArrayList<>(AppConstant.HOME_TITLE_ARRAY.length);

    /**
     * initData runs here, so the instance is fully populated before getInstance returns it.
     */
    private AppData(Context context) {
        this.context = context;
        initData();
    }

    /**
     * Passing a null host array makes every item's host "gk_main_host".
     */
    private List<CategoryProperty> getCategoryList(String[] stringArray, int[] idArray, int[] imageResourceArray, int[] type, boolean[] existSubCategory, boolean[] isWebView, boolean isSeeAnswers) {
        return getCategoryList(stringArray, idArray, imageResourceArray, type, existSubCategory, isWebView, isSeeAnswers, null);
    }

    /**
     * Builds one item per title, reading the same index i from each parallel array, so every array
     * must be at least as long as stringArray. For example, three titles give items at positions
     * 0, 1 and 2, each taking idArray[i], imageResourceArray[i] and so on. The date flag comes
     * from isCategoryDate, which needs setCategoryPropertyHashMap to have run first.
     */
    private List<CategoryProperty> getCategoryList(String[] stringArray, int[] idArray, int[] imageResourceArray, int[] type, boolean[] existSubCategory, boolean[] isWebView, boolean isSeeAnswers, String[] hostArray) {
        int len = stringArray.length;
        List<CategoryProperty> categoryPropertyList = new ArrayList<>(len);
        CategoryProperty cp;
        for (int i = 0; i < len; i++) {
            cp = new CategoryProperty();
            cp.setTitle(stringArray[i]);
            cp.setPosition(i);
            cp.setId(idArray[i]);
            cp.setImageResId(imageResourceArray[i]);
            cp.setType(type[i]);
            cp.setSubCat(existSubCategory[i]);
            cp.setWebView(isWebView[i]);
            // A supplied host array gives each item its own host instead of the shared default.
            cp.setHost(hostArray == null ? "gk_main_host" : hostArray[i]);
            cp.setSeeAnswer(isSeeAnswers);
            cp.setDate(isCategoryDate(cp.getId()));
            categoryPropertyList.add(cp);
        }
        return categoryPropertyList;
    }

    /**
     * Uses the application context, so the instance is not tied to any single screen.
     */
    public static AppData getInstance() {
        if (ourInstance == null) {
            ourInstance = new AppData(AppApplication.getInstance());
        }
        return ourInstance;
    }

    /**
     * Marks four preference-resolved category ids. If two of those ids resolve to the same value,
     * HashMap keeps a single entry for them.
     */
    private void setCategoryPropertyHashMap() {
        categoryPropertyHashMap = new HashMap<>();
        categoryPropertyHashMap.put(SettingPreference.getId("CAA_ID"), new CategoryProperty(true));
        categoryPropertyHashMap.put(SettingPreference.getId("GOVT_JOBS_ID"), new CategoryProperty(true));
        categoryPropertyHashMap.put(SettingPreference.getId("IMP_NOTES_ID"), new CategoryProperty(true));
        categoryPropertyHashMap.put(SettingPreference.getId("ID_EDITORIAL"), new CategoryProperty(true));

        categoryPropertyHashMapBoolean = new HashMap<>();
        categoryPropertyHashMapBoolean.put(SettingPreference.getId("CAA_ID"), true);
        categoryPropertyHashMapBoolean.put(SettingPreference.getId("GOVT_JOBS_ID"), true);
        categoryPropertyHashMapBoolean.put(SettingPreference.getId("IMP_NOTES_ID"), true);
        categoryPropertyHashMapBoolean.put(SettingPreference.getId("ID_EDITORIAL"), true);
    }

    public HashMap<Integer, String> getCategoryNames() {
        return categoryNames;
    }

    public HashMap<Integer, String> getCategoryNamesEngMock() {
        return categoryNamesEngMock;
    }

    public HashMap<Integer, CategoryProperty> getCategoryPropertyHashMap() {
        return categoryPropertyHashMap;
    }
    
    public HashMap<String, List<CategoryProperty>> getHomePageDataMap() {
        return homePageDataMap;
    }

    public HashMap<Integer, int[]> getImageRes() {
        return imageRes;
    }

    public HashMap<Integer, String> getMainCategoryNames() {
        return mainCategoryNames;
    }

    public HashMap<Integer, Boolean> getNetworkQue() {
        return networkQue;
    }

    public List<String> getRankList() {
        return rankList;
    }

    /**
     * Built on first access rather than in initData.
     */
    public HashMap<String, String> getUrlTitleHashMap() {
        if (urlTitleHashMap == null) {
            initUrlTitleHashMap();
        }
        return urlTitleHashMap;
    }

    /**
     * Order matters. The date flags must exist before the home page lists are built, because
     * getCategoryList calls isCategoryDate. subCatList is reset just before refreshCatData fills
     * it. The SSC check comes first, so it wins if an app matches both types. Calling this again
     * rebuilds every map from scratch.
     */
    public void initData() {
        subCatList = new SparseIntArray();
        setCategoryPropertyHashMap();
        if (SupportUtil.isSSCExamTypeApps(context)) {
            setHomePageSSCData();
        } else if (SupportUtil.isEnglishVocabTypeApps(context)) {
            setHomePageEngVocubData();
        } else {
            setHomePageData();
        }

        refreshCatData();
        setImageRes();
        setNetworkQue();
        setMainCategoryNames();
    }

    public void initUrlTitleHashMap() {
        urlTitleHashMap = new HashMap<>();
        urlTitleHashMap.put("Translator", "https://translate.google.co.in/");
    }

    /**
     * Returns false when the flag map is not built yet or the id is absent. The null check also
     * avoids unboxing a missing Boolean.
     */
    public boolean isCategoryDate(int cat_id) {
        if (categoryPropertyHashMapBoolean != null && categoryPropertyHashMapBoolean.get(cat_id) != null) {
            return categoryPropertyHashMapBoolean.get(cat_id);
        }
        return false;
    }

    /**
     * Splits the category table by id 6: every other id goes to categoryNames and id 6 alone goes
     * to categoryNamesEngMock. Both queries add into the same subCatList. The two maps are
     * assigned only when callDBFunction runs the callable.
     */
    public void refreshCatData() {
        {   //Create Category Data Array

            final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
            dbHelper.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    setCategoryNames(dbHelper.fetchCategoryData(subCatList, DbHelper.COLUMN_CAT_ID + "!=6"));
                    setCategoryNamesEngMock(dbHelper.fetchCategoryData(subCatList, DbHelper.COLUMN_CAT_ID + "=6"));
                    return null;
                }
            });
        }
    }

    public void setCategoryNames(HashMap<Integer, String> categoryNames) {
        this.categoryNames = categoryNames;
    }

    public void setCategoryNamesEngMock(HashMap<Integer, String> categoryNamesEngMock) {
        this.categoryNamesEngMock = categoryNamesEngMock;
    }

    /**
     * Builds nine sections for the default app type. The first section starts as an empty list.
     * The last argument on each call sets the see-answers flag, which is false only for the
     * exam-target and PDF-course sections.
     */
    public void setHomePageData() {
        homePageDataMap = new HashMap<>(AppConstant.HOME_TITLE_ARRAY.length);
        homePageDataMap.put(AppConstant.HOME_TITLE_ARRAY[0], new ArrayList<CategoryProperty>());
        // Ids come from preferences by key, while titles, images, types and flags come from the
        // static AppValues arrays at the same index.
        homePageDataMap.put(AppConstant.HOME_TITLE_ARRAY[1], getCategoryList(AppValues.dailyBoosterTitleArray, SettingPreference.getIds(context, "dailyBoosterIdArray"), AppValues.dailyBoosterImageArray, AppValues.dailyBoosterTypeArray, AppValues.dailyBoosterCatExistArray, AppValues.dailyBoosterWebViewArray, true));
        homePageDataMap.put(AppConstant.HOME_TITLE_ARRAY[2], getCategoryList(AppValues.examTargetQueTitleArray, SettingPreference.getIds(context, "examTargetQueIdArray"), AppValues.examTargetQueImageArray, AppValues.examTargetQueTypeArray, AppValues.examTargetQueCatExistArray, AppValues.examTargetQueWebViewArray, false));

        homePageDataMap.put(AppConstant.HOME_TITLE_ARRAY[3], getCategoryList(AppValues.pdfCoursesTitleArray, SettingPreference.getIds(context, "pdfCoursesIdArray"), AppValues.pdfCoursesImageArray, AppValues.pdfCoursesTypeArray, AppValues.pdfCoursesCatExistArray, AppValues.pdfCoursesWebViewArray, false));
        homePageDataMap.put(AppConstant.HOME_TITLE_ARRAY[4], getCategoryList(AppValues.pypTitleArray, SettingPreference.getIds(context, "pypIdArray"), AppValues.pypImageArray, AppValues.pypTypeArray, AppValues.pypCatExistArray, AppValues.pypWebViewArray, true));
        homePageDataMap.put(AppConstant.HOME_TITLE_ARRAY[5], getCategoryList(AppValues.examMasterTitleArray, SettingPreference.getIds(context, "examMasterIdArray"), AppValues.examMasterImageArray, AppValues.examMasterTypeArray, AppValues.examMasterCatExistArray, AppValues.examMasterWebViewArray, true));
        homePageDataMap.put(AppConstant.HOME_TITLE_ARRAY[6], getCategoryList(AppValues.ncertTitleArray, SettingPreference.getIds(context, "ncertIdArray"), AppValues.ncertImageArray, AppValues.ncertTypeArray, AppValues.ncertCatExistArray, AppValues.ncertWebViewArray, true));

        homePageDataMap.put(AppConstant.HOME_TITLE_ARRAY[7], getCategoryList(AppValues.easyLearningTitleArray, SettingPreference.getIds(context, "easyLearningIdArray"), AppValues.easyLearningImageArray, AppValues.easyLearningTypeArray, AppValues.easyLearningCatExistArray, AppValues.easyLearningWebViewArray, true));
        homePageDataMap.put(AppConstant.HOME_TITLE_ARRAY[8], getCategoryList(AppValues.stateTitleArray, SettingPreference.getIds(context, "stateIdArray"), AppValues.stateImageArray, AppValues.stateTypeArray, AppValues.stateCatExistArray, AppValues.stateWebViewArray, true));
    }

    /**
     * Builds six sections from AppValuesGlobal with fixed id arrays, not preference ids. All of
     * them set see-answers to true.
     */
    public void setHomePageEngVocubData() {
        homePageDataMap = new HashMap<>(AppConstant.HOME_TITLE_ARRAY_ENG_VOCUB.length);
        homePageDataMap.put(AppConstant.HOME_TITLE_ARRAY_ENG_VOCUB[0], getCategoryList(AppValuesGlobal.sliderOne, AppValuesGlobal.sliderOneIdArray, AppValuesGlobal.sliderOneImageArray, AppValuesGlobal.sliderOneTypeArray, AppValuesGlobal.sliderOneCatExistArray, AppValuesGlobal.sliderOneWebViewArray, true));
        homePageDataMap.put(AppConstant.HOME_TITLE_ARRAY_ENG_VOCUB[1], getCategoryList(AppValuesGlobal.sliderTwo, AppValuesGlobal.sliderTwoIdArray, AppValuesGlobal.sliderTwoImageArray, AppValuesGlobal.sliderTwoTypeArray, AppValuesGlobal.sliderTwoCatExistArray, AppValuesGlobal.sliderTwoWebViewArray, true));
        homePageDataMap.put(AppConstant.HOME_TITLE_ARRAY_ENG_VOCUB[2], getCategoryList(AppValuesGlobal.sliderExam, AppValuesGlobal.sliderExamIdArray, AppValuesGlobal.sliderExamImageArray, AppValuesGlobal.sliderExamTypeArray, AppValuesGlobal.sliderExamCatExistArray, AppValuesGlobal.sliderExamWebViewArray, true));
        // Only the notes section passes its own host array.
        homePageDataMap.put(AppConstant.HOME_TITLE_ARRAY_ENG_VOCUB[3], getCategoryList(AppValuesGlobal.sliderNotes, AppValuesGlobal.sliderNotesIdArray, AppValuesGlobal.sliderNotesImageArray, AppValuesGlobal.sliderNotesTypeArray, AppValuesGlobal.sliderNotesCatExistArray, AppValuesGlobal.sliderNotesWebViewArray, true, AppValuesGlobal.sliderNotesHostArray));
        homePageDataMap.put(AppConstant.HOME_TITLE_ARRAY_ENG_VOCUB[4], getCategoryList(AppValuesGlobal.sliderPdf, AppValuesGlobal.sliderPdfIdArray, AppValuesGlobal.sliderPdfImageArray, AppValuesGlobal.sliderPdfTypeArray, AppValuesGlobal.sliderPdfCatExistArray, AppValuesGlobal.sliderPdfWebViewArray, true));
        homePageDataMap.put(AppConstant.HOME_TITLE_ARRAY_ENG_VOCUB[5], getCategoryList(AppValuesGlobal.sliderTools, AppValuesGlobal.sliderToolsIdArray, AppValuesGlobal.sliderToolsImageArray, AppValuesGlobal.sliderToolsTypeArray, AppValuesGlobal.sliderToolsCatExistArray, AppValuesGlobal.sliderToolsWebViewArray, true));

    }

    /**
     * Builds three sections for the SSC app type. The exam master section uses the SSC-specific
     * image array and its own host array.
     */
    public void setHomePageSSCData() {
        homePageDataMap = new HashMap<>(AppConstant.HOME_TITLE_ARRAY_SSC_EXAM.length);
        homePageDataMap.put(AppConstant.HOME_TITLE_ARRAY_SSC_EXAM[0], getCategoryList(AppValues.dailyBoosterTitleArray, SettingPreference.getIds(context, "dailyBoosterIdArray"), AppValues.dailyBoosterImageArray, AppValues.dailyBoosterTypeArray, AppValues.dailyBoosterCatExistArray, AppValues.dailyBoosterWebViewArray, true));

        homePageDataMap.put(AppConstant.HOME_TITLE_ARRAY_SSC_EXAM[1], getCategoryList(AppValues.pdfCoursesTitleArray, SettingPreference.getIds(context, "pdfCoursesIdArray"), AppValues.pdfCoursesImageArray, AppValues.pdfCoursesTypeArray, AppValues.pdfCoursesCatExistArray, AppValues.pdfCoursesWebViewArray, false));
        homePageDataMap.put(AppConstant.HOME_TITLE_ARRAY_SSC_EXAM[2], getCategoryList(AppValues.examMasterTitleArray, SettingPreference.getIds(context, "examMasterIdArray"), AppValues.examMasterImageArraySSC, AppValues.examMasterTypeArray, AppValues.examMasterCatExistArray, AppValues.examMasterWebViewArray, true, AppValues.examMasterHostArray));
    }

    /**
     * Keys are preference-resolved ids, so two ids resolving to the same value leave only the
     * later array. Only the first NOTES_CAT_ID entry gets notes images.
     */
    public void setImageRes() {
        // Sub Category List having Background Image
        imageRes = new HashMap<>();
        imageRes.put(SettingPreference.getId("CAA_ID"), AppValues.CAA_SUB_CAT);
        imageRes.put(SettingPreference.getId("GOVT_JOBS_ID"), AppValues.GOVT_JOBS_SUB_CAT);
        imageRes.put(SettingPreference.getId("IMP_NOTES_ID"), ImageRes.IMP_NOTES_SUB_CAT);
        imageRes.put(SettingPreference.getId("MOCK_ID"), ImageRes.MOCK_TEST_SUB_CAT);
        imageRes.put(SettingPreference.getId("PRE_ASK_QUE_ID"), ImageRes.PRE_YEAR_SUB_CAT);
        // getIds returns an array, and only index 0 is used here.
        imageRes.put(SettingPreference.getIds(context, "NOTES_CAT_ID")[0], AppValues.GK_NOTES_SUB_CAT);
        imageRes.put(SettingPreference.getId("SSC_ID"), ImageRes.SSC_CAT);
        imageRes.put(SettingPreference.getId("BANK_ID"), ImageRes.BANK_CAT);
        imageRes.put(SettingPreference.getId("RRB_ID"), ImageRes.RRB_CAT);
        imageRes.put(SettingPreference.getId("PDF_SEC_ID"), ImageRes.PDF_SEC_CAT);
    }

    /**
     * Pairs names and ids by index, so main_cat_id must have at least as many entries as
     * main_cat_name. A duplicate id keeps the later name.
     */
    public void setMainCategoryNames() {
        String[] mainCatNames = context.getResources().getStringArray(R.array.main_cat_name);
        int[] idArr = context.getResources().getIntArray(R.array.main_cat_id);
        mainCategoryNames = new HashMap<>(mainCatNames.length);

        for (int i = 0; i < mainCatNames.length; i++) {
            mainCategoryNames.put(idArr[i], mainCatNames[i]);
        }
    }

    public void setNetworkQue() {
        networkQue = new HashMap<>();
        networkQue.put(SettingPreference.getId("CAA_ID"), false);
        networkQue.put(SettingPreference.getId("GOVT_JOBS_ID"), false);
        // The editorial id comes from a constant, while the other ids here are resolved from
        // preferences.
        networkQue.put(AppConstant.EDITORIAL_ID, false);
        networkQue.put(SettingPreference.getId("IMP_NOTES_ID"), false);
        // Requires at least four NOTES_CAT_ID entries, because indexes 0 to 3 are read.
        networkQue.put(SettingPreference.getIds(context, "NOTES_CAT_ID")[0], false);
        networkQue.put(SettingPreference.getIds(context, "NOTES_CAT_ID")[1], false);
        networkQue.put(SettingPreference.getIds(context, "NOTES_CAT_ID")[2], false);
        networkQue.put(SettingPreference.getIds(context, "NOTES_CAT_ID")[3], false);
    }

    /**
     * Replaces the list reference itself, so callers still holding the old list from getRankList
     * will not see later changes.
     */
    public void setRankList(List<String> rankList) {
        this.rankList = rankList;
    }
}
