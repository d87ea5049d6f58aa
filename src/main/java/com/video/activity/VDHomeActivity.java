/*
 * Shows one exam's video categories: on first use a dialog grid lists the exam's sub-categories,
 * and the one picked is saved in Prefs and drives a pager of fragments with a horizontal thumbnail
 * header. onCreate reads the exam id from the "data" extra, then bindClickListeners runs before
 * any load, because the loaders and show methods use the views it looks up. Loading goes through
 * refreshContent and loadByLanguage: in DEFAULT mode loadSubCategories fetches the category's
 * sub-categories, and in ENGLISH mode loadCategoryMapping maps the saved category to another id
 * and builds two pages. Network callbacks refill gridItems or pagerItems, which the adapters hold,
 * and then switch which layouts are visible. The calendar and bookmark buttons open
 * VDSubListActivity with a "type" extra of 2 or 4.
 */
package com.video.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.adssdk.PageAdsAppCompactActivity;
import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.video.R;
import com.video.VideoManager;
import com.video.adapter.ExamListAdapter;
import com.video.adapter.OnItemClickListener;
import com.video.adapter.TabPagerAdapter;
import com.video.adapter.ThumbnailListAdapter;
import com.video.model.Category;
import com.video.model.MappingItem;
import com.video.util.LanguageMode;
import com.video.util.Prefs;
import com.video.util.Utils;
import com.video.fragment.BaseRefreshFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own page listener; setupPager registers it so that onPageSelected refreshes each
 * page that becomes current.
 */
public class VDHomeActivity extends PageAdsAppCompactActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private View dialogHolder;
    private View noDataView;
    private View homeDataLayout;
    private View errorLayout;
    private RecyclerView examList;
    /**
     * Created once in showGrid around gridItems; later loads refill that list in place and only
     * notify the adapter.
     */
    private ExamListAdapter gridAdapter;
    /**
     * Rebuilt on every setupPager call, so its page count always matches pagerItems at that
     * moment.
     */
    private TabPagerAdapter pagerAdapter;
    /**
     * Created once around pagerItems, like gridAdapter; later loads only update the image base and
     * notify.
     */
    private ThumbnailListAdapter headerAdapter;
    private TextView titleText;
    private ViewPager viewPager;

    private Activity activity;
    private Button retryButton;
    private ProgressBar progressBar;
    private TextView errorText;

    /**
     * Chosen sub-category, persisted under "exam_category_id"; a value below 1 means nothing is
     * chosen yet, and loadExamCategory then opens the grid dialog.
     */
    private int categoryId;
    /**
     * Parent exam id from the "data" extra; a request for this id fills the grid, and a request
     * for any other id fills the pager (see isCurrentExam).
     */
    private int examId;
    private String categoryTitle;
    /**
     * Base for thumbnail images, taken from "image_path" in the latest parsed response and handed
     * to the header adapter.
     */
    private String imagePath;
    /**
     * Built on the first calendar tap and reused afterwards, so its date bounds are fixed at that
     * moment.
     */
    private DatePickerDialog datePicker;

    /**
     * Sub-categories of the exam shown in the dialog grid; owned by gridAdapter and refilled in
     * place.
     */
    private List<Category> gridItems = new ArrayList<Category>();
    /**
     * Pages of the pager and the header row, in sorted order; both adapters read this same list.
     */
    private List<Category> pagerItems = new ArrayList<Category>();

    /**
     * Either 2 or 1, flipped by toggleViewMode. In DEFAULT mode it picks the fragment kind for
     * every page, and when it is 2 a Recent page is added before the fetched ones.
     */
    private int viewMode = 2;

    private LanguageMode languageMode = LanguageMode.DEFAULT;
    /**
     * Earliest date the calendar allows, in seconds since the epoch; showDatePicker multiplies it
     * by 1000 because setMinDate takes milliseconds.
     */
    private long minDateSeconds = 1554076800;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_home);
        activity = this;

        initFromIntent();

        Utils.loadBannerAd((RelativeLayout) findViewById(R.id.ll_ad), this);
    }

    private void initFromIntent() {
        if (getIntent() != null) {
            // A missing extra reads as 0, which the check below treats like any other id under 1.
            examId = getIntent().getIntExtra("data", 0);
            // Read once here; every later branch on languageMode uses this value.
            languageMode = VideoManager.getInstance().getSettings().getLanguageMode();

            if (examId < 1) {
                Utils.showToast(this, "Error , Please try later");
                finish();
            } else {
                setupViews();
            }
        }
    }

    private void setupViews() {
        bindClickListeners();

        loadExamCategory();
    }

    private void loadExamCategory() {
        // Restores the last choice, so a returning user skips the dialog and goes straight to the
        // pager.
        categoryId = Prefs.getInstance(this).getInt("exam_category_id");
        categoryTitle = Prefs.getInstance(this).getString("exam_category_title");

        if (categoryId < 1) {

            loadExam();
        } else {
            refreshContent();
        }
    }

    private void bindClickListeners() {

        findViewById(R.id.video_iv_calendar).setOnClickListener(this);
        findViewById(R.id.video_iv_bookmark).setOnClickListener(this);
        findViewById(R.id.vd_dlg_exam_close).setOnClickListener(this);
        findViewById(R.id.video_iv_back).setOnClickListener(this);
        findViewById(R.id.video_iv_list).setOnClickListener(this);
        findViewById(R.id.video_ll_exam_holder).setOnClickListener(this);

        // The grid/pager toggle only matters in DEFAULT mode, because in ENGLISH mode setupPager
        // takes the fragment kind from each item's type instead of viewMode.
        if (languageMode == LanguageMode.ENGLISH) {
            findViewById(R.id.video_iv_list).setVisibility(View.GONE);
        }

        retryButton = (Button) findViewById(R.id.vd_sub_exam_bt_error);
        retryButton.setOnClickListener(this);

        dialogHolder = findViewById(R.id.vd_dlg_exam_holder);
        noDataView = findViewById(R.id.vd_ll_no_data);
        homeDataLayout = findViewById(R.id.vd_sub_exam_ll_home_data);
        errorLayout = findViewById(R.id.vd_sub_exam_ll_error);
        errorText = (TextView) findViewById(R.id.vd_sub_exam_tv_error);
        progressBar = (ProgressBar) findViewById(R.id.vd_sub_exam_pb_error);
        examList = (RecyclerView) findViewById(R.id.vd_rv_exam_list);
        titleText = (TextView) findViewById(R.id.vd_tv_main_title);
        viewPager = (ViewPager) findViewById(R.id.vd_viewpager);
    }

    private void loadExam() {

        if (Utils.isNetworkAvailable(this)) {

            // Opens the dialog with the grid hidden until the sub-category list arrives.
            showLoadingState();

            resetState();

            // Requesting with examId makes the callback fill the grid rather than the pager.
            loadSubCategories(examId);
        } else {
            Utils.showNoNetwork(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.video_ll_exam_holder) {

            // Tapping the exam header reopens the dialog and fetches the sub-category list again.
            loadExam();

        } else if (view.getId() == R.id.video_iv_back) {

            onBackPressed();

        } else if (view.getId() == R.id.video_iv_list) {

            toggleViewMode();

        } else if (view.getId() == R.id.video_iv_calendar) {

            showDatePicker();

        } else if (view.getId() == R.id.video_iv_bookmark) {

            openBookmarks();

        } else if (view.getId() == R.id.vd_dlg_exam_close) {

            hideDialog();

        } else if (view.getId() == R.id.vd_sub_exam_bt_error) {

            // Retry repeats the load for the saved category, not for the exam.
            refreshContent();
        }
    }

    private void toggleViewMode() {

        // Without a network the mode stays as it is, so the button does nothing.
        if (Utils.isNetworkAvailable(this)) {

            if (viewMode == 2) {
                viewMode = 1;
            } else {
                viewMode = 2;
            }
            // Reloads so the pager is rebuilt with the new fragment kind and with or without the
            // Recent page.
            refreshContent();
        }
    }

    private void openBookmarks() {

        Category mItem = getSelectedItem();
        Intent iVideo = new Intent(this, VDSubListActivity.class);
        // Type 4 makes VDSubListActivity open its bookmark list, which needs no category.
        iVideo.putExtra("type", 4);
        startActivity(iVideo);
    }

    private void showDatePicker() {
        if (datePicker == null) {
            final Calendar calendar = Calendar.getInstance();
            datePicker = new DatePickerDialog(this, R.style.DatePicker,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {

                            // month is zero-based, hence the +1; the zero padding turns month 0
                            // and day 5 into "01" and "05" in a year-month-day string.
                            openSubList(String.format(Locale.ENGLISH, "%d-%02d-%02d", year, month + 1, dayOfMonth));
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

            datePicker.getDatePicker().setMinDate(minDateSeconds * 1000);
            // The upper bound is the time of the first open; later opens reuse the same dialog and
            // bound.
            datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
        }

        datePicker.show();
    }

    private void openSubList(String date) {

        Category mItem = getSelectedItem();

        // Either is enough: when no item is found, VDSubListActivity looks the category up by the
        // "category_id" extra.
        if (mItem != null || categoryId > 0) {

            Intent intent = new Intent(this, VDSubListActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("date", date);
            intent.putExtra("data", mItem);
            intent.putExtra("category_id", categoryId);
            startActivity(intent);

        } else {
            Utils.showToast(this, "Error, Please try  later");
        }
    }

    private Category getSelectedItem() {

        Category mItem = null;

        // In DEFAULT mode this searches the grid for the saved id, so it returns null when the
        // grid was not loaded in this session, such as when the choice came from Prefs.
        if (languageMode == LanguageMode.DEFAULT) {
            if (gridItems != null && gridItems.size() > 0) {

                for (Category item : gridItems) {

                    if (item.getId() == categoryId) {
                        mItem = item;
                        break;
                    }
                }
            }
        } else if (languageMode == LanguageMode.ENGLISH) {

            if (pagerItems != null && pagerItems.size() > 0) {
                // In ENGLISH mode the first page in sorted order is used, and its title is
                // overwritten with the saved category title; that item is the same object the
                // pager holds.
                mItem = pagerItems.get(0);
                mItem.setTitle(categoryTitle);
            }
        }
        return mItem;
    }

    /**
     * Null-safe, so showLoading can run before or without every view being found.
     */
    private void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private void showError(boolean isNoNetwork) {
        // Unlike showLoading, this writes to the views directly, so bindClickListeners must have
        // run first.
        errorLayout.setVisibility(View.VISIBLE);
        homeDataLayout.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        // refreshContent passes true when offline; the network callbacks reach this only with
        // false.
        if (isNoNetwork) {
            errorText.setText("No Internet");
        } else {
            errorText.setText("No Data");
        }
    }

    private void loadByLanguage(int catId) {

        // Picks the request by language mode; any other mode starts no request and leaves the
        // loading view showing.
        if (languageMode == LanguageMode.DEFAULT) {

            loadSubCategories(catId);
        } else if (languageMode == LanguageMode.ENGLISH) {

            loadCategoryMapping(catId);
        }
    }

    private void loadSubCategories(final int catId) {

        // Without a configured VideoManager no request is made, and the empty or error view shows
        // at once.
        if (VideoManager.getInstance() != null && VideoManager.getInstance().getConfig() != null) {

            Map<String, String> params = new HashMap<>(4);
            params.put("max_cat_id", 0 + "");
            params.put("category_id", catId + "");
            params.put("count", 100 + "");

            VideoManager.getInstance().getConfig().getData(
                    0, "video_content", "get-subcats-by-cat-id",
                    params,
                    new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean isSuccess, String response) {

                            // Any failure, empty body or parse error falls through to
                            // showResultOrEmpty below; only the branches inside the try return
                            // early.
                            if (isSuccess && !Utils.isEmpty(response)) {

                                try {
                                    JSONObject oBj = new JSONObject(response);

                                    if (!Utils.isEmpty(oBj.optString("data"))) {

                                        // Saved before the list is parsed, so it is updated even
                                        // when the list turns out empty.
                                        setImagePath(oBj.optString("image_path"));

                                        List<Category> finalItems = ConfigManager.getGson().fromJson(oBj.optString("data"), new TypeToken<List<Category>>() {
                                        }.getType());

                                        // A non-empty "data" that parses to an empty list shows
                                        // the empty or error view.
                                        if (finalItems != null && finalItems.size() > 0) {

                                            // The same request serves both screens: the exam id
                                            // fills the dialog grid, and any other id fills the
                                            // pager.
                                            if (isCurrentExam(catId)) {

                                                // Refilled in place because gridAdapter holds a
                                                // reference to this list.
                                                gridItems.clear();
                                                gridItems.addAll(finalItems);
                                                showGrid();
                                            } else {

                                                setPagerItems(finalItems);
                                                showHeaderAndPager();
                                            }
                                        } else {
                                            showResultOrEmpty(catId);
                                        }
                                        return;
                                    } else {
                                        showResultOrEmpty(catId);
                                        return;
                                    }
                                } catch (JSONException e) {
                                    // Parse errors are only logged and then handled as no data by
                                    // the call after the try.
                                    e.printStackTrace();
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            }
                            showResultOrEmpty(catId);
                        }
                    }
            );
        } else {
            showResultOrEmpty(catId);
        }
    }

    private boolean isCurrentExam(int catId) {
        return catId == examId;
    }

    private void showResultOrEmpty(int catId) {

        // For the exam request the empty state shows inside the dialog; for a category request the
        // full-screen error with a retry button shows instead.
        if (isCurrentExam(catId)) {
            showNoData();
        } else {
            showError(false);
        }
    }

    private void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    private void setPagerItems(List<Category> finalItems) {

        // Cleared first so each load replaces the pages instead of appending to them.
        pagerItems.clear();

        if (languageMode == LanguageMode.DEFAULT) {

            // Only DEFAULT mode with viewMode 2 gets this Recent page; in ENGLISH mode buildItems
            // adds its own.
            if (viewMode == 2) {

                pagerItems.add(createRecentItem());
            }
        }
        pagerItems.addAll(finalItems);
    }

    private void loadCategoryMapping(int catId) {

        if (VideoManager.getInstance() != null && VideoManager.getInstance().getConfig() != null) {

            // This request carries no parameters; the mapping is filtered locally by buildItems.
            Map<String, String> params = new HashMap<>();

            VideoManager.getInstance().getConfig().getData(
                    0, "video_content", "get-cat-mapping-for-specific-app",
                    params,
                    new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean isSuccess, String response) {

                            if (isSuccess && !Utils.isEmpty(response)) {

                                try {
                                    JSONObject oBj = new JSONObject(response);

                                    if (!Utils.isEmpty(oBj.optString("data"))) {

                                        setImagePath(oBj.optString("image_path"));

                                        List<MappingItem> finalList = ConfigManager.getGson().fromJson(
                                                oBj.optString("data"),
                                                new TypeToken<List<MappingItem>>() {
                                                }.getType()
                                        );

                                        // An empty mapping list and a mapping with no match for
                                        // the saved category both end in the empty or error view.
                                        if (finalList != null && finalList.size() > 0) {

                                            List<Category> finalItems = buildItems(finalList);

                                            if (finalItems != null && finalItems.size() > 0) {

                                                setPagerItems(finalItems);
                                                showHeaderAndPager();
                                            } else {
                                                showResultOrEmpty(catId);
                                            }
                                        } else {
                                            showResultOrEmpty(catId);
                                        }
                                    } else {
                                        showResultOrEmpty(catId);
                                    }
                                    return;

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            }
                            showResultOrEmpty(catId);
                        }
                    }
            );
        } else {
            showResultOrEmpty(catId);
        }
    }


    private List<Category> buildItems(List<MappingItem> finalList) {

        List<Category> finalItems = new ArrayList<>();
        String catTitle = null;
        String imagePath = null;
        int engParent = 0;
        int englishId = 0;

        for (MappingItem item : finalList) {

            // Looks for the mapping whose source is the saved categoryId; when several match, the
            // loop keeps the last one.
            if (item.getCategoryId() == categoryId) {
                englishId = item.getMappedCategoryId();
                catTitle = item.getTitle();
                imagePath = item.getImagePath();
            }
        }

        // No match leaves englishId at 0 and the list empty. Example: a mapping from 12 to 40
        // yields two pages, Recent with type 2 and the category with type 1, both with id 40.
        if (englishId > 0) {

            Category recentItem = new Category();
            recentItem.setParentId(0);
            recentItem.setId(englishId);
            recentItem.setTitle("Recent");
            recentItem.setImageRes(R.drawable.vd_recent);
            recentItem.setType(2);
            finalItems.add(recentItem);

            Category resultItem = new Category();
            // engParent is never changed from 0, so both pages get parent 0.
            resultItem.setParentId(engParent);
            resultItem.setId(englishId);
            resultItem.setTitle(catTitle);
            resultItem.setImagePath(imagePath);
            // In ENGLISH mode this type, not viewMode, chooses the fragment for the page in
            // setupPager.
            resultItem.setType(1);
            finalItems.add(resultItem);
        }

        return finalItems;
    }

    /**
     * Recent page for DEFAULT mode: it carries the selected category id, type 2 and a local
     * drawable instead of a remote image.
     */
    private Category createRecentItem() {
        Category customItem = new Category();
        customItem.setParentId(0);
        customItem.setId(categoryId);
        customItem.setTitle("Recent");
        customItem.setImageRes(R.drawable.vd_recent);
        customItem.setType(2);
        return customItem;
    }


    private void sortPagerItems() {

        if (pagerItems != null && pagerItems.size() > 0) {

            // Collections.sort is stable, so items with equal sortOrder keep the order that
            // setPagerItems gave them.
            Collections.sort(pagerItems, new Comparator<Category>() {

                @Override
                public int compare(Category item1, Category item2) {
                    return Double.compare(item1.getSortOrder(), item2.getSortOrder());
                }
            });
        }
    }

    private void resetState() {
    }

    /**
     * Shows the selected category: it sets the title when one is known, then loads by language
     * mode, or shows the no-network error.
     */
    private void refreshContent() {

        if (!TextUtils.isEmpty(categoryTitle) && titleText != null) {

            titleText.setText(categoryTitle);
        }

        if (Utils.isNetworkAvailable(this)) {

            // The loading state reuses the error layout with only the progress bar showing.
            showLoading();

            loadByLanguage(categoryId);
        } else {
            Utils.showNoNetwork(this);
            showError(true);
        }
    }

    private void showLoading() {

        setViewVisibility(errorLayout, View.VISIBLE);
        setViewVisibility(homeDataLayout, View.GONE);
        setViewVisibility(retryButton, View.GONE);
        setViewVisibility(errorText, View.GONE);
        setViewVisibility(progressBar, View.VISIBLE);
    }

    private void showLoadingState() {

        // The dialog opens with the grid hidden and the no-data view visible; showGrid swaps them
        // once items arrive.
        examList.setVisibility(View.GONE);
        dialogHolder.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.VISIBLE);
    }

    private void showNoData() {

        examList.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
    }

    private void hideDialog() {
        dialogHolder.setVisibility(View.GONE);
    }

    private void showGrid() {

        if (gridAdapter == null) {

            // Built with the categoryId at creation time; later picks update the highlight through
            // setSelectedId.
            gridAdapter = new ExamListAdapter(gridItems, categoryId, null, this, new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    hideDialog();

                    // Picking an item saves it, highlights it in the grid and reloads the pager
                    // for it.
                    if (gridItems != null && gridItems.size() > 0) {

                        categoryId = gridItems.get(position).getId();
                        categoryTitle = gridItems.get(position).getTitle();
                        // Persisted so that the next launch skips the dialog (see
                        // loadExamCategory).
                        Prefs.getInstance(activity).putInt("exam_category_id", categoryId);
                        Prefs.getInstance(activity).putString("exam_category_title", categoryTitle);
                        gridAdapter.setSelectedId(categoryId);
                        refreshContent();
                    }
                }
            });

            // Two columns.
            examList.setLayoutManager(new GridLayoutManager(this, 2));
            examList.setAdapter(gridAdapter);
        } else {

            gridAdapter.notifyDataSetChanged();
        }

        examList.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
    }

    private void showHeaderAndPager() {

        // Sorted before the pager is built, so page positions and header positions match, since
        // both come from pagerItems.
        sortPagerItems();

        // Set up pager
        setupPager();

        if (headerAdapter == null) {
            headerAdapter = new ThumbnailListAdapter(pagerItems, categoryId, null, VDHomeActivity.this, new OnItemClickListener() {

                @Override
                public void onItemClick(int position) {
                    viewPager.setCurrentItem(position);
                    // Called directly because ViewPager reports no selection when the tapped page
                    // is already current; this way that page is still refreshed.
                    onPageSelected(position);
                }
            });
            headerAdapter.setImageBaseUrl(imagePath);
            RecyclerView headerList = (RecyclerView) findViewById(R.id.vd_rv_header);
            headerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            headerList.setAdapter(headerAdapter);
        } else {

            headerAdapter.setImageBaseUrl(imagePath);
            headerAdapter.notifyDataSetChanged();
        }

        errorLayout.setVisibility(View.GONE);
        homeDataLayout.setVisibility(View.VISIBLE);
    }

    private void setupPager() {

        // A fresh adapter sized to the current pages replaces the previous one.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), pagerItems.size());

        viewPager.addOnPageChangeListener(this);
        boolean isFirst = true;

        for (Category item : pagerItems) {

            // DEFAULT mode uses one fragment kind for all pages (viewMode); ENGLISH mode uses each
            // item's type, which is 2 or 1 from buildItems.
            Fragment fragment = Utils.createFragment(languageMode == LanguageMode.DEFAULT ? viewMode : item.getType());
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", item);

            if (isFirst) {

                // Only the first page gets the "type" flag; the other pages carry just their
                // category.
                bundle.putBoolean("type", isFirst);
                isFirst = false;
            }

            fragment.setArguments(bundle);
            pagerAdapter.addFragment(fragment, item.getTitle());
        }
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Asks the adapter for the fragment at this position; only BaseRefreshFragment pages are
        // refreshed.
        Fragment fragment = pagerAdapter.getItem(position);

        if (fragment != null && fragment instanceof BaseRefreshFragment) {

            ((BaseRefreshFragment) fragment).onRefreshFragment();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
