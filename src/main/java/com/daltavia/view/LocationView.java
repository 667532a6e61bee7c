/*
 * Builds a location message item from its inflated layout and switches its icon and content side
 * by message direction.
 */
package com.daltavia.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.daltavia.R;

public class LocationView extends LinearLayout {
    private TextView contentLeft;
    private LinearLayout contentRight;
    private ImageView icon;

    public LocationView(Context context) {
        super(context);
        init();
    }

    public LocationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LocationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LocationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflates with this view as the root, so the lookups below find the layout's children and
     * must run after it.
     */
    private void init() {
        inflate(getContext(), R.layout.daltavia_item_location, this);
        contentLeft = findViewById(R.id.location_item_content_left);
        contentRight = findViewById(R.id.location_item_content_right);
        icon = findViewById(R.id.location_item_icon);
    }

    /**
     * Left uses the left icon and hides the left content; any other type uses the right icon and
     * hides the right content. Neither branch makes the other content visible, so each call only
     * hides one side.
     */
    public void setType(MsgItem.Type type) {
        if (type == MsgItem.Type.Left) {
            icon.setImageResource(R.drawable.daltavia_icon_location_left);
            contentLeft.setVisibility(GONE);
        } else {
            icon.setImageResource(R.drawable.daltavia_icon_location_right);
            contentRight.setVisibility(GONE);
        }
    }
}
