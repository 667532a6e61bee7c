// Stand-in for android.arch.lifecycle.LifecycleOwner (not served on Maven Central): a class with a lifecycle.
package android.arch.lifecycle;

/**
 * Empty, unlike the library's interface, which declares getLifecycle().
 */
public interface LifecycleOwner {
}
