package com.daltavia.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elvavik.utils.PrefUtils;

import me.daltavia.R;

/**
 * Hint dialog with an optional title, an input line and a "do not show again" box. Each button
 * closes the dialog and then tells the callback which one was pressed.
 */
public class CustomHintDialog extends ButtonsDialog<CustomHintDialog, Button> {

    private final TextView titleText;
    private final View editTextLayout;
    private final EditText editText;
    private final CheckBox checkBox;

    public interface CustomHintDialogCallback extends Callback<CustomHintDialog> {
    }

    public CustomHintDialog(Context context, CustomHintDialogCallback callback) {
        // Shares this layout with CustomTextDialog and LikeWithBuyVipDialog; every id looked up
        // below must exist in it.
        super(context, R.layout.daltavia_dialog_custom_text, callback);
        titleText = findViewById(R.id.titleText);
        editTextLayout = findViewById(R.id.editTextLayout);
        editText = findViewById(R.id.editText);
        checkBox = findViewById(R.id.checkBox);
    }

    /**
     * Shows the rose cost unless the member ticked "do not show again" before, which is kept
     * under prefKey. Returns whether the dialog was shown.
     */
    public boolean showSpendRosesDialog(String content, boolean showCheckBox, String prefKey) {
        // A stored true skips the dialog entirely: no text, box or visibility is touched.
        if (PrefUtils.getBoolean(getContext(), prefKey)) {
            return false;
        }
        setContentText(content);
        // Unticked on every call, so an earlier tick never carries over to the next showing.
        checkBox.setChecked(false);
        setCheckBoxVisibility(showCheckBox ? View.VISIBLE : View.GONE);
        // An open dialog only has its text and box refreshed.
        if (!isShowing()) {
            show();
        }
        return true;
    }

    public void setTitleText(String text) {
        titleText.setText(text);
        // The title is made visible only here; dialogs that never set one don't call it.
        titleText.setVisibility(View.VISIBLE);
    }

    public void setContentText(String text) {
        contentText.setText(text);
    }

    public void setCheckBoxVisibility(int visibility) {
        checkBox.setVisibility(visibility);
    }

    public void setPositiveText(String text) {
        positiveButton.setText(text);
    }

    public TextView getContentText() {
        return contentText;
    }

    public View getEditTextLayout() {
        return editTextLayout;
    }

    public EditText getEditText() {
        return editText;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }
}
