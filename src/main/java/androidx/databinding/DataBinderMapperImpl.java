package androidx.databinding;

/**
 * The mapper DataBindingUtil looks up by name. It merges the app's mapper, which brings in the
 * base adapters mapper through its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.midalio.reverso.synonyms.DataBinderMapperImpl());
  }
}
