/*
 * Payment order response: a trade number plus three string-to-string maps, one per named channel
 * field.
 */
package com.elvavik.network.response;

import com.elvavik.model.BaseModel;

import java.util.HashMap;

public class PayResponse extends BaseModel {

    public String out_trade_no;
    public HashMap<String, String> huawei_pay;
    public HashMap<String, String> fake_wechat_pay;
    public HashMap<String, String> kuaiqian;
}
