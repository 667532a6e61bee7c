// Stand-in for the NIM SDK's MsgService (not served on Maven Central): keeps each session's messages and unread count in process.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgService {
    private final Map<String, List<IMMessage>> sessions = new HashMap<>();
    private final Map<String, Integer> unread = new HashMap<>();
    private MsgAttachmentParser parser;

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (NIMClient.getStatus() != StatusCode.LOGINED) return new InvocationFuture<>(408, null);
        if (message.getAttachment() instanceof FileAttachment) {
            try {
                ((FileAttachment) message.getAttachment()).upload();
            } catch (IOException e) {
                return new InvocationFuture<>(414, null);
            }
            message.setAttachStatus(AttachStatusEnum.transferred);
        }
        keep(message, 0);
        return new InvocationFuture<>(200, null);
    }

    /** Delivers a message from another member (there is no server), as the observers would get it. */
    public void receive(IMMessage message) {
        arrive(message);
        keep(message, 1);
        NIMClient.getService(MsgServiceObserve.class).receiveMessage.post(Collections.singletonList(message));
    }

    /** Turns a message into one received off the wire: incoming, files not yet downloaded, custom payload decoded. */
    public void arrive(IMMessage message) {
        message.setDirect(MsgDirectionEnum.In);
        if (message.getAttachment() instanceof FileAttachment) message.setAttachStatus(AttachStatusEnum.def);
        if (message.getMsgType() == MsgTypeEnum.custom && message.getAttachment() != null && parser != null) {
            message.setAttachment(parser.parse(message.getAttachment().toJson(true)));
        }
    }

    public InvocationFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        String path = message.getAttachment() instanceof FileAttachment ? ((FileAttachment) message.getAttachment()).getPath() : null;
        // Nothing is fetched and thumb is ignored: the attachment counts as transferred only if
        // its path already exists on this device.
        if (path == null || !new File(path).exists()) return new InvocationFuture<>(404, null);
        message.setAttachStatus(AttachStatusEnum.transferred);
        return new InvocationFuture<>(200, null);
    }

    /** Up to limit messages of the anchor's session older than the anchor, newest first unless asc. */
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        // direction is ignored, so this stub always pages toward older messages, whereas the real
        // service returns newer ones for QUERY_NEW.
        List<IMMessage> list = sessions.getOrDefault(key(anchor.getSessionId(), anchor.getSessionType()), new ArrayList<>());
        int end = list.indexOf(anchor);
        if (end < 0) {
            end = 0;
            while (end < list.size() && list.get(end).getTime() <= anchor.getTime()) end++;
        }
        List<IMMessage> page = new ArrayList<>(list.subList(Math.max(0, end - limit), end));
        if (!asc) Collections.reverse(page);
        return new InvocationFuture<>(200, page);
    }

    public void clearUnreadCount(String sessionId, SessionTypeEnum sessionType) {
        String key = key(sessionId, sessionType);
        if (unread.getOrDefault(key, 0) != 0) {
            unread.put(key, 0);
            postContact(key);
        }
    }

    private void keep(IMMessage message, int unreadAdded) {
        String key = key(message.getSessionId(), message.getSessionType());
        List<IMMessage> list = sessions.computeIfAbsent(key, k -> new ArrayList<>());
        if (!list.contains(message)) list.add(message);
        unread.merge(key, unreadAdded, Integer::sum);
        postContact(key);
    }

    private void postContact(String key) {
        List<IMMessage> list = sessions.get(key);
        RecentContact contact = new RecentContact(list.get(list.size() - 1), unread.get(key));
        NIMClient.getService(MsgServiceObserve.class).recentContact.post(Collections.singletonList(contact));
    }

    private static String key(String sessionId, SessionTypeEnum sessionType) {
        return sessionType + "/" + sessionId;
    }
}
