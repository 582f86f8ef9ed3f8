package android.databinding;

/**
 * The per-app component interface that the data binding runtime loads; this app has no binding
 * adapters that need an instance, so it declares no getters.
 */
public interface DataBindingComponent {
}
