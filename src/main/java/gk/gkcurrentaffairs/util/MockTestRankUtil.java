/*
 * Shows a dialog with the user's rank in one mock test. The constructor first opens the dialog
 * with its title and progress view, then requests the rank. When a parsable response arrives while
 * the dialog is still showing, updateRanking replaces the progress view with the rank text. The
 * rank bean is shared between the network callback and updateRanking, which clears it after use.
 */
package gk.gkcurrentaffairs.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.login.LoginSdk;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.TestRankBean;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MockTestRankUtil {
    private int catId;
    private Activity activity;
    private Dialog dialog;
    private TestRankBean testRankBean = null;

    public MockTestRankUtil(Activity context, int catId, int testId, String title) {
        this.activity = context;
        this.catId = catId;
        checkRanking(title);
        fetchRankFromServer(testId);
    }

    /**
     * A failure while building or showing the dialog is only printed. The rank request still goes
     * out, and a result that arrives with no showing dialog is dropped.
     */
    private void checkRanking(String title) {
        try {
            dialog = new Dialog(activity, R.style.MyDialog);
            dialog.setContentView(R.layout.dlg_test_ranking);
            TextView tvTitle = dialog.findViewById(R.id.dlg_tv_title);
            tvTitle.setText(title);
            dialog.findViewById(R.id.dlg_tv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Clearing the activity on close lets it be released even though the pending
                    // callback still holds this object.
                    activity = null;
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchRankFromServer(int testId) {
        // Without a login SDK instance no request is made, and the dialog keeps its progress view
        // until it is closed.
        if (AppApplication.getInstance().getLoginSdk() != null) {
            Map<String, String> queryParams = new HashMap<>(4);
            queryParams.put("cat_id", "" + catId);
            queryParams.put("test_id", "" + testId);
            queryParams.put("user_id", "" + LoginSdk.getInstance().getUserId());
            queryParams.put("application_id", activity.getPackageName());
            AppApplication.getInstance().getConfigManager().getData(ConfigManager.GET, "leaderboard_host", "get-user-rank", queryParams, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean isSuccess, String response) {
                    if (isSuccess && !SupportUtil.isEmptyOrNull(response)) {
                        try {
                            // A malformed body throws JsonSyntaxException, which is only printed.
                            // A failed call or a null parse result leaves the dialog unchanged in
                            // the same way.
                            TestRankBean tempTestRankBean = ConfigManager.getGson().fromJson(response, TestRankBean.class);
                            if (tempTestRankBean != null) {
                                testRankBean = tempTestRankBean;
                                if (dialog != null && dialog.isShowing()) {
                                    updateRanking();
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    private String getRank() {
        // Formats the rank over the total with an English locale so the digits stay ASCII on any
        // device; for example, rank 3 of 120 gives "3/120".
        return String.format(Locale.ENGLISH, "%d/%d", testRankBean.getUserTestRank(), testRankBean.getTotalCount());
    }

    private void updateRanking() {
        if (dialog != null) {
            dialog.findViewById(R.id.dlg_progress).setVisibility(View.GONE);
            TextView tv_rank_text = dialog.findViewById(R.id.dlg_tv_rank_text);
            tv_rank_text.setText("Your Test Rank is :");
            TextView tv_rank = dialog.findViewById(R.id.dlg_tv_rank);
            tv_rank.setText(getRank());
            tv_rank.setVisibility(View.VISIBLE);
        }
        // The bean is cleared once shown, so a later update needs a new response first.
        testRankBean = null;
    }
}
