package androidx.databinding;

/**
 * The app's merged data-binding mapper (written as the generator would); DataBindingUtil loads it
 * by name.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Adds this module's mapper, so its layouts can be bound by data binding.
        addMapper(new com.elrivia.oxygen.DataBinderMapperImpl());
    }
}
