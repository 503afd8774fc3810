package cn.com.elrotor.mobile.common.basicdata.theme.observer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.common.utils.MathUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Sets a ViewGroup background from a string. A numeric string is a resource id, a leading "#"
 * means a colour, and anything else is loaded as an image URL.
 */
public class ViewGroupObserver implements Observer<String> {
    public ViewGroupObserver(ViewGroup viewGroup){
        this.viewGroup = viewGroup;
    }
    private ViewGroup viewGroup;
    // the image load still on its way; a newer value cancels it
    private SimpleTarget<Bitmap> pendingImage;

    @Override
    public void onChanged(String value) {
        if (pendingImage != null) {
            Glide.with(BaseApplication.INSTANCE).clear(pendingImage);
        }
        // The numeric test comes first, so a resource id such as "2131230" is never taken for a
        // URL.
        if (MathUtil.isNumeric(value)) { //传下来的是图片资源
            viewGroup.setBackgroundResource(Integer.valueOf(value));
        }else if(value.startsWith("#")){ //传下来的是颜色
            viewGroup.setBackgroundColor(Color.parseColor(value));
        }else{ //传下来的是图片url地址
            // Glide is bound to the application context, so the load is not tied to the view's
            // screen lifecycle. The bitmap is applied when it arrives, unless a newer value came first.
            // A load from memory finishes inside into(), so the target is kept before it starts.
            pendingImage = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    pendingImage = null;
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                    // setBackground exists only from API 16. On older devices the loaded bitmap is
                    // not applied.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        viewGroup.setBackground(bitmapDrawable);
                    }
                }
            };
            Glide.with(BaseApplication.INSTANCE).asBitmap().load(value).into(pendingImage);
        }
    }
}
