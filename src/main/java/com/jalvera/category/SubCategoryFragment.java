/*
 * Shows the sub-categories of one category as a single-column list and opens a sub-category screen
 * when one is tapped. onCreateView binds the views and then reads the category from its
 * ViewSettings argument. The first refresh() call loads the list through ContentLoader, and each
 * onResume after that loads it again. Each successful load builds a fresh CategoryAdapter, and an
 * error shows the empty message.
 */
package com.jalvera.category;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalvera.EditorialManager;
import gk.gkcurrentaffairs.R;
import com.jalvera.activity.ETSubCatActivity;
import com.jalvera.adapter.CategoryAdapter;
import com.jalvera.callback.ReaderCallbacks;
import com.jalvera.model.ContentItem;
import com.jalvera.model.ViewSettings;
import com.jalvera.remote.ContentLoader;
import com.jalvera.util.AppUtils;
import com.jalvera.util.EditorialLog;
import com.jalvera.util.cache.EditorialDatabase;

import java.util.ArrayList;

public class SubCategoryFragment extends BaseFragment implements CategoryAdapter.OnCategoryClickListener {

    private RecyclerView recyclerView;
    private View rootView, progressBar, emptyView;
    private Activity activity;
    private TextView emptyText;
    private ContentLoader repository;
    private EditorialDatabase cache;
    /**
     * Replaced by each successful load; onCategoryClick reads the tapped position from it.
     */
    private ArrayList<ContentItem> subCategories;
    private int catId = 0, imageResId;
    private ViewSettings catProperty = null;
    /**
     * Set by the first refresh(); until then onResume loads nothing.
     */
    private boolean started = false;

    /**
     * Any argument other than a ViewSettings leaves catId at 0, which stops loadSubCategories.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.getSerializable("cat_property") != null && bundle.getSerializable("cat_property").getClass() == ViewSettings.class) {
            catProperty = (ViewSettings) bundle.getSerializable("cat_property");
            if (catProperty != null) {
                // Width carries the category id and padding carries the image resource id.
                catId = catProperty.getWidth();
                imageResId = catProperty.getPadding();
            }
        }
    }

    /**
     * Creates each service once, on the first load, and reuses it afterwards.
     */
    private void initServices() {
        if (cache == null)
            cache = EditorialManager.getInstance().getDataStore(activity);
        if (repository == null)
            repository = new ContentLoader(activity);
    }

    /**
     * Does nothing while catId is 0.
     */
    private void loadSubCategories() {
        if (catId == 0) return;
        initServices();
        repository.loadContent(catProperty, catId, imageResId, new ReaderCallbacks.LoadCallback() {
            @Override
            public void onError(Exception e) {
                EditorialLog.logBlock(e.toString());
                showEmpty();
            }

            @Override
            public void onSuccess(ArrayList<ContentItem> items, SparseArray<String> titles, SparseArray<String> subtitles) {
                subCategories = items;
                setupAdapter();
            }
        });
    }

    /**
     * The message reflects the network state when the load failed.
     */
    private void showEmpty() {
        AppUtils.showView(emptyView);
        AppUtils.showView(emptyText);
        if (emptyText != null)
            emptyText.setText(AppUtils.isNetworkAvailable(activity) ? "No Data" : "No Internet");
        AppUtils.hideView(progressBar);
    }

    private void bindViews() {
        recyclerView = rootView.findViewById(R.id.itemsRecyclerView);
        // A grid with one span, so the items stack in a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        SwipeRefreshLayout swipeRefresh = rootView.findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh is switched off, so reloading happens only through refresh() and
        // onResume.
        swipeRefresh.setEnabled(false);
        emptyView = rootView.findViewById(R.id.ll_no_data);
        emptyText = rootView.findViewById(R.id.tv_no_data);
        progressBar = rootView.findViewById(R.id.player_progressbar);
    }

    private void setupAdapter() {
        // Each load replaces the adapter with a new one over the latest list.
        emptyView.setVisibility(View.GONE);
        CategoryAdapter adapter = new CategoryAdapter(activity, subCategories, this, R.layout.et_item_category_list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.et_fragment_category_list, container, false);
        activity = getActivity();
        bindViews();
        readArguments();
        return rootView;
    }


    @Override
    public void onCategoryClick(int position) {
        Intent intent = new Intent(activity, ETSubCatActivity.class);
        // The child settings keep the parent's catId as width, put the sub-category id (which
        // the item's count holds) in height and the image resource id in padding. CategoryFragment reads these back as subCategoryId
        // and imageResId.
        ViewSettings viewSettings = catProperty.copy().withWidth(catId).withHeight(subCategories.get(position).getCount())
                .withName(subCategories.get(position).getLabel()).withPadding(imageResId);
        // The child's image path is the item's summary when that is set, otherwise the parent's
        // path.
        viewSettings.withPath(TextUtils.isEmpty(subCategories.get(position).getSummary()) ? catProperty.getPath() : subCategories.get(position).getSummary());
        intent.putExtra("cat_property", viewSettings);
        activity.startActivity(intent);
    }

    @Override
    public void refresh() {
        // Only the first call loads; later calls do nothing.
        if (!started) {
            loadSubCategories();
            started = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (started) loadSubCategories();
    }
}
