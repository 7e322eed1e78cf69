package androidx.databinding;

/**
 * Component that bindings hand to binding adapters. The app declares no instance binding
 * adapters, so it has no getters.
 */
public interface DataBindingComponent {
}
