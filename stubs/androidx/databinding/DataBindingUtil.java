/*
 * Builds a layout's binding by reflection from the class name held in its root view's tag; the
 * androidx library finds bindings through its generated mapper instead.
 */
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;

/**
 * STAND-IN for the androidx data binding runtime (not served by the registries). In place of the
 * generated mapper, a binding layout's root view carries the name of its binding class as its
 * tag; bind() builds that class on the inflated views.
 */
public class DataBindingUtil {
    private DataBindingUtil() {
    }

    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent) {
        return ViewDataBinding.inflateInternal(inflater, layoutId, parent, attachToParent, getDefaultComponent());
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(Object component, View root, int layoutId) {
        Object tag = root.getTag();
        if (!(tag instanceof String)) {
            throw new IllegalArgumentException("layout " + root.getResources().getResourceName(layoutId)
                    + " names no binding class in its root tag");
        }
        try {
            Constructor<?> constructor = Class.forName((String) tag)
                    .getConstructor(DataBindingComponent.class, View.class);
            return (T) constructor.newInstance(component, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build binding " + tag, e);
        }
    }
}
