/*
 * Concrete binding for the news-list layout. The public constructor has mapBindings walk the
 * inflated view tree once and fill an array of five slots, which the private constructor hands to
 * the parent's fields. The layout declares no variables, so a rebind only clears the dirty flag.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.evnedor.wxhn.newslist.R;

/**
 * Binding for a layout with no variables. It only exposes views and never writes to them.
 */
public class FragmentMvpNewsListBindingImpl extends FragmentMvpNewsListBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.refreshLayout, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.tipsContainer, 3);
        sViewsWithIds.put(R.id.aiRefreshButton, 4);
    }

    public FragmentMvpNewsListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count, one per view field of the parent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentMvpNewsListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (cn.com.elrotor.mobile.common.views.fab.AiRefreshButton) bindings[4]
            );
        // Clears the binding tag that mapBindings used to locate rootLayout; setRootTag then marks
        // root as belonging to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, which later runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; with no variables it just means a rebind is due.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The value is not stored or applied anywhere.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set. The initialiser runs inside the private constructor right after
     * super returns, before invalidateAll sets the value to 1, so a new binding always reports
     * pending work.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
