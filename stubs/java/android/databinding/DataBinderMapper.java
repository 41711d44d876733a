package android.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the data-binding library part that the build tools generate (no registry serves it):
 * the base of the layout-to-binding mappers. ViewDataBinding 1.3.1 reads TARGET_MIN_SDK.
 */
public abstract class DataBinderMapper {

    public static final int TARGET_MIN_SDK = 19;

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
