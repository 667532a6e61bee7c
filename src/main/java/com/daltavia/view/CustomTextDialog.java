package com.daltavia.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.daltavia.R;

/**
 * Confirmation dialog with a text and two buttons. Each button closes the dialog and then tells
 * the callback which one was pressed; the optional close button only closes it.
 */
public class CustomTextDialog extends ButtonsDialog<CustomTextDialog, Button> {

    /**
     * Looked up in the shared layout, which must hold closeButton or the listener call below
     * fails.
     */
    private final View closeButton;

    public interface CustomTextDialogCallback extends Callback<CustomTextDialog> {
    }

    public CustomTextDialog(Context context, CustomTextDialogCallback callback) {
        super(context, R.layout.daltavia_dialog_custom_text, callback);
        closeButton = findViewById(R.id.closeButton);
        // The dialog itself handles the close click like its other buttons.
        closeButton.setOnClickListener(this);
    }

    /**
     * The setters return this so they can be chained before show().
     */
    public CustomTextDialog setContentText(CharSequence text) {
        contentText.setText(text);
        return this;
    }

    public TextView getContentTextView() {
        return contentText;
    }

    public CustomTextDialog setNegativeMainText(String text) {
        negativeButton.setText(text);
        return this;
    }

    public CustomTextDialog setPositiveMainText(String text) {
        positiveButton.setText(text);
        return this;
    }

    public CustomTextDialog setCloseBtnVisibility(int visibility) {
        closeButton.setVisibility(visibility);
        return this;
    }
}
