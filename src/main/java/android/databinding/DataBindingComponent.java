package android.databinding;

/**
 * The component passed to every binding. The binding adapters of this module are static, so it
 * has no getters.
 */
public interface DataBindingComponent {
}
