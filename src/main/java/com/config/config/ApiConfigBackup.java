package com.config.config;

import e.b_2;
import e.c.f;
import e.c.t;

public interface ApiConfigBackup {
    /**
     * Path and parameters match ApiConfig.getConfigBug, so change both together.
     */
    @f(a = "api/v1/get-new-backup-config")
    b_2<ConfigModel> getConfig(@t(a = "application_id") String str, @t(a = "error") String str2, @t(a = "app_version") String str3);
}
