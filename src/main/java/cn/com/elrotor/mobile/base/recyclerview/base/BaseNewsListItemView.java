/*
 * List item view that inflates its layout into itself at construction and keeps the binding.
 * Subclasses supply the layout id, fill the views in setDataToView and handle clicks in
 * onRootClick, which is reached only after setup has been called.
 */
package cn.com.elrotor.mobile.base.recyclerview.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/**
 * 条目视图基类: 把 setViewLayoutId() 的布局绑定到 dataBinding, 根视图的点击交给 onRootClick.
 */
public abstract class BaseNewsListItemView<T extends ViewDataBinding, S extends BaseViewModel> extends LinearLayout
        implements View.OnClickListener {
    protected T dataBinding;

    public BaseNewsListItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // setViewLayoutId is called from this constructor, before subclass fields are initialised,
        // so it must return a constant and not a field.
        dataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), setViewLayoutId(), this, true);
    }

    /**
     * 让根视图的点击交给 onRootClick
     */
    public void setup() {
        dataBinding.getRoot().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onRootClick(v);
    }

    public abstract int setViewLayoutId();

    public abstract void setDataToView(S viewModel);

    public abstract void onRootClick(View v);
}
