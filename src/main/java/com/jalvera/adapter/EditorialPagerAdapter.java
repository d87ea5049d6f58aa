/*
 * Builds one pager page per PageData article. customInstantiateItem inflates the item layout,
 * loads an ad into its ad area, fills the title, category, tag and date, renders the body through
 * ViewHelper and applies the light or dark theme. The view fields are overwritten on every call,
 * so the bind and theme helpers work only on the page being built in that call. Because
 * getItemPosition reports POSITION_NONE, a data-set change rebuilds every page, which is how the
 * theme, note-mode and category-name setters reach pages already shown.
 */
package com.jalvera.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.adssdk.NativePagerAdapter;
import com.jalvera.EditorialManager;
import gk.gkcurrentaffairs.R;
import com.jalvera.callback.NoteMode;
import com.jalvera.callback.ReaderCallbacks;
import com.jalvera.model.PageData;
import com.jalvera.util.ViewHelper;

import java.util.ArrayList;

public class EditorialPagerAdapter extends NativePagerAdapter {

    private LayoutInflater inflater;
    private ArrayList<PageData> articles;
    private final Typeface typeface;
    private boolean lightTheme = true;
    private android.content.Context context;

    /**
     * These point at the views of the page built most recently and are only meaningful during
     * customInstantiateItem.
     */
    private LinearLayout contentLayout;
    private RelativeLayout adLayout;
    private TextView titleView;
    private TextView categoryView;
    private TextView tagView;
    private TextView descView;
    private TextView dateView;
    private ReaderCallbacks.MessageListener lookupListener;
    private SparseArray<String> categoryNames;
    private ViewHelper helper;
    private NoteMode noteMode;
    private final ReaderCallbacks.TextListener noteListener;

    public EditorialPagerAdapter(Activity activity, ArrayList<PageData> articles, ViewHelper helper, SparseArray<String> categoryNames, ReaderCallbacks.MessageListener lookupListener, ReaderCallbacks.TextListener noteListener) {
        super(articles, R.layout.native_pager_ad_app_install, activity);
        this.context = activity;
        this.articles = articles;
        this.lookupListener = lookupListener;
        this.categoryNames = categoryNames;
        this.helper = helper;
        this.noteListener = noteListener;
        inflater = LayoutInflater.from(activity);
        typeface = EditorialManager.getInstance().getTypeface(activity);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Finds the content area inside the given page view and sends it with the article's index and
     * content at that position.
     */
    public void sharePage(View page, int position, int catId, WindowManager windowManager) {
        helper.requestScreenshot(page.findViewById(R.id.layout_editorial), catId, articles.get(position).getIndex(),
                articles.get(position).getContent(), windowManager);
    }

    public void setCategoryNames(SparseArray<String> categoryNames) {
        this.categoryNames = categoryNames;
    }

    public void setNoteMode(NoteMode noteMode) {
        this.noteMode = noteMode;
    }

    public void setLightTheme(boolean lightTheme) {
        this.lightTheme = lightTheme;
    }

    @Override
    protected View customInstantiateItem(android.view.ViewGroup container, int position) {
        View view = null;
        // Read before the try block, so an out-of-range position throws to the caller instead of
        // being caught below.
        PageData article = articles.get(position);

        try {
            view = inflater.inflate(R.layout.et_layout_editorial_item, container, false);
            contentLayout = view.findViewById(R.id.layout_editorial);
            adLayout = view.findViewById(R.id.ll_ad);
            titleView = view.findViewById(R.id.tv_title);
            categoryView = view.findViewById(R.id.tv_category);
            tagView = view.findViewById(R.id.tv_tag);
            dateView = view.findViewById(R.id.tv_date);
            descView = view.findViewById(R.id.tv_desc);

            this.loadFullAd(adLayout);
            bindArticle(article);
            bindContent(article);
            applyTheme(view);

            // Tags look like pager_item3, so a page's view can be found with findViewWithTag.
            view.setTag("pager_item" + position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return view;
    }

    /**
     * The light theme gives a white page with a themeTextColor title; the dark theme gives
     * themeWindowBackground with a white title.
     */
    private void applyTheme(View itemView) {
        itemView.setBackgroundColor(lightTheme ?
                android.graphics.Color.WHITE : ContextCompat.getColor(context, R.color.themeWindowBackground));

        contentLayout.setBackgroundColor(lightTheme ?
                android.graphics.Color.WHITE : ContextCompat.getColor(context, R.color.themeWindowBackground));

        titleView.setTextColor(lightTheme ? ContextCompat.getColor(context, R.color.themeTextColor) : android.graphics.Color.WHITE);

        categoryView.setBackgroundResource(lightTheme ? R.drawable.bg_et_item_category_lite : R.drawable.bg_et_item_category_dark);

        dateView.setTypeface(typeface);
        titleView.setTypeface(typeface);
        categoryView.setTypeface(typeface);
        tagView.setTypeface(typeface);
        descView.setTypeface(typeface);
    }

    private void bindContent(PageData article) {
        descView.setVisibility(View.VISIBLE);
        // Selection is switched off here, and rendering is left to the helper, which is given
        // noteMode, the theme and both listeners.
        descView.setTextIsSelectable(false);
        helper.renderTextDefaultSize(noteMode, descView, article.getContent(), lightTheme, lookupListener, noteListener);
    }

    private void bindArticle(PageData article) {
        titleView.setText(article.getTitle());

        String catName = null;
        // Names are looked up by the article's position value; a null or empty map leaves catName
        // null, which hides the category view.
        if (categoryNames != null && categoryNames.size() > 0) {
            catName = categoryNames.get(article.getPosition());
        }

        if (!TextUtils.isEmpty(catName)) {
            categoryView.setText(catName);
        } else {
            // No branch resets visibility to VISIBLE, because each page inflates fresh views.
            categoryView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(article.getAudio())) {
            // The audio field is parsed as HTML and its line breaks are removed before it is shown
            // as the tag.
            Spanned text = Html.fromHtml(article.getAudio());
            tagView.setText(text.toString().replaceAll("\\n", ""));
        } else {
            tagView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(article.getNote())) {
            dateView.setText(article.getNote());
        } else {
            dateView.setVisibility(View.GONE);
        }
    }

}
