/*
 * Reports a clicked item together with the ActionType the click stands for.
 */
package com.daltavia.interfaces;

public interface LiveOnItemClickListener<T> {
    void clickItem(ActionType type, T data);
}
