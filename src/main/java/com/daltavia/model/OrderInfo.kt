/*
 * Holds the payment parameters returned for one order, including nonce, timestamp, signatures,
 * prepay id, fee and product name, all as nullable strings.
 */
package com.daltavia.model

import com.google.gson.annotations.SerializedName
import com.elvavik.model.BaseModel

class OrderInfo:BaseModel(){
    var partnerid:String? = null
    var noncestr:String? = null
    var timestamp:String? = null
    /**
     * The JSON key package is a Kotlin keyword, so the field takes another name and the annotation
     * maps it back.
     */
    @SerializedName("package")
    var packages:String? = null
    var appid:String? = null
    var sign_str:String? = null
    var out_trade_no:String? = null
    var total_fee:String? = null

    var sign:String? = null
    var prepay_id:String? = null
    var product_name:String? = null
}
