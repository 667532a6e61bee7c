/*
 * Click callback that carries the clicked View together with a typed payload.
 */
package com.daltavia.interfaces;

import android.view.View;

public interface OnClickViewListener<T> {
    void onClick(View view, T data);
}
