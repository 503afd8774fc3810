/*
 * Dexter permission listener built through its Builder. A grant does nothing, and a rationale
 * request continues straight on. A denial shows an AlertDialog with the message, one button that
 * opens this app's system details page and one that only dismisses. The Builder fixes the context
 * and message and takes the two button labels as optional settings.
 */
package cn.com.elrotor.mobile.base.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

/**
 * 权限被拒绝时弹出说明, 设置按钮打开本应用的设置页.
 */
public class DialogOnDeniedPermissionListener implements PermissionListener {
    private final Context context;
    private final String message;
    private final String settingsText;
    private final String cancelText;

    private DialogOnDeniedPermissionListener(Builder builder) {
        context = builder.context;
        message = builder.message;
        settingsText = builder.settingsText;
        cancelText = builder.cancelText;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(settingsText, (dialog, which) -> {
                    // A package URI naming this app makes the settings screen open on this app's
                    // own page, where the user can grant the permission.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.getPackageName(), null));
                    // NEW_TASK lets startActivity work when context is not an Activity, such as
                    // the application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                })
                .setNegativeButton(cancelText, (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        token.continuePermissionRequest();
    }

    public static class Builder {
        private final Context context;
        private final String message;
        /**
         * Labels default to an empty string, and AlertDialog hides a button whose text is empty,
         * so an unset label leaves that button out.
         */
        private String settingsText = "";
        private String cancelText = "";

        private Builder(Context context, String message) {
            this.context = context;
            this.message = message;
        }

        public static Builder with(Context context, String message) {
            return new Builder(context, message);
        }

        public Builder withOpenSettingsButton(String text) {
            settingsText = text;
            return this;
        }

        public Builder withOpenCancelButton(String text) {
            cancelText = text;
            return this;
        }

        public DialogOnDeniedPermissionListener build() {
            return new DialogOnDeniedPermissionListener(this);
        }
    }
}
