package com.daltavia.view;

import android.content.Context;

import me.daltavia.R;

/**
 * Invitation dialog with accept and reject buttons. Each button closes the dialog and then tells
 * the callback which one was pressed.
 */
public class CustomAcceptDialog extends ButtonsDialog<CustomAcceptDialog, CustomLoadingButton> {

    public interface CustomAcceptDialogCallback extends Callback<CustomAcceptDialog> {
    }

    public CustomAcceptDialog(Context context, CustomAcceptDialogCallback callback) {
        super(context, R.layout.daltavia_dialog_custom_accept, callback);
        // positiveButton is inherited and must already be set when the base constructor returns.
        positiveButton.setLoadButtonBackground(R.drawable.daltavia_selector_green_btn);
    }

    public void setContentText(String text) {
        contentText.setText(text);
    }

    /**
     * Both buttons are exposed so callers can change their state while the dialog is open.
     */
    public CustomLoadingButton getNegativeButton() {
        return negativeButton;
    }

    public CustomLoadingButton getPositiveButton() {
        return positiveButton;
    }
}
