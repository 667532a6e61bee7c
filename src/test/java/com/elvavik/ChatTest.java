package com.elvavik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.daltavia.activity.ConversationActivity2;
import com.elvavik.common.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import me.daltavia.R;

import static org.junit.Assert.assertEquals;

/** Job 8: private chat; a text typed on the conversation screen is stored by the server and shown. */
public class ChatTest extends MemberTestBase {

    @Test
    public void textSentFromTheScreenIsStoredAndShown() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String target = register("Mei", 1).get("id").getAsString();
        signIn(register("Hao", 2));

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CommonUtils.gotoConversationWithChat(from, target);
        Intent open = nextStarted(from);
        assertEquals(ConversationActivity2.class.getName(), open.getComponent().getClassName());

        ConversationActivity2 chat = Robolectric.buildActivity(ConversationActivity2.class, open).setup().get();
        waitFor(() -> chat.getConversationManager().getConversation() != null);
        ((EditText) chat.findViewById(R.id.input_edit_text)).setText("你好，周末有空吗");
        chat.findViewById(R.id.input_send_button).performClick();
        waitFor(() -> shows(chat.getWindow().getDecorView(), "你好，周末有空吗"));

        // Opened again, the screen loads the message back from the server.
        ConversationActivity2 again = Robolectric.buildActivity(ConversationActivity2.class, open).setup().get();
        waitFor(() -> shows(again.getWindow().getDecorView(), "你好，周末有空吗"));
    }
}
