/*
 * Event that carries the list item's view model, so a receiver can remove that item.
 */
package cn.com.elrotor.mobile.base.customview;

/**
 * 从列表中移除一个条目.
 */
public class RemoveRecyclerviewItemEvent {
    public final BaseViewModel baseViewModel;

    public RemoveRecyclerviewItemEvent(BaseViewModel baseViewModel) {
        this.baseViewModel = baseViewModel;
    }
}
