/*
 * Switches the holder's audio and distance subviews to the left-side type after the base holder is
 * built.
 */
package com.daltavia.view.adapter;

import android.view.View;

import com.daltavia.view.MsgItem;

class MsgItemLeft extends MsgItem {
    public MsgItemLeft(View v) {
        super(v);
        audio.setType(MsgItem.Type.Left);
        distance.setType(MsgItem.Type.Left);
    }
}
