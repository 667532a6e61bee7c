/*
 * Chat message model: each record has an id, meta_type, sender id and time, plus the payload
 * objects that are non-null for its kind. isTargetSend checks the sender, isRead compares a read
 * time with created_at, and getConversationLastMsg turns the payload into a one-line preview for a
 * conversation.
 */
package com.daltavia.model;

import com.google.gson.annotations.SerializedName;
import com.elvavik.model.BaseModel;
import com.elvavik.notification.utils.TextUtils;
import com.daltavia.model.live.VideoBlindDateRequest;
import com.daltavia.model.live.VideoCall;
import com.daltavia.model.msgs.Audio;
import com.daltavia.model.msgs.Distance;
import com.daltavia.model.msgs.Hint;
import com.daltavia.model.msgs.Image;
import com.daltavia.model.msgs.Text;

import java.util.Date;

public class Msg extends BaseModel {

    public enum Type {
        Text("text"), Image("image"), Audio("audio"), Distance("distance")
        , Video("video"), ConsumeRecord("consume_record");

        public String type;

        Type(String type) {
            this.type = type;
        }
    }

    @SerializedName("id")
    public int msg_id;
    public String meta_type;
    public Text text;
    public Image image;
    public Audio audio;
    public Distance distance;
    public Hint hint;
    public TeamRequest teaminvite;
    public String member_id;
    public Date created_at;
    @SerializedName("videoblinddaterequest")
    public VideoBlindDateRequest videoBlindDateRequest;
    @SerializedName("videocall")
    public VideoCall videoCall;
    //添加微信交换功能
    @SerializedName("exchangewechat")
    public ExchangeWechat exchangeWechat;
    public int conversation_id;
    public boolean is_readed = true;
    public String auth_url;
    public boolean need_realname;
    public Answer answer;
    public Member member;
    public ConsumeRecord consume_record;

    public boolean target_visible;

    /**
     * True only when meta_type is not "Hint" and the member's non-empty id equals member_id. For
     * example, id "42", member_id "42" and meta_type "text" give true.
     */
    public boolean isTargetSend(V2Member member) {
        return !"Hint".equals(meta_type) && member != null && !TextUtils.isEmpty(member.id)
             && member.id.equals(this.member_id);
    }

    /**
     * Read only when other is strictly later than created_at. Equal timestamps give false, and a
     * null other gives false.
     */
    public boolean isRead(Date other) {
        return other != null && other.getTime() > created_at.getTime();
    }

    /**
     * 取会话的最后一条消息
     */
    public String getConversationLastMsg() {
        // Payloads are checked in a fixed order and the first non-null one wins, so a message with
        // both hint and text previews as the hint label. A message with no payload gets the
        // unknown-message label.
        String momentLastMsg;
        if (hint != null) {
            momentLastMsg = "[系统通知]";
        } else if (audio != null) {
            momentLastMsg = "[语音]";
        } else if (image != null) {
            momentLastMsg = "[图片]";
        } else if (distance != null) {
            momentLastMsg = "[发送了一个位置]";
        } else if (answer != null) {
            momentLastMsg = answer.content;
        } else if (consume_record != null) {
            // The gift name goes in brackets, followed by x and the count. For example, a gift
            // named Rose with count 3 gives "[Rose] x3".
            momentLastMsg = "[" + consume_record.gift.name + "] x" + consume_record.count;
        } else if (videoBlindDateRequest != null) {
            momentLastMsg = "[视频相亲]";
        } else if (videoCall != null) {
            momentLastMsg = "[视频邀请]";
        } else if (teaminvite != null) {
            momentLastMsg = "[入群邀请]";
        } else if (text != null) {
            momentLastMsg = text.content;
        } else {
            momentLastMsg = "[未知消息]";
        }
        return momentLastMsg;
    }
}
