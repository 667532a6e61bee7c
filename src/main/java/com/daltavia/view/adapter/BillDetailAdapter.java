/*
 * Fills an income list: each row of the shared bill-detail item layout shows an entry's creation
 * time split into a date line and a time line, a fixed income icon, the entry's description and
 * its signed amount with a currency suffix. The adapter reads the list it was given directly, so
 * the caller owns it and must notify the adapter after changing it.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.elvavik.notification.utils.DateUtils;
import com.daltavia.model.Incomes;
import com.daltavia.utils.WalletsUtils;

import java.util.List;

import me.daltavia.R;

public class BillDetailAdapter extends RecyclerView.Adapter {
    private List<Incomes> list;
    private Context context;

    public BillDetailAdapter(Context context, List<Incomes> list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.daltavia_item_bill_detail, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // created_at is parsed twice with the same pattern, once per output field; the main time
        // field gets the yyyy-MM-dd part and the detail field gets the HH:mm:ss part.
        String strTime = list.get(position).created_at;
        String strDate = DateUtils.formatDate(DateUtils.parseDate(strTime, "yyyy-MM-dd'T'HH:mm:ss"), "yyyy-MM-dd");
        String strTm = DateUtils.formatDate(DateUtils.parseDate(strTime, "yyyy-MM-dd'T'HH:mm:ss"), "HH:mm:ss");
        viewHolder.txtTime.setText(strDate + "");
        viewHolder.txtDetailTime.setText("" + strTm);
        viewHolder.imgAvatar.setImageResource(R.drawable.daltavia_icon_income_redbag);
        viewHolder.txtSource.setText("" + list.get(position).desc);
        viewHolder.txtProgress.setTextColor(Color.parseColor("#fb5c59"));

        try {

            // Zero and positive amounts get an explicit "+" prefix; negative amounts get none
            // here, so their sign comes only from what getMoney returns.
            if (list.get(position).money >= 0) {
                viewHolder.txtProgress.setText("+" + WalletsUtils.getMoney(list.get(position).money) + "元");
            } else {
                viewHolder.txtProgress.setText(WalletsUtils.getMoney(list.get(position).money) + "元");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
