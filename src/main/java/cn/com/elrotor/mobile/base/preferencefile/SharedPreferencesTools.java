/*
 * Static reads over two private preference files, one for user info and one for location. Every
 * getter returns an empty string, not null, when a key is missing.
 */
package cn.com.elrotor.mobile.base.preferencefile;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 用户信息与定位信息的本地存储 (登录模块与定位写入, 这里读取).
 */
public class SharedPreferencesTools {
    public static final String USER_FILE = "user_info";
    public static final String LOCATION_FILE = "location_info";

    private SharedPreferencesTools() {
    }

    private static SharedPreferences user(Context context) {
        return context.getSharedPreferences(USER_FILE, Context.MODE_PRIVATE);
    }

    public static String getUserInfo(Context context, String key) {
        return user(context).getString(key, "");
    }

    public static boolean isLogin(Context context) {
        // Login state rests only on the stored uid being non-empty. A missing key reads as "" and
        // so counts as logged out.
        return !TextUtils.isEmpty(getUserInfo(context, "uid"));
    }

    /**
     * {纬度, 经度}
     */
    public static String[] getLocation(Context context) {
        SharedPreferences location = context.getSharedPreferences(LOCATION_FILE, Context.MODE_PRIVATE);
        // Index 0 is latitude and index 1 is longitude, both returned as the stored strings and
        // empty when never written.
        return new String[]{location.getString("latitude", ""), location.getString("longitude", "")};
    }

    /**
     * {城市, 详细地址}
     */
    public static String[] getLocationAddress(Context context) {
        SharedPreferences location = context.getSharedPreferences(LOCATION_FILE, Context.MODE_PRIVATE);
        return new String[]{location.getString("city", ""), location.getString("address", "")};
    }
}
