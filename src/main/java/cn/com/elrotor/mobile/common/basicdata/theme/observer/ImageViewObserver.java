/*
 * LiveData observer that puts a theme value into an ImageView, choosing how by the value's form.
 * An empty value leaves the image unchanged.
 */
package cn.com.elrotor.mobile.common.basicdata.theme.observer;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import cn.com.elrotor.mobile.common.utils.MathUtil;

import com.bumptech.glide.Glide;

/**
 * Sets an ImageView's image from a theme value: a resource id, a "#" colour or an image URL.
 */
public class ImageViewObserver implements Observer<String> {
    protected final ImageView imageView;

    public ImageViewObserver(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onChanged(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // A value that MathUtil accepts as numeric is parsed with Integer.parseInt and used as a
        // drawable resource id.
        if (MathUtil.isNumeric(value)) {
            imageView.setImageResource(Integer.parseInt(value));
        } else if (value.startsWith("#")) {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB", so "#FF0000" fills
            // the view with red. Any other text starting with # throws.
            imageView.setImageDrawable(new ColorDrawable(Color.parseColor(value)));
        } else {
            Glide.with(imageView.getContext()).load(value).into(imageView);
        }
    }
}
