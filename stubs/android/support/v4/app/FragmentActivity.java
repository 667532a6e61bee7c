// Stand-in for the support library's FragmentActivity (not served on Maven Central): an Activity whose support FragmentManager follows its lifecycle and gets results for its fragments.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

public class FragmentActivity extends Activity {
    private final FragmentManager fragments = new FragmentManager(this);
    private final SparseArray<Fragment> resultFragments = new SparseArray<>();
    private int nextResultIndex;

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        if (requestCode == -1) {
            startActivityForResult(intent, -1);
            return;
        }
        // Bits above the low 16 of requestCode are silently dropped here; the library throws
        // IllegalArgumentException for such codes.
        int index = nextResultIndex++ % 0x7fff + 1;
        resultFragments.put(index, fragment);
        startActivityForResult(intent, (index << 16) | (requestCode & 0xffff));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = requestCode >> 16;
        Fragment f = index > 0 ? resultFragments.get(index) : null;
        if (f == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        resultFragments.remove(index);
        f.onActivityResult(requestCode & 0xffff, resultCode, data);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragments.dispatchResume();
    }

    @Override
    protected void onPause() {
        fragments.dispatchPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        fragments.dispatchDestroy();
        super.onDestroy();
    }
}
