package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the user's rank in a test from get-user-rank.
 */
public class TestRankBean {

    @SerializedName("user_test_rank")
    @Expose
    private int userTestRank;
    @SerializedName("total_count")
    @Expose
    private int totalCount;

    public int getUserTestRank() {
        return userTestRank;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
