package com.daltavia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.daltavia.R;

/**
 * Confirmation dialog with a text and two buttons. Each button closes the dialog and then tells
 * the callback which one was pressed; the optional close button only closes it.
 */
public class CustomTextDialog extends Dialog implements View.OnClickListener {

    private final CustomTextDialogCallback callback;
    private final TextView contentText;
    private final Button negativeButton;
    private final Button positiveButton;
    private final View closeButton;

    public interface CustomTextDialogCallback {
        void onNegativeBtnClick(CustomTextDialog dialog);

        void onPositiveBtnClick(CustomTextDialog dialog);
    }

    public CustomTextDialog(Context context, CustomTextDialogCallback callback) {
        super(context, R.style.mi_custom_dialog);
        this.callback = callback;
        setContentView(R.layout.daltavia_dialog_custom_text);
        contentText = (TextView) findViewById(R.id.contentText);
        negativeButton = (Button) findViewById(R.id.negativeButton);
        positiveButton = (Button) findViewById(R.id.positiveButton);
        closeButton = findViewById(R.id.closeButton);
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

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

    @Override
    public void onClick(View v) {
        dismiss();
        if (callback == null) {
            return;
        }
        if (v == negativeButton) {
            callback.onNegativeBtnClick(this);
        } else if (v == positiveButton) {
            callback.onPositiveBtnClick(this);
        }
    }
}
