package androidx.databinding;

/**
 * The table DataBindingUtil reads, as the data-binding compiler generates it in a Gradle build:
 * the app's layout table (com.dramevik.dealstracker.DataBinderMapperImpl) and the tables it
 * depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    public DataBinderMapperImpl() {
        addMapper(new com.dramevik.dealstracker.DataBinderMapperImpl());
    }
}
