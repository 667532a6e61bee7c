/*
 * A settings-style row that inflates a fixed layout into itself: icon, title, center text, right
 * text, arrow and unread badge. It fills the first four from XML attributes. On click it records a
 * statistic chosen by which screen clickIntent targets, then launches that screen. Callers set
 * clickIntent and later adjust the row through setTxtRight and showMsgCount. Both methods rely on
 * init having looked up the child views during construction.
 */
package com.daltavia.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elvavik.EditInfoActivity;
import com.elvavik.ProductVipsActivity;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.activity.PhoneAuthActivity;
import com.daltavia.activity.ProductRosesActivity;
import com.daltavia.activity.TagsInfosActivity;
import com.daltavia.activity.VideoCertificationActivity;

import me.daltavia.R;
import me.daltavia.growing.EventPaySuccessManager;

public class FragMeLineItem extends RelativeLayout{
    /**
     * Kept for reading styled attributes and for starting clickIntent from the click handler.
     */
    public Context context;
    public ImageView imgIcon;
    public TextView txtTitle, txtCenter, txtRight;
    /**
     * Target screen opened on click; while null, a click only reaches the instrumentation agent.
     * It is public so the owning screen can set it after the row is built.
     */
    public Intent clickIntent;
    public ImageView imgRight;
    public TextView txtMsgCount;

    public FragMeLineItem(Context context) {
        super(context);
        this.context = context;
        // With no attribute set, init skips the whole attrs block, so a row built this way never
        // gets a click listener.
        init(null);
    }

    public FragMeLineItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Attaching to this makes the layout's views children of the row, which the findViewById
        // lookups below depend on.
        inflate(getContext(), R.layout.daltavia_frag_me_line_item, this);
        imgIcon = findViewById(me.sugar.R.id.icon);
        txtTitle = findViewById(me.sugar.R.id.title);
        txtCenter = findViewById(R.id.center_text);
        txtRight = findViewById(R.id.right_text);
        imgRight = findViewById(com.gxmilian.ddhl.R.id.arrow_right);
        txtMsgCount = findViewById(R.id.txt_msg_count);
        // Text, icon and the click listener are all set only for rows declared in XML with
        // attributes.
        if (attrs != null) {
            final Drawable icon = getDrawableAttrValue(attrs, R.attr.itemIcon);
            final String title = getStringAttrValue(attrs, R.attr.itemTitle);
            final String centerTxt = getStringAttrValue(attrs, R.attr.itemCenterText);
            final String rightText = getStringAttrValue(attrs, R.attr.itemRightText);
            imgIcon.setImageDrawable(icon != null ? icon : imgIcon.getDrawable());
            // Without an itemIcon attribute the icon keeps whatever drawable it had but is GONE,
            // so it takes no layout space.
            imgIcon.setVisibility(icon != null ? VISIBLE : GONE);
            txtTitle.setText(TextUtils.isEmpty(title) ? "" : title);
            txtCenter.setText(TextUtils.isEmpty(centerTxt) ? "" : centerTxt);
            txtRight.setText(TextUtils.isEmpty(rightText) ? "" : rightText);
            setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Reports the click to the instrumentation agent before any other handling,
                    // even when clickIntent is null.
                    VdsAgent.onClick(this, v);
                    if (clickIntent != null) {
                        Intent intent = new Intent(context, EditInfoActivity.class);
                        intent.setAction("edit.member.basic");
                        Intent intent2 = new Intent(context, EditInfoActivity.class);
                        intent2.setAction("edit.member.relationProposal");
                        // filterEquals compares action, data, type, component and categories but
                        // ignores extras. An intent for EditInfoActivity with action
                        // "edit.member.basic" matches here whatever extras it carries, while the
                        // same activity with another action falls through to later branches.
                        if (clickIntent.filterEquals(intent)) {
                            StatUtil.count(context, "click_info_base", "mine");
                        } else if (clickIntent.filterEquals(intent2)) {
                            StatUtil.count(context, "click_relation_proposal", "mine");
                        } else if (clickIntent.filterEquals(new Intent(context, PhoneAuthActivity.class))) {
                            StatUtil.count(context, "click_phone_validate", "mine");
                        } else if (clickIntent.filterEquals(new Intent(context, VideoCertificationActivity.class))) {
                            StatUtil.count(context, "click_auth_video", "mine");
                        } else if (clickIntent.filterEquals(new Intent(context, TagsInfosActivity.class))) {
                            StatUtil.count(context, "click_info_tag", "mine");
                        } else if (clickIntent.filterEquals(new Intent(context, ProductVipsActivity.class))) {
                            StatUtil.count(context, "click_buy_vip", "mine");
                            // Writes onto the caller's own clickIntent, so the purchase screen
                            // receives the source tag; the same key is overwritten on each click.
                            clickIntent.putExtra("action_from", "click_buy_vip%mine");
                            EventPaySuccessManager.Companion.getInstance().setBeforeEvent(EventPaySuccessManager.BeforeEvent.ME_GO_BUY);
                        } else if (clickIntent.filterEquals(new Intent(context, ProductRosesActivity.class))) {
                            StatUtil.count(context, "click_buy_rose", "mine");
                            clickIntent.putExtra("action_from", "click_buy_rose%mine");
                            EventPaySuccessManager.Companion.getInstance().setBeforeEvent(EventPaySuccessManager.BeforeEvent.ME_GO_BUY);
                        }
                        // Launched for every non-null clickIntent, whether or not a branch above
                        // matched; unmatched targets only skip the statistic.
                        context.startActivity(clickIntent);
                    }
                }
            });
        }
    }


    public void setTxtRight(String text) {
        txtRight.setText(text);
        // Color is chosen by exact string match: the first two labels turn gray, the three in the
        // next branch blue, and any other text, including null, yellow.
        if ("需完善".equals(text) || "需认证".equals(text)) {
            txtRight.setTextColor(getResources().getColor(R.color.daltavia_text_gray_color));
        } else if ("购买".equals(text) || "开通会员".equals(text) || "续费会员".equals(text)) {
            txtRight.setTextColor(getResources().getColor(R.color.daltavia_complement_blue_color));
        } else
            txtRight.setTextColor(getResources().getColor(R.color.daltavia_text_yellow_color));

        // The cast requires the right text's params to be RelativeLayout ones; wrap-content on
        // both axes lets the label size itself to the new text.
        RelativeLayout.LayoutParams params = (LayoutParams) txtRight.getLayoutParams();
        params.width = LayoutParams.WRAP_CONTENT;
        params.height = LayoutParams.WRAP_CONTENT;
        txtRight.setLayoutParams(params);
    }

    public void showMsgCount(int count, boolean showCountNum) {
        // Reset first so a previous count or visibility does not carry into the new state.
        txtMsgCount.setText("");
        txtMsgCount.setVisibility(VISIBLE);
        // A zero or negative count hides the badge with INVISIBLE, which keeps its layout space.
        if (count > 0) {// 有未读消息
            RelativeLayout.LayoutParams params = (LayoutParams) txtMsgCount.getLayoutParams();
            if (!showCountNum) {
                // Without the number the badge becomes a 10 by 10 pixel dot with no text; with it,
                // count 3 shows "3".
                params.width = 10;
                params.height = 10;
                txtMsgCount.setText("");
            } else {
                txtMsgCount.setText("" + count);
            }
            txtMsgCount.setLayoutParams(params);
        } else {
            txtMsgCount.setVisibility(INVISIBLE);
        }

    }


    private String getStringAttrValue(AttributeSet attrs, int id) {
        int[] attrsArray = {id};
        // Resolves a single attribute, so its value sits at index 0; the TypedArray is recycled
        // before returning. Null when the attribute is absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, attrsArray);
        String val = ta.getString(0);
        ta.recycle();
        return val;
    }

    private Drawable getDrawableAttrValue(AttributeSet attrs, int id) {
        int[] attrsArray = {id};
        // Same single-attribute lookup; a null result makes init hide the icon.
        TypedArray ta = context.obtainStyledAttributes(attrs, attrsArray);
        Drawable val = ta.getDrawable(0);
        ta.recycle();
        return val;
    }


}
