package com.daltavia.view.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemTeamKeywordBinding;

/**
 * Flat list of keyword chips; tapping one passes its displayed text to the listener.
 */
public class TeamKeywordAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> list;
    private clickListener listener;

    public TeamKeywordAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setListener(clickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DaltaviaItemTeamKeywordBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.daltavia_item_team_keyword, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder item = (MyViewHolder) holder;

        // The "" prefix turns a null entry into the text "null".
        item.binding.textTeamKeyword.setText("" + list.get(position));

        item.binding.layoutKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Sends the label text rather than list.get(position), so the value matches what
                // is on screen even if the list changed since binding. Taps are ignored until
                // setListener is called.
                if (listener != null)
                    listener.click(item.binding.textTeamKeyword.getText().toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        DaltaviaItemTeamKeywordBinding binding;

        public MyViewHolder(DaltaviaItemTeamKeywordBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }

    /**
     * Lower-case name kept as the public callback type; renaming it breaks callers.
     */
    public interface clickListener {
        void click(String name);
    }

}
