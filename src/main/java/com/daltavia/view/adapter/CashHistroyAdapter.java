/*
 * Shows withdrawal history rows in the same bill-detail layout as the income list: the creation
 * date and time from created_at, a fixed source label and withdraw icon, a status line and the
 * amount shown as a negative value. Unlike the income adapter, it makes the status text visible
 * and colors it by state, so failed withdrawals stand out from the rest.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.elvavik.notification.utils.DateUtils;
import com.daltavia.model.CashPreview;
import com.daltavia.utils.WalletsUtils;

import java.util.List;

import me.daltavia.R;

public class CashHistroyAdapter extends RecyclerView.Adapter {
    private List<CashPreview> list;
    private Context context;

    public CashHistroyAdapter(Context context, List<CashPreview> list) {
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
        String strTime = list.get(position).created_at;
        // The timestamp is parsed with the same pattern twice; the first result gives the date
        // line and the second gives the time-of-day line.
        String strDate = DateUtils.formatDate(DateUtils.parseDate(strTime, "yyyy-MM-dd'T'HH:mm:ss"), "yyyy-MM-dd");
        String strTm = DateUtils.formatDate(DateUtils.parseDate(strTime, "yyyy-MM-dd'T'HH:mm:ss"), "HH:mm:ss");
        viewHolder.txtTime.setText(strDate + "");
        viewHolder.txtDetailTime.setText("" + strTm);
        viewHolder.txtSource.setText("支付宝提现");
        viewHolder.imgAvatar.setImageResource(R.drawable.daltavia_icon_bill_withdraw);
        viewHolder.txtDesc.setVisibility(View.VISIBLE);
        viewHolder.txtDesc.setText("" + list.get(position).status_desc);
        // Only a status equal to the failed enum's value gets the highlight color; every other
        // status, including unrecognized ones, gets the other fixed color.
        if (CashPreview.CashStatus.FAILD.value.equals(list.get(position).status)) {
            viewHolder.txtDesc.setTextColor(Color.parseColor("#fb5c59"));
        } else {
            viewHolder.txtDesc.setTextColor(Color.parseColor("#585d6c"));
        }
        // The minus sign is prepended unconditionally, whatever the sign of amount; unlike the
        // income adapter, there is no try/catch here, so a failure in getMoney propagates out of
        // binding.
        viewHolder.txtProgress.setText("-" + WalletsUtils.getMoney(list.get(position).amount) + "元");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
