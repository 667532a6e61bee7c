/*
 * Runtime state for one gift animation. It holds gift id, price, memberId and targetId, an SVGA
 * view, a pending Runnable, and flags for visibility, removal, super count, start and
 * number-animation end.
 */
package com.daltavia.model;

import com.google.gson.annotations.SerializedName;
import com.opensource.svgaplayer.SVGAImageView;

public class SameGift {

    @SerializedName("id")
    public int gift_id;//礼物id
    public int price;
    public String targetId;
    public String memberId;
    public int count = 1;//礼物的数量
    public boolean visible;
    public boolean isRemove;
    public SVGAImageView svgaImageView;
    public Runnable runnable;
    public boolean isSuperCount;
    public boolean hasStarted;
    public boolean numberAnimEnd = true;

}
