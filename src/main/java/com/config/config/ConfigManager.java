/*
 * Keeps one process-wide manager that fetches a host-alias map and falls back to a second config
 * endpoint, which is sent the first failure's text. A successful load replaces the map, drops
 * cached Retrofit interfaces, sets isConfigLoaded and broadcasts a package-scoped
 * "<package>_config_loaded" intent. isLoading keeps config fetches from overlapping, and onRefresh
 * holds one pending refresh listener that is cleared when it fires. A request made before a config
 * is loaded fails at once and starts a load.
 */
package com.config.config;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.config.util.CryptoUtil;
import com.config.util.SupportUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the host aliases from the config server, whose address is the setting
 * ConfigPreferences.CONFIG_SERVER_URL, and runs the app's requests against those hosts. Every
 * answer is a BaseModel; callers get its "data" as JSON text.
 */
public class ConfigManager {

    /**
     * Request types for getData. Any value other than POST_FORM or POST is sent as a GET.
     */
    public static final int GET = 0;
    public static final int POST_FORM = 1;
    public static final int POST = 2;

    private static ConfigManager instance;
    private static Gson gson;

    private final Context context;
    /**
     * The failure for an unknown host is posted here, so it reaches the caller later on the main
     * looper rather than inside getData.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds one Retrofit interface per alias key, built on first use. It is cleared on each config
     * load so that new host URLs take effect.
     */
    private final HashMap<String, ApiInterface> apiInterfaceMap = new HashMap<>();
    /**
     * Maps an alias key to a base URL ending in "/". Entries whose URL is empty are dropped.
     */
    private HashMap<String, String> hostAlias;
    private boolean isConfigLoaded;
    private boolean isLoading;
    private OnNetworkCall onRefresh;

    public interface OnNetworkCall {
        void onComplete(boolean isSuccess, String response);
    }

    private ConfigManager(Context context) {
        // Keeps the application context when there is one, so the singleton does not hold on to an
        // Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * One per application object.
     */
    public static ConfigManager getInstance(Context context) {
        // A new manager, with no loaded config and empty caches, is made when the stored context
        // is not this caller's application context.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ConfigManager(context);
        }
        return instance;
    }

    public static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().create();
        }
        return gson;
    }

    /**
     * Null until a config has been loaded.
     */
    public HashMap<String, String> getHostAlias() {
        return hostAlias;
    }

    public boolean isConfigLoaded() {
        return isConfigLoaded;
    }

    public void loadConfig() {
        // Does nothing while a load runs or after one has succeeded. Use refreshConfig to reload.
        if (!isConfigLoaded && !isLoading) {
            fetchConfig();
        }
    }

    /**
     * Loads the config again; onRefresh learns whether it loaded (on failure no broadcast is sent).
     */
    public void refreshConfig(OnNetworkCall onRefresh) {
        // The listener is replaced even while a fetch is running, and that fetch's outcome is then
        // delivered to it.
        this.onRefresh = onRefresh;
        if (!isLoading) {
            fetchConfig();
        }
    }

    private void fetchConfig() {
        isLoading = true;
        final ApiConfig apiConfig;
        try {
            // Retrofit rejects a base URL it cannot parse, or one not ending in "/", with
            // IllegalArgumentException. withSlash covers the second case, and the catch ends the
            // load as failed.
            apiConfig = RetrofitGenerator.getClient(withSlash(ConfigPreferences.getConfigServerUrl(context)),
                    SupportUtil.getSecurityCode(context), CryptoUtil.getUuidEncrypt(context)).create(ApiConfig.class);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            onLoaded(false);
            return;
        }
        // This is the first attempt. A non-success answer or a network failure moves on to the
        // backup endpoint, carrying "status <code>" or the exception message as the error text.
        apiConfig.getConfig(context.getPackageName(), getAppVersion()).enqueue(new Callback<ConfigModel>() {
            @Override
            public void onResponse(Call<ConfigModel> call, Response<ConfigModel> response) {
                if (!handleConfig(response)) {
                    fetchBackupConfig(apiConfig, "status " + response.code());
                }
            }

            @Override
            public void onFailure(Call<ConfigModel> call, Throwable t) {
                fetchBackupConfig(apiConfig, String.valueOf(t.getMessage()));
            }
        });
    }

    private void fetchBackupConfig(ApiConfig apiConfig, String error) {
        // This is the second and last attempt. If it also fails, onLoaded(false) ends the load and
        // notifies any refresh listener.
        apiConfig.getConfigBug(context.getPackageName(), error, getAppVersion()).enqueue(new Callback<ConfigModel>() {
            @Override
            public void onResponse(Call<ConfigModel> call, Response<ConfigModel> response) {
                if (!handleConfig(response)) {
                    onLoaded(false);
                }
            }

            @Override
            public void onFailure(Call<ConfigModel> call, Throwable t) {
                onLoaded(false);
            }
        });
    }

    private boolean handleConfig(Response<ConfigModel> response) {
        isLoading = false;
        // A non-2xx response counts as a failure, as does a body whose status isn't "success" or
        // that has no host_alias.
        ConfigModel configModel = response.isSuccessful() ? response.body() : null;
        if (configModel == null || !configModel.isSuccess()) {
            return false;
        }
        HashMap<String, String> aliases = new HashMap<>(configModel.getHostAlias().size());
        for (Map.Entry<String, String> entry : configModel.getHostAlias().entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                // For example, a value "x/api" is stored as "x/api/".
                aliases.put(entry.getKey(), withSlash(entry.getValue()));
            }
        }
        hostAlias = aliases;
        // The cached interfaces point at the old base URLs, so they are dropped and
        // getApiInterface rebuilds them on demand.
        apiInterfaceMap.clear();
        isConfigLoaded = true;
        Intent intent = new Intent(context.getPackageName() + "_config_loaded");
        // setPackage limits the broadcast to receivers inside this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
        onLoaded(true);
        return true;
    }

    private void onLoaded(boolean isSuccess) {
        isLoading = false;
        // The listener is taken and cleared before it is called. It therefore fires once, and a
        // refreshConfig call made inside it can register a new one.
        OnNetworkCall callback = onRefresh;
        onRefresh = null;
        if (callback != null) {
            callback.onComplete(isSuccess, null);
        }
    }

    /**
     * type: GET (0), POST_FORM (1) or POST (2). Without a loaded config or a known host the call
     * completes unsuccessfully, and a config load is started.
     */
    public void getData(int type, String host, String endpoint, Map<String, String> params, final OnNetworkCall onNetworkCall) {
        ApiInterface apiInterface = getApiInterface(host);
        if (apiInterface == null) {
            loadConfig();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onNetworkCall.onComplete(false, null);
                }
            });
            return;
        }
        // Null params are sent as an empty map.
        Map<String, String> map = params == null ? new HashMap<String, String>() : params;
        Call<BaseModel> call;
        if (type == POST_FORM) {
            call = apiInterface.postDataForm(endpoint, map);
        } else if (type == POST) {
            call = apiInterface.postData(endpoint, map);
        } else {
            call = apiInterface.getData(endpoint, map);
        }
        call.enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                // Success needs a 2xx response whose status is "success". data is then passed as
                // JSON text, or as "" when it is absent or JSON null. Otherwise the server's
                // message is passed, or null when there is no body.
                BaseModel baseModel = response.body();
                if (response.isSuccessful() && baseModel != null && baseModel.isSuccess()) {
                    JsonElement data = baseModel.getData();
                    onNetworkCall.onComplete(true, data == null || data.isJsonNull() ? "" : data.toString());
                } else {
                    onNetworkCall.onComplete(false, baseModel != null ? baseModel.getMessage() : null);
                }
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                onNetworkCall.onComplete(false, t.getMessage());
            }
        });
    }

    private ApiInterface getApiInterface(String host) {
        // Returns null when no config is loaded or the alias is unknown or maps to an empty URL.
        if (!isConfigLoaded || hostAlias == null || TextUtils.isEmpty(hostAlias.get(host))) {
            return null;
        }
        ApiInterface apiInterface = apiInterfaceMap.get(host);
        if (apiInterface == null) {
            try {
                apiInterface = RetrofitGenerator.getClient(hostAlias.get(host), SupportUtil.getSecurityCode(context),
                        CryptoUtil.getUuidEncrypt(context)).create(ApiInterface.class);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return null;
            }
            apiInterfaceMap.put(host, apiInterface);
        }
        return apiInterface;
    }

    private String getAppVersion() {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // "1" is the fallback version when versionName is null or the lookup throws.
            return version == null ? "1" : version;
        } catch (Exception e) {
            return "1";
        }
    }

    private static String withSlash(String url) {
        // Appends "/" only when it is missing: "a/b" becomes "a/b/", and "a/b/" stays unchanged.
        return url.endsWith("/") ? url : url + "/";
    }
}
