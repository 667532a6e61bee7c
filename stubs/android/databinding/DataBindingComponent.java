// Stand-in for the data binding runtime's DataBindingComponent (not served on Maven Central): the component handed to bindings.
package android.databinding;

public interface DataBindingComponent {
}
