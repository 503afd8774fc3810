/*
 * Maps the Yt action bar layout's views into an array of slots and passes them to
 * YtXhnCloudNewsActionBarBinding. There are no variables or observed fields, so the only state is
 * one dirty flag, cleared by each rebind. Slot 0 is the root and slots 1 to 12 come from the id
 * table; the constructor ties the binding to the root and schedules one rebind.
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
public class YtXhnCloudNewsActionBarBindingImpl extends YtXhnCloudNewsActionBarBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot for mapBindings; ids must be unique in the layout and slots
     * below 13, the array size used in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.news_head_name_img, 1);
        sViewsWithIds.put(R.id.btn_dingyue_cloud_home, 2);
        sViewsWithIds.put(R.id.home_page_top, 3);
        sViewsWithIds.put(R.id.tab_layout, 4);
        sViewsWithIds.put(R.id.dingyue_tablayout_shadow, 5);
        sViewsWithIds.put(R.id.news_head_name, 6);
        sViewsWithIds.put(R.id.news_head_login_r, 7);
        sViewsWithIds.put(R.id.synopticNetworkCustomView, 8);
        sViewsWithIds.put(R.id.tab_layout_rv, 9);
        sViewsWithIds.put(R.id.navigation_layout, 10);
        sViewsWithIds.put(R.id.fragment_indicaor_layout, 11);
        sViewsWithIds.put(R.id.text_search_layout, 12);
    }

    public YtXhnCloudNewsActionBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once, filling 13 slots: the root at 0 plus the twelve
        // ids from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private YtXhnCloudNewsActionBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order: 1 to 4, then the root from
        // slot 0, then 5 to 12. Swapping two arguments either fails the cast or binds a view to
        // the wrong field.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (cn.com.elrotor.mobile.base.widget.smarttablayout.MySmartTabLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (heweather.com.weathernetsdk.view.SynopticNetworkCustomView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        // Clears the tag the layout set on the root, then ties this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough as nothing is bound; it stays 1 until executeBindings
                // runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or the last invalidateAll until the next executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts and ignores any variable id; the layout declares none.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so a change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags; no view is touched.
            mDirtyFlags = 0;
        }
    }

    /**
     * Set before the constructor body runs and replaced there by invalidateAll; always read and
     * written under the lock on this.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
