// Stand-in for the support library's AlertDialog (not served on Maven Central): the framework AlertDialog.
package android.support.v7.app;

import android.content.Context;

/**
 * No Builder is declared, so AlertDialog.Builder is the inherited framework one and builds
 * framework dialogs.
 */
public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context) {
        super(context);
    }

    protected AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AlertDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
