/*
 * Shows consumption records in the bill-detail layout: each row gets a fixed rose icon, the
 * record's description, its time, and a negative count computed from quantity times gift price.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.elvavik.notification.utils.DateUtils;
import com.daltavia.model.Consume;

import java.util.Date;
import java.util.List;

import me.daltavia.R;

public class CosumeRecordAdapter extends RecyclerView.Adapter {
    private List<Consume> list;
    private Context context;

    public CosumeRecordAdapter(Context context, List<Consume> list) {
        this.context = context;
        this.list = list;
    }

    private boolean isBill;

    public void setAvatar(boolean isBill) {
        this.isBill = isBill;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.daltavia_item_bill_detail, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The raw created_at value is shown first as a fallback; it is replaced by the formatted
        // date only when created_at_date is present, and the time-of-day line is set only in that
        // case.
        viewHolder.txtTime.setText(list.get(position).created_at + "");
        viewHolder.txtSource.setText("" + list.get(position).desc);
        Date date = list.get(position).created_at_date;
        if (date != null) {
            String strDate = DateUtils.formatDate(date, "yyyy-MM-dd");
            String strTm = DateUtils.formatDate(date, "HH:mm:ss");
            viewHolder.txtTime.setText(strDate + "");
            viewHolder.txtDetailTime.setText("" + strTm);
        }
        viewHolder.imgAvatar.setImageResource(R.drawable.icon_rose);
        // The spent amount is count multiplied by the gift's price, with a minus sign prepended;
        // for example, count 3 and price 10 give "-30" followed by the unit suffix.
        viewHolder.txtProgress.setText("-" + list.get(position).count * list.get(position).gift.price + "支");
        viewHolder.txtProgress.setTextColor(Color.parseColor("#fb5c59"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
