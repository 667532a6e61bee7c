package com.daltavia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import me.daltavia.R;

/**
 * Invitation dialog with accept and reject buttons. Each button closes the dialog and then tells
 * the callback which one was pressed.
 */
public class CustomAcceptDialog extends Dialog implements View.OnClickListener {

    private final CustomAcceptDialogCallback callback;
    private final TextView contentText;
    private final CustomLoadingButton negativeButton;
    private final CustomLoadingButton positiveButton;

    public interface CustomAcceptDialogCallback {
        void onNegativeBtnClick(CustomAcceptDialog dialog);

        void onPositiveBtnClick(CustomAcceptDialog dialog);
    }

    public CustomAcceptDialog(Context context, CustomAcceptDialogCallback callback) {
        super(context, R.style.mi_custom_dialog);
        this.callback = callback;
        setContentView(R.layout.daltavia_dialog_custom_accept);
        contentText = (TextView) findViewById(R.id.contentText);
        negativeButton = (CustomLoadingButton) findViewById(R.id.negativeButton);
        positiveButton = (CustomLoadingButton) findViewById(R.id.positiveButton);
        positiveButton.setLoadButtonBackground(R.drawable.daltavia_selector_green_btn);
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
    }

    public void setContentText(String text) {
        contentText.setText(text);
    }

    public CustomLoadingButton getNegativeButton() {
        return negativeButton;
    }

    public CustomLoadingButton getPositiveButton() {
        return positiveButton;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (callback == null) {
            return;
        }
        if (v == negativeButton) {
            callback.onNegativeBtnClick(this);
        } else {
            callback.onPositiveBtnClick(this);
        }
    }
}
