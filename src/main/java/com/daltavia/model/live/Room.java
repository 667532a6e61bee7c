/*
 * Holds one live room's state as read from JSON and answers seat, role and speaking questions
 * about it. Stage seats live in living_members, keyed by seat number as a string: the presenter
 * sits at seat 0 outside the map, the blind-date guest at "1" and other guests at "2" onward, and
 * 7 means "not on stage". transBlindDateListToLivingMembers fills that map from current_blind_date
 * when no map was sent, so it should run before the seat and stage lookups. Member ids are
 * encrypted strings, and the uid methods decrypt them to ints through AESUtil for the AgoraManager
 * role and stream choices.
 */
package com.daltavia.model.live;

import com.google.gson.annotations.SerializedName;
import com.elvavik.model.Detail;
import com.elvavik.notification.utils.TextUtils;
import com.daltavia.model.RoomInviteInfo;
import com.daltavia.model.RosePacketDetail;
import com.daltavia.model.V2Member;
import com.daltavia.utils.AESUtil;
import com.daltavia.utils.AgoraManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Room extends BaseLiveModel {

    /**
     * Each constant keeps the server's mode string in name; isCurrentMode compares it with the raw
     * mode field and never parses mode into an enum.
     */
    public enum Mode {
        COMMON("common"), KTV("ktv"), VIDEO("video"), SEVEN_BLIND_DATE("seven_blind_date"), AUDIO_BLIND_DATE("audio_blind_date");

        public String name;

        Mode(String name) {
            this.name = name;
        }
    }


    /**
     * Maps a raw mode string to a display label. KTV and any unknown mode fall through to the same
     * label, and a null mode is safe because the constant's name is the receiver of equals.
     */
    public static String getLiveModeName(String mode){

        if (Room.Mode.AUDIO_BLIND_DATE.name.equals(mode)){
            return "语音相亲";
        }else if (Room.Mode.SEVEN_BLIND_DATE.name.equals(mode)){
            return "7人相亲";
        }else if (Room.Mode.VIDEO.name.equals(mode)){
            return "7人交友";
        }else if (Room.Mode.KTV.name.equals(mode)){
            return "语音交友";
        }else {
            return "语音交友";
        }
    }

    /**
     * True for KTV, VIDEO and AUDIO_BLIND_DATE; COMMON and SEVEN_BLIND_DATE give false.
     */
    public boolean withKTV() {
        return isCurrentMode(Mode.KTV) ||
               isCurrentMode(Mode.VIDEO) ||
               isCurrentMode(Mode.AUDIO_BLIND_DATE);
    }

    /**
     * Matches on the wire string, so a null argument or a null mode field both give false.
     */
    public boolean isCurrentMode(Mode mode) {
        return mode != null && mode.name.equals(this.mode);
    }

    public boolean isMoreVideoMode(){
        return  isCurrentMode(Mode.VIDEO) || isCurrentMode(Mode.SEVEN_BLIND_DATE);
    }

    @SerializedName("id") public String room_id;
    public String channel_id;
    public String access_token;
    public String chat_room_id;
    public V2Member presenter;
    /**
     * Member ids allowed to speak besides the presenter; memberCanSpeak reads this array.
     */
    public String[] can_speak;
    public String name;
    public String desc;
    public String created_at;
    public String mode;
    public String[] notice;
    public String push_url;
    public String pull_url;
    public int online_num;
    public int active_num;
    public String status;
    /**
     * Stage seats keyed by seat number as a string ("1" for the blind-date guest, "2" upward for
     * the others); getStageMemberSeat parses these keys back to ints.
     */
    public Map<String, LivingMember> living_members;
    public List<RoomRole> room_role;
    public BlindDate current_blind_date;
    public RosePacketDetail red_packet;
    public boolean showed_rose_packet_enter;
    public boolean is_processing = false;
    public RoomInviteInfo room_invite;
    public String bg;
    /**
     * Starts empty so isMemberOffLine can loop without a null check when no value is set.
     */
    public List<String> stage_offline_members = new ArrayList<>();

    public boolean is_request;

    /**
     * Copies the profile fields of a LiveMember into a new V2Member and packs profession, marriage
     * and salary into a fresh Detail; any field not copied here keeps its default.
     */
    private V2Member transLiveMemberToV2Member(LiveMember liveMember) {
        V2Member v2Member = new V2Member();
        v2Member.id = liveMember.member_id;
        v2Member.avatar_url = liveMember.avatar_url;
        v2Member.sex = liveMember.sex;
        v2Member.nickname = liveMember.nickname;
        v2Member.location = liveMember.location;
        v2Member.age = liveMember.age;
        v2Member.height = liveMember.height;
        v2Member.online = liveMember.online;
        v2Member.relation = liveMember.relation;
        Detail detail = new Detail();
        detail.setProfession(liveMember.profession);
        detail.setMarriage(liveMember.marriage);
        detail.setSalary(liveMember.salary);
        v2Member.detail = detail;
        v2Member.is_free_chat = liveMember.is_free_chat;
        v2Member.is_vip = liveMember.is_vip;
        v2Member.vip = liveMember.vip;
        v2Member.is_matchmaker = liveMember.is_matchmaker;
        v2Member.rose_count = liveMember.rose_count;
        v2Member.grade = liveMember.grade;
        v2Member.live_name = liveMember.live_name;
        return v2Member;
    }

    private LivingMember transLiveMemberToLivingMember(LiveMember liveMember) {
        LivingMember livingMember = new LivingMember();
        livingMember.member = transLiveMemberToV2Member(liveMember);
        return livingMember;
    }

    /**
     * The room counts as live only when status equals the fixed literal exactly; any other status,
     * or null, is not live.
     */
    public boolean isLive() {
        return "直播中".equals(status);
    }

    /**
     * Builds living_members from current_blind_date only when the map is null or empty, so a map
     * sent by the server is never overwritten and repeat calls add nothing. The main guest goes to
     * key "1" and the vips to "2", "3", and so on in list order; for example, three vips produce
     * keys "2", "3" and "4".
     */
    public void transBlindDateListToLivingMembers() {
        if ((living_members == null || living_members.size() == 0) && current_blind_date != null) {
            if (living_members == null) {
                living_members = new HashMap<>();
            }
            if (current_blind_date.member != null) {
                living_members.put("1", transLiveMemberToLivingMember(current_blind_date.member));
            }
            if (current_blind_date.vips != null && current_blind_date.vips.size() > 0) {
                for (int i = 0; i < current_blind_date.vips.size(); i++) {
                    living_members.put("" + (i + 2), transLiveMemberToLivingMember(current_blind_date.vips.get(i)));
                }
            }
        }
    }

    /**
     * Collects every stage member except the seat "1" guest, in HashMap key order rather than seat
     * order.
     */
    public List<V2Member> getLivingVipMembers() {
        List<V2Member> members = new ArrayList<>();
        if (living_members != null && living_members.size() > 0) {
            for (String key : living_members.keySet()) {
                if (!"1".equals(key)) {
                    members.add(living_members.get(key).member);
                }
            }
        }
        return members;
    }

    /**
     * Searches the vip members plus the seat "1" guest, which is added last; returns null when no
     * id matches.
     */
    public V2Member getLivingMemberById(String memberId) {
        List<V2Member> members = getLivingVipMembers();
        if (living_members != null && living_members.containsKey("1")) {
            members.add(living_members.get("1").member);
        }
        for (V2Member member : members) {
            if (member.id.equals(memberId)) {
                return member;
            }
        }
        return null;
    }

    /**
     * Returns 0 for the presenter, the numeric map key for a stage member, and 7 for a null id or
     * anyone not on stage; callers treat any value below 7 as a real seat. A member stored under
     * key "3" gives 3.
     */
    public int getStageMemberSeat(String memberId) {
        if (memberId == null) {
            return 7;
        }

        if (presenter != null && memberId.equals(presenter.id)) {
            return 0;
        }

        if (living_members != null && living_members.size() > 0) {
            for (String key : living_members.keySet()) {
                if (memberId.equals(living_members.get(key).member.id)) {
                    return Integer.valueOf(key);
                }
            }
        }
        return 7;
    }

    /**
     * Puts the presenter id first, when there is a presenter, then the stage ids in map iteration
     * order.
     */
    public List<String> getStageAllMemberIds() {
        List<String> ids = new ArrayList<>();
        if (presenter != null) {
            ids.add(presenter.id);
        }
        if (living_members != null && living_members.size() > 0) {
            for (String key : living_members.keySet()) {
                ids.add(living_members.get(key).member.id);
            }
        }
        return ids;
    }

    /**
     * Returns avatars of map members only; unlike getStageAllMemberIds, the presenter is not
     * included.
     */
    public List<String> getStageAllAvatar() {
        List<String> ids = new ArrayList<>();
        if (living_members != null && living_members.size() > 0) {
            for (String key : living_members.keySet()) {
                ids.add(living_members.get(key).member.avatar_url);
            }
        }
        return ids;
    }

    /**
     * Decrypts each stage id to an int uid with the MEMBER key, in the order given by
     * getStageAllMemberIds.
     */
    public int[] getStageAllUids() {
        List<String> ids = getStageAllMemberIds();
        int[] uids = new int[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            uids[i] = AESUtil.decryptInt(ids.get(i), AESUtil.KeyIv.MEMBER);
        }
        return uids;
    }

    /**
     * Places each uid at its seat index in a 7-slot array, so empty seats stay 0. With a presenter
     * and one guest under key "3", only uids[0] and uids[3] are set; ids whose seat is 7 are
     * dropped by the check below.
     */
    public int[] getSortedStageUids() {
        List<String> ids = getStageAllMemberIds();
        int[] uids = new int[7];
        for (int i = 0; i < ids.size(); i++) {
            int seat = getStageMemberSeat(ids.get(i));
            if (seat < 7) {
                uids[seat] = AESUtil.decryptInt(ids.get(i), AESUtil.KeyIv.MEMBER);
            }
        }
        return uids;
    }

    /**
     * Null or empty ids return null. Unlike getStageMemberSeat, this skips map entries whose
     * member is null.
     */
    public V2Member getStageMember(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        if (presenter != null && id.equals(presenter.id)) {
            return presenter;
        }
        if (living_members != null && living_members.size() > 0) {
            for (String key : living_members.keySet()) {
                V2Member member = living_members.get(key).member;
                if (member != null && id.equals(member.id)) {
                    return member;
                }
            }
        }
        return null;
    }

    /**
     * The presenter can always speak; anyone else must appear in can_speak. An empty id or a null
     * can_speak gives false.
     */
    public boolean memberCanSpeak(String memberId) {
        if (!TextUtils.isEmpty(memberId)) {
            if (memberId.equals(presenter.id)) {
                return true;
            }
            if (can_speak != null) {
                for (String id : can_speak) {
                    if (memberId.equals(id)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Joins the notice lines with a separator of twelve tabs (four, plus two rounds of four more).
     * For ["a", "b"] the result is "a", twelve tabs, then "b"; a null array gives the empty
     * string.
     */
    public String getNoticeText() {
        String noticeStr = "";
        if (notice != null) {
            String blank = "\t\t\t\t";
            for (int i = 0; i < 2; i++) {
                blank += "\t\t\t\t";
            }
            for (int i = 0; i < notice.length; i++) {
                if (i == 0) {
                    noticeStr = notice[i];
                } else {
                    noticeStr += blank + notice[i];
                }
            }
        }
        return noticeStr;
    }

    /**
     * Null entries are skipped, and a null memberId matches nothing.
     */
    public boolean isMemberOffLine(String memberId) {
        for (String offMemberId : stage_offline_members) {
            if (offMemberId != null && offMemberId.equals(memberId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the member at the given seat key, or null when the map or the key is absent.
     */
    public V2Member getCurrentBlindGuest(String key) {
        return living_members != null && living_members.containsKey(key) ? living_members.get(key).member : null;
    }

    /**
     * Checks only seat "1", the blind-date guest.
     */
    public boolean isCurrentBlindGuest(String memberId) {
        V2Member guest = getCurrentBlindGuest("1");
        return guest != null && guest.id.equals(memberId);
    }

    /**
     * Treats the first room_role entry as the manager role; returns null when the list is null or
     * empty.
     */
    public RoomRole getManager() {
        return room_role != null && room_role.size() > 0 ? room_role.get(0) : null;
    }

    /**
     * A role whose status is CANCEL, or a missing role, gives false.
     */
    public boolean isAdmin() {
        RoomRole roomRole = getManager();
        return roomRole != null && roomRole.status == RoomRole.Status.NORMAL;
    }

    /**
     * Audience members pull from the CDN only when pull_url is set; the presenter and stage
     * speakers never do.
     */
    public boolean useCDNPull(String memberId) {
        AgoraManager.AgoraRole agoraRole = getAgoraRole(memberId);
        return agoraRole == AgoraManager.AgoraRole.AUDIENCE && !TextUtils.isEmpty(pull_url);
    }

    /**
     * Checks the presenter first, then any stage member as MIC_SPEAKER, and otherwise returns
     * AUDIENCE. A null memberId reaches getStageMember, which returns null, so it ends as
     * AUDIENCE.
     */
    public AgoraManager.AgoraRole getAgoraRole(String memberId) {
        AgoraManager.AgoraRole agoraRole = AgoraManager.AgoraRole.AUDIENCE;
        if (memberId != null && memberId.equals(presenter.id)) {
            agoraRole = AgoraManager.AgoraRole.PRESENT;
        } else if (getStageMember(memberId) != null) {
            agoraRole = AgoraManager.AgoraRole.MIC_SPEAKER;
        }
        return agoraRole;
    }

    /**
     * Two rooms are equal when their room_id strings match; all other fields are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof Room)) {
            return false;
        }
        Room room = (Room) obj;
        return room.room_id.equals(room_id);
    }

}
