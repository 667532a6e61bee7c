/*
 * Reports a button press with its ActionType, payload, extra arguments and list position.
 */
package com.daltavia.interfaces;

public interface ButtonCallBack<T, V> {
    void onButton(ActionType type, T data, V args, int position);
}
