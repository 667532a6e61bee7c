/*
 * Shows a fixed guardian introduction in a dialog that reuses the send-gift prompt layout.
 * onCreate inflates the binding, sets the window size and then calls init. init picks which texts
 * of the shared layout are visible and makes both the commit button and the close area dismiss the
 * dialog. Nothing is reported back to the caller.
 */
package com.daltavia.view;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.daltavia.utils.AppUtils;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewPromptSendGiftBinding;

/**
 * 监护人介绍Dialog
 */

public class GuradianIntroduceDialog extends AlertDialog {

    /**
     * Binding assigned in onCreate; init must run after it is set.
     */
    private DaltaviaViewPromptSendGiftBinding self;

    public GuradianIntroduceDialog(@NonNull Context context) {
        super(context);
    }

    protected GuradianIntroduceDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected GuradianIntroduceDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_prompt_send_gift, null, false);
        setContentView(self.getRoot());
        // Applied after setContentView so the sizing works on the dialog that already has its
        // content.
        AppUtils.setDialogTheme(this, 0.8, 0.38);

        init();
    }

    private void init() {
        self.textTitle.setVisibility(View.VISIBLE);
        // Because the layout is shared, visibility chooses the text: the title and second
        // description appear while the first description is hidden.
        self.textDesc.setVisibility(View.GONE);
        self.textDesc2.setVisibility(View.VISIBLE);

        self.btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons only dismiss; neither triggers a callback.
                dismiss();
            }
        });

        self.layoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
