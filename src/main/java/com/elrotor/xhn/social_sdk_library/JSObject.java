/*
 * Serves as the JavaScript bridge for an X5WebView page: the page calls the @JavascriptInterface
 * methods, which parse JSON arguments, post RxBus events, start screens or routes, and reply by
 * loading "javascript:fn(json)" URLs through webView.post. Some state is shared across calls.
 * setEnableGame stores gameEnabled, which closePage reads to choose between finishing at once and
 * asking first. beginShare stores gameType and gameId, which notifyShareResult later sends back.
 * recordShortVideo passes its JSON to SharePermissionListener, which calls openRecordPage only
 * once all permissions are granted.
 */
package com.elrotor.xhn.social_sdk_library;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.umeng.Monitor;
import cn.com.elrotor.mobile.base.util.CommonTools;
import cn.com.elrotor.mobile.base.util.DexterExt;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.base.widget.sweetalert.SweetAlertDialog;
import cn.com.elrotor.mobile.common.rxbusevent.SetEnableShareEvent;
import cn.com.elrotor.mobile.common.rxbusevent.SetWebBgColorEvent;
import cn.com.elrotor.mobile.common.rxbusevent.SetWebTitleEvent;
import cn.com.elrotor.mobile.common.rxbusevent.ShortVideoCallbackEvent;
import cn.com.elrotor.mobile.common.rxbusevent.WebEnableDebugMode;
import cn.com.elrotor.mobile.common.rxbusevent.WebEnableGameEvent;
import cn.com.elrotor.mobile.common.systemwebview.SystemWebviewJavascriptInterface;
import cn.com.elrotor.mobile.common.x5webview.X5WebView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.karumi.dexter.Dexter;

import org.json.JSONException;
import org.json.JSONObject;

public class JSObject {

    /**
     * Package-private so SharePermissionListener can read it when it builds its denial dialog.
     */
    Context context;
    /**
     * Resolved from the view's context and may be null, so every method that needs it returns
     * early in that case.
     */
    private Activity activity;
    private X5WebView webView;
    /**
     * Set only by setEnableGame; while true, closePage shows a confirmation dialog instead of
     * finishing.
     */
    public boolean gameEnabled = false;
    /**
     * Starts empty so buildGameStatus leaves game_type and game_id out until beginShare supplies
     * them.
     */
    public String gameType = "";
    public String gameId = "";

    public JSObject(X5WebView webView) {
        this.context = webView.getContext();
        activity = CommonTools.findActivity(context);
        this.webView = webView;
    }

    /**
     * The four share_* keys are required: getString throws on a missing key, and the whole call is
     * then only logged. The game keys are optional, and a key that is absent keeps the value from
     * an earlier call. For example,
     * {"share_title":"t","share_des":"d","share_url":"u","share_img":"i","game_id":"7"} opens the
     * share panel, sets gameId to "7" and leaves gameType as it was.
     */
    @JavascriptInterface
    public void beginShare(String obj) {
        if (activity == null) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(obj);
            final String title = jsonObj.getString("share_title");
            final String des = jsonObj.getString("share_des");
            final String url = jsonObj.getString("share_url");
            final String img = jsonObj.getString("share_img");
            if (jsonObj.has("game_type")) {
                this.gameType = jsonObj.getString("game_type");
            }
            if (jsonObj.has("game_id")) {
                this.gameId = jsonObj.getString("game_id");
            }
            // The values are final locals so the posted lambda can capture them; showShare then
            // runs from the view's queue.
            webView.post(() -> CustomShare.showShare(activity, title, des, url, img));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call; if no app
     * handles the intent, the exception is caught and logged.
     */
    @JavascriptInterface
    public void callPhone(String phone) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any failure is swallowed, so the page never learns whether the event was recorded.
     */
    @JavascriptInterface
    public void clickCount(String eventId) {
        try {
            Monitor.instance().onEvent(eventId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void closePage() {
        try {
            if (activity == null) {
                return;
            }
            if (gameEnabled) {
                // the page calls from its script thread: the dialog is made on the main thread
                webView.post(() -> showExitDialog());
            } else {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always posts true; this bridge has no call that turns debug mode off.
     */
    @JavascriptInterface
    public void debugMode() {
        RxBus.getDefault().post(new WebEnableDebugMode(true));
    }

    /**
     * Reads index 0 of the stored address and indexes 0 and 1 of the stored location, then replies
     * with, for example, {"cityname":"X","latitude":"1.0","longitude":"2.0","status":"1"} through
     * the page's setLocationInfo function.
     */
    @JavascriptInterface
    public void getLocationInfo() {
        final String[] address = SharedPreferencesTools.getLocationAddress(context);
        final String[] location = SharedPreferencesTools.getLocation(context);
        final JSONObject json = new JSONObject();
        try {
            json.put("cityname", address[0]);
            json.put("latitude", location[0]);
            json.put("longitude", location[1]);
            json.put("status", "1");
        } catch (JSONException e) {
            try {
                json.put("stauts", "0");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            e.printStackTrace();
        }
        // Loading a javascript: URL has to go through the view's own thread, which is why it is
        // posted rather than called directly.
        webView.post(() -> webView.loadUrl("javascript:setLocationInfo(" + json.toString() + ")"));
    }

    /**
     * The numbers are turned into strings with + "", so the page receives, for example, "1080"
     * rather than 1080.
     */
    @JavascriptInterface
    public void getScreenInfo() {
        int screenWidth = Tools.get_screenWidth(context);
        int screenHeight = Tools.get_screenHeight(context);
        double screenSize = Tools.getScreenSizeOfDevice2(activity);
        final JSONObject json = new JSONObject();
        try {
            json.put("screenWidth", screenWidth + "");
            json.put("screenHeight", screenHeight + "");
            json.put("screenSize", screenSize + "");
            json.put("status", "1");
        } catch (JSONException e) {
            try {
                json.put("stauts", "0");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            e.printStackTrace();
        }
        webView.post(() -> webView.loadUrl("javascript:setScreenInfo(" + json.toString() + ")"));
    }

    /**
     * If either the uid or the username is empty, this opens the login route with request code
     * 1001 and isCallBack set, and sends the page no reply here. Otherwise it sends setUserInfo
     * only after READ_PHONE_STATE is granted.
     */
    @JavascriptInterface
    public void getUserInfo() {
        if (activity == null) {
            return;
        }
        if ("".equals(SharedPreferencesTools.getUserInfo(context, "uid"))
                || "".equals(SharedPreferencesTools.getUserInfo(context, "username"))) {
            ARouter.getInstance().build("/user/login").withBoolean("isCallBack", true).navigation(activity, 1001);
        } else {
            webView.post(() -> DexterExt.checkMethodPermission(context, Manifest.permission.READ_PHONE_STATE, new DexterExt.CheckPermissionCallback() {
                @Override
                public void checkSuccess() {
                    webView.loadUrl("javascript:setUserInfo(" + SystemWebviewJavascriptInterface.getUserInfoJson() + ")");
                }
            }));
        }
    }

    /**
     * Unlike getUserInfo, this skips the login check and always goes straight to the permission
     * check.
     */
    @JavascriptInterface
    public void getUserInfoForVote() {
        webView.post(() -> DexterExt.checkMethodPermission(context, Manifest.permission.READ_PHONE_STATE, new DexterExt.CheckPermissionCallback() {
            @Override
            public void checkSuccess() {
                webView.loadUrl("javascript:setUserInfoForVote(" + SystemWebviewJavascriptInterface.getUserInfoJson() + ")");
            }
        }));
    }

    /**
     * Does nothing for a null or empty url. overridePendingTransition has to follow startActivity
     * for the scale animation to apply to the new WebPageActivity.
     */
    @JavascriptInterface
    public void openUrl(String title, String url) {
        if (activity == null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(url)) {
                Intent jumpIntent = new Intent(context, WebPageActivity.class);
                jumpIntent.putExtra("url", url);
                jumpIntent.putExtra("title", title);
                context.startActivity(jumpIntent);
                activity.overridePendingTransition(R.anim.scale_translate_in, R.anim.no_anim);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks for storage, audio and camera together; the listener keeps the raw JSON so it can later
     * hand it to openRecordPage.
     */
    @JavascriptInterface
    public void recordShortVideo(String json) {
        if (activity == null) {
            return;
        }

        webView.post(() -> Dexter.withActivity(activity)
                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                .withListener(new SharePermissionListener(JSObject.this, json))
                .withErrorListener(
                        error -> Logcat.E("There was an error: " + error.toString()))
                .check());
    }

    /**
     * Unlike the other permission paths, this is not posted to the view, and a refusal shows a
     * toast instead of a dialog.
     */
    @JavascriptInterface
    public void scanCode() {
        DexterExt.checkMethodPermission(context, Manifest.permission.CAMERA,
                new DexterExt.CheckPermissionCallback() {
                    @Override
                    public void checkFail() {
                        MyToast.show(BaseApplication.INSTANCE, "没有获得权限,授权后才能使用该功能");
                    }

                    @Override
                    public void checkSuccess() {
                        ARouter.getInstance().build("/scan/activity").navigation();
                    }
                });
    }

    /**
     * parseBoolean returns true only for "true", in any case; anything else, including null,
     * clears gameEnabled, and the new value is broadcast either way.
     */
    @JavascriptInterface
    public void setEnableGame(String enable) {
        try {
            gameEnabled = Boolean.parseBoolean(enable);
            RxBus.getDefault().post(new WebEnableGameEvent(gameEnabled));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void setEnableShare(String enable) {
        RxBus.getDefault().post(new SetEnableShareEvent(enable));
    }

    @JavascriptInterface
    public void setNavigationBackgroudColor(String color) {
        RxBus.getDefault().post(new SetWebBgColorEvent(color));
    }

    /**
     * Only acts when the host is a WebPageActivity. A parse failure returns before hasCustomShare
     * is set, so the activity keeps its earlier share values; on success all five fields are
     * replaced together.
     */
    @JavascriptInterface
    public void setShare(String obj) {
        if (activity == null) {
            return;
        }
        if (activity instanceof WebPageActivity) {
            String title = "";
            String des = "";
            String url = "";
            String img = "";
            try {
                JSONObject jsonObj = new JSONObject(obj);
                title = jsonObj.getString("share_title");
                des = jsonObj.getString("share_des");
                url = jsonObj.getString("share_url");
                img = jsonObj.getString("share_img");
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            ((WebPageActivity) activity).hasCustomShare = true;
            ((WebPageActivity) activity).shareTitle = title;
            ((WebPageActivity) activity).shareDes = des;
            ((WebPageActivity) activity).shareUrl = url;
            ((WebPageActivity) activity).shareImg = img;
        }
    }

    @JavascriptInterface
    public void setTitle(String title) {
        RxBus.getDefault().post(new SetWebTitleEvent(title));
    }


    /**
     * Any status other than 1 is reported as "0". For example, status 1 with gameType "a" and an
     * empty gameId gives {"status":"1","game_type":"a"}.
     */
    private String buildGameStatus(int status) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status == 1 ? "1" : "0");
            if (!TextUtils.isEmpty(gameType)) {
                json.put("game_type", gameType);
            }
            if (!TextUtils.isEmpty(gameId)) {
                json.put("game_id", gameId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Public so code outside the bridge can report how a share ended; the result is sent to the
     * page's setShareResult function.
     */
    public void notifyShareResult(final int status) {
        if (webView != null) {
            webView.post(() -> webView.loadUrl("javascript:setShareResult(" + buildGameStatus(status) + ")"));
        }
    }

    /**
     * Keys are read in order, so a missing max_duration keeps the file_name already read but
     * leaves type empty. max_duration is in seconds and is passed on as milliseconds only when
     * above 5: 15 becomes 15000, while 5 or less leaves the record screen's own limit. An empty
     * type leaves upload_type unset.
     */
    void openRecordPage(String json) {

        String fileName = "";
        int maxDuration = 0;
        String type = "";
        try {
            JSONObject jsonObj = new JSONObject(json);
            fileName = jsonObj.getString("file_name");
            maxDuration = jsonObj.getInt("max_duration");
            type = jsonObj.getString("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            Postcard postcard = ARouter.getInstance().build("/tcvideo/record").withString("file_name", fileName);
            if (maxDuration > 5) {
                postcard.withInt("record_config_max_duration", maxDuration * 1000);
            }
            if (!TextUtils.isEmpty(type)) {
                postcard.withString("upload_type", type);
            }
            postcard.withTransition(R.anim.scale_translate_in, R.anim.no_anim)
                    .navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getCallbackData(ShortVideoCallbackEvent event) {
        return event.getData();
    }


    /**
     * Holds the most recent dialog built by showExitDialog, so dismissDialog can close it from
     * outside.
     */
    SweetAlertDialog confirmDialog;

    /**
     * Does nothing if no dialog was ever built or if it is no longer showing.
     */
    public void dismissDialog() {
        if (confirmDialog!=null&&confirmDialog.isShowing()){
            confirmDialog.dismiss();
        }

    }
    /**
     * Each call builds a new dialog and replaces confirmDialog. Cancel only closes the dialog,
     * while confirm closes it and then finishes the activity.
     */
    public void showExitDialog() {
        if (context == null || activity == null) {
            return;
        }
        confirmDialog = new SweetAlertDialog(context, 3)
                .setTitleText("是否退出？")
                .showCancelButton(true)
                .setCancelText("否")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                })
                .setConfirmText("是")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                });
        confirmDialog.show();
    }

}
