/*
 * Builds a dialog in code with four stacked, centred rows 50 dp high and 260 dp wide, sharing a
 * single click handler. refereshData must be called before the dialog is shown, because each
 * action forwards the stored member and row position to the listener.
 */
package com.daltavia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavik.common.CommonUtils;
import com.daltavia.model.V2Member;
import com.daltavia.view.adapter.BlackListAdapter;

import me.daltavia.R;

/**
 * Actions on one blocked member: view the profile, report, or remove from the blacklist.
 */
public class BlackOperateDialog extends Dialog implements View.OnClickListener {

    private final BlackListAdapter.ClickBlackMemberListerer listener;
    private final TextView detailText;
    private final TextView reportText;
    private final TextView cancelBlackText;
    private V2Member member;
    /**
     * Row index passed back to the listener so the caller can update that row of its list.
     */
    private int position;

    public BlackOperateDialog(Context context, BlackListAdapter.ClickBlackMemberListerer listener) {
        super(context, R.style.mi_custom_dialog);
        this.listener = listener;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(R.color.mi_bg_white_color);
        detailText = addItem(layout, "查看资料");
        reportText = addItem(layout, "举报");
        cancelBlackText = addItem(layout, "取消拉黑");
        // The last row is not kept, so a tap on it matches no branch in onClick and only closes
        // the dialog.
        addItem(layout, "取消");
        setContentView(layout, new LinearLayout.LayoutParams(CommonUtils.dp2px(context, 260), LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private TextView addItem(LinearLayout layout, String text) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setTextSize(16);
        item.setGravity(Gravity.CENTER);
        item.setOnClickListener(this);
        layout.addView(item, LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(getContext(), 50));
        return item;
    }

    /**
     * Points the dialog at the member of the tapped row.
     */
    public void refereshData(V2Member member, int position) {
        this.member = member;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before any checks, so every tap closes it, even one that
        // forwards nothing.
        dismiss();
        // Without refereshData, member stays null and no action is forwarded.
        if (listener == null || member == null) {
            return;
        }
        if (v == detailText) {
            listener.clickDetail(member, position);
        } else if (v == reportText) {
            // Report needs only the member; the other two actions also pass the position.
            listener.clickReport(member);
        } else if (v == cancelBlackText) {
            listener.clickCancelBlack(member, position);
        }
    }
}
