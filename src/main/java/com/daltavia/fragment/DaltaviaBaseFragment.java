/*
 * Abstract base fragment that, once created, holds the host activity as context, the signed-in
 * member and an inflater for its subclasses, and manages one optional empty-state view. Subclasses
 * add that view once with addEmptyDataView and then toggle it with showEmptyDataView. A tap on the
 * empty view calls the subclass's getDataWithRefresh. Each lifecycle and visibility callback calls
 * the framework first, then the analytics agent.
 */
package com.daltavia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elvavik.model.CurrentMember;
import com.elvavik.notification.utils.TextUtils;
import com.daltavia.view.EmptyDataView;

import me.daltavia.R;

@Instrumented
public abstract class DaltaviaBaseFragment extends Fragment {
    protected Context context;
    protected LayoutInflater inflater;
    protected EmptyDataView emptyDataView;
    protected CurrentMember currentMember;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These three fields are set only here, so subclasses can use them from onCreate onward
        // but not before it.
        this.context = getActivity();
        currentMember = CurrentMember.mine(context);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Creates the empty view only on the first call and later calls do nothing. The view fills the
     * parent below a top margin of top pixels. If parentLayout is null the view is kept but never
     * attached, and later calls still skip it.
     */
    protected void addEmptyDataView(RelativeLayout parentLayout, int top) {
        if (emptyDataView == null) {
            emptyDataView = new EmptyDataView(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, top, 0, 0);
            emptyDataView.setLayoutParams(layoutParams);
            if (parentLayout != null) {
                parentLayout.addView(emptyDataView);
            }
        }
    }

    /**
     * Does nothing until addEmptyDataView has run. When shown, the state follows msg: empty text
     * gives NO_DATA, a match with either network toast string gives NETWORK_ERROR, and any other
     * text gives REQUEST_ERROR.
     */
    protected void showEmptyDataView(boolean show, String msg) {
        if (emptyDataView != null) {
            if (show) {
                EmptyDataView.Model viewModel = EmptyDataView.Model.NO_DATA;
                if (!TextUtils.isEmpty(msg)) {
                    if (context.getString(R.string.daltavia_toast_network_timeout).equals(msg) ||
                            context.getString(R.string.daltavia_toast_network_break).equals(msg)) {
                        viewModel = EmptyDataView.Model.NETWORK_ERROR;
                    } else {
                        viewModel = EmptyDataView.Model.REQUEST_ERROR;
                    }
                }
                emptyDataView.setView(viewModel, emptyDataViewListener);
            } else
                emptyDataView.setVisibility(View.GONE);
        }
    }

    private EmptyDataView.OnClickViewListener emptyDataViewListener = new EmptyDataView.OnClickViewListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            getDataWithRefresh();
        }
    };

    /**
     * Called when the empty view is tapped; subclasses reload their data here.
     */
    protected abstract void getDataWithRefresh();

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

}
