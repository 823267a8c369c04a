package android.databinding;

/**
 * The component that data binding hands to the bindings. The app has no binding adapters, so it
 * has no members.
 */
public interface DataBindingComponent {
}
