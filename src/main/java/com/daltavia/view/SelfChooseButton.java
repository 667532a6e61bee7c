/*
 * A label view, hidden from the start, that asks the server for female-choice recommendations for
 * a video invite. A requestEnd flag allows only one request in flight. An optional listener is
 * told to show the loading view before the call and to hide it in either callback. Success shows a
 * toast, and an error response or a failure shows error text through MiApi.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.elvavik.network.MiApi;
import com.elvavik.utils.Logger;
import com.daltavia.activity.LiveVideoActivity2;
import com.daltavia.interfaces.LiveVideoClickListener;
import com.daltavia.model.Member;

import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewLaughterBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelfChooseButton extends RelativeLayout {

	private final String TAG = LiveVideoActivity2.class.getSimpleName();

	private DaltaviaViewLaughterBinding binding;

	/**
	 * True while no request is pending. It is cleared before the call is queued and restored in
	 * both callbacks, so a failed request does not block later calls.
	 */
	private boolean requestEnd = true;

	public SelfChooseButton(Context context) {
		super(context);
		init();
	}

	public SelfChooseButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_laughter, this, true);
		binding.text.setText("女选男");
		// Starts GONE, and nothing in this class makes it visible again.
		setVisibility(GONE);
	}

	public void letFemaleChoose(int videoInviteId, final LiveVideoClickListener listener) {
		Logger.i(TAG, "letFemaleChoose :: videoInviteId = " + videoInviteId);
		// A call made while a request is pending is dropped silently: no loading view and no
		// toast.
		if (requestEnd) {
			requestEnd = false;
			if (listener != null) {
				listener.notifyLoadingSetVisibility(VISIBLE);
			}
			// The member list in the response is not used here; only success or failure is
			// reported.
			MiApi.getInstance().getFemaleChooseRecommends(videoInviteId).enqueue(new Callback<List<Member>>() {
				@Override
				public void onResponse(Call<List<Member>> call, Response<List<Member>> response) {
					requestEnd = true;
					if (listener != null) {
						listener.notifyLoadingSetVisibility(GONE);
					}
					if (response.isSuccessful()) {
						Toast toast = Toast.makeText(getContext(), "发送成功", Toast.LENGTH_SHORT);
						toast.show();
						VdsAgent.showToast(toast);
					} else {
						MiApi.makeText(getContext(), response);
					}
				}

				@Override
				public void onFailure(Call<List<Member>> call, Throwable t) {
					requestEnd = true;
					if (listener != null) {
						listener.notifyLoadingSetVisibility(GONE);
					}
					MiApi.makeExceptionText(getContext(), "请求失败", t);
				}
			});
		}
	}
}
