/*
 * Holds a product list response with its category, attributes, rose count and the payment methods
 * offered.
 */
package com.daltavia.model

import com.elvavik.model.BaseModel
import com.elvavik.model.Product

import java.util.ArrayList

/**
 * 商品列表、支付方式列表
 */
class ProductResponse : BaseModel() {
    var attrs: Map<String, String>? = null
    var category:String? = null
    var products: ArrayList<Product>? = null
    var pay_methods: Array<PayMethods>? = null
    var rose_count: Int = 0

    /**
     * Each pay method has a name and a flag that marks it as the default. The flag is read under
     * its exact field name.
     */
    class PayMethods {
        var defaut: Boolean = false
        var name: String? = null
    }
}
