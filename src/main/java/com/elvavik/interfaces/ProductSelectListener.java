/*
 * Callback that receives a selected Product through one method.
 */
package com.elvavik.interfaces;

import com.elvavik.model.Product;

public interface ProductSelectListener
{
    public void onProductSelected(Product product);
}
