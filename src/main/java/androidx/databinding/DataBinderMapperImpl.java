package androidx.databinding;

/**
 * The app's root binding mapper (the class the data-binding compiler generates for an app). It
 * merges the mapper of the app module, com.dramevik.dealstracker.DataBinderMapperImpl, added by
 * package name: it is loaded when a layout is first bound.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.dramevik.dealstracker");
    }
}
