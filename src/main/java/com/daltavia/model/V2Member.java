/*
 * Member profile from the server with derived checks on top of its raw fields: admin state comes
 * from the first room role, and guardian and sweetheart from the two brands. Profile completeness
 * covers basic fields, the proposal and tags; location strings use current_location with location
 * as fallback. The action button label depends on relationship, sex and live mode, and the
 * completeness checks share isFilled.
 */
package com.daltavia.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.model.Detail;
import com.elvavik.model.Photo;
import com.elvavik.model.ReceivedGift;
import com.elvavik.model.RelationshipProposal;
import com.elvavik.model.Tag;
import com.elvavik.notification.utils.DateUtils;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.daltavia.model.live.BaseLiveModel;
import com.daltavia.model.live.ExperienceCards;
import com.daltavia.model.live.RoomRole;
import com.daltavia.utils.AESUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.daltavia.R;

public class V2Member extends BaseLiveModel {

    public String id;
    public int age;
    public int online;
    public int sex;
    public int weight;
    public float wealth;
    public String hometown;
    public String location;
    public ClientLocation current_location;
    public Date birthday;
    public String nickname;
    public int height;
    public String token;
    public int member_id;
    public String avatar_url;
    public int avatar_status;
    public int rose_count;
    public int consume_rose_count;
    public int money;
    public int conversation_id;
    public boolean like_me;
    public boolean is_video_room_manager; //频道管理员
    public String register_at;
    public String first_paid_at;
    public boolean is_vip;
    public boolean vip;
    public boolean is_audio_cupid;

    public boolean is_trump;
    //p主播相关
    public String live_name;
    public String channel_name;
    public int vip_remain; // 剩余有效时间
    public VideoAuth video_auth;
    public List<RoomRole> room_role;
    public List<NewTeam> teams;//个人页俱乐部
    public String guardian_tag;//该用户对哪个用户可见
    public TeamMembers team_member;//指定用户是俱乐部里的哪个成员

    public String active_desc;
    public List<BlindDateRecord> blind_date_record;
    public int blind_date_count;
    public List<ReceivedGift> gifts;
    public RoomRole video_room_role;
    public boolean relation;//是否显示红娘，true显示
    public List<Tag> tag_list;
    public Detail detail; // 基本资料
    public int check_userinfo;
    public List<Photo> photos;
    public boolean phone_validate;
    public boolean video_auth_success; // 视频认证信息
    /**
     * Log tag for the warnings basicFinished writes about the first unfilled field.
     */
    private String TAG = V2Member.class.getSimpleName();
    public String monologue; // 个人独白
    public RelationshipProposal relationship_proposal;
    public Permission permission; // 用户权限
    public String grade; //  直播分组等级
    public boolean is_matchmaker; // 播主，主播
    public String phone;
    public String invite_code;
    public boolean is_free_chat;
    public MemberBrand brand; // 用户品牌：守护、情侣互选
    public MemberBrand sweetheart_brand; // 用户品牌：守护、情侣互选
    public String wechat;
    public RelationshipStatus member_relation; // 用户关系
    public List<MemberGiftList> member_gift_list;//用户礼物墙
    public LinkedHashMap<String, ExperienceCards> cards; // 经验卡
    public CharSequence rightDesc;
    public NewMoment moment;
    public int monologue_status;
    public String new_better_female;
    public LiveStatus live_status; // 在live列表中的直播态
    public String bucket_action_id;

    /**
     * Only the first room_role entry counts; a null or empty list gives null.
     */
    public RoomRole getManager() {
        return room_role != null && room_role.size() > 0 ? room_role.get(0) : null;
    }

    /**
     * 是否为管理员
     */
    public boolean isAdmin() {
        // The first role must have NORMAL status. Any other status, or no role at all, means not
        // an admin.
        RoomRole roomRole = getManager();
        return roomRole != null && roomRole.status == RoomRole.Status.NORMAL;
    }


    /**
     * 是否为守护
     */
    public boolean isGuardian() {
        // Looks only at brand's source; sweetheart_brand is checked separately by hasSweetheart.
        return brand != null && MemberBrand.Source.GUARDIAN == brand.source;
    }

    public boolean isSweetheart() {
        return brand != null && MemberBrand.Source.SWEETHEART == brand.source;
    }

    // 是否有情侣
    public boolean hasSweetheart() {
        // Uses sweetheart_brand rather than brand, so a member whose brand is a guardian can still
        // have a sweetheart.
        return sweetheart_brand != null && MemberBrand.Source.SWEETHEART == sweetheart_brand.source;
    }

    public boolean isTodayBirthday() {
        // Compares month and day only, so the year is ignored. For example, a 1990-03-05 birthday
        // matches on every 03-05.
        String memberBirthday = DateUtils.formatDate(birthday, "MM-dd");
        String today = DateUtils.formatDate(new Date(), "MM-dd");
        Logger.i("SingleGroupListAdapter", "isTodayBirthday :: memberBirthday = " + memberBirthday + ", today = " + today);
        // today is the receiver, so a null memberBirthday gives false instead of throwing.
        return today != null && today.equals(memberBirthday);
    }

    public String getDaltaviaID() {
        // Passes id with the MEMBER key selector to AESUtil.decrypt and returns that result as is.
        return AESUtil.decrypt(id, AESUtil.KeyIv.MEMBER);
    }

    /**
     * 基本信息是否填写完整
     * 检测基本资料是否填写完整
     *
     * @return true:基本信息已填完
     */
    public boolean basicFinished() {
        //完成条件:1:基本资料全写 2：独白不为空 3:详情不为空
        //dirty block of code uses dirty properties
        boolean complete = !TextUtils.isEmpty(monologue);
        // monologue gates everything: when it is empty, the method returns false without checking
        // other fields.
        if (complete) {
            // Fields are checked in order and only the first unfilled one is logged. A profile
            // missing both nickname and location logs only nickname.
            if (!isFilled(nickname)) {
                Logger.w(TAG, "nickName:" + nickname);
                complete = false;
            } else if (!isFilled("" + sex)) {
                Logger.w(TAG, "sex:" + sex);
                complete = false;
            } else if (!isFilled("" + age)) {
                Logger.w(TAG, "getAge:" + age);
                complete = false;
            } else if (!isFilled("" + height)) {
                Logger.w(TAG, "getHeight:" + height);
                complete = false;
            } else if (!isFilled(location)) {
                Logger.w(TAG, "getLocation:" + location);
                complete = false;
            } else if (detail != null) {
                if (!isFilled(detail.getEducation())) {
                    Logger.w(TAG, "getEducation:" + detail.getEducation());
                    complete = false;
                } else if (!isFilled(detail.getProfession())) {
                    Logger.w(TAG, "getProfession:" + detail.getProfession());
                    complete = false;
                } else if (!isFilled(detail.getMarriage())) {
                    Logger.w(TAG, "getMarriage:" + detail.getMarriage());
                    complete = false;
                } else if (!isFilled(detail.getSalary())) {
                    Logger.w(TAG, "getSalary:" + detail.getSalary());
                    complete = false;
                } else if (!isFilled(detail.getBloodType())) {
                    Logger.w(TAG, "getBloodType:" + detail.getBloodType());
                    complete = false;
                } else if (!isFilled(detail.getLivingCondition())) {
                    Logger.w(TAG, "getLivingCondition:" + detail.getLivingCondition());
                    complete = false;
                } else if (getTags("魅力部位", "、").length() == 0 || !isFilled(detail.getIsLivewithparent())) {
                    complete = false;
                }
            } else {
                complete = false;
            }
        }
        return complete;
    }

    private boolean isFilled(String value) {
        // Unset means null, empty, the literal string "null" or 保密. For example, "保密" fails while
        // "本科" passes.
        return value != null && !"保密".equals(value) && !"".equals(value) && !"null".equals(value);
    }

    /**
     * Joins the values of matching tags with chartSplit between them and none at the ends. Values
     * A and B with 、 give A、B, and no match gives an empty string.
     */
    public String getTags(String type, String chartSplit) {
        List<Tag> memberTags = getTags(type);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < memberTags.size(); i++) {
            Tag tag = memberTags.get(i);
            sb.append(tag.getValue());
            if (i != memberTags.size() - 1) {
                sb.append(chartSplit);
            }
        }
        return sb.toString();
    }

    /**
     * 取用户的某些TAG
     */
    public List<Tag> getTags(String type) {
        // Returns a new list in tag_list order, empty when tag_list is null or nothing matches.
        // type must not be null because equals is called on it.
        List<Tag> memberTags = new ArrayList<>();
        if (tag_list != null) {
            for (Tag tag : tag_list) {
                if (type.equals(tag.getType())) {
                    memberTags.add(tag);
                }
            }
        }
        return memberTags;
    }

    /**
     * 征婚资料是否完整
     */
    public boolean rspProposalFinished() {
        // Needs a non-null relationship_proposal with education, salary, age, height and location
        // all filled by isFilled's rules.
        boolean complete = relationship_proposal != null;
        if (complete) {
            if (!isFilled(relationship_proposal.getEducation())) {
                complete = false;
            } else if (!isFilled(relationship_proposal.getSalary())) {
                complete = false;
            } else if (!isFilled(relationship_proposal.getAge())) {
                complete = false;
            } else if (!isFilled(relationship_proposal.getHeight())) {
                complete = false;
            } else complete = isFilled(relationship_proposal.getLocation());
        }
        return complete;
    }

    /**
     * 标签是否填写完整, tag_list不存在时默认不包含标签
     */
    public boolean tagsFinished() {
        // A null tag_list is incomplete. Otherwise both the 个人爱好 and 性格特点 tag types need at least
        // one tag.
        boolean complete = tag_list != null;
        if (complete) {
            if (getTags("个人爱好", "、").length() == 0) {
                complete = false;
            } else complete = getTags("性格特点", "、").length() != 0;
        }
        return complete;
    }

    /**
     * 判断成员是否为媒婆或同性
     */
    public boolean allIsCupidOrSameSex(Context context) {
        // True when both are matchmakers, or when neither is and they share a sex. A matchmaker
        // and a non-matchmaker never match, whatever their sex.
        CurrentMember me = CurrentMember.mine(context);
        return me.isMatchmaker && is_matchmaker || (!me.isMatchmaker && !is_matchmaker && me.sex == sex);
    }

    /**
     * Scans the entries for the key video_blind_date. The result is null when cards is null or
     * lacks that key.
     */
    public ExperienceCards getVideoCard() {
        ExperienceCards experienceCards = null;
        if (cards != null) {
            for (Map.Entry<String, ExperienceCards> entry : cards.entrySet()) {
                if ("video_blind_date".equals(entry.getKey())) {
                    experienceCards = entry.getValue();
                    break;
                }
            }
        }
        return experienceCards;
    }

    /**
     * 返回用户所在省
     */
    public String getLocationWithProvince() {
        // A non-empty province in current_location wins. Otherwise location is used, or an empty
        // string when it is null or empty.
        if (current_location != null && !TextUtils.isEmpty(current_location.getProvince())) {
            return current_location.getProvince();
        } else {
            return TextUtils.isEmpty(location) ? "" : location;
        }
    }

    /**
     * 返回用户所在市
     */
    public String getLocationWithCity() {
        String locationWithCity = getLocationWithProvince();
        // The city is appended without a separator unless it equals the province part. So 北京 and
        // 北京 show once, while 广东 and 深圳 give 广东深圳.
        if (current_location != null && !TextUtils.isEmpty(current_location.getCity()) &&
            !current_location.getCity().equals(locationWithCity)) {
            locationWithCity = locationWithCity + current_location.getCity();
        }
        return locationWithCity;
    }

    /**
     * 返回用户所在区/县
     */
    public String getLocationWithDistrict() {
        String locationWithDistrict = getLocationWithCity();
        // Appends the district with no separator; for example, 广东深圳 plus 南山区 gives 广东深圳南山区.
        if (current_location != null && !TextUtils.isEmpty(current_location.getDistrict())) {
            locationWithDistrict = locationWithDistrict + current_location.getDistrict();
        }
        return locationWithDistrict;
    }

    /**
     * 通过关系和性别获取底下按钮
     */
    public String getButtonText(Context context, boolean isLive, CurrentMember currentMember, Configuration configuration) {
        String buttonText;
        // This is the default same-sex label. It is replaced by the priced accept text when the
        // configuration gives a non-zero friend request rose count.
        CharSequence friendPrice = context.getString(R.string.daltavia_dialog_manage_chat);
        if (configuration == null) {
            // Falls back to PrefUtils.getConfig when the caller passes null; the result is
            // null-checked on the next line.
            configuration = PrefUtils.getConfig(context);
        }
        if (configuration != null && configuration.getFriend_request_rose_count() != 0) {
            friendPrice = CommonUtils.fromHtml(context.getString(R.string.conversation_top_friend_accept, configuration.getFriend_request_rose_count()));
        }
        if (currentMember == null) {
            // The same fallback applies to the current member, whose sex feeds sameSex.
            currentMember = CurrentMember.mine(context);
        }
        boolean sameSex = (currentMember.sex == sex);
        boolean canSendMessage = canSendMessage();
        // Live mode wins over sex and chooses between send-message and send-gift-to-add-friend.
        // Same sex chooses send-message or the friend price text. Opposite sex also gets
        // send-message when the relation is a like, and 点赞发消息 otherwise.
        if (isLive) {
            buttonText = canSendMessage ? context.getString(R.string.daltavia_detail_send_msg) : context.getString(R.string.daltavia_detail_send_gift_add_friend);

        } else if (sameSex) {
            buttonText = canSendMessage ? context.getString(R.string.daltavia_detail_send_msg) : friendPrice.toString();
        } else {
            buttonText = canSendMessage || (member_relation != null && member_relation.is_like()) ? context.getString(R.string.daltavia_detail_send_msg) : "点赞发消息";
        }
        return buttonText;
    }

    // 是否可以发送消息
    public boolean canSendMessage() {
        // Any one of is_friend, is_request or is_requested allows messaging; a null
        // member_relation does not.
        return member_relation != null && (member_relation.is_friend() || member_relation.is_request() || member_relation.is_requested());
    }

    /**
     * Authorization states that Gson maps into zhima_auth from the annotated strings.
     */
    public enum ZhimaAuth {
        @SerializedName("init") INIT,                  // 初始化
        @SerializedName("certificating") CERTIFICATING,     // 认证中
        @SerializedName("pass") PASS,                   // 认证通过
        @SerializedName("faild") FAILD,                 // 失败
        @SerializedName("refuse") REFUSE;               // 拒绝
    }

    public ZhimaAuth zhima_auth;

}
