// Stand-in for androidx.databinding.MergedDataBinderMapper (databinding-runtime is not served):
// asks each added module mapper in turn.
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MergedDataBinderMapper extends DataBinderMapper {
    private final List<DataBinderMapper> mappers = new ArrayList<>();

    /**
     * Keeps duplicates of one mapper class, unlike the library, which skips them and also adds
     * each mapper's dependencies.
     */
    public void addMapper(DataBinderMapper mapper) {
        mappers.add(mapper);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        for (DataBinderMapper m : mappers) {
            ViewDataBinding b = m.getDataBinder(component, view, layoutId);
            if (b != null) return b;
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (DataBinderMapper m : mappers) {
            int id = m.getLayoutId(tag);
            if (id != 0) return id;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        for (DataBinderMapper m : mappers) {
            String s = m.convertBrIdToString(id);
            if (s != null) return s;
        }
        return null;
    }
}
