/*
 * Builds one selectable payment-method row by inflating a row layout into itself and filling the
 * icon, name and description from a PayMethod. The radio's checked state is computed once, in
 * init, by asking the PayMethod whether it matches selectedKey. Taps on the radio or on the row
 * area both hand the same PayMethod to the listener, if one was given.
 */
package com.elvavik.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elvavik.interfaces.PayMethodSelectListener;
import com.elvavik.model.PayMethod;

import me.daltavia.R;

/**
 * 支付方式列表项View
 */
public class PayMethodItemView extends LinearLayout {
    private PayMethod paymethod;
    private String selectedKey;
    private RelativeLayout root;
    private ImageView icon;
    private TextView name;
    private TextView desc;
    private RadioButton radio;
    private PayMethodSelectListener listener;

    /**
     * Fields are stored before init runs, because init reads paymethod, selectedKey and listener.
     */
    public PayMethodItemView(Context context, PayMethod paymethod, String selectedKey, PayMethodSelectListener listener) {
        super(context);
        this.paymethod = paymethod;
        this.selectedKey = selectedKey;
        this.listener = listener;
        init();
    }

    private void init() {
        // Passing this as the root attaches the inflated layout as this view's children, so the
        // findViewById calls below search it.
        inflate(getContext(), R.layout.mi_item_pay_method, this);
        root = findViewById(R.id.pay_method_area);
        icon = findViewById(R.id.pay_method_icon);
        name = findViewById(R.id.pay_method_name);
        desc = findViewById(R.id.pay_method_desc);
        radio = findViewById(R.id.pay_method_radio);

        icon.setImageResource(paymethod.icon_id);
        name.setText(paymethod.name);
        desc.setText(paymethod.desc);
        radio.setChecked(paymethod.selected(selectedKey));
        // The radio and the row area forward the same PayMethod, so the listener gets the same
        // event whichever one was tapped.
        radio.setOnClickListener(new OnClickListener() {
            @Override @Instrumented public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onPayMethodSelect(paymethod);
                }
            }
        });
        root.setOnClickListener(new OnClickListener() {
            @Override @Instrumented public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onPayMethodSelect(paymethod);
                }
            }
        });
    }
}
