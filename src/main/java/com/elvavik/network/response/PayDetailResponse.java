/*
 * Payment detail model whose displayed status text is derived from pay_result alone.
 */
package com.elvavik.network.response;

import com.elvavik.model.BaseModel;
import com.elvavik.model.Product;

public class PayDetailResponse extends BaseModel {

    public String out_trade_no;
    public String created_at;
    public String total_fee;
    public Product product;
    public String service_expired_time;
    public String pay_result;

    /**
     * Only the exact lowercase string "success" counts, so null or any other value reads as 交易失败
     * in getStatus.
     */
    public boolean isSuccess(){
        return pay_result != null && "success".equals(pay_result);
    }

    public String getStatus(){
        return isSuccess() ? "交易成功" : "交易失败";
    }
}
