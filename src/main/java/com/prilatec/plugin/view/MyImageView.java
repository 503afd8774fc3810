/*
 * ImageView whose network images load through Glide. Each address passes through
 * HttpClient.serverUrl, so the app.server property redirects images too. Background images are
 * loaded as bitmaps and handed to ChangeBackUtil.dispatchBitmap.
 */
package com.prilatec.plugin.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prilatec.plugin.util.HttpClient;

/**
 * 按网址加载图片的 ImageView (Glide).
 */
public class MyImageView extends android.widget.ImageView {

    public MyImageView(Context context) {
        super(context);
    }

    public void setImageURL(String url) {
        Glide.with(getContext()).load(HttpClient.serverUrl(url)).into(this);
    }

    /**
     * 直接设置的图片取代仍在加载的网址图片
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        Glide.with(getContext()).clear(this);
        super.setImageBitmap(bm);
    }

    /**
     * The rotation belongs to the view, so it stays in place for later images set on it.
     */
    public void setRotatedImageURL(String url, float degrees) {
        setRotation(degrees);
        setImageURL(url);
    }

    /**
     * 加载背景图, 把它的可修改副本交给 ChangeBackUtil 分发
     */
    public void loadBackground(String url) {
        Glide.with(getContext()).asBitmap().load(HttpClient.serverUrl(url)).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The copy is mutable and separate from the bitmap Glide holds, so a receiver may
                // change it without touching Glide's resource.
                ChangeBackUtil.dispatchBitmap(resource.copy(Bitmap.Config.ARGB_8888, true));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
