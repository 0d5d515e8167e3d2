package androidx.databinding;

/**
 * The component that DataBindingUtil hands to the bindings. Every binding adapter the bindings call
 * is static, so it supplies no adapter instances.
 */
public interface DataBindingComponent {
}
