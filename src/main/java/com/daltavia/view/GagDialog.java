/*
 * Builds its whole layout in code: one row per mute length plus a final cancel row, in a vertical
 * list 260dp wide. NAMES and SECONDS are parallel arrays read by the same index.
 */
package com.daltavia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavik.common.CommonUtils;

import me.daltavia.R;

/**
 * Lets a manager pick how long a member is muted; the callback gets the length in seconds.
 */
public class GagDialog extends Dialog {

    private static final String[] NAMES = {"禁言10分钟", "禁言1小时", "禁言1天"};
    /**
     * 600, 3600 and 86400 seconds, matching NAMES entry for entry; both arrays must keep the same
     * length and order.
     */
    private static final int[] SECONDS = {10 * 60, 60 * 60, 24 * 60 * 60};

    public interface ClickGagCallBack {
        void clickGag(int seconds);
    }

    public GagDialog(Context context, final ClickGagCallBack callBack) {
        super(context, R.style.mi_custom_dialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(R.color.mi_bg_white_color);
        // Runs one step past the end of NAMES, so the extra index, 3 here, becomes the cancel row.
        for (int i = 0; i <= NAMES.length; i++) {
            final int index = i;
            TextView item = new TextView(context);
            item.setText(i < NAMES.length ? NAMES[i] : "取消");
            item.setTextSize(16);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // Every row dismisses, but only an index inside SECONDS reports a length, so
                    // cancel at index 3 just closes.
                    if (index < SECONDS.length && callBack != null) {
                        callBack.clickGag(SECONDS[index]);
                    }
                }
            });
            layout.addView(item, LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(context, 50));
        }
        setContentView(layout, new LinearLayout.LayoutParams(CommonUtils.dp2px(context, 260), LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
