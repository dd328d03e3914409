package androidx.databinding;

/**
 * Component handed to the bindings. The app declares no binding adapters that need one, so it has
 * no members.
 */
public interface DataBindingComponent {
}
