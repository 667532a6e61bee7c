/*
 * Signs in a member, posts a moment through CreatMomentsActivity's title-bar button and waits for
 * that screen to finish. It opens the member's moment list through the same helper the app uses
 * and waits for the text. It praises the moment until the count reads 1. It then opens the item's
 * detail and sends a comment, which must appear once the comments are loaded again.
 */
package com.elvavik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daltavia.activity.CreatMomentsActivity;
import com.daltavia.activity.MomentActivity;
import com.daltavia.activity.MomentDetailActivity;
import com.daltavia.view.TitleBar;
import com.elvavik.common.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import me.daltavia.R;

import static org.junit.Assert.assertEquals;

/** A moment posted on CreatMomentsActivity is listed, then praised and commented on. */
public class MomentsTest extends MemberTestBase {

    @Test
    public void postedMomentIsListedPraisedAndCommented() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The member's own id is kept so the moment list can be opened for the author.
        String me = signIn(register("Lan", 1)).get("id").getAsString();

        // As MomentFragment's "more" entry starts it.
        Intent start = new Intent(context, CreatMomentsActivity.class).putExtra("type", "more");
        CreatMomentsActivity create = Robolectric.buildActivity(CreatMomentsActivity.class, start).setup().get();
        ((EditText) create.findViewById(R.id.edit_content)).setText("今天去爬山了");
        ((TitleBar) create.findViewById(R.id.titleBar)).binding.rightButton.performClick();
        // The screen finishing marks the post as done; listing before that could miss the new
        // moment.
        waitFor(create::isFinishing);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare Activity acts as the caller, and the intent it is asked to start is then built
        // into the real MomentActivity.
        CommonUtils.gotoMemberMoment(from, me);
        MomentActivity list = Robolectric.buildActivity(MomentActivity.class, nextStarted(from)).setup().get();
        View root = list.getWindow().getDecorView();
        waitFor(() -> shows(root, "今天去爬山了"));

        root.findViewById(R.id.img_praise).performClick();
        // contentEquals compares against the CharSequence directly, so the check holds whatever
        // text type the view uses.
        waitFor(() -> "1".contentEquals(((TextView) list.findViewById(R.id.text_praise_count)).getText()));

        list.findViewById(R.id.momentItemLayout).performClick();
        // The detail intent is taken from the list's shadow, and its class is checked before the
        // screen is built.
        Intent detailIntent = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(MomentDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        MomentDetailActivity detail = Robolectric.buildActivity(MomentDetailActivity.class, detailIntent).setup().get();
        ((EditText) detail.findViewById(R.id.editText)).setText("风景真好");
        detail.findViewById(R.id.sendButton).performClick();
        // The comment list is loaded again from the server after the post.
        waitFor(() -> shows(detail.getWindow().getDecorView(), "风景真好"));
    }
}
