/*
 * Reuses the shared custom-text layout, sets its title, content and positive label in the
 * constructor and wires both buttons to one click handler.
 */
package com.daltavia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.daltavia.R;

/**
 * Tells the member that today's likes are used up and offers VIP. Each button closes the dialog
 * and then tells the callback which one was pressed.
 */
public class LikeWithBuyVipDialog extends Dialog implements View.OnClickListener {

    private final OnClickCallBack callBack;
    private final Button positiveButton;

    public interface OnClickCallBack {
        void onPositiveBtnClick(LikeWithBuyVipDialog dialog);

        void onNegativeBtnClick(LikeWithBuyVipDialog dialog);
    }

    public LikeWithBuyVipDialog(Context context, OnClickCallBack callBack) {
        super(context, R.style.mi_custom_dialog);
        this.callBack = callBack;
        // The texts are fixed here, so callers supply only the callback.
        setContentView(R.layout.daltavia_dialog_custom_text);
        TextView titleText = findViewById(R.id.titleText);
        titleText.setText("今日喜欢次数已用完");
        titleText.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.contentText)).setText("开通VIP，每天可以喜欢更多的人");
        positiveButton = findViewById(R.id.positiveButton);
        positiveButton.setText("开通VIP");
        positiveButton.setOnClickListener(this);
        findViewById(R.id.negativeButton).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismisses first in every case; with a null callback a click only closes the dialog.
        dismiss();
        if (callBack == null) {
            return;
        }
        // Only the two buttons use this listener, so any view other than the positive button is
        // the negative one.
        if (v == positiveButton) {
            callBack.onPositiveBtnClick(this);
        } else {
            callBack.onNegativeBtnClick(this);
        }
    }
}
