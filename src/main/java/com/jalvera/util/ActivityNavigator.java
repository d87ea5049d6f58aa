package com.jalvera.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalvera.activity.ETCategoryActivity;
import com.jalvera.activity.EditorialMultipleActivity;
import com.jalvera.activity.PointsActivity;
import com.jalvera.activity.TranslatorActivity;
import com.jalvera.activity.WordsActivity;
import com.jalvera.model.ContentBundle;
import com.jalvera.model.PageData;
import com.jalvera.model.ViewSettings;

/**
 * Starts the editorial screens with the extras each one reads.
 */
public class ActivityNavigator {

    public static Class<?> getCategoryActivityClass() {
        return ETCategoryActivity.class;
    }

    public static void startPoints(Context context) {
        start(context, new Intent(context, PointsActivity.class));
    }

    public static void startWords(Context context) {
        start(context, new Intent(context, WordsActivity.class));
    }

    public static void startTranslator(Context context, String word) {
        Intent intent = new Intent(context, TranslatorActivity.class);
        intent.putExtra("trans_word", word);
        start(context, intent);
    }

    /**
     * A copy of the category settings whose width is the category id.
     */
    public static ViewSettings withPage(ViewSettings property, int categoryId) {
        return property.copy().withWidth(categoryId);
    }

    /**
     * Opens the editorial with this id; the reader fetches it from the server when it is not stored
     * yet.
     */
    public static void openEditorial(Activity activity, int id, int categoryId, String selection) {
        openReader(activity, new PageData().withIndex(id), categoryId, selection, true);
    }

    /**
     * A categoryId of 0 shows only this page; any other value pages through the stored editorials
     * matching the selection.
     */
    public static void openEditorial(Activity activity, PageData page, int categoryId, String selection) {
        openReader(activity, page, categoryId, selection, false);
    }

    private static void openReader(Activity activity, PageData page, int categoryId, String selection, boolean fetchIfMissing) {
        ViewSettings settings = ViewSettings.create().withWidth(categoryId).withTheme(selection)
                .withUnderline(fetchIfMissing);
        Intent intent = new Intent(activity, EditorialMultipleActivity.class);
        intent.putExtra("editorial_property", ContentBundle.create().withSettings(settings).withPage(page));
        activity.startActivity(intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
