package com.daltavia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import me.daltavia.R;

/**
 * A dialog with a text and a negative and a positive button of the type B: each button closes the
 * dialog and then tells the callback which one was pressed, handing it the dialog D.
 */
public abstract class ButtonsDialog<D, B extends View> extends Dialog implements View.OnClickListener {

    public interface Callback<D> {
        void onNegativeBtnClick(D dialog);

        void onPositiveBtnClick(D dialog);
    }

    private final Callback<D> callback;
    final TextView contentText;
    final B negativeButton;
    final B positiveButton;

    ButtonsDialog(Context context, int layout, Callback<D> callback) {
        super(context, R.style.mi_custom_dialog);
        this.callback = callback;
        // The layout must hold views with the ids negativeButton and positiveButton. A missing one
        // throws at setOnClickListener below.
        setContentView(layout);
        contentText = findViewById(R.id.contentText);
        negativeButton = findViewById(R.id.negativeButton);
        positiveButton = findViewById(R.id.positiveButton);
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View v) {
        // The dialog is dismissed before the callback, so the callback may show it again.
        dismiss();
        if (callback == null) {
            return;
        }
        if (v == negativeButton) {
            // The cast is unchecked: a subclass must be the D it declares, or the callback fails
            // with ClassCastException.
            callback.onNegativeBtnClick((D) this);
        } else if (v == positiveButton) {
            callback.onPositiveBtnClick((D) this);
        }
    }
}
