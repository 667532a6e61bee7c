/*
 * Shows the newest chat-room messages of a live room as a list capped at maxCount rows. The
 * caller's list is shared: getCount reports at most maxCount rows, and notifyDataSetChanged
 * deletes entries from index 0 until the list fits. getView reuses or inflates a data-binding row.
 * It passes text messages and recognised custom messages (room entry, gift, admin change) to
 * showTextMsg, and blanks the row for any other message. showTextMsg reads sender details from the
 * message's remote extension map, builds an HTML-escaped line from string resources, picks one of
 * four row styles from the sender's brand or admin flag, and switches gift messages to a separate
 * gift layout. Taps on the text area pass the sender's account to the listener.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.daltavia.interfaces.OnClickViewListener;
import com.daltavia.model.MemberBrand;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.utils.YDHandler;
import com.daltavia.view.CustomTextWithGuard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemLiveDynamicMsgItemBinding;

public class LiveDynamicMsgAdapter extends BaseAdapter {

    private final static String TAG = LiveDynamicMsgAdapter.class.getSimpleName();

    /**
     * Row limit reported by getCount, and the size notifyDataSetChanged trims the shared list down
     * to.
     */
    private final int maxCount;
    private Context context;
    /**
     * Owned by the caller but changed here: notifyDataSetChanged removes entries from it.
     */
    private List<ChatRoomMessage> msgs;
    private Gson gson = new Gson();
    /**
     * Used only by getUserInfo to schedule a throttled refresh.
     */
    private YDHandler handler;
    private OnClickViewListener listener;

    public LiveDynamicMsgAdapter(Context context, YDHandler handler, List<ChatRoomMessage> msgs, int maxCount, OnClickViewListener listener) {
        this.context = context;
        this.msgs = msgs;
        this.handler = handler;
        this.maxCount = maxCount;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Example: 30 messages with maxCount 20 reports 20 rows. Before a trim these are the first
        // 20 entries of the list.
        int count = msgs.size() >= maxCount ? maxCount : msgs.size();
        Logger.w(TAG, "getCount:" + count);
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Past the end of the list this returns an empty string instead of a message.
        return position < msgs.size() ? msgs.get(position) : "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The binding is kept in the row's tag, so a recycled convertView gives back its binding
        // instead of inflating again. The setTag call below keeps that true for newly inflated
        // rows.
        DaltaviaItemLiveDynamicMsgItemBinding binding = convertView == null ?
                DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_item_live_dynamic_msg_item, null, false) :
                (DaltaviaItemLiveDynamicMsgItemBinding) convertView.getTag();
        convertView = binding.getRoot();
        convertView.setTag(binding);
        // Resets the text/gift visibility, because a recycled row may still be showing the gift
        // layout from an earlier message.
        binding.layoutText.setVisibility(View.VISIBLE);
        binding.layoutGift.setVisibility(View.GONE);

        ChatRoomMessage msg = (ChatRoomMessage) getItem(position);

        if (msg.getMsgType() == MsgTypeEnum.text || enterOrGiftMsg(msg) != -1) {
            showTextMsg(binding, msg);
        } else {
            binding.customTextWithGuard.setNickname("").setGuardText("");
        }
        return convertView;
    }

    /**
     * Sorts a message into a small code: 1 for room entry, 2 for either gift type, 3 for admin set
     * or cancel. It returns -1 for non-custom messages, for messages that can't be parsed and for
     * any other custom type. The message is parsed again on every call.
     */
    private int enterOrGiftMsg(ChatRoomMessage msg) {
        boolean isEnterMsg = false;
        boolean isGiftMsg = false;
        boolean isAdmin = false;
        if (msg.getMsgType() == MsgTypeEnum.custom) {
            CustomMsg customMsg = NimLiveUtils.msgToCustom(msg);
            if (customMsg != null) {
                Logger.e(TAG, "customMsgType:" + customMsg.msgType + "," + customMsg.content);
                if (customMsg.msgType == CustomMsgType.ENTER_CHAT_ROOM) {
                    isEnterMsg = true;
                } else if (customMsg.msgType == CustomMsgType.SEND_GIFT_ROSE) {
                    isGiftMsg = true;
                } else if (customMsg.msgType == CustomMsgType.VIDEO_ROOM_GIFT) {
                    isGiftMsg = true;
                } else if (customMsg.msgType == CustomMsgType.SET_ADMIN || customMsg.msgType == CustomMsgType.CANCEL_ADMIN) {
                    isAdmin = true;
                }
            }
        }
        return isEnterMsg ? 1 : isGiftMsg ? 2 : isAdmin ? 3 : -1;
    }

    private void showTextMsg(DaltaviaItemLiveDynamicMsgItemBinding binding, final ChatRoomMessage msg) {
        binding.layoutText.setVisibility(View.VISIBLE);
        // Clears the avatar first, so a recycled row never shows the previous sender while the new
        // URL loads.
        binding.customAvatarWithRole.setAvatar(null);

        Map<String, Object> extension = msg.getRemoteExtension();
        if (extension == null) {
            // A missing extension becomes an empty map, so every later key lookup just finds
            // nothing.
            extension = new HashMap<>();
        }
        String avatarUrl = (String) extension.get("avatar");
        String nickname = "";
        if (extension.containsKey("nickname")) {
            nickname = (String) extension.get("nickname");
            Logger.i(TAG, "showTextMsg :: nickname = " + nickname);
        }
        boolean isAdmin = false;
        if (extension.containsKey("is_admin")) {
            isAdmin = (boolean) extension.get("is_admin");
            Logger.i(TAG, "showTextMsg :: isAdmin = " + isAdmin);
        }
        MemberBrand brand = null;
        // If the brand JSON is bad, the exception is only printed and brand stays null. The row
        // then gets no decoration and falls back to the admin or plain style.
        try {
            if (extension.containsKey("brand")) {
                Logger.i(TAG, "showTextMsg :: contains brand = " + extension.get("brand"));
                brand = gson.fromJson((String) extension.get("brand"), MemberBrand.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.i(TAG, "showTextMsg :: decorate = " + (brand == null ? "null" : brand.decorate));

        // The decoration image is shown only when the brand has a non-empty decorate URL.
        // Otherwise the default drawable is set and the view is hidden.
        if (brand != null && !TextUtils.isEmpty(brand.decorate)) {
            ImageDownloader.getInstance().load(context, binding.roleImage, brand.decorate, R.drawable.daltavia_icon_default_gift);
            binding.roleImage.setVisibility(View.VISIBLE);
        } else {
            binding.roleImage.setImageResource(R.drawable.daltavia_icon_default_gift);
            binding.roleImage.setVisibility(View.GONE);
        }


        // Guard status covers both the sweetheart and guardian brand sources. It picks the guard
        // text template and, later, the guard row styles.
        boolean isGurad = brand != null && (MemberBrand.Source.SWEETHEART == (brand.source) || MemberBrand.Source.GUARDIAN == (brand.source));
        // Nickname and content are HTML-escaped because the text is later parsed by fromHtml.
        // Example: nickname "A<B" becomes "A&lt;B:\t". The guard template gets an empty name,
        // because the name is shown in the guard label instead.
        String text = context.getString(isGurad ? R.string.daltavia_live_dynamic_guradian_text2 : isAdmin ? R.string.daltavia_live_dynamic_admin_text2 : R.string.daltavia_live_dynamic_text2, isGurad ? "" : htmlEncode(nickname) + ":\t", htmlEncode(msg.getContent()));

        // Custom messages replace the default text. The admin flag now comes from the custom
        // payload rather than the extension.
        if (enterOrGiftMsg(msg) != -1) {
            Logger.i(TAG, "显示自定义消息-showTextMsg ::");
            CustomMsg customMsg = NimLiveUtils.msgToCustom(msg);
            isAdmin = customMsg.isAdmin;
            if (enterOrGiftMsg(msg) == 1) {
                // Uses the payload content, or the type's description when content is null. For
                // guard senders the whole line is replaced by the guardian template. The avatar
                // falls back to the payload member's avatar only when the extension had none.
                text = context.getString(R.string.daltavia_live_dynamic_enter_text, customMsg.content != null ? customMsg.content : customMsg.msgType.description);
                text = isGurad ? context.getString(R.string.daltavia_live_dynamic_guradian_text, "进入相亲房间") : text;
                avatarUrl = TextUtils.isEmpty(avatarUrl) && customMsg.member != null ? customMsg.member.avatar_url : avatarUrl;
            } else if (enterOrGiftMsg(msg) == 3) {
                text = context.getString(R.string.daltavia_live_set_admin_text, customMsg.content != null ? customMsg.content : customMsg.msgType.description);
            } else if (customMsg.gift != null) {
                String toText = "";
                String fromText = "";
                if (customMsg.giftConsumeRecord != null && customMsg.giftConsumeRecord.target != null) {
                    toText += customMsg.giftConsumeRecord.target.nickname;
                }
                if (customMsg.giftConsumeRecord != null && customMsg.giftConsumeRecord.member != null) {
                    fromText += customMsg.giftConsumeRecord.member.nickname;
                    // The gift sender's nickname from the consume record replaces the extension
                    // nickname in the prefix.
                    nickname = fromText;
                }
                int count = customMsg.gift.count;
                ImageDownloader.getInstance().load(context, binding.giftIcon, customMsg.gift.icon_url, R.drawable.icon_rose);
                String giftPrefix = nickname + " 送 " + toText;
                String giftSuffix = count > 1 ? "x" + count : "";
                binding.giftPrefix.setText(giftPrefix);
                binding.giftSuffix.setText(giftSuffix);

                binding.layoutText.setVisibility(View.GONE);
                binding.layoutGift.setVisibility(View.VISIBLE);
            }
        }

        // Sweetheart and guardian rows put the text in the description and show a guard label. The
        // label is brand.name, or the brand nickname plus a fixed suffix when name is empty. Admin
        // rows show the admin icon. All other rows are plain. Each branch sets every icon and text
        // field, so recycled rows hold no leftovers.
        binding.customAvatarWithRole.setAvatar(avatarUrl);
        if (brand != null && MemberBrand.Source.SWEETHEART == (brand.source)) {
            binding.customAvatarWithRole
                    .setAvatarBackground(R.drawable.daltavia_shape_purple_ring)
                    .setGuardIcon(R.drawable.daltavia_icon_sweetheart)
                    .setAdminIcon("管", View.GONE);
            binding.customTextWithGuard
                    .setNickname("")
                    .setGuardTheme(CustomTextWithGuard.Theme.SWEETHEART_THEME)
                    .setGuardText(TextUtils.isEmpty(brand.name) ? brand.nickname + "的情侣" : brand.name)
                    .setDescText(fromHtml(text));
        } else if (brand != null && MemberBrand.Source.GUARDIAN == (brand.source)) {
            binding.customAvatarWithRole
                    .setAvatarBackground(R.drawable.daltavia_shape_yellow_ring)
                    .setGuardIcon(R.drawable.daltavia_icon_guard)
                    .setAdminIcon("管", View.GONE);
            binding.customTextWithGuard
                    .setNickname("")
                    .setGuardTheme(CustomTextWithGuard.Theme.GUARD_THEME)
                    .setGuardText(TextUtils.isEmpty(brand.name) ? brand.nickname + "的守护" : brand.name)
                    .setDescText(fromHtml(text));
        } else if (isAdmin) {
            binding.customAvatarWithRole.setAdminIcon("管", View.VISIBLE).setGuardIcon(0).setAvatarBackground(0);
            binding.customTextWithGuard.setNickname(fromHtml(text)).setGuardText("").setDescText("");
        } else {
            binding.customAvatarWithRole.setAvatarBackground(0).setGuardIcon(0).setAdminIcon("管", View.GONE);
            binding.customTextWithGuard.setNickname(fromHtml(text)).setGuardText("").setDescText("");
        }
        // The click hands the listener the sender's account from the message, not the nickname.
        binding.layoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view, msg.getFromAccount());
                }
            }
        });
    }

    /**
     * String.valueOf turns null into the text "null", so escaping never gets a null argument.
     */
    private static String htmlEncode(String value) {
        return android.text.TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * API 24 and newer use compact HTML mode; older versions use the single-argument fromHtml.
     */
    private CharSequence fromHtml(String text) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(text);
    }

    /**
     * Asks NimLiveUtils for the account's user info with a callback. A non-empty success result
     * posts showUserInfoRunnable through handler.postThrottled with 1000; failures and exceptions
     * are ignored.
     */
    private NimUserInfo getUserInfo(String account) {
        return NimLiveUtils.fetchUserInfo(account, false, new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> param) {
                if (param != null && param.size() > 0) {
                    handler.postThrottled(showUserInfoRunnable, 1000);
                }
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    private Runnable showUserInfoRunnable = new Runnable() {
        @Override
        public void run() {
            notifyDataSetChanged();
        }
    };

    /**
     * Trims before notifying, so the list never exceeds maxCount when rows are rebuilt. Example:
     * 23 messages with maxCount 20 removes the three at the front.
     */
    @Override
    public void notifyDataSetChanged() {
        Logger.w(TAG, "notifyDataSetChanged");

        while (msgs.size() > maxCount) {
            msgs.remove(0);
        }

        super.notifyDataSetChanged();
    }
}
