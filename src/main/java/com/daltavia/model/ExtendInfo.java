/*
 * Extra profile info: avatar, type, account, nickname, sex, content, brand and an admin flag.
 */
package com.daltavia.model;

import com.elvavik.model.BaseModel;


public class ExtendInfo extends BaseModel {
    public String avatar;
    public String type;
    public String account;
    public String nickname;
    public int sex;
    public String content;
    public MemberBrand brand;
    public boolean is_admin;
}
