/*
 * Keeps two static lookup tables filled once when the class loads: a single category id per key,
 * and a list of ids per key. Callers ask by string key and get 0 or an empty array for unknown
 * keys, so a misspelt key fails quietly rather than throwing. The content-language flag is read
 * from the default shared preferences, with a default that depends on whether the app is the Hindi
 * one.
 */
package gk.gkcurrentaffairs.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import gk.gkcurrentaffairs.util.AppConstant;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.HashMap;

/**
 * The category ids the app's sections and screens stand on (the content server uses the same ids),
 * and the content-language setting.
 */
public class SettingPreference {

    /**
     * Key to one category id, filled by the static block below.
     */
    private static final HashMap<String, Integer> ID = new HashMap<>();
    /**
     * Key to a group of category ids; some groups reuse single ids, such as 105 and 104 at the
     * head of the mock and notes groups.
     */
    private static final HashMap<String, int[]> IDS = new HashMap<>();

    static {
        ID.put("CAA_ID", 101);
        ID.put("CAQ_ID", 102);
        ID.put("GOVT_JOBS_ID", 103);
        ID.put("IMP_NOTES_ID", 104);
        ID.put("MOCK_ID", 105);
        ID.put("PRE_ASK_QUE_ID", 106);
        ID.put("PDF_SEC_ID", 107);
        ID.put("SSC_ID", 108);
        ID.put("BANK_ID", 109);
        ID.put("RRB_ID", 110);
        ID.put("CA_MOCK_ID", 111);
        ID.put("ID_IMP_UPDATES", 112);
        // 2027 also appears in dailyBoosterIdArray and in AppValuesGlobal.sliderToolsIdArray, so
        // changing it here alone would split the references.
        ID.put("ID_EDITORIAL", 2027);

        IDS.put("MOCK_CAT_ID", new int[]{105, 121, 122, 123, 124, 125, 126, 127, 128});
        IDS.put("NOTES_CAT_ID", new int[]{104, 131, 132, 133, 134, 135, 136, 137, 138});
        // The order of ids in each array is the order callers get back.
        IDS.put("dailyBoosterIdArray", new int[]{101, 102, 103, 2027, 112, 113, 104, 105});
        IDS.put("examTargetQueIdArray", new int[]{108, 109, 110, 114});
        IDS.put("pdfCoursesIdArray", new int[]{141, 142, 143, AppConstant.CAT_ID_PDF_COURSE});
        IDS.put("pypIdArray", new int[]{106, 151, 152, AppConstant.ID_PYP_ADVANCE_MCQ});
        IDS.put("examMasterIdArray", new int[]{161, 162, 163, 164, 165, 166});
        IDS.put("ncertIdArray", new int[]{AppConstant.NCERTEnglishId, AppConstant.NCERTHindiId, AppConstant.NCERT_MOCK_TEST_ID});
        IDS.put("easyLearningIdArray", new int[]{171, 2044, AppConstant.CAT_ID_Tips_Tricks, 10});
        IDS.put("stateIdArray", new int[]{181, 182, 183, 184});
    }

    /**
     * 0 for an unknown key.
     */
    public static int getId(String key) {
        Integer id = ID.get(key);
        return id == null ? 0 : id;
    }

    /**
     * An empty array for an unknown key.
     */
    public static int[] getIds(Context context, String key) {
        // The stored array itself is returned, not a copy, so a caller that writes into it changes
        // the result for every later caller.
        int[] ids = IDS.get(key);
        return ids == null ? new int[0] : ids;
    }

    /**
     * English unless the user chose otherwise; the Hindi app starts in Hindi.
     */
    public static boolean isLanguageEnglish(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // The stored setting wins; only when nothing is saved does the default follow
        // SupportUtil.isHindi.
        return pref.getBoolean(AppConstant.PREF_LANGUAGE_SETTING, !SupportUtil.isHindi(context));
    }
}
