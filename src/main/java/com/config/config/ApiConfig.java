package com.config.config;

import e.b_2;
import e.c.f;
import e.c.t;

public interface ApiConfig {
    @f(a = "config/v2/get-config")
    b_2<ConfigModel> getConfig(@t(a = "id") String str, @t(a = "app_version") String str2);

    /**
     * Same path as ApiConfigBackup.getConfig, but keyed by application_id, not id.
     */
    @f(a = "api/v1/get-new-backup-config")
    b_2<ConfigModel> getConfigBug(@t(a = "application_id") String str, @t(a = "error") String str2, @t(a = "app_version") String str3);
}
