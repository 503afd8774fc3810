/*
 * Passes theme avatar values to ImageViewObserver only while the stored login state says no user
 * is logged in.
 */
package cn.com.elrotor.mobile.common.basicdata.theme.observer;

import android.widget.ImageView;

import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;

/**
 * The theme's user head icon, shown only while no user is logged in: a logged-in user's avatar
 * (loaded through LoginService) is not replaced.
 */
public class UserAvatarViewObserver extends ImageViewObserver {
    public UserAvatarViewObserver(ImageView imageView) {
        super(imageView);
    }

    @Override
    public void onChanged(String value) {
        // When a user is logged in the value is dropped, not saved, so nothing here reapplies it
        // after a logout.
        if (!SharedPreferencesTools.isLogin(imageView.getContext())) {
            super.onChanged(value);
        }
    }
}
