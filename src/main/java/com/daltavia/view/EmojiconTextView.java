package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view for text that holds emoji (the emoji are plain Unicode characters).
 */
public class EmojiconTextView extends TextView {

    /**
     * No behaviour beyond TextView; the constructors cover code and XML inflation.
     */
    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
