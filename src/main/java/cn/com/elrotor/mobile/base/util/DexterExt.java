/*
 * Static helpers around the Dexter library. One checks a single runtime permission and reports the
 * outcome through CheckPermissionCallback, whose checkFail does nothing unless overridden. The
 * other maps permission names to short Chinese labels for messages.
 */
package cn.com.elrotor.mobile.base.util;

import android.Manifest;
import android.content.Context;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

/**
 * 运行时权限的检查 (Dexter).
 */
public class DexterExt {
    private DexterExt() {
    }

    public abstract static class CheckPermissionCallback {
        public abstract void checkSuccess();

        public void checkFail() {
        }
    }

    /**
     * 检查 (必要时申请) 一个权限, 结果交给 callback
     */
    public static void checkMethodPermission(Context context, String permission, final CheckPermissionCallback callback) {
        // Dexter asks the user only when the permission is not yet granted, and then calls either
        // checkSuccess or checkFail.
        Dexter.withContext(context).withPermission(permission).withListener(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                callback.checkSuccess();
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                callback.checkFail();
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                // No rationale is shown, and the request continues straight to the system prompt.
                token.continuePermissionRequest();
            }
        }).check();
    }

    /**
     * 权限的中文名称
     */
    public static String getPermissionContent(String permission) {
        switch (permission) {
            case Manifest.permission.CAMERA:
                return "相机";
            case Manifest.permission.RECORD_AUDIO:
                return "麦克风";
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            // Read and write storage share one label, and fine and coarse location share another.
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return "存储";
            case Manifest.permission.READ_PHONE_STATE:
                return "电话";
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return "位置";
            default:
                // Any other permission comes back unchanged as its full name string, for example
                // android.permission.CALL_PHONE.
                return permission;
        }
    }
}
