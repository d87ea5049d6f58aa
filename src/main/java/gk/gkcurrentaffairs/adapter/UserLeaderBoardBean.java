/*
 * Holds one leaderboard entry. Name, photo URL, points and user id map to JSON keys of the same
 * names through Gson annotations, while rank and pointTime carry no annotations, and rank is
 * filled in through setRank. MockLeaderBoardAdapter reads every field here except pointTime.
 */
package gk.gkcurrentaffairs.adapter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserLeaderBoardBean {
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("photo_url")
    private String photo_url;
    @Expose
    @SerializedName("points")
    private int points;
    @Expose
    @SerializedName("user_id")
    private int user_id;
    /**
     * Shown by MockLeaderBoardAdapter as the left side of "rank/total".
     */
    private int rank;
    private double pointTime;

    public String getName() {
        return name;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public double getPointTime() {
        return pointTime;
    }

    public int getPoints() {
        return points;
    }

    public int getRank() {
        return rank;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public void setPointTime() {

    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

}
