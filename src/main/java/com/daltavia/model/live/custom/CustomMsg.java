/*
 * Carries one custom chat message. msgType says what kind it is, and the payload fields for that
 * kind, such as gift, room, videoRoomMsg or red_packet, hold the data. CustomAttachParser fills it
 * from JSON through Gson. The constructors let a sender start from nothing, from a type, or from
 * plain content.
 */
package com.daltavia.model.live.custom;

import com.daltavia.model.BreakTheRoleMsg;
import com.daltavia.model.InviteDialogMessage;
import com.daltavia.model.LiveContribution;
import com.daltavia.model.NewConversation;
import com.daltavia.model.Reward;
import com.daltavia.model.RoleEnterMessage;
import com.daltavia.model.RosePacketDetail;
import com.daltavia.model.SevenInviteMessage;
import com.daltavia.model.V2Member;
import com.daltavia.model.VideoConsumeRecord;
import com.daltavia.model.VideoInviteCall;
import com.daltavia.model.live.BaseLiveModel;
import com.daltavia.model.live.ExpressionFavorMessage;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.GiftConsumeRecord;
import com.daltavia.model.live.GuardianMessage;
import com.daltavia.model.live.LiveCommentMessage;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.RoomContribution;
import com.daltavia.model.live.SweetheartMessage;
import com.daltavia.model.live.VideoBlindDateRequest;
import com.daltavia.model.live.VideoCall;
import com.daltavia.model.live.VideoRoom;

import java.util.ArrayList;
import java.util.List;

public class CustomMsg extends BaseLiveModel {
    public CustomMsgType msgType;
    public String content;

    public String toAccount;

    public String account;

    public boolean isAdmin;

    public Gift gift;
    public Reward reward;
    public SevenInviteMessage roomInvite;

    public Room room;

    public LiveCommentMessage commentMsg;

    /**
     * Starts as an empty list, so a message built with any of the constructors holds no null here.
     */
    public List<String> speakings = new ArrayList<>();
    public VideoRoomMsg videoRoomMsg;

    public VideoInviteCall videoInviteCall;

    public RosePacketDetail red_packet;

    public SweetheartMessage relation_members;

    public VideoCall videoCall;
    public VideoConsumeRecord consumeRecord;
    public VideoBlindDateRequest videoBlindDateRequest;
    public GiftConsumeRecord giftConsumeRecord;

    public NewConversation conversation;
    public V2Member member;

    public LiveContribution live_contribution;

    public BreakTheRoleMsg break_the_role_msg;

    public InviteDialogMessage popupMsg;
    public GuardianMessage guardian;
    public ExpressionFavorMessage like_qa;
    public RoleEnterMessage special_effect;

    public List<RoomContribution> roomContribution;

    public CustomMsg() {
        super();
    }

    public CustomMsg(CustomMsgType msgType) {
        super();
        this.msgType = msgType;
    }

    public CustomMsg(String content) {
        super();
        this.content = content;
    }

    /**
     * Shortcut into the nested videoRoomMsg; null when that part is absent.
     */
    public VideoRoom getVideoRoom() {
        return videoRoomMsg != null ? videoRoomMsg.videoRoom : null;
    }

    /**
     * Price times count of the attached gift: price 10 and count 3 give 30. With no gift the
     * result is 0.
     */
    public int getGiftTotalPrice() {
        int totalPrice = 0;
        if (gift != null) {
            totalPrice = gift.price * gift.count;
        }
        return totalPrice;
    }
}
