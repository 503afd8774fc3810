/*
 * Maps the action bar layout's views into an array of slots and hands them to
 * XhnCloudNewsActionBarBinding. The layout has no variables and no observed fields, so a rebind
 * only clears the dirty flag. Slot 0 is the root and slots 1 to 10 come from the id table. The
 * constructor then ties the binding to the root and schedules one rebind.
 */
package cn.com.elrotor.mobile.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import cn.com.elrotor.mobile.common.R;

/**
 * Binding for a layout with no variables. It only exposes views and never writes to them.
 */
public class XhnCloudNewsActionBarBindingImpl extends XhnCloudNewsActionBarBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot for mapBindings; every id must be unique in the layout and
     * every slot below 11, the array size used in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.news_head_search_l, 1);
        sViewsWithIds.put(R.id.news_head_login_r, 2);
        sViewsWithIds.put(R.id.news_head_name_img, 3);
        sViewsWithIds.put(R.id.news_head_name, 4);
        sViewsWithIds.put(R.id.fragment_indicaor_layout, 5);
        sViewsWithIds.put(R.id.home_page_top, 6);
        sViewsWithIds.put(R.id.navigation_layout, 7);
        sViewsWithIds.put(R.id.tab_layout, 8);
        sViewsWithIds.put(R.id.btn_dingyue_cloud_home, 9);
        sViewsWithIds.put(R.id.dingyue_tablayout_shadow, 10);
    }

    public XhnCloudNewsActionBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an array of 11: the root at 0 plus the
        // ten ids from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private XhnCloudNewsActionBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the base constructor's parameter order, not slot order. For example, slot 9
        // goes first as btnDingyue and the root, slot 0, goes fifth as rootLayout. A view of
        // another type here fails with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (cn.com.elrotor.mobile.base.widget.smarttablayout.MySmartTabLayout) bindings[8]
            );
        // Clears the tag the layout set on the root, then ties this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One dirty bit is enough because nothing is bound. After construction the flags
                // read 1 until executeBindings sets them to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or the last invalidateAll until executeBindings runs.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts and ignores any variable id; the layout has none to store.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags and writes no view, so a rebind has no visible effect.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * The all-ones value is set before the constructor body runs, and invalidateAll there replaces
     * it; every read and write happens under the lock on this.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
