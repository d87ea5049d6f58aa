/*
 * Gson maps the status, message and data keys onto these fields. data stays an unparsed
 * JsonElement so each caller can turn it into its own type.
 */
package com.config.config;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseModel {
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private JsonElement data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    /**
     * Matches "success" case-insensitively, so a null or any other status counts as failure.
     */
    public boolean isSuccess() {
        return "success".equalsIgnoreCase(status);
    }
}
