package android.databinding;

/**
 * The app's binding component, as the data-binding compiler generates it for an app whose
 * layouts use no instance binding adapters: an empty interface.
 */
public interface DataBindingComponent {
}
