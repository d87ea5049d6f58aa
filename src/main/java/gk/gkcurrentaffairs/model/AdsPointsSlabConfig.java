/*
 * Holds two integer weights that Gson fills from the JSON keys rvadsweight and rvpointsweight. The
 * fields are Integer, not int, so a key missing from the JSON makes its getter return null rather
 * than zero.
 */
package gk.gkcurrentaffairs.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdsPointsSlabConfig {

    @SerializedName("rvadsweight")
    @Expose
    private Integer rvadsweight;
    @SerializedName("rvpointsweight")
    @Expose
    private Integer rvpointsweight;

    public Integer getRvadsweight() {
        return rvadsweight;
    }

    public Integer getRvpointsweight() {
        return rvpointsweight;
    }

    public void setRvadsweight(Integer rvadsweight) {
        this.rvadsweight = rvadsweight;
    }

    public void setRvpointsweight(Integer rvpointsweight) {
        this.rvpointsweight = rvpointsweight;
    }
}
