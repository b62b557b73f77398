// Stand-in for androidx.databinding.DataBinderMapper (databinding-runtime is not served): maps a
// layout id and an inflated root to the binding class generated for that layout.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /**
     * The library also declares an overload for several root views, which this stub lacks.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);
}
