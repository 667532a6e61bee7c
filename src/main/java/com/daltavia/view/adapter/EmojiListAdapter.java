/*
 * Builds each cell in code as a TextView and routes taps to the listener. The cell at the last
 * position raises clickDelete. Any other non-empty cell passes its string to clickEmoji. Empty
 * cells ignore taps. The list is kept as given, and its size is the item count.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * One page of the emoji keyboard: each cell shows an emoji, an empty string leaves the cell
 * blank, and the last cell is the delete key.
 */
public class EmojiListAdapter extends RecyclerView.Adapter<EmojiListAdapter.ViewHolder> {
    private final Context context;
    private final List<String> list;
    private final ClickEmojiListerer listener;

    public EmojiListAdapter(Context context, List<String> list, ClickEmojiListerer listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(24);
        // Height is 44 dp converted by screen density, e.g. 44 × 3.0 = 132 px on a density-3
        // screen.
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * context.getResources().getDisplayMetrics().density)));
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        String text = list.get(position);
        // Delete is chosen by position alone, so whatever string sits last is shown but never sent
        // as an emoji.
        boolean delete = position == getItemCount() - 1;
        textView.setText(text);
        // The delete icon goes in the top slot. Passing 0 elsewhere clears an icon left on a
        // recycled holder.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, delete ? android.R.drawable.ic_input_delete : 0, 0, 0);
        // Each bind sets a new listener that captures this position's text and delete flag,
        // replacing the recycled holder's old one.
        textView.setOnClickListener(v -> {
            if (delete) {
                listener.clickDelete();
            } else if (!TextUtils.isEmpty(text)) {
                listener.clickEmoji(text);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(TextView itemView) {
            super(itemView);
        }
    }

    public interface ClickEmojiListerer {
        void clickDelete();

        void clickEmoji(String text);
    }
}
