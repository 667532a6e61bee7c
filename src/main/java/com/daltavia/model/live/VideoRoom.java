/*
 * Holds one video room's state and answers questions about who is on stage: the room's own member,
 * an invited male guest and an invited female guest. Member ids are encrypted strings, and some
 * methods convert between them and the numeric uids used with AgoraManager through AESUtil and the
 * MEMBER key. getAgoraRole, memberCanSpeak and getNickName all rest on inVideoRoom, which checks
 * the member first and then the two invites. The avatar and share-text choices both prefer the
 * female guest, then the male guest, then the member. Two rooms are equal when their room_id
 * strings match.
 */
package com.daltavia.model.live;

import android.content.Context;

import com.google.gson.Gson;
import com.elvavik.model.CurrentMember;
import com.elvavik.notification.utils.TextUtils;
import com.daltavia.model.Configuration;
import com.daltavia.model.ConfigurationAdded;
import com.daltavia.model.Team;
import com.daltavia.model.VideoRoomQueue;
import com.daltavia.utils.AESUtil;
import com.daltavia.utils.AgoraManager;

import java.util.ArrayList;
import java.util.List;

public class VideoRoom extends BaseLiveModel {
    public String room_id;
    public LiveMember member;
    public VideoInvite invite_male;
    public VideoInvite invite_female;
    public Team team;
    public VideoInvitedInfo invited_info;

    public String notice;
    public String access_token;
    public String status;
    public boolean isFreeInvite;
    public int conversation_id;
    public String push_url;
    public String pull_url;
    public String name;
    public String[] can_speak;
    public String chat_room_id;
    public List<VideoRoomQueue> queues;
    /**
     * Set by isInQueue to the nickname of the partner in the current user's queue entry; it keeps
     * its last value when the user is no longer found.
     */
    public String inQueueOtherName = "";
    public boolean unvisible;
    public boolean is_manager;
    public boolean is_free_chat;
    public boolean requested;
    public String channel_id;
    public String against_desc;
    public String video_url;

    /**
     * True only when id is non-empty and equals the member's id; a null member gives false.
     */
    public boolean isCupid(String id) {
        boolean result = false;
        if (member != null && !TextUtils.isEmpty(id) && id.equals(member.member_id)) {
            result = true;
        }
        return result;
    }

    /**
     * CDN pull is used only by plain audience, who are neither the member nor an invited guest,
     * and only when a pull_url is set.
     */
    public boolean useCDNPull(String id) {
        return getAgoraRole(id) == AgoraManager.AgoraRole.AUDIENCE && !TextUtils.isEmpty(pull_url);
    }

    /**
     * The member gets PRESENT, either invited guest gets MIC_SPEAKER through inVideoRoom, and
     * everyone else, a null id included, stays AUDIENCE.
     */
    public AgoraManager.AgoraRole getAgoraRole(String id) {
        AgoraManager.AgoraRole role = AgoraManager.AgoraRole.AUDIENCE;
        if (id != null && member != null && id.equals(member.member_id)) {
            role = AgoraManager.AgoraRole.PRESENT;
        } else if (inVideoRoom(id) != null) {
            role = AgoraManager.AgoraRole.MIC_SPEAKER;
        }
        return role;
    }

    /**
     * Takes the first usable avatar in the order female guest, male guest, member; a guest avatar
     * counts only when its URL is non-empty and avatar_status is 0 or 1. Returns an empty string
     * when no branch assigns one.
     */
    public String getGuestOrCupidAvatar() {
        String avater = "";
        LiveMember female = getFemale();
        if (female != null && !TextUtils.isEmpty(female.avatar_url) &&
                (female.avatar_status == 0 || female.avatar_status == 1)) {
            avater = female.avatar_url;
        } else {
            LiveMember male = getMale();
            if (male != null && !TextUtils.isEmpty(male.avatar_url)
                    && (male.avatar_status == 0 || male.avatar_status == 1)) {
                avater = male.avatar_url;
            } else {
                if (member != null && !TextUtils.isEmpty(member)) {
                    avater = member.avatar_url;
                }
            }
        }
        return avater;
    }

    /**
     * Follows the same female, male, member order as getGuestOrCupidAvatar and takes
     * live_share_title entry 0, 1 or 2. Each index is read only when the list is long enough,
     * otherwise the built-in text stays; for example, a two-entry list with only the member on
     * stage returns the default text.
     */
    public String getShareFriendsDesc(Configuration configuration) {
        String desc = "我在伊对视频房间里等你！";
        if (configuration != null) {
            ConfigurationAdded configurationAdded = configuration.getConfigurationAdded();
            if (configurationAdded != null && configurationAdded.getLive_share_title() != null) {
                if (configurationAdded.getLive_share_title().size() > 0) {
                    LiveMember female = getFemale();
                    if (female != null && !TextUtils.isEmpty(female.avatar_url) &&
                            (female.avatar_status == 0 || female.avatar_status == 1)) {
                        desc = configurationAdded.getLive_share_title().get(0);
                    } else {
                        LiveMember male = getMale();
                        if (male != null && !TextUtils.isEmpty(male.avatar_url)
                                && (male.avatar_status == 0 || male.avatar_status == 1)
                                && configurationAdded.getLive_share_title().size() > 1) {
                            desc = configurationAdded.getLive_share_title().get(1);
                        } else if (member != null && !TextUtils.isEmpty(member) && configurationAdded.getLive_share_title().size() > 2) {
                            desc = configurationAdded.getLive_share_title().get(2);
                        }
                    }
                }
            }
        }
        return desc;
    }

    /**
     * Returns invite_male only when its member's id equals id, otherwise null.
     */
    public VideoInvite getInviteMale(String id) {
        return (invite_male != null && invite_male.member != null && invite_male.member.member_id.equals(id)) ?
                invite_male : null;
    }

    public VideoInvite getInviteFemale(String id) {
        return (invite_female != null && invite_female.member != null && invite_female.member.member_id.equals(id)) ?
                invite_female : null;
    }

    /**
     * Non-null only when a male invite exists and its pay_fee is anything other than FREE.
     */
    public VideoInvite getPayInviteMale() {
        return (invite_male != null && invite_male.pay_fee != VideoInvite.PayFee.FREE) ?
                invite_male : null;

    }

    /**
     * An id may speak only if it is on stage (inVideoRoom) and is also listed in can_speak; a null
     * can_speak gives false.
     */
    public boolean memberCanSpeak(String id) {
        boolean result = false;
        if (inVideoRoom(id) != null) {
            if (can_speak != null) {
                for (String speakId : can_speak) {
                    if (speakId != null && speakId.equals(id)) {
                        result = true;
                        break;
                    }
                }
            }

        }
        return result;
    }


    /**
     * Checks the male invite before the female one and returns the matching invited LiveMember, or
     * null for an empty id or no match.
     */
    public LiveMember inVideoInvide(String id) {
        LiveMember inUser = null;
        if (!TextUtils.isEmpty(id) && (invite_male != null || invite_female != null)) {
            if (invite_male != null && id.equals(invite_male.member.member_id)) {
                inUser = invite_male.member;
            } else if (invite_female != null && id.equals(invite_female.member.member_id)) {
                inUser = invite_female.member;
            }
        }
        return inUser;
    }

    /**
     * The room's member wins over the invites when they share the id.
     */
    public LiveMember inVideoRoom(String id) {
        LiveMember inUser = null;
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        if (member != null && id.equals(member.member_id)) {
            inUser = member;
        } else {
            inUser = inVideoInvide(id);
        }
        return inUser;
    }

    /**
     * Encrypts the numeric Agora uid with the MEMBER key to get the member-id form, then looks it
     * up on stage; the result is null when that uid is not on stage.
     */
    public String getNickName(int agoraId) {
        String encryptId = AESUtil.encrypt(agoraId, AESUtil.KeyIv.MEMBER);
        LiveMember liveMember = inVideoRoom(encryptId);
        return (liveMember != null) ? liveMember.nickname : null;
    }

    /**
     * Order is member, male guest, female guest, skipping absent seats, so an index does not
     * identify a seat.
     */
    public List<String> getStageAllMemberIds() {
        List<String> allIds = new ArrayList<>();
        if (member != null) allIds.add(member.member_id);
        if (invite_male != null && invite_male.member != null) allIds.add(invite_male.member.member_id);
        if (invite_female != null && invite_female.member != null) allIds.add(invite_female.member.member_id);
        return allIds;
    }

    /**
     * Decrypts each stage member id back to its int uid; with only the member and the female guest
     * the array has length 2, with the female at index 1.
     */
    public int[] getStageAllUids() {
        List<String> all = getStageAllMemberIds();
        int[] allUid = new int[all.size()];

        for (int i = 0; i < all.size(); i++) {
            allUid[i] = AESUtil.decryptInt(all.get(i), AESUtil.KeyIv.MEMBER);
        }
        return allUid;
    }

    /**
     * Unlike getStageAllUids, the seats are fixed: index 0 is the member, 1 the male guest and 2
     * the female guest, and an empty seat stays 0.
     */
    public int[] getSortedStageUids() {
        int[] all = new int[3];
        if (member != null) all[0] = AESUtil.decryptInt(member.member_id, AESUtil.KeyIv.MEMBER);
        if (invite_male != null && invite_male.member != null) all[1] = AESUtil.decryptInt(invite_male.member.member_id, AESUtil.KeyIv.MEMBER);
        if (invite_female != null && invite_female.member != null) all[2] = AESUtil.decryptInt(invite_female.member.member_id, AESUtil.KeyIv.MEMBER);
        return all;
    }

    /**
     * Any status other than "free", null included, counts as live.
     */
    public boolean beLive() {
        return !"free".equals(status);
    }

    public LiveMember getFemale() {
        return invite_female != null ? invite_female.member : null;
    }

    public LiveMember getMale() {
        return invite_male != null ? invite_male.member : null;
    }

    /**
     * Scans queues for the current user, matching on the male side when cm.sex is 0 and on the
     * female side otherwise. On a hit it stores the other side's nickname in inQueueOtherName and
     * returns true. A null context, a null current member or an empty queue list gives false.
     */
    public boolean isInQueue(Context ctx) {
        if (ctx == null) {
            return false;
        }
        CurrentMember cm = CurrentMember.mine(ctx);
        if (cm != null && queues != null && queues.size() != 0) {
            for (int i = 0; i < queues.size(); ++i) {
                if (cm.sex == 0) {
                    if (cm.id.equals(queues.get(i).male.member_id)) {
                        inQueueOtherName = queues.get(i).female.nickname;
                        return true;
                    }
                } else {
                    if (cm.id.equals(queues.get(i).female.member_id)) {
                        inQueueOtherName = queues.get(i).male.nickname;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when exactly one guest seat is filled and that seat's person matches the same-sex side
     * of the queue entry; with both seats filled or both empty it is false.
     */
    public boolean theOtherInStage(VideoRoomQueue queue) {
        return (getFemale() == null && getMale() != null && queue.male.member_id.equals(getMale().member_id)) ||
                ((getFemale() != null && getMale() == null && queue.female.member_id.equals(getFemale().member_id)));
    }

    @Override
    public String toString() {
        // Serialises all public fields to JSON, queues and inQueueOtherName included.
        return new Gson().toJson(this);
    }

    /**
     * Sex 0 looks for a female invite and sex 1 looks for a male invite; any other sex value gives
     * false.
     */
    public boolean hasOppositeSexGuest(Context context) {
        boolean result = false;
        CurrentMember currentMember = CurrentMember.mine(context);
        int yourSex = currentMember.sex;
        if ((yourSex == 0 && invite_female != null) ||
                (yourSex == 1 && invite_male != null)) {
            result = true;
        }
        return result;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }

        if (object instanceof VideoRoom) {
            VideoRoom other = (VideoRoom) object;
            return other.room_id.equals(this.room_id);
        }

        return false;
    }

}
