/*
 * Switches the holder's audio and distance subviews to the right-side type after the base holder
 * is built.
 */
package com.daltavia.view.adapter;

import android.view.View;

import com.daltavia.view.MsgItem;

class MsgItemRight extends MsgItem {
    public MsgItemRight(View v) {
        super(v);
        audio.setType(MsgItem.Type.Right);
        distance.setType(MsgItem.Type.Right);
    }
}
