/*
 * Gson mapping of the config server's reply: a status plus the host_alias map from alias key to
 * base URL.
 */
package com.config.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class ConfigModel {
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("host_alias")
    @Expose
    private HashMap<String, String> hostAlias;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public HashMap<String, String> getHostAlias() {
        return hostAlias;
    }

    public void setHostAlias(HashMap<String, String> hostAlias) {
        this.hostAlias = hostAlias;
    }

    public boolean isSuccess() {
        // Also requires a host_alias map, so handleConfig can iterate over it without a null
        // check.
        return "success".equalsIgnoreCase(status) && hostAlias != null;
    }
}
