/*
 * Shows a banner that slides in from the top of the current Activity and then slides out on its
 * own. The banner can carry an incoming chat message, a follow or answer notice, or a member hint.
 * Each show method fills the avatar and text views, replaces the click listener and calls show,
 * which plays the slide-in and posts hideViewRunnable five seconds later. When the slide-out
 * started by that runnable ends, its listener from init sets the view to GONE. A tap on a message
 * banner opens its conversation, fetching it from the server unless it matches the conversation
 * cached from the previous fetch.
 */
package com.daltavia.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.StatUtil;
import com.daltavia.activity.ConversationActivity2;
import com.daltavia.activity.RecommondActivity;
import com.daltavia.model.FloatHint;
import com.daltavia.model.Member;
import com.daltavia.model.Msg;
import com.daltavia.model.NewConversation;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopFloatView extends RelativeLayout {
    private ImageView imgAvatar;
    private TextView txtDesc;
    private TextView txtNickName;
    private Animation slideOutAnim;
    private Animation slideInAnim;
    /**
     * Posted on handler to start the slide-out; one instance serves every show call, so a single
     * removeCallbacks cancels whichever hide is pending.
     */
    private Runnable hideViewRunnable;
    /**
     * Built without a looper argument, so it posts to the looper of the thread that constructs the
     * view.
     */
    private Handler handler = new Handler();

    public TopFloatView(Context context) {
        super(context);
        init(null);
    }

    public TopFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public void init(AttributeSet attrs) {
        slideInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.daltavia_slide_in_top);
        slideOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.daltavia_slide_out_top);
        // Inflated without a parent, so the root's own layout params are not applied; addView
        // below gives it full width and content height instead.
        RelativeLayout root = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.daltavia_item_top_follow, null);// 根布局
        imgAvatar = root.findViewById(R.id.avatar);//头像
        txtDesc = root.findViewById(R.id.desc);//描述
        txtNickName = root.findViewById(R.id.nickName);//昵称
        addView(root, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setVisibility(GONE);

        // The runnable and both listeners are created only when the runnable is still null, which
        // is the case on the first init call; the runnable reads the slideOutAnim field when it
        // runs.
        if (hideViewRunnable == null) {
            hideViewRunnable = new Runnable() {
                @Override
                public void run() {
                    startAnimation(slideOutAnim);
                }
            };
            slideOutAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hides the banner once it has slid out, so it no longer takes part in layout
                    // or touches.
                    setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            slideInAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Makes the view visible as the slide-in begins; show also sets VISIBLE right
                    // after starting it.
                    setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    //显示消息
    private NewConversation cacheConversation;

    public void showMsg(final com.daltavia.model.Msg msg) {//消息
        // Requires the view to sit in an Activity, because the cast fails for any other context;
        // without window focus the message is dropped, not queued.
        boolean hasFocus = ((Activity) getContext()).hasWindowFocus();//获取当前窗口有无焦点

        if (hasFocus) {
            // The ids are compared only when the message has a member and a current member exists;
            // otherwise the own-message check is skipped.
            if (msg.member != null && CurrentMember.mine(getContext()) != null && CurrentMember.mine(getContext()).id.equals(msg.member_id)) {//消息由本人发出时不显示
                return;
            }
            // Answer messages with a sender are routed to showFollow, which dereferences
            // msg.member. Those without one fall through and are dropped by the check below.
            if (null != msg.answer && msg.member != null) {
                showFollow(msg.member, true);//显示“回答了您的问题”提示
                return;
            }
            //根据不同类型消息组装显示的文字
            String content = null;
            // Later checks overwrite earlier ones: a message with both image and distance shows
            // the location label, and a matching hint beats all of them. Text is only a fallback
            // when no label was chosen.
            if (msg.audio != null) {
                content = "[语音消息]";
            }
            if (msg.image != null) {
                content = "[图片]";
            }
            if (msg.distance != null) {
                content = "[我的位置]";
            }
            if (msg.consume_record != null) {
                content = "[送你礼物]";
            }
            // Only hints whose content has a fixed phrase qualify; the shown text is that same
            // content with one word removed.
            if (msg.hint != null && msg.hint.getContent(getContext(), msg.member_id).contains("开启畅聊")) {
                content = msg.hint.getContent(getContext(), msg.member_id).replace("对方", "");
            }
            if (TextUtils.isEmpty(content) && msg.text != null)
                content = msg.text.content;
            // A message with nothing to show or without a member is dropped here, before stats are
            // counted or any view is touched.
            if (content == null || msg.member == null)
                return;


            StatUtil.count(getContext(), "show_msg", "float_view");

            // 头像
            int imgSize = getResources().getDimensionPixelSize(R.dimen.daltavia_float_hint_view_size);
            // The URL is resized to the square dimension of the avatar; the launcher icon is the
            // placeholder.
            ImageDownloader.getInstance().loadCirCle(getContext(), imgAvatar, CommonUtils.resizeUrl(msg.member.avatar_url, imgSize, imgSize), R.drawable.mi_ic_launcher);
            txtDesc.setVisibility(VISIBLE);
            // Text longer than 30 characters keeps its first 30 plus three dots, e.g. a
            // 45-character text becomes 33 characters.
            if (!TextUtils.isEmpty(content) && content.length() > 30) {
                content = content.substring(0, 30) + "...";
            }
            txtDesc.setText(content + "");//显示消息内容
            // 昵称
            txtNickName.setText(msg.member.nickname + "");
            show();
            // Replaces any listener from an earlier banner, so a tap acts on the latest message
            // only.
            setOnClickListener(new OnClickListener() {//点击跳转到会话界面
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    StatUtil.count(getContext(), "click_msg", "float_view");
                    // cacheConversation keeps the last conversation fetched by a tap, so tapping a
                    // later message from the same conversation opens it without a network call; on
                    // a miss the fetched one replaces the cache.
                    if (cacheConversation != null && cacheConversation.getId() == msg.conversation_id) {
                        gotoConversation(cacheConversation);
                    } else {
                        MiApi.getInstance().fetchChatWithId(msg.conversation_id, true).enqueue(new Callback<NewConversation>() {
                            @Override
                            public void onResponse(Call<NewConversation> call, Response<NewConversation> response) {
                                // An unsuccessful response or a failure opens nothing and shows no
                                // error.
                                if (response.isSuccessful()) {
                                    cacheConversation = response.body();
                                    gotoConversation(cacheConversation);
                                }
                            }

                            @Override
                            public void onFailure(Call<NewConversation> call, Throwable t) {

                            }
                        });
                    }
                }
            });
        }
    }

    //显示追求或回答问题提示
    public void showFollow(Member member, final boolean isAnswer) {
        // member is read without a null check; showMsg only calls this with a non-null member.
        boolean hasFocus = ((Activity) getContext()).hasWindowFocus();
        if (hasFocus) {
            StatUtil.count(getContext(), "show_follow", "float_view");
            // 头像
            int imgSize = getResources().getDimensionPixelSize(R.dimen.daltavia_float_hint_view_size);
            ImageDownloader.getInstance().loadCirCle(getContext(), imgAvatar, CommonUtils.resizeUrl(member.avatar_url, imgSize, imgSize), R.drawable.mi_ic_launcher);
            txtDesc.setVisibility(VISIBLE);
            // isAnswer changes only this text; the tap below opens the suitor list either way.
            txtDesc.setText(isAnswer ? "回答了您的问题" : "追求了你");
            // 昵称
            txtNickName.setText(member.nickname + "");
            show();
            setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    StatUtil.count(getContext(), "click_follow", "float_view");
                    Intent intent = new Intent(getContext(), RecommondActivity.class);
                    intent.putExtra("suitor", member);
                    intent.putExtra("model", RecommondActivity.Model.SUITOR_MEMBERS);
                    getContext().startActivity(intent);
                }
            });
        }
    }

    //提示
    public void showHint(final FloatHint hint) {
        boolean hasFocus = ((Activity) getContext()).hasWindowFocus();
        if (hasFocus) {
            StatUtil.count(getContext(), "show_hint", "float_view");
            // Truncates in place on the passed hint, so the caller's object keeps the shortened
            // text; the 30-character rule matches showMsg.
            hint.content = (!TextUtils.isEmpty(hint.content) && hint.content.length() > 30) ? (hint.content.substring(0, 30) + "...") : hint.content;
            txtNickName.setText(hint.content);
            // A hint has one line, placed in the nickname view, so the description is hidden.
            txtDesc.setVisibility(GONE);
            int imgSize = getResources().getDimensionPixelSize(R.dimen.daltavia_float_hint_view_size);
            ImageDownloader.getInstance().loadCirCle(getContext(), imgAvatar, CommonUtils.resizeUrl(hint.avatar_url, imgSize, imgSize), R.drawable.mi_ic_launcher);
            setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Cancels the pending hide and hides at once without the slide-out before
                    // opening the member page.
                    handler.removeCallbacks(hideViewRunnable);
                    setVisibility(GONE);
                    CommonUtils.gotoMemberDetail(getContext(), hint.member_id, "float_view");
                    StatUtil.count(getContext(), "click_member_detail", "float_view");
                }
            });
            show();
        }
    }

    /**
     * Each call restarts the cycle, so the banner stays up five seconds after the latest show;
     * e.g. a second message two seconds in keeps it until seven seconds after the first.
     */
    private void show() {
        handler.removeCallbacks(hideViewRunnable);
        slideOutAnim.reset();
        slideInAnim.reset();
        startAnimation(slideInAnim);
        setVisibility(VISIBLE);
        handler.removeCallbacks(hideViewRunnable);
        handler.postDelayed(hideViewRunnable, 5000);
    }

    /**
     * Opens the conversation, then slides the banner out with a freshly loaded animation whose own
     * listener hides it; the pending hideViewRunnable is not removed here.
     */
    private void gotoConversation(final NewConversation conversation) {
        Intent intent = new Intent(getContext(), ConversationActivity2.class);
        intent.putExtra("conversation", conversation);
        getContext().startActivity(intent);
        Animation slide = AnimationUtils.loadAnimation(getContext(), R.anim.abc_slide_out_top);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(slide);
    }
}
