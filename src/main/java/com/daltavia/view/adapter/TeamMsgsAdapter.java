/*
 * Binds a list of team chat messages to RecyclerView rows. Incoming messages use the left layout
 * and all others use the right. Each bind gives the row the shared media player, then initView
 * resets the row and routes by message type: notifications become hint lines about member changes
 * or a dissolved group, custom messages become gift or mute hints, and text, image and audio
 * messages get a sender header plus a body. Sender details come from each message's remote
 * extension map. Results that arrive later through callbacks are written only after isBoundTo
 * confirms the recycled row still shows the same message.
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
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.model.MuteMemberAttachment;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.elvavik.common.CommonUtils;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.daltavia.activity.ImageViewerActivity;
import com.daltavia.interfaces.OnClickViewListener;
import com.daltavia.interfaces.PreventRepeatClickableSpan;
import com.daltavia.model.MemberBrand;
import com.daltavia.model.TeamMembers;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.utils.YDMediaPlayer;
import com.daltavia.view.AudioView;
import com.daltavia.view.CustomTextWithGuard;
import com.daltavia.view.MsgItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.daltavia.R;

public class TeamMsgsAdapter extends RecyclerView.Adapter<MsgItem> {
    private final String TAG = TeamMsgsAdapter.class.getSimpleName();
    private Context context;
    private OnClickViewListener listener;
    /**
     * Held by reference, and every adapter method indexes straight into it, so positions stay
     * valid only while the caller's list and the adapter's notifications agree.
     */
    private List<IMMessage> msgs;
    /**
     * One player shared by every row's AudioView and handed to each row again on every bind.
     */
    private YDMediaPlayer mediaPlayer = new YDMediaPlayer();
    /**
     * View type values returned by getItemViewType and compared in onCreateViewHolder.
     */
    private final int LEFT = 0;
    private final int Right = 1;
    private Gson gson = new Gson();

    public TeamMsgsAdapter(Context context, List<IMMessage> msgs, OnClickViewListener listener) {
        this.context = context;
        this.listener = listener;
        this.msgs = msgs;
        // Stores the "audio_playing" preference as false each time an adapter is created.
        PrefUtils.putBoolean(context, "audio_playing", false);
    }

    // 释放MediaPlayer对象
    public void releaseMediaPlayer() {
        // The null guard makes a second call do nothing after the reference has been dropped.
        if (mediaPlayer != null) {
            mediaPlayer.performStop();
            mediaPlayer = null;
        }
    }

    @Override
    public MsgItem onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, and any value other than LEFT gets the right-hand
        // layout.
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
    public void onBindViewHolder(MsgItem holder, final int position) {
        final IMMessage msg = msgs.get(position);
        // Set on every bind because the holder may be recycled from another position.
        holder.audio.setMediaPlayer(mediaPlayer);
        initView(holder, msg, position);
    }

    @Override
    public int getItemViewType(int position) {
        IMMessage msg = msgs.get(position);
        // Only MsgDirectionEnum.In counts as incoming, and every other direction maps to the
        // right-hand type.
        if (msg.getDirect() == MsgDirectionEnum.In) {
            return LEFT;
        } else {
            return Right;
        }
    }

    @Override
    public int getItemCount() {
        return msgs.size();
    }

    private void initView(MsgItem item, IMMessage msg, int position) {
        // Hidden on every bind, because none of the branches below makes it visible.
        item.layout_msg_item_video.setVisibility(View.GONE);

        // 设置背景
        if (getItemViewType(position) == LEFT)
            item.msgLayout.setBackgroundResource(R.drawable.daltavia_selector_msg_left_bg);
        else
            item.msgLayout.setBackgroundResource(R.drawable.daltavia_selector_msg_right_bg);

        // Called before any branch sets visibility or text, so a tip message gets nothing beyond
        // this call and the background above.
        item.clear();

        // 通知消息
        if (msg.getMsgType() == MsgTypeEnum.notification) {
            setNotificationView(item, msg);
        } else if (msg.getMsgType() == MsgTypeEnum.tip) {
            // 不显示

        } else
            setMsgViewByType(item, msg, position);
    }

    /**
     * Null content or empty text returns early and leaves the hint area as it was.
     */
    private void setGagMsg(MsgItem item, CustomMsg customMsg) {
        if (customMsg == null || TextUtils.isEmpty(customMsg.content)) {
            return;
        }
        item.hintArea.setVisibility(View.VISIBLE);
        item.hint.setText(customMsg.content);
    }

    private void setNotificationView(final MsgItem item, IMMessage message) {
        // The cast assumes notification messages carry a NotificationAttachment, and the numeric
        // value of its type drives the switch below.
        final NotificationAttachment notificationAttachment = (NotificationAttachment) message.getAttachment();
        Logger.i(TAG, "setNotificationView :: notification type = " + notificationAttachment.getType().getValue()
                + ", fromNick = " + message.getFromNick());
        // The trailing space separates the formatted time from the sentence that follows it in
        // each hint.
        String time = CommonUtils.formatTime(new Date(message.getTime())) + " ";
        // Only values 0, 1, 4, 7 and 8 produce a hint, and any other value leaves the row as
        // reset.
        switch (notificationAttachment.getType().getValue()) {
            case 0: // 邀请成员
                setMemberChangeHintView(item, message, 0, time);
                break;
            case 1: // 踢出成员
                setMemberChangeHintView(item, message, 1, time);
                break;
            case 4: // 解散群
                // Dissolution uses the message's own sender nickname directly, with no user
                // lookup.
                item.hintArea.setVisibility(View.VISIBLE);
                item.hint.setText(time + message.getFromNick() + "已解散群");
                break;
            case 7: // 设置管理员
                setMemberChangeHintView(item, message, 7, time);
                break;
            case 8: // 移除管理员
                setMemberChangeHintView(item, message, 8, time);
                break;
            default:
                break;
        }
    }

    private void setMemberChangeHintView(final MsgItem item, final IMMessage message, final int type, final String time) {
        // Resolves the names of the affected members and of the operator in one request, then
        // writes the hint once the names arrive.
        final MemberChangeAttachment memberChangeAttachment = (MemberChangeAttachment) message.getAttachment();
        List<String> targets = memberChangeAttachment.getTargets();
        // The operator's account is appended to the list the attachment returned, so its name
        // comes back in the same result and can be told apart by account below.
        targets.add(message.getFromAccount());
        NimLiveUtils.fetchUserInfo(targets, true, new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> list) {
                // Writes nothing if the lookup returned no users or the row now shows another
                // message.
                if (list != null && list.size() > 0 && isBoundTo(item, message)) {
                    item.hintArea.setVisibility(View.VISIBLE);
                    String fromNick = "";
                    String targetName = "";
                    for (int i = 0; i < list.size(); i++) {
                        NimUserInfo userInfo = list.get(i);
                        // Only the user whose account matches the sender becomes fromNick, and
                        // every other returned user is added to targetName.
                        if (userInfo.getAccount().equals(message.getFromAccount())) {
                            fromNick = userInfo.getName();
                        } else {
                            String name = userInfo.getName();
                            // Names already contained in targetName are skipped, and later ones
                            // are joined with "、": for users "Ann" then "Bob" the result is
                            // "Ann、Bob".
                            if (!targetName.contains(name)) {
                                if (!TextUtils.isEmpty(targetName)) {
                                    name = "、" + name;
                                }
                                targetName = targetName.concat(name);
                            }
                        }
                    }
                    // A join hint needs at least one target name, while the other types write
                    // their sentence even when targetName is empty.
                    if (type == 0 && !TextUtils.isEmpty(targetName)) {
                        item.hint.setText(time + targetName + "已加入群");
                    } else if (type == 1) {
                        item.hint.setText(time + fromNick + "已将" + targetName + "移出群");
                    } else if (type == 7) {
                        item.hint.setText(time + fromNick + "将" + targetName + "设为管理员");
                    } else if (type == 8) {
                        item.hint.setText(time + fromNick + "已取消" + targetName + "管理员身份");
                    } else if (type == 10) {
                        // Picks the mute or unmute wording from the attachment's isMute flag.
                        MuteMemberAttachment muteMemberAttachment = (MuteMemberAttachment) message.getAttachment();
                        if (muteMemberAttachment.isMute()) {
                            item.hint.setText(time + fromNick + "将" + targetName + "禁言");
                        } else {
                            item.hint.setText(time + fromNick + "已取消" + targetName + "禁言");
                        }
                    }
                }
            }

            // Failures and exceptions are ignored, so the row keeps whatever initView left.
            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    private void setMsgViewByType(MsgItem item, IMMessage message, int position) {
        // Custom payloads are parsed by msgToCustom, a null result is ignored, and only gift and
        // mute messages are shown; neither gets the avatar header.
        if (message.getMsgType() == MsgTypeEnum.custom) {
            CustomMsg customMsg = NimLiveUtils.msgToCustom(message);
            if (customMsg != null) {
                if (customMsg.msgType == CustomMsgType.TEAM_GIFT) {
                    setSendGiftView(item, message, customMsg);
                } else if (customMsg.msgType == CustomMsgType.GAG_MSG) {
                    setGagMsg(item, customMsg);
                }
            }
        } else if (message.getMsgType() == MsgTypeEnum.text) {
            setAvatarAndNickname(item, message, position);
            setTextView(item, message);
        } else if (message.getMsgType() == MsgTypeEnum.image) {
            setAvatarAndNickname(item, message, position);
            setImageView(item, message);
        } else if (message.getMsgType() == MsgTypeEnum.audio) {
            setAvatarAndNickname(item, message, position);
            setAudioView(item, message);
        } else {
            // Any other type is only logged, so its row stays as reset.
            Logger.i(TAG, "setMsgViewByType :: msgType = " + message.getMsgType().getSendMessageTip());
        }
    }

    /**
     * Has two sources: a consume record builds the hint at once, otherwise the recipient's name is
     * looked up from customMsg.toAccount.
     */
    private void setSendGiftView(final MsgItem item, final IMMessage message, final CustomMsg customMsg) {
        String time = CommonUtils.formatTime(new Date(message.getTime())) + " ";
        if (customMsg.giftConsumeRecord != null && customMsg.giftConsumeRecord.gift != null) {
            // Stores on customMsg.gift a gift built from the record's gift and count.
            customMsg.gift = customMsg.giftConsumeRecord.gift.liveGift(customMsg.giftConsumeRecord.count);
            LiveMember target = customMsg.giftConsumeRecord.target;
            // Without a target the method returns before the hint area is made visible.
            if (target == null)
                return;
            item.hintArea.setVisibility(View.VISIBLE);
            // A count above one appends "x" and the count, for example "Rose" with count 3 gives
            // "Rosex3", while count 1 gives just "Rose".
            String giftStr = customMsg.giftConsumeRecord.count > 1 ? customMsg.giftConsumeRecord.gift.name + "x" + customMsg.giftConsumeRecord.count : customMsg.giftConsumeRecord.gift.name;
            item.hint.setText(time + message.getFromNick() + "@送" + target.nickname + "【" + giftStr + "】");
        } else if (customMsg.gift != null) {
            // Only the first returned user's name is used as the recipient.
            NimLiveUtils.fetchUserInfo(customMsg.toAccount, true, new RequestCallback<List<NimUserInfo>>() {
                @Override
                public void onSuccess(List<NimUserInfo> list) {
                    // Writes only when a user came back and the row still shows this message.
                    if (list != null && list.size() > 0 && isBoundTo(item, message)) {
                        item.hintArea.setVisibility(View.VISIBLE);
                        String giftStr = customMsg.gift.count > 1 ? customMsg.gift.name + "x" + customMsg.gift.count : customMsg.gift.name;
                        item.hint.setText(time + message.getFromNick() + "@送" + list.get(0).getName() + "【" + giftStr + "】");
                    }
                }

                @Override
                public void onFailed(int i) {

                }

                @Override
                public void onException(Throwable throwable) {

                }
            });

        }
    }

    /**
     * Reads the avatar, brand, nickname, sex and role from the message's remote extension and
     * shows the message area, nickname row and time.
     */
    private void setAvatarAndNickname(MsgItem item, final IMMessage msg, int position) {
        item.msgArea.setVisibility(View.VISIBLE);
        Map<String, Object> extension = msg.getRemoteExtension();

        // 显示昵称
        item.nicknameLayout.setVisibility(View.VISIBLE);

        // 显示时间
        if (showTime(msg, position))
            item.time.setVisibility(View.VISIBLE);
        else
            item.time.setVisibility(View.GONE);
        // The text is set whether or not showTime made the time visible.
        item.time.setText(CommonUtils.formatTime(new Date(msg.getTime())));

        // The avatar URL is resized to the width and height in the avatar image's layout params.
        String avatar = CommonUtils.resizeUrl("" + getInfoFromExtension(extension, "avatar"), item.customAvatarWithRole.binding.imgAvatar.getLayoutParams().width, item.customAvatarWithRole.binding.imgAvatar.getLayoutParams().height);
        item.customAvatarWithRole.setAvatar(avatar);
        String brandString = getInfoFromExtension(extension, "brand");
        MemberBrand brand = null;
        // Brand is a JSON string in the extension; a parse failure is swallowed and leaves brand
        // null, which selects the plain nickname branch below.
        try {
            if (!TextUtils.isEmpty(brandString)) {
                brand = gson.fromJson(brandString, MemberBrand.class);
            }
        } catch (Exception e) {
        }
        // For a sweetheart or guardian brand the nickname is cleared and guard text shown instead,
        // falling back to the brand nickname plus a suffix when the brand name is empty.
        if (brand != null && MemberBrand.Source.SWEETHEART == brand.source) {
            item.customAvatarWithRole.setAvatarBackground(R.drawable.daltavia_shape_purple_ring).setGuardIcon(R.drawable.daltavia_icon_sweetheart);
            item.customTextWithGuard.setNickname("").setGuardTheme(CustomTextWithGuard.Theme.SWEETHEART_THEME).setGuardText(TextUtils.isEmpty(brand.name) ? brand.nickname + "的情侣" : brand.name);
        } else if (brand != null && MemberBrand.Source.GUARDIAN == brand.source) {
            item.customAvatarWithRole.setAvatarBackground(R.drawable.daltavia_shape_yellow_ring).setGuardIcon(R.drawable.daltavia_icon_guard);
            item.customTextWithGuard.setNickname("").setGuardTheme(CustomTextWithGuard.Theme.GUARD_THEME).setGuardText(TextUtils.isEmpty(brand.name) ? brand.nickname + "的守护" : brand.name);
        } else {
            // Resource id 0 is passed for both the background and the guard icon when there is no
            // recognised brand.
            item.customAvatarWithRole.setAvatarBackground(0).setGuardIcon(0);
            String nickname = "" + getInfoFromExtension(extension, "nickname");
            item.customTextWithGuard.setNickname(nickname).setGuardText("");
        }

        // 设置用户头像的点击事件
        item.customAvatarWithRole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The listener receives the clicked view and the sender's account.
                    listener.onClick(view, msg.getFromAccount());
                }
            }
        });

        // 性别设置
        String sex = "" + getInfoFromExtension(extension, "sex");
        item.sexIcon.setImageResource("0".equals(sex) ? R.drawable.
                daltavia_icon_popup_sex_male : R.drawable.daltavia_icon_popup_sex_female);
        item.sexBg.setBackgroundResource("0".equals(sex) ? R.drawable.
                daltavia_shape_circle_light_blue : R.drawable.daltavia_shape_circle_pink);
        item.sexBg.setVisibility(TextUtils.isEmpty(sex) ? View.GONE : View.VISIBLE);

        // The role string is compared with each TeamMembers.Role value: owner gets a yellow label,
        // manager a green label, and anything else hides the label.
        String role = "" + getInfoFromExtension(extension, "role");
        if (TeamMembers.Role.OWNER.getValue().equals(role)) {
            item.role.setVisibility(View.VISIBLE);
            item.role.setText("群主");
            item.role.setBackgroundResource(R.drawable.daltavia_shape_rectangle_yellow);
        } else if (TeamMembers.Role.MANAGER.getValue().equals(role)) {
            item.role.setVisibility(View.VISIBLE);
            item.role.setText("管理员");
            item.role.setBackgroundResource(R.drawable.daltavia_shape_rectangle_green);
        } else {
            item.role.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null for a null map, an empty key or an absent key; otherwise the value is
     * concatenated with "", so a present key holding null yields the text "null".
     */
    private String getInfoFromExtension(Map<String, Object> extension, String key) {
        if (extension == null
                || TextUtils.isEmpty(key)
                || !extension.containsKey(key)) {
            return null;
        } else
            return "" + extension.get(key);

    }

    /**
     * Compares with the next message in the list, not the previous one, and shows the time when
     * the gap exceeds 300000 ms; for example a 4-minute gap (240000 ms) hides it, and the last
     * item always shows it.
     */
    private boolean showTime(IMMessage msg, int position) {
        if (position + 1 < msgs.size()) {
            IMMessage target = msgs.get(position + 1);
            return Math.abs(target.getTime() - msg.getTime()) > 5 * 60 * 1000;
        }
        return true;
    }

    /**
     * Uses identity comparison on the message object, so a row with no adapter position or an
     * index past the list end is never treated as bound.
     */
    private boolean isBoundTo(MsgItem item, IMMessage message) {
        int pos = item.getAdapterPosition();
        return pos != RecyclerView.NO_POSITION && pos < msgs.size() && msgs.get(pos) == message;
    }

    private void setImageView(MsgItem item, final IMMessage msg) {
        // Image messages drop the bubble background set in initView.
        item.msgLayout.setBackgroundResource(0);
        item.image.setVisibility(View.VISIBLE);
        final ImageAttachment msgAttachment = (ImageAttachment) msg.getAttachment();

        Logger.i(TAG, "setImageView :: url = " + msgAttachment.getUrl());
        // Loading runs only for a non-empty URL, and the click handler below reads the URL again
        // at click time.
        if (!TextUtils.isEmpty(msgAttachment.getUrl()))
            ImageDownloader.getInstance().loadWithCorner(context, item.image, msgAttachment.getUrl(), 10);
        /**
         * 点击预览图片
         */
        item.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = msgAttachment.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    ArrayList<String> urlList = new ArrayList<>();
                    urlList.add(url);
                    // Opens ImageViewerActivity with a one-element list under the "imgList" extra.
                    Intent intent = new Intent(context, ImageViewerActivity.class);
                    intent.putStringArrayListExtra("imgList", urlList);
                    context.startActivity(intent);
                }
            }
        });
    }

    private void setAudioView(final MsgItem item, final IMMessage msg) {
        item.audio.setVisibility(View.VISIBLE);
        // Duration is shown only when positive, for example 5 becomes 5 followed by a space and a
        // quote mark; playEnd uses INVISIBLE, so the label keeps its space in the layout.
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
        final AudioAttachment msgAttachment = (AudioAttachment) msg.getAttachment();
        // A transferred attachment with a local path plays at once; otherwise the attachment is
        // downloaded first.
        if (msg.getAttachStatus() == AttachStatusEnum.transferred && !TextUtils.isEmpty(msgAttachment.getPath())) {
            // 已有附件数据本地URL可以直接获取
            item.audio.setUrl(msgAttachment.getPath());
        } else {
            // 没有附件数据需要下载
            NIMClient.getService(MsgService.class).downloadAttachment(msg, true)
                    .setCallback(new RequestCallback() {

                        @Override
                        public void onSuccess(Object param) {
                            // The path is read from the same attachment object after the download
                            // and applied only if the row still shows this message.
                            if (isBoundTo(item, msg))
                                item.audio.setUrl(msgAttachment.getPath());
                        }

                        // Download failures are ignored and leave the audio view without a URL.
                        @Override
                        public void onFailed(int code) {

                        }

                        @Override
                        public void onException(Throwable exception) {

                        }
                    });
        }
    }

    private void setTextView(MsgItem item, final IMMessage msg) {
        String text = msg.getContent();
        // Empty content returns without making the text view visible.
        if (!TextUtils.isEmpty(text)) {
            item.text.setVisibility(View.VISIBLE);
            // The link movement method is what lets the clickable spans added below respond to
            // touches.
            item.text.setMovementMethod(LinkMovementMethod.getInstance());
            setTextViewHTML(item.text, text);
            item.text.setAutoLinkMask(Linkify.WEB_URLS);
            item.text.setLinksClickable(true);
            item.text.setTextIsSelectable(true);
        }
    }

    /**
     * Parses the content as HTML and swaps each URLSpan for a styled clickable span; on any
     * exception the trace is printed and the text is not set.
     */
    private void setTextViewHTML(TextView text, String html) {
        try {
            CharSequence sequence = Html.fromHtml(html);
            SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
            URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
            for (URLSpan span : urls) {
                makeLinkClickable(strBuilder, span);
            }
            text.setText(strBuilder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a PreventRepeatClickableSpan constructed with 1000, whose updateDraw paints the link
     * blue and underlined, and reuses the original span's flags when re-adding it.
     */
    private void makeLinkClickable(SpannableStringBuilder strBuilder, URLSpan span) {
        try {
            int Start = strBuilder.getSpanStart(span);
            int End = strBuilder.getSpanEnd(span);
            int Flags = strBuilder.getSpanFlags(span);
            PreventRepeatClickableSpan clickable = new PreventRepeatClickableSpan(1000) {
                @Override
                public void onNoDoubleClick(View view) {
                }

                @Override
                public void updateDraw(TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(context, R.color.mi_color_text_blue));
                    ds.setUnderlineText(true);
                }

            };
            strBuilder.removeSpan(span);
            // Start and End are read before removeSpan, because after removal, the builder no
            // longer reports positions for this span; a span that had none gives -1 and is not
            // re-added.
            if (Start >= 0 && End >= 0 && Start <= End) {
                strBuilder.setSpan(clickable, Start, End, Flags);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
