package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input box for text that holds emoji (the emoji are plain Unicode characters).
 */
public class EmojiconEditText extends EditText {

    /**
     * No behaviour beyond EditText; the constructors cover code and XML inflation.
     */
    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
