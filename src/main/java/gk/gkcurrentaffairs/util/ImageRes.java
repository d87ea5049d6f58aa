/*
 * Holds fixed arrays of drawable resource ids, one array per category or home section, for picking
 * an image for each entry.
 */
package gk.gkcurrentaffairs.util;

import gk.gkcurrentaffairs.R;

/**
 * Images given in turn to the sub-categories of a category.
 */
public class ImageRes {

    /**
     * Each array lists R.drawable ids in display order, and the lengths differ (three here, eight
     * for DAILY_NEEDS), so an index that is valid for one array may be out of range for another.
     */
    public static final int[] IMP_NOTES_SUB_CAT = {R.drawable.important_notes, R.drawable.gk, R.drawable.gk_tricks};
    public static final int[] MOCK_TEST_SUB_CAT = {R.drawable.mock_test, R.drawable.aptitude, R.drawable.reasoning, R.drawable.english};
    public static final int[] PRE_YEAR_SUB_CAT = {R.drawable.previous_asked_question, R.drawable.ssc_h, R.drawable.bank};
    /**
     * These one-element arrays supply a single image for the whole category.
     */
    public static final int[] SSC_CAT = {R.drawable.ssc_h};
    public static final int[] BANK_CAT = {R.drawable.bank};
    public static final int[] RRB_CAT = {R.drawable.railway_rrb};
    public static final int[] PDF_SEC_CAT = {R.drawable.pdf_section};
    public static final int[] DAILY_NEEDS = {R.drawable.ca_articles, R.drawable.current_affairs_quiz, R.drawable.govt_jobs,
            R.drawable.editorial, R.drawable.important_notes, R.drawable.news, R.drawable.gk, R.drawable.mock_test};
}
