/*
 * Sends the package name as application_id in a ConfigManager GET to the leaderboard_host alias at
 * GET_LEADER_BOARD, then parses the body with Gson into UserLeaderBoardBean rows. Ranks are
 * assigned in the order the server returns the rows. The adapter also gets the signed-in user id
 * so that it can mark that user's row. A failed call, an empty body, bad JSON and an empty list
 * all end on the no-data text.
 */
package com.mcq.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mcq.util.MCQUtil;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.adapter.MockLeaderBoardAdapter;
import gk.gkcurrentaffairs.adapter.UserLeaderBoardBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's leaderboard from leaderboard_host, best first; the signed-in user's row is marked.
 */
public class MCQLeaderBoardActivity extends AppCompatActivity {

    public static final String GET_LEADER_BOARD = "get-leader-board";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the sub-category layout, which already has the list, empty-text and progress
        // views used here.
        setContentView(R.layout.mcq_activity_sub_category);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Leader Board");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        final RecyclerView recyclerView = findViewById(R.id.mcq_rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final TextView tvNoData = findViewById(R.id.mcq_tv_no_data);
        final View pbLoading = findViewById(R.id.mcq_pb_loading);
        Map<String, String> params = new HashMap<>(1);
        params.put("application_id", getPackageName());
        ConfigManager.getInstance(this).getData(ConfigManager.GET, "leaderboard_host", GET_LEADER_BOARD, params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean isSuccess, String response) {
                // The spinner is hidden whatever the outcome, before the response is checked.
                pbLoading.setVisibility(View.GONE);
                List<UserLeaderBoardBean> list = null;
                if (isSuccess && !MCQUtil.isEmptyOrNull(response)) {
                    try {
                        list = ConfigManager.getGson().fromJson(response, new TypeToken<List<UserLeaderBoardBean>>() {
                        }.getType());
                    } catch (JsonSyntaxException e) {
                        // Malformed JSON leaves list null, so the code falls through to the
                        // no-data text.
                        e.printStackTrace();
                    }
                }
                if (list == null || list.isEmpty()) {
                    tvNoData.setVisibility(View.VISIBLE);
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    // Ranks start at 1: the first row gets 1 and the tenth gets 10.
                    list.get(i).setRank(i + 1);
                }
                MockLeaderBoardAdapter adapter = new MockLeaderBoardAdapter(MCQLeaderBoardActivity.this, list, getSignedInUserId());
                adapter.setTotalCount(list.size());
                recyclerView.setAdapter(adapter);
            }
        });
    }

    private int getSignedInUserId() {
        try {
            // The id is turned into text and then parsed, so any returned type ends up as an int;
            // a non-numeric id, or a null object that prints as "null", gives 0.
            return Integer.parseInt(String.valueOf(AppApplication.getInstance().getLoginSdk().getUserId()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
