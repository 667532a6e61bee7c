/*
 * Binds a conversation's message list to a RecyclerView, inflating one layout for messages from
 * others and another for messages whose member id matches the signed-in member. Binding goes
 * onBindViewHolder, then initView, which does nothing beyond hiding the invite block until
 * setConversation has supplied a conversation with both sides; it then sets the read receipt,
 * time, avatar and click handling, and dispatches on meta_type to one helper per message kind. The
 * entry at i+1 decides whether the time stamp and the distance hint show. One YDMediaPlayer is
 * shared by every audio view.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elvavik.EditInfoActivity;
import com.elvavik.UploadAvatarActivity;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.service.PushNotifyService;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.activity.ImageViewerActivity;
import com.daltavia.activity.PhoneAuthActivity;
import com.daltavia.activity.TagsInfosActivity;
import com.daltavia.activity.VideoCertificationActivity;
import com.daltavia.interfaces.PreventRepeatClickableSpan;
import com.daltavia.model.Configuration;
import com.daltavia.model.ExchangeWechat;
import com.daltavia.model.Msg;
import com.daltavia.model.NewConversation;
import com.daltavia.model.TeamRequest;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.VideoBlindDateRequest;
import com.daltavia.model.msgs.Distance;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.YDMediaPlayer;
import com.daltavia.view.AudioView;
import com.daltavia.view.MsgItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.daltavia.R;

public class MsgsAdapter extends RecyclerView.Adapter<MsgItem> {

    /**
     * View type values returned by getItemViewType and tested in onCreateViewHolder;
     * setConsumeRecord also compares a holder's type against the literal 0, so the values must
     * stay as they are.
     */
    public static final int LEFT = 0;
    public static final int Right = 1;
    private static final String TAG = MsgsAdapter.class.getSimpleName();
    private List<Msg> msgs;
    private Context context;
    private OnClickViewListener listener;
    private NewConversation conversation;
    /**
     * A single player is handed to every bound AudioView, so all audio bubbles in the list share
     * it.
     */
    private YDMediaPlayer mediaPlayer = new YDMediaPlayer();
    private CurrentMember currentMember;
    /**
     * Maps a message's msg_id to the adapter position it was last bound at; it is filled only
     * during binding, so it holds positions of items that have been bound at least once.
     */
    public Map<Integer, Integer> idMap = new HashMap<>();
    private Configuration configuration;

    /**
     * Reads the signed-in member and the stored configuration once, so later changes to either are
     * not seen by this adapter; the "audio_playing" preference is reset to false here.
     */
    public MsgsAdapter(Context context, List<Msg> msgs, OnClickViewListener listener) {
        this.context = context;
        this.msgs = msgs;
        this.listener = listener;
        currentMember = CurrentMember.mine(context);
        PrefUtils.putBoolean(context, "audio_playing", false);
        configuration = PrefUtils.getConfig(context);

    }

    /**
     * Stops playback and drops the shared player; the null check makes a second call do nothing.
     */
    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.performStop();
            mediaPlayer = null;
        }
    }

    public void setConversation(NewConversation conversation) {
        this.conversation = conversation;
    }

    /**
     * Replaces the whole list and redraws every row, since no finer change notification is sent.
     */
    public void setMsgs(List<Msg> msgs) {
        this.msgs = msgs;
        notifyDataSetChanged();
    }

    @Override
    public MsgItem onCreateViewHolder(ViewGroup parent, int viewType) {
        MsgItem item;
        if (viewType == LEFT) {
            View view = LayoutInflater.from(context).inflate(R.layout.daltavia_item_msg_left, parent, false);
            item = new MsgItemLeft(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.daltavia_item_msg_right, parent, false);
            item = new MsgItemRight(view);
        }
        return item;
    }

    @Override
    public void onBindViewHolder(MsgItem holder, int position) {
        Msg msg = msgs.get(position);
        holder.audio.setMediaPlayer(mediaPlayer);
        initView(holder, msg, position);
        idMap.put(msg.msg_id, position);
    }

    @Override
    public int getItemViewType(int position) {
        Msg msg = msgs.get(position);
        if (msg.member != null && msg.member.member_id != null && msg.member.member_id.equals(currentMember.id)) {
            return Right;
        } else {
            return LEFT;
        }
    }

    /**
     * True only when there is a following entry, this entry's member has sex 0, both entries are
     * Distance messages, and their senders differ. For example, a Distance message from member A
     * at i and one from member B at i+1 gives true, while two from A give false.
     */
    private boolean showDistance(int position) {
        boolean show = false;
        if ((position + 1) < msgs.size() && msgs.get(position).member != null && msgs.get(position).member.sex == 0) {
            Msg msg = msgs.get(position);
            Msg preMsg = msgs.get(position + 1);
            // Fills member_id from the nested member when it is missing, writing it back onto both
            // Msg objects so the comparison below sees the same ids later bindings will.
            msg.member_id = msg.member_id != null ? msg.member_id : msg.member != null ? msg.member.member_id : null;
            preMsg.member_id = preMsg.member_id != null ? preMsg.member_id : preMsg.member != null ? preMsg.member.member_id : null;
            if ("Distance".equals(msg.meta_type) && "Distance".equals(preMsg.meta_type) && msg.member_id != null && !msg.member_id.equals(preMsg.member_id)) {
                show = true;
            }
        }
        return show;
    }

    @Override
    public int getItemCount() {
        return msgs.size();
    }

    /**
     * The time label shows unless the entry at i+1 was created within five minutes (300000 ms) of
     * this one. For example, times 270000 ms apart hide the label, 360000 ms apart show it, and
     * the last entry in the list always shows it because it has no i+1.
     */
    private boolean showTime(Msg msg, int i) {
        boolean show = true;
        if (i + 1 < msgs.size()) {
            Msg preMsg = msgs.get(i + 1);
            if (Math.abs(preMsg.created_at.getTime() - msg.created_at.getTime()) <= 5 * 60 * 1000) {
                show = false;
            }
        }
        return show;
    }

    /**
     * Recycled holders carry state from their last message, so visibilities and backgrounds are
     * reset here before the message's own parts are turned on.
     */
    private void initView(final MsgItem item, final Msg msg, final int i) {
        item.layoutTeamInvite.setVisibility(View.GONE);
        // Until the conversation and both of its member sides are set, rows stay empty apart from
        // the hidden invite block.
        if (conversation == null || conversation.getMember_conversation() == null || conversation.getTarget_conversation() == null) {
            return;
        }
        // If the target member sent the entry at index 0, that entry's creation time is stored as
        // the target's read time, which the receipt check below then uses.
        if (msgs.get(0).isTargetSend(conversation.getTarget_conversation().getMember())) {
            conversation.getTarget_conversation().setRead_at(msgs.get(0).created_at);
        }
        // Receipts are only drawn on the signed-in member's own messages and only when the
        // conversation allows them; the label switches between the read and delivered text with a
        // matching background.
        if (getItemViewType(i) == Right && conversation.canShowMessageReceipt()) {
            if (msg.isRead(conversation.getTarget_conversation().getRead_at())) {
                item.txtReadStatus.setText("已读");
                item.txtReadStatus.setBackgroundResource(R.drawable.msg_read);
            } else {
                item.txtReadStatus.setText("送达");
                item.txtReadStatus.setBackgroundResource(R.drawable.msg_send);
            }
        }

        item.layout_msg_item_video.setVisibility(View.GONE);
        if (getItemViewType(i) == LEFT) {
            item.msgLayout.setBackgroundResource(R.drawable.daltavia_selector_msg_left_bg);
        } else {
            item.msgLayout.setBackgroundResource(R.drawable.daltavia_selector_msg_right_bg);
        }
        item.clear();
        // Hint messages show only the hint area, and only when their resolved content is
        // non-empty; they get no time, avatar or bubble content.
        if ("Hint".equals(msg.meta_type)) {
            String content = msg.hint.getContent(context, msg.member_id);
            if (!TextUtils.isEmpty(content)) {
                item.hintArea.setVisibility(View.VISIBLE);
                setHintText(item, msg);
            }
        } else {
            item.msgArea.setVisibility(View.VISIBLE);
            if (showTime(msg, i)) {
                item.time.setVisibility(View.VISIBLE);
            } else {
                item.time.setVisibility(View.GONE);
            }
            item.time.setText(CommonUtils.formatTime(msg.created_at));
            // Messages whose member_id equals the target member's id use the target's avatar;
            // every other message uses the signed-in member's avatar.
            boolean targetSend = conversation.getTarget_conversation().getMember().id.equals(msg.member_id);
            V2Member member;
            if (targetSend) {
                member = conversation.getTarget_conversation().getMember();
            } else {
                member = conversation.getMember_conversation().getMember();
            }
            // The avatar URL is resized to the image view's layout width and height before
            // loading, and loading is skipped when the context is no longer usable.
            String avatarUrl = CommonUtils.resizeUrl(member.avatar_url,
                    item.customAvatarWithRole.binding.imgAvatar.getLayoutParams().width,
                    item.customAvatarWithRole.binding.imgAvatar.getLayoutParams().height);
            if (AppUtils.contextExist(context)) {
                ImageDownloader.getInstance().loadCirCle(context, item.customAvatarWithRole.binding.imgAvatar, avatarUrl,
                        R.drawable.daltavia_img_avatar_bg);
            }
            item.customAvatarWithRole.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the sender's profile, except in system-message conversations and for
                    // the signed-in member's own messages.
                    if (conversation == null || conversation.getConversation_type() != NewConversation.Type.SYSTEM_MSG) {
                        if (msg.member != null && !currentMember.id.equals(msg.member.member_id)) {
                            StatUtil.count(context, "click_member_detail", "conversation_detail");
                            CommonUtils.gotoMemberDetail(context, msg.member.member_id, "conversation");
                        }
                    }
                }
            });
            // A null meta_type leaves the body with nothing shown; an unknown type falls to the
            // default branch, which shows the text content or a fallback label.
            if (msg.meta_type != null) {
                switch (msg.meta_type) {
                    case "Video":
                        item.video.setVisibility(View.VISIBLE);
                        break;
                    case "Image": {
                        setImage(item, msg, i);
                        break;
                    }
                    case "Audio": {
                        setAudio(item, msg);
                        break;
                    }
                    case "Distance": {
                        setDistance(item, msg, i);
                        break;
                    }
                    case "Text": {
                        setText(item, msg);
                        break;
                    }
                    case "Answer":
                        item.text.setVisibility(View.VISIBLE);
                        item.text.setText(msg.answer.content);
                        break;
                    case "ConsumeRecord":
                        setConsumeRecord(item, msg);
                        break;
                    case "VideoInvite":
                        item.layout_msg_item_video.setVisibility(View.VISIBLE);
                        item.tv_msg_item_video.setText(msg.text != null && !TextUtils.isEmpty(msg.text.content) ? msg.text.content : "相亲未接通");
                        break;
                    case "VideoCall":
                        setVideoCall(item, msg);
                        break;
                    case "VideoBlindDateRequest":
                        setVideoBlindDateRequest(item, msg);
                        break;
                    case "TeamInvite":
                        setTeamInvite(item, msg);
                        break;
                    case "ExchangeWechat":
                        setExchangeWechat(item, msg);
                        break;
                    default:
                        item.text.setVisibility(View.VISIBLE);
                        item.text.setText(msg.text != null && !TextUtils.isEmpty(msg.text.content) ? msg.text.content : "[此版本不支持此消息]");
                        break;
                }
            }
        }
    }

    /**
     * Parses the HTML and replaces each URLSpan: in hint mode with a coloured span that is not
     * clickable, otherwise with a clickable span that routes inside the app. The click listener is
     * cleared first because views are recycled; any exception is caught and printed, so the text
     * may be left unset.
     */
    private void setTextViewHTML(TextView text, String html, boolean isHint) {
        try {
            Logger.i(TAG, "setTextViewHTML :: html = " + html + ", isHint = " + isHint);

            CharSequence sequence = Html.fromHtml(html);
            SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
            URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
            text.setOnClickListener(null);
            for (URLSpan span : urls) {
                Logger.i(TAG, "setTextViewHTML :: span url = " + ((span == null) ? "null" : span.getURL()));

                if (isHint) {
                    makeHintLinkClickable(strBuilder, span);
                    // A hint link to "guardian/list" makes the whole TextView open the gift list
                    // for the target member, passing an empty id when the conversation or its
                    // target side is missing.
                    if ("guardian/list".equals(span.getURL())) {
                        text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CommonUtils.gotoGiftList(context,
                                        (conversation != null && conversation.getTarget_conversation() != null) ? conversation.getTarget_conversation().getMember().id : "");
                                StatUtil.count(context, "click_guard", "conversation_detail");
                            }
                        });
                    }
                } else {
                    makeLinkClickable(strBuilder, span);
                }
            }
            text.setText(strBuilder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps one URLSpan for a PreventRepeatClickableSpan, built with 1000, over the same range and
     * flags. The original span is always removed so the default link handling cannot also fire.
     */
    private void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        try {
            Logger.i(TAG, "makeLinkClickable :: span url = " + ((span == null) ? "null" : span.getURL()));

            int start = strBuilder.getSpanStart(span);
            int end = strBuilder.getSpanEnd(span);
            int flags = strBuilder.getSpanFlags(span);
            PreventRepeatClickableSpan clickable = new PreventRepeatClickableSpan(1000) {

                @Override
                public void onNoDoubleClick(View v) {
                    Intent intent = new Intent();
                    String url = span.getURL();
                    Logger.i(TAG, "makeLinkClickable :: onNoDoubleClick :: url = " + url);

                    // Known in-app paths open the matching screen; the edit screen is reached with
                    // or without the relation action, and the tag screen is told it came from
                    // "me_page". Any URL that matches none of these does nothing.
                    if ("/members/me".equals(url)) {
                        intent.setClass(context, UploadAvatarActivity.class);
                        context.startActivity(intent);
                    } else if ("/members/myinfo".equals(url)) {
                        intent.setClass(context, EditInfoActivity.class);
                        context.startActivity(intent);
                    } else if ("/members/friend".equals(url)) {
                        intent.setClass(context, EditInfoActivity.class);
                        intent.setAction("edit.member.relationProposal");
                        context.startActivity(intent);
                    } else if ("/members/video_auth".equals(url)) {
                        intent.setClass(context, VideoCertificationActivity.class);
                        context.startActivity(intent);
                    } else if ("/members/tag".equals(url)) {
                        intent.setClass(context, TagsInfosActivity.class);
                        intent.putExtra("page_from", "me_page");
                        context.startActivity(intent);
                    } else if ("/members/bind_phone".equals(url)) {
                        intent.setClass(context, PhoneAuthActivity.class);
                        context.startActivity(intent);
                    } else if ((url != null) && (url.endsWith(".apk"))
                            && conversation != null
                            && conversation.getConversation_type() == NewConversation.Type.SYSTEM_MSG) {
                        intent.setClass(context, PushNotifyService.class);
                        intent.setAction("com.daltavia.download_apk");
                        intent.putExtra("apk_url", url);
                        context.startService(intent);
                    }
                }

                @Override
                public void updateDraw(TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(context, R.color.mi_color_text_blue));
                    ds.setUnderlineText(true);
                }
            };

            // getSpanStart and getSpanEnd return -1 for a span that is not attached, so the
            // replacement is only added for a valid range.
            if (start >= 0 && end >= 0 && start <= end) {
                strBuilder.setSpan(clickable, start, end, flags);
            }
            strBuilder.removeSpan(span);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In hint text, links are only coloured and never made clickable; as in makeLinkClickable, the
     * URLSpan is removed whatever the range check decides.
     */
    private void makeHintLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        try {
            Logger.i(TAG, "makeHintLinkClickable :: span url = " + ((span == null) ? "null" : span.getURL()));

            int start = strBuilder.getSpanStart(span);
            int end = strBuilder.getSpanEnd(span);
            int flags = strBuilder.getSpanFlags(span);

            if (start >= 0 && end >= 0 && start <= end) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.mi_color_text_blue));
                strBuilder.setSpan(foregroundColorSpan, start, end, flags);
            }
            strBuilder.removeSpan(span);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without invite data this falls back to plain text; otherwise it fills the shared request
     * card with the team's avatar and name and sets the buttons and status line from the invite's
     * status and who sent it.
     */
    private void setTeamInvite(final MsgItem item, final Msg msg) {
        if (msg.teaminvite == null) {
            item.text.setVisibility(View.VISIBLE);
            item.text.setText(msg.text != null && !TextUtils.isEmpty(msg.text.content) ? msg.text.content : "[此版本不支持此消息]");
        } else {
            // Members with sex 0 see the join cost in the agree label, taken from the
            // configuration or 11 when none was loaded; everyone else sees a plain agree label.
            if (currentMember != null && currentMember.sex == 0) {
                int deposit = configuration != null ? configuration.getJoinTeamRose() : 11;
                item.teamRequestBinding.btnAgree.setText(context.getString(R.string.team_agree_male_desc, deposit) + "");
            } else {
                item.teamRequestBinding.btnAgree.setText("同意");
            }

            item.teamRequestBinding.divider0.setVisibility(View.GONE);
            item.teamRequestBinding.textExchangeWechat.setVisibility(View.GONE);
            item.teamRequestBinding.layoutTeam.setVisibility(View.VISIBLE);
            item.layoutTeamInvite.setVisibility(View.VISIBLE);
            ImageDownloader.getInstance().loadCirCle(item.teamRequestBinding.imgAvatar, "" + msg.teaminvite.avatar_url, R.drawable.mi_user_default_avatar);
            item.teamRequestBinding.textTeamName.setText("" + msg.teaminvite.team_name);

            item.teamRequestBinding.btnAgree.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onClickInviteJoinTeam(msg.teaminvite, true);
                }
                StatUtil.count(context, "click_join_team", "conversation_detail");
            });

            item.teamRequestBinding.btnRefuse.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onClickInviteJoinTeam(msg.teaminvite, false);
                }
                StatUtil.count(context, "click_reject_team", "conversation_detail");
            });

            // Whether the signed-in member sent the invite picks the wording of the status line,
            // and for a pending invite it decides between a waiting label and the agree and refuse
            // buttons.
            boolean isMeInvite = currentMember.id.equals(msg.teaminvite.member_id);

            // Both "agree" and "success" count as joined; any status other than these and "refuse"
            // is treated as pending.
            if ("agree".equals(msg.teaminvite.status) || "success".equals(msg.teaminvite.status)) {
                item.teamRequestBinding.layoutBtn.setVisibility(View.GONE);
                item.teamRequestBinding.layoutTeamStatus.setVisibility(View.VISIBLE);
                item.teamRequestBinding.textJoinTeamStatus.setText(isMeInvite ? "对方成功加入群" : "成功加入群");
            } else if ("refuse".equals(msg.teaminvite.status)) {
                item.teamRequestBinding.layoutBtn.setVisibility(View.GONE);
                item.teamRequestBinding.layoutTeamStatus.setVisibility(View.VISIBLE);
                item.teamRequestBinding.textJoinTeamStatus.setText(isMeInvite ? "对方拒绝加入群" : "拒绝加入群");
            } else {
                if (isMeInvite) {
                    item.teamRequestBinding.layoutBtn.setVisibility(View.GONE);
                    item.teamRequestBinding.layoutTeamStatus.setVisibility(View.VISIBLE);
                    item.teamRequestBinding.textJoinTeamStatus.setText("等待中");
                } else {
                    item.teamRequestBinding.layoutBtn.setVisibility(View.VISIBLE);
                    item.teamRequestBinding.layoutTeamStatus.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Reuses the team request card for an exchange request: the team section is made INVISIBLE
     * rather than GONE, so it still takes up its space while the exchange text is shown above the
     * buttons.
     */
    private void setExchangeWechat(final MsgItem item, final Msg msg) {
        if (msg.exchangeWechat == null) {
            item.text.setVisibility(View.VISIBLE);
            item.text.setText(msg.text != null && !TextUtils.isEmpty(msg.text.content) ? msg.text.content : "[此版本不支持此消息]");
        } else {
            item.teamRequestBinding.divider0.setVisibility(View.GONE);
            item.teamRequestBinding.textExchangeWechat.setVisibility(View.VISIBLE);
            item.layoutTeamInvite.setVisibility(View.VISIBLE);
            item.teamRequestBinding.layoutTeam.setVisibility(View.INVISIBLE);

            item.teamRequestBinding.btnAgree.setOnClickListener(view -> {
                if (listener != null) {
                    // The listener receives the status value and the request id; the status sent
                    // back is compared in the same way when the row is rebound below.
                    listener.onClickExchangeWecaht(ExchangeWechat.Status.ACCEPT.getValue(), msg.exchangeWechat.getId());
                }
            });

            item.teamRequestBinding.btnRefuse.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onClickExchangeWecaht(ExchangeWechat.Status.REFUSE.getValue(), msg.exchangeWechat.getId());
                }
            });

            boolean isMeInvite = currentMember.id.equals(msg.exchangeWechat.getMember_id());
            if (isMeInvite) {
                item.teamRequestBinding.textExchangeWechat.setText("申请和对方交换微信");
            } else {
                item.teamRequestBinding.textExchangeWechat.setText("对方想和你交换微信");
            }

            // Accepted and refused requests show a fixed status line; a pending request shows a
            // waiting label to its sender and, with the divider, the buttons to the receiver.
            if (ExchangeWechat.Status.ACCEPT.getValue().equals(msg.exchangeWechat.getStatus())) {
                item.teamRequestBinding.layoutBtn.setVisibility(View.GONE);
                item.teamRequestBinding.layoutTeamStatus.setVisibility(View.VISIBLE);
                item.teamRequestBinding.textJoinTeamStatus.setText("已同意");
            } else if (ExchangeWechat.Status.REFUSE.getValue().equals(msg.exchangeWechat.getStatus())) {
                item.teamRequestBinding.layoutBtn.setVisibility(View.GONE);
                item.teamRequestBinding.layoutTeamStatus.setVisibility(View.VISIBLE);
                item.teamRequestBinding.textJoinTeamStatus.setText("已拒绝");
            } else {
                if (isMeInvite) {
                    item.teamRequestBinding.layoutBtn.setVisibility(View.GONE);
                    item.teamRequestBinding.layoutTeamStatus.setVisibility(View.VISIBLE);
                    item.teamRequestBinding.textJoinTeamStatus.setText("待同意");
                } else {
                    item.teamRequestBinding.divider0.setVisibility(View.VISIBLE);
                    item.teamRequestBinding.layoutBtn.setVisibility(View.VISIBLE);
                    item.teamRequestBinding.layoutTeamStatus.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * A missing call or call status shows the generic video call label; otherwise the label
     * depends on the status and, for refusal and cancellation, on whether the signed-in member was
     * the caller.
     */
    private void setVideoCall(final MsgItem item, final Msg msg) {
        item.layout_msg_item_video.setVisibility(View.VISIBLE);
        if (msg.videoCall != null && msg.videoCall.status != null) {
            switch (msg.videoCall.status) {
                case WAITING:
                    item.tv_msg_item_video.setText("视频通话");
                    break;
                case ACCEPT:
                    item.tv_msg_item_video.setText("通话中");
                    break;
                case REFUSE:
                    if (currentMember.id.equals(msg.videoCall.caller.member_id)) {
                        item.tv_msg_item_video.setText("对方已拒绝");
                    } else {
                        item.tv_msg_item_video.setText("已拒绝");
                    }
                    break;
                case CANCEL:
                    if (currentMember.id.equals(msg.videoCall.caller.member_id)) {
                        item.tv_msg_item_video.setText("已取消");
                    } else {
                        item.tv_msg_item_video.setText("对方已取消");
                    }
                    break;
                case BUSY:
                    if (currentMember.id.equals(msg.videoCall.call_id)) {
                        item.tv_msg_item_video.setText("对方忙");
                    } else {
                        item.tv_msg_item_video.setText("未接听");
                    }
                    break;
                case HANG_UP:
                    // duration is multiplied by 1000 before formatting, so it is read as seconds;
                    // for example 75 becomes 75000 ms.
                    item.tv_msg_item_video.setText("聊天时长：" + CommonUtils.milisecToTime(msg.videoCall.duration * 1000));
                    break;
            }
        } else {
            item.tv_msg_item_video.setText("视频通话");
        }
    }

    /**
     * The label is chosen from the status and from whether the signed-in member started the
     * request, so the initiator and the receiver see different wording for accept and refuse. A
     * missing request or status shows the generic video call label.
     */
    private void setVideoBlindDateRequest(final MsgItem item, final Msg msg) {
        item.layout_msg_item_video.setVisibility(View.VISIBLE);

        if (msg.videoBlindDateRequest != null && msg.videoBlindDateRequest.status != null) {
            if (currentMember.id.equals(msg.videoBlindDateRequest.initiator.member_id)) {
                if (VideoBlindDateRequest.Status.ACCEPT == msg.videoBlindDateRequest.status) {
                    item.tv_msg_item_video.setText("对方同意了相亲邀请");
                } else if (VideoBlindDateRequest.Status.CANCEL == msg.videoBlindDateRequest.status) {
                    item.tv_msg_item_video.setText("相亲邀请已取消");
                } else if (VideoBlindDateRequest.Status.REFUSE == msg.videoBlindDateRequest.status) {
                    item.tv_msg_item_video.setText("对方拒绝了相亲邀请");
                } else if (VideoBlindDateRequest.Status.TIME_OUT == msg.videoBlindDateRequest.status) {
                    item.tv_msg_item_video.setText("相亲邀请未响应");
                } else {
                    item.tv_msg_item_video.setText("视频相亲");
                }
            } else {
                if (VideoBlindDateRequest.Status.ACCEPT == msg.videoBlindDateRequest.status) {
                    item.tv_msg_item_video.setText("相亲邀请已同意");
                } else if (VideoBlindDateRequest.Status.CANCEL == msg.videoBlindDateRequest.status) {
                    item.tv_msg_item_video.setText("相亲邀请已取消");
                } else if (VideoBlindDateRequest.Status.REFUSE == msg.videoBlindDateRequest.status) {
                    item.tv_msg_item_video.setText("相亲邀请已拒绝");
                } else if (VideoBlindDateRequest.Status.TIME_OUT == msg.videoBlindDateRequest.status) {
                    item.tv_msg_item_video.setText("相亲邀请未响应");
                } else {
                    item.tv_msg_item_video.setText("视频相亲");
                }
            }
        } else {
            item.tv_msg_item_video.setText("视频通话");
        }
    }


    /**
     * Shows the gift card only when both the record and its gift are present; otherwise it falls
     * back to the text content or a fallback label.
     */
    private void setConsumeRecord(final MsgItem item, final Msg msg) {
        if (msg.consume_record != null && msg.consume_record.gift != null) {
            item.consumeRecordArea.setVisibility(View.VISIBLE);
            // On a type 0 (LEFT) row the gift is addressed to the reader; on the signed-in
            // member's own rows the pronoun is picked from that member's sex.
            item.txtGiftContent.setText("送" + (item.getItemViewType() == 0 ? "你" : (currentMember.isFemale() ? "他" : "她")) + msg.consume_record.gift.name);
            ImageDownloader.getInstance().load(context, item.giftIcon, msg.consume_record.gift.icon_url, R.drawable.icon_rose);
            item.txtGiftCount.setText("X" + msg.consume_record.count);
        } else {
            item.text.setVisibility(View.VISIBLE);
            item.text.setText(msg.text != null && !TextUtils.isEmpty(msg.text.content) ? msg.text.content : "[此版本不支持此消息]");
        }
    }

    /**
     * The whole message is logged as JSON on every bind.
     */
    private void setAudio(final MsgItem item, final Msg msg) {
        Logger.i(TAG,"initView :: msg = " + new Gson().toJson(msg));

        item.audio.setVisibility(View.VISIBLE);
        // The listener is set before setUrl so the duration, reported in whole units with a
        // trailing quote, can be shown as soon as it is known; it is shown only when greater than
        // zero and is hidden and cleared when playback ends.
        item.audio.setAudioPlayerListener(new AudioView.AudioPlayListener() {
            @Override
            public void getDuration(int duration) {
                if (duration > 0) {
                    item.audioDuration.setVisibility(View.VISIBLE);
                    item.audioDuration.setText(duration + " \"");
                }
            }

            @Override
            public void playEnd() {
                item.audioDuration.setVisibility(View.INVISIBLE);
                item.audioDuration.setText("");
            }
        });
        item.audio.setUrl(msg.audio.content);
    }

    /**
     * Image messages drop the bubble background; with no content URL the image view is shown but
     * nothing is loaded and no click is attached.
     */
    private void setImage(final MsgItem item, final Msg msg, int i) {
        item.msgLayout.setBackgroundResource(0);
        item.image.setVisibility(View.VISIBLE);
        if (msg.image.content != null) {
            String image_url = CommonUtils.resizeUrl(msg.image.content, item.image.getLayoutParams().width, item.image.getLayoutParams().height);
            ImageDownloader.getInstance().loadWithCorner(context, item.image, image_url, 10);
            item.hintArea.setVisibility(View.GONE);
            // Opens the image viewer with a one-item list holding the full-size URL, not the
            // resized one, under "imgList".
            item.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> urlList = new ArrayList<String>();
                    urlList.add(msg.image.content);
                    Intent it = new Intent(context, ImageViewerActivity.class);
                    it.putStringArrayListExtra("imgList", urlList);
                    context.startActivity(it);
                }
            });
        }
    }

    /**
     * The distance view is always shown for this type, but the distance hint appears only when
     * showDistance approves the pair at i and i+1, and is computed from both entries' Distance
     * data.
     */
    private void setDistance(final MsgItem item, final Msg msg, int i) {
        item.distance.setVisibility(View.VISIBLE);
        if (showDistance(i)) {
            Distance distance1 = msgs.get(i).distance;
            Distance distance2 = msgs.get(i + 1).distance;
            item.hintArea.setVisibility(View.VISIBLE);
            item.hint.setText("你们目前的距离是" + CommonUtils.calcDistance(distance1, distance2));
        }
    }

    /**
     * Text messages go through the HTML link rewriting and are made selectable; the link and
     * movement settings are applied after the text has been set.
     */
    private void setText(MsgItem item, Msg msg) {
        item.text.setVisibility(View.VISIBLE);
        setTextViewHTML(item.text, msg.text.content, false);
        item.text.setMovementMethod(LinkMovementMethod.getInstance());
        item.text.setAutoLinkMask(Linkify.WEB_URLS);
        item.text.setLinksClickable(true);
        item.text.setTextIsSelectable(true);
    }

    /**
     * Hint content is resolved with the message's member_id, rewritten in hint mode so its links
     * are only coloured, and is not selectable.
     */
    private void setHintText(MsgItem item, Msg msg) {
        setTextViewHTML(item.hint, msg.hint.getContent(context, msg.member_id), true);
        item.hint.setMovementMethod(LinkMovementMethod.getInstance());
        item.hint.setAutoLinkMask(Linkify.WEB_URLS);
        item.hint.setLinksClickable(true);
    }

    /**
     * Callbacks to the host for buttons on request cards; both are skipped when no listener was
     * passed to the constructor.
     */
    public interface OnClickViewListener {
        void onClickInviteJoinTeam(TeamRequest teaminvite, boolean agree);

        /**
         * The status argument is the value of an ExchangeWechat.Status, and the id is that of the
         * exchange request shown in the row.
         */
        void onClickExchangeWecaht(String status, int exchangeRequestId);
    }

}
