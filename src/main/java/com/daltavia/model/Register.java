/*
 * Login or register response stored as a single local Sugar ORM row, holding account, VIP, rose
 * and location data. doSave replaces any stored row with this one, and authSuccess reports whether
 * either identifier arrived.
 */
package com.daltavia.model;

import com.google.gson.annotations.SerializedName;
import com.elvavik.model.Avatar;
import com.elvavik.notification.utils.TextUtils;

/**
 * 请求注册/登录接口的参数
 */
public class Register extends SugarRecordBaseModel {

    public String action;

    public boolean registed;

    public String nickname;

    public String token;

    @SerializedName("id")
    public String user_id;

    public String authorization;

    public int sex;

    public int age;

    public boolean is_vip = false;

    public boolean vip = false;

    public int rose_count;

    public Avatar avatar;

    public int location_id;

    public String location;

    public String auth_id;

    public String bucket_action_id;

    public ClientLocation current_location;

    public boolean is_matchmaker;

    public boolean is_milian_vip;
    /**
     * 注册时间
     */
    public String register_at;
    /**
     * 是否直播
     */
    public boolean is_live = false;
    /**
     * 是否首次充值
     */
    public String first_paid_at;

    public boolean is_trump;

    public int consume_rose_count;

    // 只保留一条记录：先清空再保存
    public void doSave() {
        try {
            Register.deleteAll(Register.class);
            this.save();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 是否已拿到认证 id 或用户 id
     */
    public boolean authSuccess() {
        // Either a non-empty auth_id or a non-empty user_id is enough; both empty or null gives
        // false.
        return !TextUtils.isEmpty(auth_id) || !TextUtils.isEmpty(user_id);
    }
}
