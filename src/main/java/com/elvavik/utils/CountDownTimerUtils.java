package com.elvavik.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码的倒计时
 */
public class CountDownTimerUtils extends CountDownTimer {
    private Context mContext;
    private TextView mTextView;


    /**
     * @param mContext          上下文
     * @param mButton           显示倒计时的控件
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountDownTimerUtils(Context mContext, TextView mButton,
                               long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mContext = mContext;
        this.mTextView = mButton;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        //设置按钮为不可点击
        mTextView.setClickable(false);
        // Integer division floors the seconds, so 59999 ms shows 59. The first tick can therefore
        // show one less than the full duration.
        mTextView.setText("获取验证码(" + millisUntilFinished / 1000 + ")");

    }

    @Override
    public void onFinish() {
        mTextView.setClickable(true);
        mTextView.setText("重新发送");
    }
}
