package androidx.databinding;

/**
 * Root mapper that DataBindingUtil creates by this name: it hands every layout on to the app's
 * mapper, which in turn names the library mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.quaranix.activesafety.DataBinderMapperImpl());
    }
}
