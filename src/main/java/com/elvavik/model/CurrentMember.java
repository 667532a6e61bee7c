/*
 * Keeps the current member's state as one Gson-encoded JSON string in preferences under
 * "current_member". Each save overload loads the stored copy with mine(), overlays fields from a
 * Register, Login or V2Member response, and writes it back through saveMemberToPref, so stored
 * fields that a response does not touch survive. Loading and saving both refresh the ACRA
 * crash-report tags, and loading also sets MiApi.memberid. The Register and Login saves then call
 * ABTestManager's initBuckets(context, true) after the write.
 */
package com.elvavik.model;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.PrefUtils;
import com.daltavia.ab.ABTestManager;
import com.daltavia.model.ClientLocation;
import com.daltavia.model.Permission;
import com.daltavia.model.Register;
import com.daltavia.model.V2Member;
import com.daltavia.utils.AESUtil;

import org.acra.ACRA;

public class CurrentMember extends BaseModel {
    private static final String TAG = CurrentMember.class.getSimpleName();
    public String id;
    public int member_id;
    public String token;
    public String bucket_action_id;
    public int location_id;
    public int rose_count;
    public String first_paid_at;
    public String register_at;
    public float wealth;
    public int sex;
    public int age;
    public String nickname;
    public String location;
    public boolean registed;
    public String avatar_url;
    /**
     * The Register and Login saves set is_vip. Only the V2Member save sets vip as well as is_vip.
     */
    public boolean is_vip = false;
    public boolean vip = false;
    public boolean is_room_admin;
    public boolean is_milian_vip = false;
    public String auth_id;
    public String grade;
    public String channel_name;
    public int money;
    public Avatar avatar;
    public String action;
    public Detail detail;
    public boolean phoneValidate = false;
    public RelationshipProposal relationshipProposal;
    public boolean msgPrivilege = false;
    public String invite_code;
    public Permission permission;
    public ClientLocation current_location;
    /**
     * Defaults to 1 on a member that mine() builds fresh. The Register and V2Member saves
     * overwrite it; the Login save leaves it.
     */
    public int consume_rose_count = 1;
    public int check_userinfo;
    public boolean isMatchmaker = false;
    public boolean isTrumpCupid = false;
    public boolean isAudioCupid = false;
    public int avatar_status;

    /**
     * Decrypts the string id with the MEMBER key through AESUtil, so the result depends on a save
     * having set id.
     */
    public int getUid() {
        return AESUtil.decryptInt(id, AESUtil.KeyIv.MEMBER);
    }

    /**
     * Merges a registration response. Most fields are overwritten, but current_location, auth_id
     * and avatar keep their stored values when the response's are null or empty.
     */
    public static void save(Context context, Register r) {
        CurrentMember c = CurrentMember.mine(context);
        c.id = r.user_id;
        c.token = r.token;
        c.location_id = r.location_id;
        c.rose_count = r.rose_count;
        c.bucket_action_id = r.bucket_action_id;
        c.first_paid_at = r.first_paid_at;
        c.register_at = r.register_at;
        c.sex = r.sex;
        c.age = r.age;
        c.nickname = r.nickname;
        c.registed = r.registed;
        c.action = r.action;
        c.location = r.location;
        if (r.current_location != null) {
            c.current_location = r.current_location;
        }
        if (!TextUtils.isEmpty(r.auth_id)) {
            c.auth_id = r.auth_id;
        }
        // A non-null avatar also fills avatar_url and avatar_status, keeping the three in step.
        if (r.avatar != null) {
            c.avatar = r.avatar;
            c.avatar_url = r.avatar.url;
            c.avatar_status = r.avatar.status;
        }
        c.consume_rose_count = r.consume_rose_count;
        c.is_vip = r.is_vip;
        c.isMatchmaker = r.is_matchmaker;
        c.isTrumpCupid = r.is_trump;
        c.is_milian_vip = r.is_milian_vip;
        String res = saveMemberToPref(context, c);
        Log.i(TAG, "save Register :: " + res);
        // call ab api
        ABTestManager.Companion.getInstance().initBuckets(context, true);
    }

    /**
     * Like the Register overload but copies fewer fields. Avatar, auth_id, rose_count,
     * consume_rose_count, isMatchmaker and isTrumpCupid keep whatever was stored before.
     */
    public static void save(Context context, Login l) {
        CurrentMember c = CurrentMember.mine(context);
        c.id = l.id;
        c.token = l.token;
        c.location_id = l.location_id;
        c.nickname = l.nickname;
        c.bucket_action_id = l.bucket_action_id;
        c.first_paid_at = l.first_paid_at;
        c.register_at = l.register_at;
        c.sex = l.sex;
        c.age = l.age;
        c.is_vip = l.is_vip;
        c.is_milian_vip = l.is_milian_vip;
        c.location = l.location;
        if (l.current_location != null) {
            c.current_location = l.current_location;
        }
        String res = saveMemberToPref(context, c);
        Log.i(TAG, "save Login :: " + res);
        // call ab api
        ABTestManager.Companion.getInstance().initBuckets(context, true);
    }

    /**
     * Merges a profile response. id, token and avatar_url are kept when the incoming string is
     * empty, and current_location, detail and relationshipProposal are kept when null. Unlike the
     * other overloads, it does not call initBuckets.
     */
    public static void save(Context context, V2Member v2Member) {
        CurrentMember c = CurrentMember.mine(context);

        if (!TextUtils.isEmpty(v2Member.id)) {
            c.id = v2Member.id;
        }

        c.bucket_action_id = v2Member.bucket_action_id;
        c.first_paid_at = v2Member.first_paid_at;
        c.register_at = v2Member.register_at;
        c.check_userinfo = v2Member.check_userinfo;

        if (!TextUtils.isEmpty(v2Member.token)) {
            c.token = v2Member.token;
        }

        c.is_vip = v2Member.is_vip;

        if (!TextUtils.isEmpty(v2Member.avatar_url)) {
            c.avatar_url = v2Member.avatar_url;
        }

        c.avatar_status = v2Member.avatar_status;
        c.phoneValidate = v2Member.phone_validate;
        c.age = v2Member.age;
        c.sex = v2Member.sex;
        c.nickname = v2Member.nickname;
        c.location = v2Member.location;

        if (v2Member.current_location != null) {
            c.current_location = v2Member.current_location;
        }

        if (v2Member.detail != null) {
            c.detail = v2Member.detail;
        }

        if (v2Member.relationship_proposal != null) {
            c.relationshipProposal = v2Member.relationship_proposal;
        }

        c.consume_rose_count = v2Member.consume_rose_count;
        c.vip = v2Member.vip;
        c.isMatchmaker = v2Member.is_matchmaker;
        c.isTrumpCupid = v2Member.is_trump;
        c.isAudioCupid = v2Member.is_audio_cupid;
        c.rose_count = v2Member.rose_count;
        c.wealth = v2Member.wealth;
        c.channel_name = v2Member.channel_name;
        c.grade = v2Member.grade;
        c.money = v2Member.money;
        // Copied without a null check, so a response without permission clears the stored value.
        c.permission = v2Member.permission;

        // 0 counts as absent, so a response lacking member_id does not erase a known one.
        if (v2Member.member_id != 0) {
            c.member_id = v2Member.member_id;
        }
        c.invite_code = v2Member.invite_code;

        String res = saveMemberToPref(context, c);
        Log.i(TAG, "save Member :: " + res);
    }

    /**
     * Tags ACRA reports with the member id and a fixed commit_id string. Any exception is printed
     * and swallowed, so a reporter failure never breaks loading or saving.
     */
    private static void setAcra(CurrentMember c) {
        try {
            // 实现ACRA上报时，加入member_id
            ACRA.getErrorReporter().putCustomData("member_id", c.id);
            // 实现ACRA上报时，加入commit_id
            ACRA.getErrorReporter().putCustomData("commit_id", "daltavia-6.7.0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String saveMemberToPref(Context context, CurrentMember c) {
        // Gson skips the static TAG, so only instance fields are stored. mine() reads this same
        // key back, and the JSON is returned for logging.
        String res = new Gson().toJson(c);
        PrefUtils.putString(context, "current_member", res);
        setAcra(c);
        return res;
    }

    /**
     * Only sex code 1 counts as female, so a fresh member with sex 0 does not.
     */
    public boolean isFemale() {
        return sex == 1;
    }

    /**
     * Every call decodes the stored string anew. Changes to the returned object therefore persist
     * only through a save or saveMemberToPref.
     */
    public static CurrentMember mine(Context context) {
        CurrentMember c;
        String res = PrefUtils.getString(context, "current_member");
        // An empty value or the literal "null" yields a default member, and in that case neither
        // the ACRA tags nor MiApi.memberid are touched.
        if (!TextUtils.isEmpty(res) && !"null".equals(res)) {
            c = new Gson().fromJson(res, CurrentMember.class);
            setAcra(c);
            MiApi.memberid = c.id;
        } else {
            c = new CurrentMember();
        }
        return c;
    }

}
