/*
 * Red-envelope card built on a data-binding layout and shown in one of three states.
 * setOpenBeforeView shows the title, the amount and an open button. setOpenAfterView shows the
 * result text with the button hidden, and setUp turns the card into a second variant with its own
 * button. Taps reach the caller through an OnVideoViewClickListener, either at once or after a
 * one-second spin of the open button.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elvavik.notification.utils.TextUtils;
import com.daltavia.interfaces.OnVideoViewClickListener;
import com.daltavia.utils.CustomRotateAnimation;

import me.daltavia.R;
import me.daltavia.databinding.LayoutSharePopupFemaleBinding;

public class RedEnvelopeView extends RelativeLayout {

    private LayoutSharePopupFemaleBinding binding;

    public RedEnvelopeView(Context context) {
        super(context);
        init();
    }

    public RedEnvelopeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        // The layout is attached to this view, so its views become children of the card and the
        // binding keeps typed access to them.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_share_popup_female, this, true);
    }

    public void setOpenBeforeView(CharSequence titleText, CharSequence contentText, final boolean needOpenAnimatin, OnVideoViewClickListener listener){
        // Copied into a final local so the anonymous click listener below can capture it.
        final OnVideoViewClickListener mListener = listener;
        // An amount that TextUtils.isEmpty reports as empty hides the amount row and swaps the
        // button image, while the amount text still falls back to "0".
        binding.moneyLayout.setVisibility(TextUtils.isEmpty(contentText) ? View.GONE : View.VISIBLE);

        binding.bottomText.setVisibility(GONE);
        binding.btnFemaleOpen.setVisibility(View.VISIBLE);
        binding.title.setText(TextUtils.isEmpty(titleText) ? "" : titleText);
        binding.txtMoney.setText(TextUtils.isEmpty(contentText) ? "0": contentText);
        binding.btnFemaleOpen.setImageResource(TextUtils.isEmpty(contentText) ? R.drawable.daltavia_img_open_red_envelopes : R.drawable.share_popup_female_open);
        binding.btnFemaleOpen.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With the animation, the listener is called only after the spin ends and gets a
                // null view; without it, the listener gets the tapped button, so listeners must
                // accept both.
                if(needOpenAnimatin)
                    setOpenAnimation(mListener);
                else if(mListener != null)
                    mListener.onClick(v);
            }
        });
    }

    private void setOpenAnimation(final OnVideoViewClickListener listener){
        // The pivot is the button's centre, taken from its current size: 200 x 120 px gives 100,
        // 60. Before the button is laid out, both come out as 0.
        float centerX = binding.btnFemaleOpen.getWidth() / 2.0f;
        float centerY = binding.btnFemaleOpen.getHeight() / 2.0f;
        float centerZ = 0f;

        final CustomRotateAnimation customRotateAnimation = new CustomRotateAnimation(0.0f, 360.0f, centerX, centerY, centerZ, CustomRotateAnimation.ROTATE_Y_AXIS, true);
        customRotateAnimation.setDuration(1000);
        customRotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clears and releases the animation before hiding the button, then notifies the
                // listener last, so the button is already gone when the caller reacts.
                binding.btnFemaleOpen.clearAnimation();
                customRotateAnimation.relese();
                binding.btnFemaleOpen.setVisibility(GONE);
                if (listener != null)
                    listener.onClick(null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        binding.btnFemaleOpen.startAnimation(customRotateAnimation);
    }

    public void setOpenAfterView(CharSequence titleText, CharSequence contentText, CharSequence bottomText){
        // Unlike the before state, the amount row is always shown here, and an empty amount reads
        // "0".
        binding.moneyLayout.setVisibility(VISIBLE);

        binding.bottomText.setVisibility(VISIBLE);
        binding.btnFemaleOpen.setVisibility(GONE);
        binding.title.setText(TextUtils.isEmpty(titleText) ? "" : titleText);
        binding.txtMoney.setText(TextUtils.isEmpty(contentText) ? "0" : contentText);
        binding.bottomText.setText(TextUtils.isEmpty(bottomText) ? "" : bottomText);
    }

    public void setUp(final OnVideoViewClickListener listener){
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so the top margin of 70 is not scaled for screen density. The
        // new params replace whatever params the layout gave the title.
        lp.setMargins(0, 70, 0, 0);
        binding.title.setLayoutParams(lp);

        binding.title.setText("接通视频");
        binding.txtMoney.setVisibility(GONE);
        // INVISIBLE still reserves space, so the small text size keeps that gap small;
        // setTextSize(float) takes sp.
        binding.txtDesc.setVisibility(View.INVISIBLE);
        binding.txtDesc.setTextSize(4.0f);
        binding.txtSharePopupDesc.setText("获得随机现金红包");
        binding.txtSharePopupDesc.setTextSize(16.0f);
        binding.btnFemaleOpen.setVisibility(GONE);
        binding.btnFemaleOpen2.setVisibility(VISIBLE);
        binding.btnFemaleOpen2.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(listener != null)
                    listener.onClick(v);
            }
        });
    }
}
