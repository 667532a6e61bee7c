// Stand-in for KeyboardVisibilityEvent's Unregistrar (not served on Maven Central).
package net.yslibrary.android.keyboardvisibilityevent;

public interface Unregistrar {
    void unregister();
}
