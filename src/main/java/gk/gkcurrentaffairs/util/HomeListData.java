/*
 * Supplies fixed, in-memory text-book data for the home screen: five group ids, each mapped to an
 * ordered map of class id to class label. Both structures are static and shared by all callers.
 * getHomeAllData fills the map lazily on first use, and getHomeIdsArrayList refills the id list on
 * every call.
 */
package gk.gkcurrentaffairs.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class HomeListData {
    /**
     * Group ids in display order. addHomeIdsArrayList rebuilds it, and the same list object is
     * handed to every caller.
     */
    private static ArrayList<Integer> homeIdsArrayList = new ArrayList<>();
    public static int BOARD_10_CAT_ID = 0, BOARD_12_CAT_ID = 0;
    private static HashMap<Integer, Boolean> isSubjectshow = new HashMap<>();
    private static int Telugu = 902;
    private static int English_Medium_Books = 2153;
    private static int English_NCERT_Books = 387;
    private static int Hindi_NCERT_Books = 388;
    private static int Urdu_NCERT_Books = 389;

    /**
     * Keyed by a group id from the fields above. Each value is a LinkedHashMap, so class entries
     * come back in the order they were put.
     */
    private static HashMap<Integer, LinkedHashMap<Integer, String>> textBooksData = new HashMap<>();

    /**
     * Clearing first makes a repeated call replace the data rather than add to it. Each map is
     * filled from the highest class down. For example, the group under 387 iterates 390 "Class
     * XII", 391 "Class XI", and so on down to 401 "Class I", twelve entries in all; the groups
     * under 902 and 2153 hold ten entries each, Class X down to Class I.
     */
    public static void addAllClassesData() {

        textBooksData.clear();
        LinkedHashMap<Integer, String> textBooks01 = new LinkedHashMap<>();
        LinkedHashMap<Integer, String> textBooks02 = new LinkedHashMap<>();
        LinkedHashMap<Integer, String> textBooks03 = new LinkedHashMap<>();
        LinkedHashMap<Integer, String> textBooks04 = new LinkedHashMap<>();
        LinkedHashMap<Integer, String> textBooks05 = new LinkedHashMap<>();


        //Telugu
        textBooks01.put(7323, "Class X");
        textBooks01.put(938, "Class IX");
        textBooks01.put(939, "Class VIII");
        textBooks01.put(940, "Class VII");
        textBooks01.put(941, "Class VI");
        textBooks01.put(942, "Class V");
        textBooks01.put(943, "Class IV");
        textBooks01.put(944, "Class III");
        textBooks01.put(945, "Class II");
        textBooks01.put(946, "Class I");
        textBooksData.put(Telugu, textBooks01);


        // English Medium
        textBooks02.put(7330, "Class X");
        textBooks02.put(2154, "Class IX");
        textBooks02.put(2155, "Class VIII");
        textBooks02.put(2156, "Class VII");
        textBooks02.put(2157, "Class VI");
        textBooks02.put(2158, "Class V");
        textBooks02.put(2159, "Class IV");
        textBooks02.put(2160, "Class III");
        textBooks02.put(2161, "Class II");
        textBooks02.put(2162, "Class I");
        textBooksData.put(English_Medium_Books, textBooks02);


        // English NCERT
        textBooks03.put(390, "Class XII");
        textBooks03.put(391, "Class XI");
        textBooks03.put(392, "Class X");
        textBooks03.put(393, "Class IX");
        textBooks03.put(394, "Class VIII");
        textBooks03.put(395, "Class VII");
        textBooks03.put(396, "Class VI");
        textBooks03.put(397, "Class V");
        textBooks03.put(398, "Class IV");
        textBooks03.put(399, "Class III");
        textBooks03.put(400, "Class II");
        textBooks03.put(401, "Class I");
        textBooksData.put(English_NCERT_Books, textBooks03);


        // Hindi NCERT
        textBooks04.put(552, "Class XII");
        textBooks04.put(553, "Class XI");
        textBooks04.put(554, "Class X");
        textBooks04.put(555, "Class IX");
        textBooks04.put(556, "Class VIII");
        textBooks04.put(557, "Class VII");
        textBooks04.put(558, "Class VI");
        textBooks04.put(559, "Class V");
        textBooks04.put(560, "Class IV");
        textBooks04.put(561, "Class III");
        textBooks04.put(562, "Class II");
        textBooks04.put(563, "Class I");
        textBooksData.put(Hindi_NCERT_Books,textBooks04);

        //Urdu NCERT
        textBooks05.put(702,"Class XII");
        textBooks05.put(703, "Class XI");
        textBooks05.put(704, "Class X");
        textBooks05.put(705, "Class IX");
        textBooks05.put(706, "Class VIII");
        textBooks05.put(707, "Class VII");
        textBooks05.put(708, "Class VI");
        textBooks05.put(709, "Class V");
        textBooks05.put(710,"Class IV");
        textBooks05.put(711,"Class III");
        textBooks05.put(712,"Class II");
        textBooks05.put(713,"Class I");
        textBooksData.put(Urdu_NCERT_Books,textBooks05);

    }


    public static void addHomeIdsArrayList() {
        homeIdsArrayList.clear();
        homeIdsArrayList.add(Telugu);
        homeIdsArrayList.add(English_Medium_Books);
        homeIdsArrayList.add(English_NCERT_Books);
        homeIdsArrayList.add(Hindi_NCERT_Books);
        homeIdsArrayList.add(Urdu_NCERT_Books);
    }

    /**
     * Fills the data only while the map is empty, then returns the shared static map itself, so a
     * change one caller makes is seen by all later callers.
     */
    public static HashMap<Integer, LinkedHashMap<Integer, String>> getHomeAllData() {
        if (textBooksData.size() == 0)
            addAllClassesData();
        return textBooksData;
    }

    /**
     * Refills the list before returning it, so the result is always Telugu, English_Medium_Books,
     * English_NCERT_Books, Hindi_NCERT_Books, Urdu_NCERT_Books in that order, even if a caller
     * altered it earlier.
     */
    public static ArrayList<Integer> getHomeIdsArrayList() {
        addHomeIdsArrayList();
        return homeIdsArrayList;
    }

}
