/*
 * Shows a confirmation dialog on exit. onCreate inflates the layout, keeps the message view and
 * both buttons in public fields, and registers this dialog as the click handler for both buttons.
 * The stay button only dismisses the dialog. The leave button calls the optional listener and then
 * finishes the context, so callers must pass an Activity as the context.
 */
package com.elvavik.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.daltavia.R;

/**
 *  退出时的Dialog
 */
public class ExitDialogUtils extends AlertDialog implements View.OnClickListener {

    private Context context;
    /**
     * Stays null when the two-argument constructor is used; the leave button then only finishes
     * the activity.
     */
    private PositiveClickListener listener;

    public TextView mTextContent;
    public Button mStayBtn,mLeaveBtn;


    public ExitDialogUtils(Context context,int themeResId) {
        super(context,themeResId);
        this.context = context;
    }


    public ExitDialogUtils(Context context,
                           int themeResId,
                           PositiveClickListener positiveClickListener) {
        super(context,themeResId);
        this.context=context;
        this.listener =positiveClickListener;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The public view fields are assigned only here, so they are null until the dialog has
        // been created.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams")View convertView = inflater.inflate(R.layout.mi_dialog_exit, null);
        mTextContent=convertView.findViewById(R.id.mi_dialog_exit_content);
        mStayBtn =convertView.findViewById(R.id.mi_dialog_exit_stay);
        mLeaveBtn = convertView.findViewById(R.id.mi_dialog_exit_leave);

        mStayBtn.setOnClickListener(this);
        mLeaveBtn.setOnClickListener(this);

        setContentView(convertView);

    }


    /**
     * 点击按钮的监听接口
     */
    public interface PositiveClickListener {
        void onPositiveClick();
    }


    @Override
    public void onClick(View v) {
        // On the leave button the listener runs before finish, so it still sees a live activity.
        if(v.getId()==R.id.mi_dialog_exit_stay){
            dismiss();
        }else if(v.getId()==R.id.mi_dialog_exit_leave){
            if (this.listener!=null){
                this.listener.onPositiveClick();
            }
            ((Activity)context).finish();
        }
    }
}
