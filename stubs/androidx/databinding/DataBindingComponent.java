package androidx.databinding;

/**
 * STAND-IN for the androidx data binding runtime (not served by the registries): the component
 * a binding may be given. Nothing here uses binding adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
