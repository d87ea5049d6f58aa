/*
 * Takes host, category id and sub-category id from the cat_property extra, using the gk_main_host
 * alias when the property has no host. For a category that has sub-categories but none chosen,
 * onCreate lists them through McqTestHandler.fetchMockCategoryList, and a tap reopens this
 * activity on a clone pointing at the chosen one. Otherwise onResume fetches the test list each
 * time the screen comes back. Both lists fill the shared RowAdapter with parallel title and state
 * lists and a RowClick. A tap on a test downloads its questions with handleNormalMCQ and, if that
 * succeeds, opens the test through the MCQSdk of AppApplication.
 */
package com.mcq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mcq.bean.MCQCategoryBean;
import com.mcq.bean.MCQCategoryProperty;
import com.mcq.bean.MCQMockHomeBean;
import com.mcq.bean.MCQTestProperty;
import com.mcq.listeners.MCQNetworkListListener;
import com.mcq.listeners.MCQTest;
import com.mcq.model.MCQTestBean;
import com.mcq.util.MCQUtil;
import com.mcq.util.McqTestHandler;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.DbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The tests of the "cat_property" category (of its sub-category when it has one); a tap
 * downloads and plays one. A category with sub-categories and none chosen lists them first.
 */
public class MCQSubCategoryActivity extends AppCompatActivity {

    private CategoryProperty categoryProperty;
    private String host;
    /**
     * When isSubCat is set, a subCatId of 0 makes this screen list sub-categories instead of
     * tests.
     */
    private int catId, subCatId;
    private RecyclerView recyclerView;
    private TextView tvNoData;
    private View pbLoading;
    /**
     * Blocks a second playTest while a download is running; the download callback clears it.
     */
    private boolean isOpening;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_activity_sub_category);
        categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
        if (categoryProperty == null) {
            // Finishing inside onCreate means onResume never runs, so the null property is never
            // read there.
            finish();
            return;
        }
        host = MCQUtil.isEmptyOrNull(categoryProperty.getHost()) ? "gk_main_host" : categoryProperty.getHost();
        catId = categoryProperty.getId();
        subCatId = categoryProperty.getSubCatId();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(categoryProperty.getTitle());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        recyclerView = findViewById(R.id.mcq_rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tvNoData = findViewById(R.id.mcq_tv_no_data);
        pbLoading = findViewById(R.id.mcq_pb_loading);
        // Sub-categories load only once, here; tests load in onResume instead, so their Start or
        // Re-Attempt labels are refetched after a test is played.
        if (categoryProperty.isSubCat() && subCatId == 0) {
            loadSubCategories();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The negation of the onCreate condition, so each screen loads only one of the two lists.
        if (!(categoryProperty.isSubCat() && subCatId == 0)) {
            loadTests();
        }
    }

    private McqTestHandler getTestHandler() {
        return AppApplication.getInstance().getMcqTestHandler();
    }

    private void showNoData() {
        pbLoading.setVisibility(View.GONE);
        tvNoData.setVisibility(View.VISIBLE);
    }

    private void showList(List<String> titles, List<String> states, RowClick rowClick) {
        pbLoading.setVisibility(View.GONE);
        tvNoData.setVisibility(View.GONE);
        // A new adapter is built on each load, which replaces the previous rows.
        recyclerView.setAdapter(new RowAdapter(titles, states, rowClick));
    }

    private void loadSubCategories() {
        MCQCategoryProperty property = MCQUtil.getCatProperty(host, catId);
        property.setImageRes(AppData.getInstance().getImageRes());
        // The condition string selects this category, so catId 12 gives COLUMN_CAT_ID's value
        // followed by "=12".
        getTestHandler().fetchMockCategoryList(property, catId, categoryProperty.getImageResId(), DbHelper.COLUMN_CAT_ID + "=" + catId, host, "", new MCQNetworkListListener<MCQCategoryBean>() {
            @Override
            public void onDataRefresh(boolean from_server) {
            }

            @Override
            public void onFailure(Exception e) {
                showNoData();
            }

            @Override
            public void onSuccess(final ArrayList<MCQCategoryBean> list) {
                List<String> titles = new ArrayList<>(list.size());
                List<String> states = new ArrayList<>(list.size());
                for (MCQCategoryBean bean : list) {
                    titles.add(bean.getCategoryName());
                    // Sub-category rows get an empty state, which the adapter hides.
                    states.add("");
                }
                showList(titles, states, new RowClick() {
                    @Override
                    public void onRowClick(int position) {
                        openSubCategory(list.get(position));
                    }
                });
            }
        });
    }

    private void openSubCategory(MCQCategoryBean bean) {
        // Changes a clone so this screen's property keeps its values; setSubCat(false) makes the
        // new screen skip the sub-category list and load the tests for the bean's id.
        CategoryProperty property = categoryProperty.getClone();
        property.setSubCat(false);
        property.setSubCatId(bean.getCategoryId());
        property.setTitle(bean.getCategoryName());
        Intent intent = new Intent(this, MCQSubCategoryActivity.class);
        intent.putExtra("cat_property", property);
        startActivity(intent);
    }

    private void loadTests() {
        getTestHandler().fetchTestList(host, catId, subCatId, new MCQNetworkListListener<MCQTestBean>() {
            @Override
            public void onDataRefresh(boolean from_server) {
            }

            @Override
            public void onFailure(Exception e) {
                showNoData();
            }

            @Override
            public void onSuccess(final ArrayList<MCQTestBean> list) {
                List<String> titles = new ArrayList<>(list.size());
                List<String> states = new ArrayList<>(list.size());
                for (MCQTestBean bean : list) {
                    titles.add(bean.getTitle());
                    states.add(bean.isAttempted() ? "Re-Attempt" : "Start");
                }
                showList(titles, states, new RowClick() {
                    @Override
                    public void onRowClick(int position) {
                        playTest(list.get(position));
                    }
                });
            }
        });
    }

    /**
     * Copies timing, marks, negative marking and instructions from the test; the see-answer flag
     * comes from the category instead.
     */
    private MCQMockHomeBean getMockHomeBean(MCQTestBean test) {
        MCQMockHomeBean bean = new MCQMockHomeBean();
        bean.setId(test.getId());
        bean.setSubCatId(test.getSubCatId());
        bean.setTitle(test.getTitle());
        bean.setInstruction(test.getInstruction());
        bean.setTestTime(test.getTestTime());
        bean.setQuestMarks(test.getQuestMarks());
        bean.setNegativeMarking(test.getNegativeMarking());
        bean.setSeeAnswer(categoryProperty.isSeeAnswer());
        return bean;
    }

    private void playTest(final MCQTestBean test) {
        if (isOpening) {
            return;
        }
        isOpening = true;
        // Shows the spinner during the download; the callback hides it in every case.
        pbLoading.setVisibility(View.VISIBLE);
        // With catId 12 and test 7 this reads COLUMN_CAT_ID=12 AND COLUMN_MOCK_TEST_ID=7, with the
        // column constants' values; the same string goes to the download and into the test's
        // category property.
        final String query = DbHelper.COLUMN_CAT_ID + "=" + catId + " AND " + DbHelper.COLUMN_MOCK_TEST_ID + "=" + test.getId();
        getTestHandler().handleNormalMCQ(test.getId(), catId, query, test.getSubCatId(), this, host, new MCQTest.Download() {
            @Override
            public void openMCQ(boolean isSuccess) {
                // Cleared first so a failed download still lets the user tap again.
                isOpening = false;
                pbLoading.setVisibility(View.GONE);
                if (!isSuccess) {
                    // A failed download shows the no-data text and leaves the list adapter in
                    // place.
                    tvNoData.setVisibility(View.VISIBLE);
                    return;
                }
                MCQTestProperty property = new MCQTestProperty()
                        .setTestId(test.getId())
                        .setTestTitle(test.getTitle())
                        .setMockBean(getMockHomeBean(test))
                        .setResult(false)
                        .setCategoryProperty(MCQUtil.getCatProperty(categoryProperty, catId, query));
                // Passing the activity as context means MCQSdk starts the test without
                // FLAG_ACTIVITY_NEW_TASK.
                AppApplication.getInstance().getMCQSdk().openMockTest(MCQSubCategoryActivity.this, property);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The adapter calls this with the tapped row's position; each loader supplies one that indexes
     * its own bean list.
     */
    interface RowClick {
        void onRowClick(int position);
    }

    /**
     * Titles and states are parallel lists: the row count comes from titles, and bind indexes
     * states with the same position, so both lists must be the same length.
     */
    static class RowAdapter extends RecyclerView.Adapter<RowAdapter.ViewHolder> {
        private final List<String> titles, states;
        private final RowClick rowClick;

        RowAdapter(List<String> titles, List<String> states, RowClick rowClick) {
            this.titles = titles;
            this.states = states;
            this.rowClick = rowClick;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_item_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.tvTitle.setText(titles.get(position));
            holder.tvState.setText(states.get(position));
            // A null or empty state hides the label, which is why sub-category rows show no state.
            holder.tvState.setVisibility(MCQUtil.isEmptyOrNull(states.get(position)) ? View.GONE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return titles.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            final TextView tvTitle, tvState;

            ViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.mcq_item_tv_title);
                tvState = itemView.findViewById(R.id.mcq_item_tv_state);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Taps that arrive while the row has no adapter position, such as during a change,
                // are ignored.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    rowClick.onRowClick(position);
                }
            }
        }
    }
}
