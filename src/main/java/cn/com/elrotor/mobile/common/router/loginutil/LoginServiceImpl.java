/*
 * Loads the stored avatar address of the logged-in user into an ImageView with Glide, showing a
 * solid colour while it loads.
 */
package cn.com.elrotor.mobile.common.router.loginutil;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;

/**
 * LoginService, registered by BaseApplication under /user_service/login_util: the avatar is the
 * "avatar" address of the logged-in user's stored information.
 */
public class LoginServiceImpl implements LoginService {
    public static final String PATH = "/user_service/login_util";

    @Override
    public void init(Context context) {
    }

    @Override
    public void loadAvatar(Context context, ImageView imageView, int placeholderColor, int errorResId) {
        RequestOptions options = new RequestOptions().placeholder(new ColorDrawable(placeholderColor));
        // 0 means no error image, so only the placeholder is set.
        if (errorResId != 0) {
            options = options.error(errorResId);
        }
        // The address is read on every call, so the next call after a user change loads the new
        // avatar; Glide.with(context) ties the request to that context.
        Glide.with(context).load(SharedPreferencesTools.getUserInfo(context, "avatar")).apply(options).into(imageView);
    }
}
