/*
 * Response model holding the gift and special lists, a rose gift with rose_count, and
 * against_gift.
 */
package com.elvavik.network.response;

import com.daltavia.model.live.BaseLiveModel;
import com.daltavia.model.live.Gift;

import java.util.List;

public class GiftResponse extends BaseLiveModel {

    public List<Gift> gift;
    public List<Gift> special;
    public Gift rose;
    public int rose_count;
    public Gift against_gift;
}
