/*
 * Recolours one TextView whenever the observed theme value changes, skipping empty values.
 */
package cn.com.elrotor.mobile.common.basicdata.theme.observer;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.lifecycle.Observer;

/**
 * Sets a TextView's text colour from a "#" colour theme value.
 */
public class TextViewObserver implements Observer<String> {
    private final TextView textView;

    public TextViewObserver(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onChanged(String value) {
        if (!TextUtils.isEmpty(value)) {
            // Color.parseColor takes "#RRGGBB" or "#AARRGGBB", for example "#FF0000" for red, and
            // throws IllegalArgumentException on text it cannot parse.
            textView.setTextColor(Color.parseColor(value));
        }
    }
}
