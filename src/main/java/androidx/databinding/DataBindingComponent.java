package androidx.databinding;

/**
 * The component the binding classes take. It normally lists the getters of instance binding
 * adapters; the app's adapters are all static, so it declares nothing.
 */
public interface DataBindingComponent {
}
