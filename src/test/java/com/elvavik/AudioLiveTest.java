package com.elvavik;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.daltavia.activity.EditTextActivity;
import com.daltavia.activity.LiveActivity;
import com.daltavia.utils.NimLiveUtils;
import com.elvavik.view.CustomDialog;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import me.daltavia.R;

import static org.junit.Assert.assertEquals;

/** A member opens a presenter's audio live room (IM chat room and RTC channel), sends a message and a rose, and leaves. */
public class AudioLiveTest extends MemberTestBase {

    @Test
    public void memberEntersSendsAMessageAndARoseAndLeaves() throws Exception {
        JsonObject host = register("Lan", 1);
        String hostToken = host.get("token").getAsString();
        // The room is created with the presenter's token, so it belongs to the presenter.
        JsonObject room = call("POST", "v2/rooms", hostToken, "{\"room\":{\"name\":\"周五夜聊\",\"mode\":\"common\"}}");
        String roomId = room.get("id").getAsString(), chatRoomId = room.get("chat_room_id").getAsString();
        // The presenter's phone is in the room's chat room.
        ChatRoomMember presenter = new ChatRoomMember();
        presenter.setAccount(host.get("id").getAsString());
        // With the presenter in the chat room, the count is 2 once the member joins.
        NIMClient.getService(ChatRoomService.class).addMember(chatRoomId, presenter);
        signIn(register("Kai", 0));
        Application app = RuntimeEnvironment.getApplication();
        // The live login has to happen before the room is opened.
        NimLiveUtils.doLiveLogin(app); // as the running app does for a stored member

        // As a notification or a schema link opens it: the room is loaded first, then the room screen.
        NimLiveUtils.startLiveRoom(app, roomId);
        Intent[] next = new Intent[1];
        // startLiveRoom loads the room first. The room screen starts only after that reply
        // arrives.
        waitFor(() -> (next[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null);
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, next[0]).setup().get();
        View root = live.getWindow().getDecorView();

        // In the chat room the entry is announced; in the RTC channel the stage shows the presenter.
        waitFor(() -> shows(live.dynamic, "Kai进入聊天室"));
        // The stage and header wait for the RTC join. Two online means the presenter plus this
        // member.
        waitFor(() -> live.agoraManager.isJoinChannelInvoked() && shows(live.stage, "Lan") && shows(live.header, "在线：2"));
        assertEquals(2, call("GET", "v2/rooms/" + roomId, hostToken, null).get("online_num").getAsInt());

        // The message box opens the editor; what it sends shows in the room's messages.
        root.findViewById(R.id.layout_editText).performClick();
        Intent edit = nextStarted(live);
        EditTextActivity editor = Robolectric.buildActivity(EditTextActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.editText)).setText("大家好");
        editor.findViewById(R.id.sendButton).performClick();
        // The editor's result is fed back by hand, as the room screen would receive it when the
        // editor closes.
        Shadows.shadowOf(live).receiveResult(edit, Shadows.shadowOf(editor).getResultCode(), Shadows.shadowOf(editor).getResultIntent());
        // A message is shown as the name, a colon, a tab, then the text.
        waitFor(() -> texts(live.dynamic).contains("Kai:\t大家好"));

        // The rose button, once confirmed, gives the presenter a rose on the server.
        root.findViewById(R.id.repeatClickImage).performClick();
        // The rose is sent only after the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // A positive balance on the presenter's account shows that the rose reached the server.
        waitFor(() -> get("v2/members/mine", hostToken).get("money").getAsInt() > 0);

        // Close asks first, then the member leaves the screen and the chat room; the presenter's
        // phone reports the chat room's count, and the server counts one.
        root.findViewById(R.id.btnClose).performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).btnPositive.performClick();
        waitFor(live::isFinishing);
        int[] online = new int[1];
        // online[0] is read right after this call, so the check relies on the callback having run
        // by then.
        NIMClient.getService(ChatRoomService.class).fetchRoomInfo(chatRoomId).setCallback(new RequestCallbackWrapper<ChatRoomInfo>() {
            @Override
            public void onResult(int code, ChatRoomInfo result, Throwable exception) {
                online[0] = result.getOnlineUserCount();
            }
        });
        // The presenter reports the chat room's count after the member has left. The server should
        // then hold 1.
        call("POST", "v2/rooms/" + roomId + "/sync", hostToken, "{\"room_sync_record\":{\"online_num\":" + online[0] + "}}");
        assertEquals(1, call("GET", "v2/rooms/" + roomId, hostToken, null).get("online_num").getAsInt());
    }
}
