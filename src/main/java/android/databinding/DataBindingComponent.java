package android.databinding;

/**
 * The component that data binding hands to the bindings. The build tool makes it from the app's
 * binding adapters; the app has none, so it has no members. Written by hand.
 */
public interface DataBindingComponent {
}
