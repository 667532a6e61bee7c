/*
 * Custom title bar that inflates its own layout into itself. It exposes the title, the left and
 * right text or image buttons, and a conversation-status block as public fields for screens to
 * configure. The left and right containers are private. A tap anywhere on one of them is forwarded
 * to whichever of its text and image children is visible, so callers attach listeners to those
 * children only.
 */
package com.daltavia.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import me.daltavia.R;

public class NaviBar extends RelativeLayout {

    public RelativeLayout root;
    public TextView title;
    public LinearLayout conversationArea;
    public LinearLayout layout_daltavia_navi_videoinvite;
    private LinearLayout leftArea;
    public TextView leftText;
    public ImageButton leftImage;
    private LinearLayout rightArea;
    public TextView rightText;
    public ImageButton rightImage;
    public ImageView image_daltavia_navi_right;

    public ImageView conversationStatusImage;
    public TextView conversationStatusText;
    public TextView conversationTargetNickname;

    public NaviBar(Context context) {
        super(context);
        init();
    }

    public NaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NaviBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Only callable on API 21 and up, where RelativeLayout gained the four-argument constructor.
     * Every constructor ends in init, so the views are ready whichever one the inflater picks.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NaviBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflates with this as the parent, so the layout's views become children of the bar and
        // the findViewById calls below can reach them.
        inflate(getContext(), R.layout.daltavia_item_navi, this);


        layout_daltavia_navi_videoinvite=findViewById(R.id.layout_daltavia_navi_videoinvite);
        image_daltavia_navi_right=findViewById(R.id.daltavia_navi_right_image);

        root = findViewById(R.id.daltavia_navi_root);
        title = findViewById(R.id.daltavia_navi_title);
        leftArea = findViewById(R.id.daltavia_navi_left);
        leftText = findViewById(R.id.daltavia_navi_left_text);
        leftImage = findViewById(R.id.daltavia_navi_left_img);
        rightArea = findViewById(R.id.daltavia_navi_right);
        rightText = findViewById(R.id.daltavia_navi_right_text);
        rightImage = findViewById(R.id.daltavia_navi_right_img);

        conversationArea = findViewById(R.id.daltavia_navi_conversation_area);
        conversationStatusImage = findViewById(R.id.daltavia_navi_conversation_status_image);
        conversationStatusText = findViewById(R.id.daltavia_navi_conversation_status_text);
        conversationTargetNickname = findViewById(R.id.daltavia_navi_conversation_target_nickname);
        // The conversation block starts hidden; a screen that shows conversation status must make
        // it visible itself.
        conversationArea.setVisibility(View.GONE);

        // The forward uses performClick, which runs a child's listener only if one is set. If both
        // text and image are visible, both are clicked, text first.
        leftArea.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (leftText.getVisibility() == View.VISIBLE)
                    leftText.performClick();
                if (leftImage.getVisibility() == View.VISIBLE)
                    leftImage.performClick();
            }
        });

        rightArea.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (rightText.getVisibility() == View.VISIBLE)
                    rightText.performClick();
                if (rightImage.getVisibility() == View.VISIBLE)
                    rightImage.performClick();
            }
        });
    }
}
