package com.mcq.util;

import com.mcq.activity.MCQSubCategoryActivity;

/**
 * The screen the engine opens for an MCQ category type (7, 191 and the SSC type 1009).
 */
public class MCQClassUtil {

    public static Class<?> getScreenDesign(int type) {
        return MCQSubCategoryActivity.class;
    }
}
