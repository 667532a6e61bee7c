/*
 * Product list response with pay methods, descriptions and free-button settings.
 */
package com.elvavik.network.response;

import com.google.gson.Gson;
import com.elvavik.model.Product;

import java.util.Map;

public class ProductsResponse {

    public Product[] products;
    public String[] pay_methods;
    public Map<String, String> desc_arr;
    public boolean show_free_button;
    public String free_url;

    /**
     * Serializes the whole object, including the products array and desc_arr map, with a new Gson
     * each call.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
