/*
 * Handles Dexter's result for the permissions that recordShortVideo asks for, holding the bridge
 * and the page's JSON until the answer arrives. When everything is granted, it opens the record
 * page. Otherwise it joins the readable names of the denied permissions with full-width commas and
 * shows a dialog with settings and cancel buttons.
 */
package com.elrotor.xhn.social_sdk_library;

import cn.com.elrotor.mobile.base.util.DexterExt;
import cn.com.elrotor.mobile.base.util.DialogOnDeniedPermissionListener;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

class SharePermissionListener implements MultiplePermissionsListener {
    final JSObject jsObject;
    final String json;

    SharePermissionListener(JSObject jsObject, String json) {
        this.jsObject = jsObject;
        this.json = json;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // The dialog is handed the first denied response, and its message lists every denied
        // permission, for example camera and microphone.
        if (report.areAllPermissionsGranted()) {
            jsObject.openRecordPage(json);
        } else {
            String permissionsTip = "";
            List<PermissionDeniedResponse> responses = report.getDeniedPermissionResponses();
            for (int index = 0; index < responses.size(); index++) {
                permissionsTip += DexterExt.getPermissionContent(responses.get(index).getPermissionName());
                if (index < responses.size() - 1) {
                    permissionsTip += "，";
                }
            }
            DialogOnDeniedPermissionListener.Builder.with(jsObject.context,
                    "需要获取" + permissionsTip + "权限,设置后才能使用相关功能")
                    .withOpenSettingsButton("设置")
                    .withOpenCancelButton("取消")
                    .build()
                    .onPermissionDenied(responses.get(0));
        }
    }

    /**
     * Continues the request straight away, so the user sees no rationale before the system prompt.
     */
    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        token.continuePermissionRequest();
    }
}
