// Stand-in for the support library's Fragment (not served on Maven Central): a view-owning page that a FragmentManager of a FragmentActivity drives through its lifecycle, with a child FragmentManager for pages nested in it.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentActivity mActivity;
    View mView;
    ViewGroup mContainer;
    String mTag;
    boolean mHidden;
    boolean mResumed;
    boolean mDetached;
    FragmentManager mChildFragmentManager;
    private Bundle mArguments;

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public final String getTag() {
        return mTag;
    }

    public final FragmentActivity getActivity() {
        return mActivity;
    }

    public final FragmentManager getChildFragmentManager() {
        if (mChildFragmentManager == null) {
            mChildFragmentManager = new FragmentManager(mActivity);
            if (mResumed) {
                mChildFragmentManager.dispatchResume();
            }
        }
        return mChildFragmentManager;
    }

    public Context getContext() {
        return mActivity;
    }

    public final Resources getResources() {
        if (mActivity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        return mActivity.getResources();
    }

    public View getView() {
        return mView;
    }

    public void startActivity(Intent intent) {
        mActivity.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        mActivity.startActivityFromFragment(this, intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Empty here, so the hint is dropped; the library stores it for getUserVisibleHint.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    /**
     * Called with null state every time, since nothing saves state in this stub; the library
     * passes the saved Bundle when the fragment is recreated.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }
}
