/*
 * Shows one line of text by inflating a fixed row layout into this LinearLayout and setting its
 * text once, from the constructor's string.
 */
package com.elvavik.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.daltavia.R;

public class TextLineItem extends LinearLayout {
    private TextView text;
    public TextLineItem(Context context, String content) {
        super(context);
        init(content);
    }
    private void init(String content) {
        inflate(getContext(), R.layout.mi_item_text_line, this);
        text = findViewById(R.id.mi_text_content);
        text.setText(content);
    }

}
