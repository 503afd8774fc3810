/*
 * Builds a JSON text of the stored user fields for web page scripts, reading them through the
 * application-wide context.
 */
package cn.com.elrotor.mobile.common.systemwebview;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;

/**
 * 网页脚本可取得的用户信息.
 */
public class SystemWebviewJavascriptInterface {
    /**
     * Keys are written in this order; getUserInfo is called once for each.
     */
    private static final String[] USER_KEYS = {"uid", "username", "nickname", "avatar", "mobile"};

    private SystemWebviewJavascriptInterface() {
    }

    /**
     * 已登录用户的信息, JSON 文本
     */
    public static String getUserInfoJson() {
        JSONObject json = new JSONObject();
        try {
            for (String key : USER_KEYS) {
                // JSONObject.put with a null value removes the key, so a field with no stored
                // value is left out of the text.
                json.put(key, SharedPreferencesTools.getUserInfo(BaseApplication.INSTANCE, key));
            }
        } catch (JSONException e) {
            // Rethrown unchecked so callers need no catch.
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
