/*
 * Member gift summary: rose count, a gift list, and guardian and guardian_angel flags.
 */
package com.daltavia.model;

import com.elvavik.model.BaseModel;
import com.daltavia.model.live.Gift;

import java.util.List;

public class GuradianGift extends BaseModel {
    public Member member;
    public int rose_count;
    public List<Gift> gifts;
    public boolean guardian;
    public boolean guardian_angel;
}
