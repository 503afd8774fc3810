/*
 * Plain confirm Dialog configured through chained setters before it is shown. onCreate then builds
 * a vertical layout in code, with a centred title and a row holding an optional cancel button and
 * a confirm button. Each button passes the dialog to its listener when one is set, or else just
 * dismisses it.
 */
package cn.com.elrotor.mobile.base.widget.sweetalert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 确认对话框: 标题, 可选的取消按钮和确认按钮.
 */
public class SweetAlertDialog extends Dialog {
    private String titleText;
    /**
     * Default labels, which setCancelText and setConfirmText replace.
     */
    private String cancelText = "取消";
    private String confirmText = "确定";
    private boolean showCancel;
    private OnSweetClickListener cancelListener;
    private OnSweetClickListener confirmListener;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog dialog);
    }

    /**
     * alertType names the kind of alert (3: warning); this dialog shows no icon for it.
     */
    public SweetAlertDialog(Context context, int alertType) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The setters only change fields that are read here, and onCreate runs when the dialog is
        // first shown, so setter calls made after that do not change what it displays.
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        // Padding is in raw pixels, not dp.
        content.setPadding(48, 48, 48, 32);
        TextView title = new TextView(getContext());
        title.setText(titleText);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        content.addView(title);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.CENTER);
        content.addView(buttons);
        Button cancel = new Button(getContext());
        cancel.setText(cancelText);
        // The cancel button is laid out only after showCancelButton(true). Otherwise GONE leaves
        // the confirm button alone in the centred row.
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(v -> click(cancelListener));
        buttons.addView(cancel);
        Button confirm = new Button(getContext());
        confirm.setText(confirmText);
        confirm.setOnClickListener(v -> click(confirmListener));
        buttons.addView(confirm);
        setContentView(content);
    }

    private void click(OnSweetClickListener listener) {
        if (listener != null) {
            // A listener takes over closing and must call dismiss itself if the dialog should go
            // away.
            listener.onClick(this);
        } else {
            dismiss();
        }
    }

    public SweetAlertDialog setTitleText(String text) {
        titleText = text;
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        showCancel = show;
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelText = text;
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmText = text;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }
}
