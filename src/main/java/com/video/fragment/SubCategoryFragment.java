/*
 * Lists the subcategories of one category, fetched from the config service, and opens a sub-list
 * screen for a tapped row. The category comes from the "data" argument. With the "type" flag set,
 * views are bound and the fetch starts as soon as the view is inflated; otherwise it waits for the
 * first onRefreshFragment. Each response replaces the rows, gains separator rows after the second
 * and tenth items, and records the last row's id as max_cat_id for the next request.
 */
package com.video.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.video.R;
import com.video.VideoManager;
import com.video.activity.VDSubListActivity;
import com.video.adapter.OnItemClickListener;
import com.video.adapter.ThumbnailListAdapter;
import com.video.model.Category;
import com.video.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SubCategoryFragment extends BaseRefreshFragment {
    private View rootView;

    private View progressBar;
    private TextView noDataText;
    private View noDataLayout;
    private Activity activity;

    private Category category;

    /**
     * Unlike a refresh, the start flag fetches straight away, and it does not set refreshed.
     */
    private void readArguments() {
        if (getArguments() != null) {
            boolean isStart = getArguments().getBoolean("type", false);
            category = (Category) getArguments().getSerializable("data");
            if (isStart) {
                initAndLoad();
            }
        }
    }

    /**
     * position indexes items, separator rows included. The chosen Category is passed to the
     * sub-list activity with type 1.
     */
    private void openItem(int position) {
        Intent intent = new Intent(activity, VDSubListActivity.class);
        intent.putExtra("data", items.get(position));
        intent.putExtra("type", 1);
        activity.startActivity(intent);
    }

    private boolean refreshed = false;
    List<Category> items = new ArrayList<>();
    private String imagePath;

    /**
     * Rebuilds items from scratch, so each response replaces the earlier rows. A separator copies
     * the id of the item before it, so the last row always carries a real category id: for ids 7
     * and 9 the rows are 7, 9 and a separator with id 9.
     */
    private void buildItems(List<Category> list) {
        items.clear();
        for (int i = 0; i < list.size(); i++) {
            items.add(list.get(i));
            if (isSeparatorPosition(i)) {
                Category category = new Category();
                category.setModelId(1);
                category.setId(list.get(i).getId());
                items.add(category);
            }
        }
    }

    /**
     * Sent as max_cat_id: 0 on the first request, then the last row's id from the previous
     * response.
     */
    private int maxCatId = 0;

    private void initAndLoad() {
        if (rootView != null) {
            bindViews();
            fetchSubCategories();
        }
    }

    private boolean isSeparatorPosition(int position) {
        return position == 1 || position == 9;
    }

    /**
     * category must already be read from the arguments, because its title fills the header text.
     */
    private void bindViews() {
        noDataLayout = rootView.findViewById(R.id.vd_ll_no_data);
        noDataText = (TextView) rootView.findViewById(R.id.vd_tv_no_data);
        progressBar = rootView.findViewById(R.id.vd_player_progressbar);
        TextView categoryTitle = (TextView) rootView.findViewById(R.id.vd_tv_cat_title);
        categoryTitle.setText(category.getTitle());
    }

    private void showList() {
        onLoadFinished();
        noDataLayout.setVisibility(View.GONE);
        ThumbnailListAdapter adapter = new ThumbnailListAdapter(items, 0, null, activity, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openItem(position);
            }
        }, R.layout.vd_adapter_image_text);
        adapter.setImageBaseUrl(imagePath);
        adapter.setDefaultImageUrl(category.getImageUrl());
        // Any failure, such as an unparsable color string, is only logged, and the adapter keeps
        // its own default colour.
        try {
            adapter.setDefaultColor(Color.parseColor(category.getColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.setImageBaseUrl(imagePath);
        RecyclerView listView = (RecyclerView) rootView.findViewById(R.id.vd_rv_list);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setAdapter(adapter);
    }

    private void onLoadFinished() {

    }

    private void showNoData() {
        progressBar.setVisibility(View.GONE);
        noDataText.setVisibility(View.VISIBLE);
        noDataText.setText("No Data");
    }

    /**
     * Requests up to 100 subcategories of the category, starting after maxCatId. Every failure
     * path ends in showNoData.
     */
    private void fetchSubCategories() {
        if (VideoManager.getInstance() != null && VideoManager.getInstance().getConfig() != null) {
            Map<String, String> params = new HashMap<>(4);
            params.put("max_cat_id", maxCatId + "");
            params.put("category_id", category.getId() + "");
            params.put("count", 100 + "");
            VideoManager.getInstance().getConfig().getData(ConfigManager.GET, "video_content", "get-subcats-by-cat-id", params, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean status, String htmlContent) {
                    if (status && !Utils.isEmpty(htmlContent)) {
                        try {
                            JSONObject jsonObject = new JSONObject(htmlContent);
                            if (!Utils.isEmpty(jsonObject.optString("data"))) {
                                imagePath = jsonObject.optString("image_path");
                                List<Category> list = ConfigManager.getGson().fromJson(jsonObject.optString("data"), new TypeToken<List<Category>>() {
                                }.getType());
                                if (list != null && list.size() > 0) {
                                    buildItems(list);
                                    // Read after buildItems, so this is the last row, which may be
                                    // a separator carrying the previous item's id.
                                    maxCatId = items.get(items.size() - 1).getId();
                                    showList();
                                } else {
                                    showNoData();
                                }
                            } else {
                                showNoData();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showNoData();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            showNoData();
                        }
                    } else {
                        showNoData();
                    }
                }
            });
        } else {
            showNoData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.vd_frag_list_no_data, container, false);
        activity = getActivity();
        readArguments();
        return rootView;
    }

    /**
     * Fetches only on the first call. The start flag does not set refreshed, so a fragment started
     * that way fetches once more here.
     */
    @Override
    public void onRefreshFragment() {
        if (!refreshed) {
            initAndLoad();
            refreshed = true;
        }
    }
}
