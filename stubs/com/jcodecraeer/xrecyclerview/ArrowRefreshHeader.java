// Stand-in for XRecyclerView's ArrowRefreshHeader (not served on Maven Central): the refresh header's last-refresh time line; this stand-in does not place the header in the list.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.text.format.DateFormat;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ArrowRefreshHeader extends LinearLayout {
    private final TextView time;

    public ArrowRefreshHeader(Context context) {
        super(context);
        time = new TextView(context);
        addView(time);
    }

    public void setRefreshTimeVisible(boolean show) {
        time.setVisibility(show ? VISIBLE : GONE);
    }

    void refreshed() {
        time.setText(DateFormat.format("HH:mm", System.currentTimeMillis()));
    }
}
