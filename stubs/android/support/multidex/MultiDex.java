// Stand-in for the support library's MultiDex (not served on Maven Central): this host loads all classes from one class path, so there is nothing to install.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
    public static void install(Context context) {
    }
}
