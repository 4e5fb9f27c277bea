// Stand-in for the data-binding runtime (android.databinding, not served by any registry):
// the component handed to the bindings; the app's binding adapters are static, so it declares nothing.
package android.databinding;

public interface DataBindingComponent {
}
