package android.databinding;

/**
 * Stand-in for the data-binding library part that the build tools generate (no registry serves it):
 * the component handed to bindings. The app declares no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
