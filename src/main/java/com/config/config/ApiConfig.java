/*
 * Retrofit service that fetches a ConfigModel, keyed by id and app version.
 */
package com.config.config;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiConfig {
    @GET("config/v2/get-config")
    Call<ConfigModel> getConfig(@Query("id") String id, @Query("app_version") String appVersion);

    /**
     * Uses the same path and query keys as ApiConfigBackup.getConfig.
     */
    @GET("api/v1/get-new-backup-config")
    Call<ConfigModel> getConfigBug(@Query("application_id") String applicationId, @Query("error") String error, @Query("app_version") String appVersion);
}
