// Stand-in for the sign-in SDK: one local user kept in SharedPreferences; openLoginPage signs it in.
package com.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.login.util.LoginUtil;

public class LoginSdk {

    private static final String PREFS = "login_sdk";
    private static final String KEY_LOGIN_COMPLETE = "login_complete";
    private static final String KEY_REG_COMPLETE = "reg_complete";
    private static LoginSdk instance;

    private final Context context;

    private LoginSdk(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LoginSdk getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new LoginSdk(context);
        }
        return instance;
    }

    public static LoginSdk getInstance() {
        return instance;
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void updatePref(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public void openLoginPage(Activity activity, boolean isLogout) {
        if (!isRegComplete()) {
            LoginUtil.updatePref("auto_id", "1");
            LoginUtil.updatePref("userName", "Local User");
            LoginUtil.updatePref("userEmail", "");
            LoginUtil.updatePref("userUid", "local");
            LoginUtil.updatePref("photoUrl", "");
            setLoginComplete(true);
            setRegComplete(true);
        }
    }

    public boolean isRegComplete() {
        return getPrefs().getBoolean(KEY_REG_COMPLETE, false);
    }

    public void setRegComplete(boolean regComplete) {
        getPrefs().edit().putBoolean(KEY_REG_COMPLETE, regComplete).apply();
    }

    public void setLoginComplete(boolean loginComplete) {
        getPrefs().edit().putBoolean(KEY_LOGIN_COMPLETE, loginComplete).apply();
    }

    public String getUserId() {
        return getPrefs().getString("auto_id", "");
    }

    public String getUserName() {
        return getPrefs().getString("userName", "");
    }

    public String getUserImage() {
        return getPrefs().getString("photoUrl", "");
    }
}
