/*
 * Concrete binding for xhn_cloud_homepage_action_bar: the public constructor has mapBindings walk
 * the view tree into a 13-slot array, using sViewsWithIds to place views found by id into slots 1
 * to 12, and the private constructor casts each slot into the parent's fields. The layout has no
 * variables or expressions, so the dirty-flag methods only track whether a rebind is pending, and
 * executeBindings just clears the flag.
 */
package cn.com.elrotor.mobile.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import cn.com.elrotor.mobile.common.R;

public class XhnCloudHomepageActionBarBindingImpl extends XhnCloudHomepageActionBarBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Keys are view ids and values are slot indexes in the bindings array; field names differ
        // from ids, for example fragment_indicaor_layout (slot 7) becomes tabContainer and
        // home_page_top (slot 8) becomes headBg.
        sViewsWithIds.put(R.id.top_bar, 1);
        sViewsWithIds.put(R.id.news_head_search_l, 2);
        sViewsWithIds.put(R.id.synopticNetworkCustomView, 3);
        sViewsWithIds.put(R.id.news_head_login_r, 4);
        sViewsWithIds.put(R.id.news_head_name_img, 5);
        sViewsWithIds.put(R.id.news_head_name, 6);
        sViewsWithIds.put(R.id.fragment_indicaor_layout, 7);
        sViewsWithIds.put(R.id.home_page_top, 8);
        sViewsWithIds.put(R.id.navigation_layout, 9);
        sViewsWithIds.put(R.id.tab_layout_rv, 10);
        sViewsWithIds.put(R.id.btn_dingyue_cloud_home, 11);
        sViewsWithIds.put(R.id.dingyue_tablayout_shadow, 12);
    }

    public XhnCloudHomepageActionBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private XhnCloudHomepageActionBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root view, becomes rootLayout; it has no id entry.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (heweather.com.weathernetsdk.view.SynopticNetworkCustomView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.FrameLayout) bindings[1]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every id is accepted and the value ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind; clearing the flag makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
