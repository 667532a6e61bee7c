package com.elvavik;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.daltavia.activity.ConversationActivity2;
import com.daltavia.view.CustomHintDialog;
import com.elvavik.common.CommonUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.daltavia.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Private chat; a text typed on the conversation screen is stored by the server and shown; a gift shows as a gift; exchanging WeChat numbers; a voice press taken by the screen stops recording. */
public class ChatTest extends MemberTestBase {

    @Test
    public void textSentFromTheScreenIsStoredAndShown() throws Exception {
        String target = register("Mei", 1).get("id").getAsString();
        signIn(register("Hao", 2));
        Intent open = conversationWith(target);
        ConversationActivity2 chat = Robolectric.buildActivity(ConversationActivity2.class, open).setup().get();
        // As a person waits for the spinner: the history that is loading would replace a message sent before it comes.
        waitFor(() -> chat.getConversationManager().getConversation() != null && chat.findViewById(R.id.loading).getVisibility() != View.VISIBLE);
        ((EditText) chat.findViewById(R.id.input_edit_text)).setText("你好，周末有空吗");
        // The send goes to the server, so the text is waited for rather than read at once.
        chat.findViewById(R.id.input_send_button).performClick();
        waitFor(() -> shows(chat.getWindow().getDecorView(), "你好，周末有空吗"));

        // Opened again, the screen loads the message back from the server.
        ConversationActivity2 again = Robolectric.buildActivity(ConversationActivity2.class, open).setup().get();
        // A new screen instance holds nothing from the first, so this text can only come from the
        // server's history.
        waitFor(() -> shows(again.getWindow().getDecorView(), "你好，周末有空吗"));
    }

    @Test
    public void exchangingWechatAsksForTheNumberThenLaunches() throws Exception {
        String target = register("Yun", 1).get("id").getAsString();
        signIn(register("Jie", 2));
        ConversationActivity2 chat = Robolectric.buildActivity(ConversationActivity2.class, conversationWith(target)).setup().get();
        // The buttons act on the loaded conversation, so the test waits for it before tapping.
        waitFor(() -> chat.getConversationManager().getConversation() != null);

        // Without a WeChat number of one's own the server refuses (40017) and the screen asks for it.
        chat.findViewById(R.id.input_btn_exchange_wechat).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomHintDialog);
        CustomHintDialog ask = (CustomHintDialog) ShadowDialog.getLatestDialog();
        // This is the number the screen saves before sending the exchange again.
        ask.getEditText().setText("jie_2024");
        ask.findViewById(R.id.positiveButton).performClick();
        // The number is saved and the exchange sent again, now launched.
        waitFor(() -> "等待中".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void giftSentInTheChatShowsAsAGift() throws Exception {
        JsonObject giver = register("Bo", 0), me = register("Ling", 1);
        // Gift 2 with count 3 is sent by another device before sign-in, so the chat must find it
        // in the history.
        call("POST", "v2/gifts/2?count=3&scene_type=conversation&target_id=" + me.get("id").getAsString(), giver.get("token").getAsString(), null);
        signIn(me);
        ConversationActivity2 chat = Robolectric.buildActivity(ConversationActivity2.class, conversationWith(giver.get("id").getAsString())).setup().get();
        // The gift's label and its count must both show; a count of 3 is drawn as "X3".
        waitFor(() -> shows(chat.getWindow().getDecorView(), "送你棒棒糖") && shows(chat.getWindow().getDecorView(), "X3"));
    }

    @Test
    public void aPressTakenByTheScreenStopsRecording() throws Exception {
        String target = register("Qin", 1).get("id").getAsString();
        signIn(register("Lei", 2));
        ConversationActivity2 chat = Robolectric.buildActivity(ConversationActivity2.class, conversationWith(target)).setup().get();
        waitFor(() -> chat.getConversationManager().getConversation() != null);
        // Switches the input to voice, so the record button is the one in use.
        chat.findViewById(R.id.input_btn_audio_option).performClick();
        View record = chat.findViewById(R.id.input_audio_button);
        // Only the action matters here; time, x, y and meta state are all 0.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // This hint shows only while a recording is running.
        assertTrue(texts(record).contains("上划取消, 松开发送"));
        // A parent takes the gesture (ACTION_CANCEL): the recording stops and the button is idle again.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        assertFalse(texts(record).contains("上划取消, 松开发送"));
    }

    /** Opens the chat with a member as the app's own shortcut does. */
    private static Intent conversationWith(String target) throws InterruptedException {
        // A bare activity serves as the context to start from; nextStarted reads what the shortcut
        // started.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CommonUtils.gotoConversationWithChat(from, target);
        Intent open = nextStarted(from);
        // Fails at once if the shortcut routes to another screen.
        assertEquals(ConversationActivity2.class.getName(), open.getComponent().getClassName());
        return open;
    }
}
