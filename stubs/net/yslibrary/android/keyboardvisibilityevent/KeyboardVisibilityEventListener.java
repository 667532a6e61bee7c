// Stand-in for KeyboardVisibilityEvent's listener (not served on Maven Central).
package net.yslibrary.android.keyboardvisibilityevent;

public interface KeyboardVisibilityEventListener {
    void onVisibilityChanged(boolean isOpen);
}
