/*
 * Holds an order's trade number and payment details for two payment channels, either of which may
 * be absent.
 */
package com.daltavia.model

import com.elvavik.model.BaseModel

class Order:BaseModel(){
    var alipay_app:OrderInfo? = null
    var weixin:OrderInfo? = null
    var out_trade_no:String? = ""
}
