/*
 * Lets the user edit a message, prefilled from the "oldMsg" extra, and hands the text back under
 * RESULT_CODE_EDIT_MSG whether it was sent or abandoned. The send button and the back key both go
 * through finishWithResult. A send clears the saved draft; any other exit keeps the text as the
 * draft.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elvavik.common.CommonDefine;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.PrefUtils;

import me.daltavia.R;

/**
 * 直播间消息编辑：带回 newMsg 与是否发送（结果码 303），未发送的草稿存入 input_edit_text
 */
public class EditTextActivity extends Activity {
    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_edit_text);
        editText = findViewById(R.id.editText);
        String oldMsg = getIntent().getStringExtra("oldMsg");
        if (!TextUtils.isEmpty(oldMsg)) {
            editText.setText(oldMsg);
            editText.setSelection(oldMsg.length());
        }
        Button sendButton = findViewById(R.id.sendButton);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts as a send only when text remains after trimming, so "  " gives send false
                // and the spaces are kept as the draft.
                finishWithResult(!TextUtils.isEmpty(editText.getText().toString().trim()));
            }
        });
    }

    /**
     * The result is set before finish() so that the caller receives it.
     */
    private void finishWithResult(boolean send) {
        String content = editText.getText().toString();
        PrefUtils.putString(this, "input_edit_text", send ? "" : content);
        Intent intent = new Intent();
        intent.putExtra("content", content);
        intent.putExtra("newMsg", content);
        intent.putExtra("send", send);
        setResult(CommonDefine.ResultCode.RESULT_CODE_EDIT_MSG, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult(false);
    }
}
