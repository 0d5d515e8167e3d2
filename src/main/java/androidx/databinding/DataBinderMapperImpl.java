package androidx.databinding;

/**
 * The mapper DataBindingUtil creates: it merges the app's mapper and the mappers that one lists.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new app.databinding.AppDataBinderMapper());
    }
}
