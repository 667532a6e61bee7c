/*
 * Consumption entry. created_at holds the raw string and created_at_date a Date, and nothing in
 * this class keeps the two in step.
 */
package com.daltavia.model;

import com.elvavik.model.BaseModel;
import com.daltavia.model.live.Gift;

import java.util.Date;

public class Consume extends BaseModel {
    public String desc;
    public int count;
    public int gift_price;
    public Member member;

    public String created_at;
    public Date created_at_date;

    public Gift gift;
}
