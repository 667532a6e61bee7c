// Stand-in for KeyboardVisibilityEvent (not served on Maven Central): on each layout of the activity's content, a visible area short by over 15% of the root counts as the keyboard being open; changes reach the listener.
package net.yslibrary.android.keyboardvisibilityevent;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardVisibilityEvent {
    /**
     * Unlike the library, this stub accepts activities whose soft input mode is adjustNothing
     * instead of throwing.
     */
    public static Unregistrar registerEventListener(Activity activity, final KeyboardVisibilityEventListener listener) {
        final View root = activity.findViewById(android.R.id.content).getRootView();
        final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean open;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int height = root.getHeight();
                boolean nowOpen = height > 0 && height - visible.height() > height * 0.15;
                if (nowOpen != open) {
                    open = nowOpen;
                    listener.onVisibilityChanged(nowOpen);
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return () -> root.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }
}
