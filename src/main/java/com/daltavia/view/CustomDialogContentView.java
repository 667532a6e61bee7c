/*
 * Body of a dialog that shows either a block of text or two tappable entries under a title.
 * setViewStyle picks the mode, and only item mode registers this view as the click listener of the
 * two entries. onClick maps their ids to ItemType values and hands them to the listener stored by
 * setOnItemClickListener, so that listener must be set before item mode is shown.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewCustomDialogContentBinding;

public class CustomDialogContentView extends LinearLayout implements View.OnClickListener{
    private DaltaviaViewCustomDialogContentBinding binding;
    private OnItemClickListener listener;

    public CustomDialogContentView(Context context) {
        super(context);
        init();
    }

    public CustomDialogContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        // Inflated without attaching and then added, so the layout root ends up as the single
        // child of this layout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_custom_dialog_content, this, false);
        addView(binding.getRoot());
    }

    /**
     * These getters expose the child text views so callers can set their text and styles after
     * choosing a mode.
     */
    public TextView getTitle(){
        return binding.daltaviaViewCustomContentTitle;
    }

    public TextView getFirstItem(){
        return binding.daltaviaViewCustomContentWatch;
    }

    public TextView getSecondItem(){
        return binding.daltaviaViewCustomContentDelete;
    }

    /**
     * The title text is set in both modes, but only ITEM_CONTENT changes the title's visibility,
     * hiding it.
     */
    public void setViewStyle(ViewType type, String title){
        binding.daltaviaViewCustomContentTitle.setText(title);
        switch (type){
            case TEXT_CONTENT:
                binding.daltaviaViewCustomContent.setVisibility(VISIBLE);
                binding.daltaviaViewCustomContentLayout.setVisibility(GONE);
                break;
            case ITEM_CONTENT:
                binding.daltaviaViewCustomContentLayout.setVisibility(VISIBLE);
                binding.daltaviaViewCustomContent.setVisibility(GONE);
                binding.daltaviaViewCustomContentTitle.setVisibility(GONE);
                binding.daltaviaViewCustomContentWatch.setOnClickListener(this);
                binding.daltaviaViewCustomContentDelete.setOnClickListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent receives the click first, then the view id decides which ItemType is reported;
        // other ids are ignored.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.daltavia_view_custom_content_watch:
                listener.clickItem(ItemType.WATCH);
                break;
            case R.id.daltavia_view_custom_content_delete:
                listener.clickItem(ItemType.DELETE);
                break;
            default:
                break;
        }
    }

    public enum ItemType{
        WATCH,
        DELETE,
        DISMISS
    }

    public enum ViewType{
        ITEM_CONTENT,
        TEXT_CONTENT
    }

    public interface OnItemClickListener {
        void clickItem(ItemType itemType);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
