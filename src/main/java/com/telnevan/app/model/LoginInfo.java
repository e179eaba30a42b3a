/*
 * Keeps the logged-in user as a lazily parsed singleton backed by a JSON string in preferences.
 * SaveCache writes the JSON and drops the in-memory copy, so the next GetInstance parses again.
 */
package com.telnevan.app.model;

import com.telnevan.app.common.AppUtils;
import com.telnevan.app.common.PreferenceHelper;

/**
 * 登录用户：H5 登录页经 JS 桥交来的用户 JSON，缓存在 SharedPreferences 中
 */
public class LoginInfo {
    private static final String CACHE_KEY = "LoginInfo";
    private static LoginInfo instance;

    public String USER_ID;

    public static LoginInfo GetInstance() {
        if (instance == null) {
            // Parsing runs only while instance is null, so with no login it is retried on every
            // call.
            instance = AppUtils.parseLoginInfo(PreferenceHelper.getString(CACHE_KEY, null));
        }
        return instance;
    }

    public static void setInstance(LoginInfo loginInfo) {
        instance = loginInfo;
    }

    /**
     * 保存用户 JSON，null 清除；下次 GetInstance 从缓存读取
     */
    public static void SaveCache(String json) {
        PreferenceHelper.putString(CACHE_KEY, json);
        // Clearing the instance forces the next GetInstance to parse the newly saved JSON.
        instance = null;
    }
}
