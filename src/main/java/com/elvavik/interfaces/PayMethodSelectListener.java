/*
 * Callback that receives a selected PayMethod through one method.
 */
package com.elvavik.interfaces;

import com.elvavik.model.PayMethod;

public interface PayMethodSelectListener
{
    public void onPayMethodSelect(PayMethod payMethod);
}
