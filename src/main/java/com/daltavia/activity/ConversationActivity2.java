/*
 * Runs a one-to-one chat screen: a message list, an input bar with text, voice, image, gift, video
 * and contact-exchange actions, and a title bar driven by the conversation state. The screen
 * implements IConversationUI, so ConversationManager fetches data and calls back the notify
 * methods to redraw parts of the screen, while ConversationRequestModule sends the video-room
 * invite. New messages also arrive as AppBus events once the activity registers. msgs is shared
 * with MsgsAdapter and ordered newest first: new messages go to the front and older history is
 * appended at the end.
 */
package com.daltavia.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.elvavik.BaseActivity;
import com.elvavik.common.CommonDefine;
import com.elvavik.model.CurrentMember;
import com.elvavik.utils.FileUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.activity.module.ConversationRequestModule;
import com.daltavia.interfaces.IConversationUI;
import com.daltavia.model.Msg;
import com.daltavia.model.NewConversation;
import com.daltavia.model.RelationshipStatus;
import com.daltavia.model.TeamRequest;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.GiftConsumeRecord;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.presenter.ConversationManager;
import com.daltavia.utils.AppBus;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.view.AudioRecordButton;
import com.daltavia.view.GiftSendAndEffectView;
import com.daltavia.view.Loading;
import com.daltavia.view.MessageInputView;
import com.daltavia.view.SendGiftsView;
import com.daltavia.view.TitleBar;
import com.daltavia.view.adapter.MsgsAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

/**
 * 私聊界面：消息列表与输入栏，请求交给 ConversationManager 和 ConversationRequestModule
 */
public class ConversationActivity2 extends BaseActivity implements IConversationUI {
    private final String TAG = ConversationActivity2.class.getSimpleName();
    private ConversationManager conversationManager;
    private ConversationRequestModule requestModule;
    private MsgsAdapter adapter;
    /**
     * Newest message at index 0, oldest at the end; every insert and page below keeps that order,
     * and MsgsAdapter renders this same list.
     */
    private final List<Msg> msgs = new ArrayList<>();
    /**
     * Nonzero once onCreate goes past its check; 0 means no conversation was given.
     */
    private int conversationId;
    private CurrentMember currentMember;

    private TitleBar titleBar;
    private TextView liveStatusText;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MessageInputView messageInputView;
    private GiftSendAndEffectView giftSendAndEffectView;
    private Loading loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_conversation);
        currentMember = CurrentMember.mine(this);
        NewConversation conversation = (NewConversation) getIntent().getSerializableExtra("conversation");
        // The serialized conversation wins; otherwise the plain id extra is used with 0 as
        // default, so an intent holding only conversation_id 57 gives 57 and one holding neither
        // gives 0 and closes the screen.
        conversationId = conversation != null ? conversation.getId() : getIntent().getIntExtra("conversation_id", 0);
        if (conversationId == 0) {
            finish();
            return;
        }
        // Created only after the id check, so on an early finish the manager stays null, which
        // onDestroy tests.
        conversationManager = new ConversationManager(this, this);
        requestModule = new ConversationRequestModule(this, "conversation_detail");
        initView();
        // Registered after initView so bus events that reach onNewMsg find the adapter and list
        // view ready.
        AppBus.getInstance().register(this);

        // 先显示调用方带来的会话，再拉取详情与历史消息
        conversationManager.notifyConversation(conversation);
        conversationManager.fetchConversation(conversationId, true, true);
        conversationManager.fetchMyInfo();
        StatUtil.viewPage(this, "conversation_detail");
    }

    private void initView() {
        titleBar = findViewById(R.id.titleBar);
        liveStatusText = findViewById(R.id.liveStatusText);
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        messageInputView = findViewById(R.id.messageInputView);
        giftSendAndEffectView = findViewById(R.id.giftSendAndEffectView);
        loading = findViewById(R.id.loading);
        addEmptyDataView((RelativeLayout) findViewById(R.id.baseLayout), 0);

        titleBar.setLeftImg(0);
        titleBar.getLeftImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // 最新消息在位置 0，倒序布局使其显示在底部
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MsgsAdapter(this, msgs, new MsgsAdapter.OnClickViewListener() {
            @Override
            public void onClickInviteJoinTeam(TeamRequest teamInvite, boolean agree) {
                if (teamInvite != null) {
                    // Null invites are ignored; the agree flag becomes the action string agree or
                    // refuse, sent with the team and invite ids.
                    conversationManager.acceptOrRefuseJoinTeam(teamInvite.team_id, teamInvite.id, agree ? "agree" : "refuse");
                }
            }

            @Override
            public void onClickExchangeWecaht(String status, int exchangeRequestId) {
                conversationManager.apiAcceptOrRefuseWechat(exchangeRequestId, status);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                // Touching the list hides the input panel; returning false lets the list still
                // scroll and handle the touch itself.
                messageInputView.hideMsgInputLayout();
                return false;
            }
        });

        // 下拉加载更早的消息
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // History pages use the oldest shown message as cursor: with msgs holding ids 42,
                // 41, 40 the request passes 40, and with an empty list it passes 0.
                if (msgs.isEmpty()) {
                    conversationManager.loadHistoryMsgs(0);
                } else {
                    conversationManager.loadHistoryMsgs(msgs.get(msgs.size() - 1).msg_id);
                }
            }
        });

        messageInputView.setOnClickViewListener(this, new MessageInputView.OnClickViewListener() {
            @Override
            public void onClickSendMessage(String content) {
                conversationManager.sendMsg(Msg.Type.Text, null, content);
            }

            @Override
            public void onChooseInviteVideo() {
                requestModule.inviteIntoVideoLive(targetMember(), null, null, null);
            }

            @Override
            public void onVideoCall() {
                V2Member target = targetMember();
                // Without a loaded conversation or target member no call invite is sent.
                if (target != null) {
                    conversationManager.sendVideoCallInvite(target.id);
                }
            }

            @Override
            public void onChooseImage() {
                Intent intent = new Intent(ConversationActivity2.this, SendPhotoActivity.class);
                intent.putExtra("title", "选择图片");
                intent.setAction("action.send.image.msg");
                // The chosen image comes back in onActivityResult under this request code.
                startActivityForResult(intent, CommonDefine.RequestCode.REQUEST_CODE_UPLOAD_IMAGE);
            }

            @Override
            public void onChooseGift() {
                giftSendAndEffectView.sendGift(targetMember(), conversationManager.getConversation(),
                        SendGiftsView.GiftSceneType.CONVERSATION, true, sendGiftListener);
            }

            @Override
            public void onExchangeWechat() {
                conversationManager.apiExChangeWechat();
            }
        });

        messageInputView.getAudioRecordButton().setListener(new AudioRecordButton.AudioButtonListener() {
            @Override
            public void onCancle(AudioRecordButton.Type type) {
            }

            @Override
            public void onSend(Uri uri) {
                // A null URI means there is nothing to send; otherwise the file at the URI's path
                // goes out as an audio message.
                if (uri != null) {
                    conversationManager.sendMsg(Msg.Type.Audio, new File(uri.getPath()), null);
                }
            }
        });
    }

    /**
     * Plays the gift effect locally after a gift succeeds, with the current member as sender and
     * the recipient id from the callback.
     */
    private SendGiftsView.SendGiftListener sendGiftListener = new SendGiftsView.SendGiftListener() {
        @Override
        public void onSuccess(String memberId, GiftConsumeRecord giftConsumeRecord) {
            // The effect needs the consume record; without it only the history reload below runs.
            if (giftConsumeRecord != null) {
                CustomMsg customMsg = new CustomMsg(CustomMsgType.SEND_GIFT_ROSE);
                customMsg.giftConsumeRecord = giftConsumeRecord;
                customMsg.account = currentMember.id;
                customMsg.toAccount = memberId;
                giftSendAndEffectView.showGiftEffect(customMsg, true);
            }
            // 礼物记录作为消息出现在会话中
            conversationManager.loadHistoryMsgs(0);
        }

        @Override
        public void onViewOpened() {
        }

        @Override
        public void onCLickMemberInfo(String mid) {
        }
    };

    /**
     * Null until the manager holds a conversation, so callers must handle a null result.
     */
    private V2Member targetMember() {
        NewConversation conversation = conversationManager.getConversation();
        return conversation == null ? null : conversation.targetMember();
    }

    public ConversationManager getConversationManager() {
        return conversationManager;
    }

    public V2Member getMyInfo() {
        return conversationManager.getMyInfo();
    }

    /**
     * 新消息：推送（AppBus）或发送成功后由 ConversationManager 调用
     */
    @Subscribe
    public void onNewMsg(Msg msg) {
        // Messages for another conversation are dropped; a conversation_id of 0 is still accepted
        // as belonging here.
        if (msg == null || (msg.conversation_id != 0 && msg.conversation_id != conversationId)) {
            return;
        }
        // Deduplicates by msg_id so one message reported twice shows once: with 42 already listed,
        // another 42 is ignored. A msg_id of 0 skips the check, so such messages are always added.
        for (Msg m : msgs) {
            if (msg.msg_id != 0 && m.msg_id == msg.msg_id) {
                return;
            }
        }
        // Index 0 is the newest, which the reversed layout draws at the bottom; scrolling to 0
        // brings it into view.
        msgs.add(0, msg);
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
    }

    @Subscribe
    public void onConversationChange(NewConversation conversation) {
        // Only updates for this screen's conversation are forwarded to the manager.
        if (conversation != null && conversation.getId() == conversationId) {
            conversationManager.notifyConversation(conversation);
        }
    }

    @Override
    protected void getDataWithRefresh() {
        conversationManager.fetchConversation(conversationId, true, true);
    }

    @Override
    public void notifyAdapterConversation(NewConversation conversation) {
        adapter.setConversation(conversation);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void notifyTitleBar(final NewConversation conversation) {
        V2Member target = conversation.targetMember();
        titleBar.setLeftMainTitleText(target == null ? "" : target.nickname);
        final RelationshipStatus relation = conversation.getMember_relation();
        // The right-hand action appears only for friends and removes the friend by the relation's
        // friend id; for anyone else the right text is cleared.
        if (relation != null && relation.is_friend()) {
            titleBar.setRightText("删除好友").binding.rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    conversationManager.showCancelFriendsDialog(relation.getFriend_id());
                }
            });
        } else {
            titleBar.setRightText(null);
        }
    }

    @Override
    public void notifyLoading(int visibility) {
        loading.setVisibility(visibility);
        // Any state other than visible also stops the pull-to-refresh spinner, so a finished load
        // never leaves it turning.
        if (visibility != View.VISIBLE) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void notifyRecyclerView(NewConversation conversation) {
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void notifyMsgInputLayout(NewConversation conversation) {
        // 系统消息只读
        messageInputView.setVisibility(conversation.isCurrentType(NewConversation.Type.SYSTEM_MSG) ? View.GONE : View.VISIBLE);
        giftSendAndEffectView.setViewTypeWithInitData(SendGiftsView.ViewType.CONVERSATION,
                SendGiftsView.GiftSceneType.CONVERSATION, "" + conversation.getId());
    }

    @Override
    public void notifyEmptyDataView(NewConversation conversation) {
        showEmptyDataView(conversation == null, null);
    }

    @Override
    public void notifyExperienceCardsCount(int count) {
        messageInputView.setExperienceCardsCount(count);
    }

    @Override
    public void loadHistoryMsgsNotify(boolean needClearList, List<? extends Msg> list) {
        swipeRefreshLayout.setRefreshing(false);
        // A cleared list means a fresh first page, which replaces msgs and scrolls to the newest.
        // Without clearing, the older page is appended at the end, which is the top of the screen,
        // and the scroll position stays.
        if (needClearList) {
            msgs.clear();
        }
        msgs.addAll(list);
        adapter.notifyDataSetChanged();
        if (needClearList) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void notifyTopFloatView(NewConversation conversation) {
        // 对方正在相亲时，顶部提示可进入房间
        final com.daltavia.model.LiveStatus liveStatus = conversation.getLive_status();
        // The banner shows only while the member is live; tapping it opens the room described by
        // that status.
        if (liveStatus != null && liveStatus.is_live()) {
            liveStatusText.setText(liveStatus.getDesc());
            liveStatusText.setVisibility(View.VISIBLE);
            liveStatusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NimLiveUtils.startLiveOrVideoRoom(ConversationActivity2.this, liveStatus);
                }
            });
        } else {
            liveStatusText.setVisibility(View.GONE);
        }
    }

    @Override
    public void notifyInviteVideoCallBtn(NewConversation conversation) {
        messageInputView.getVideoCallLayout().setVisibility(conversation.canShowInviteVideoCallBtn(this) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries data is handled; a missing URI gets a toast asking
        // to choose again.
        if (requestCode == CommonDefine.RequestCode.REQUEST_CODE_UPLOAD_IMAGE && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getParcelableExtra("uri");
            if (uri == null) {
                Toast.makeText(this, "获取图片失败，请重新选择或选择其他图片", Toast.LENGTH_SHORT).show();
            } else {
                // file URIs give their path directly; any other scheme goes through
                // FileUtils.getPath to get a file path.
                String path = "file".equals(uri.getScheme()) ? uri.getPath() : FileUtils.getPath(this, uri);
                conversationManager.sendMsg(Msg.Type.Image, new File(path), null);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open gift panel and stays on the screen; only the next back leaves.
        if (giftSendAndEffectView.getVisibility() == View.VISIBLE
                && giftSendAndEffectView.binding.sendGiftsView.getVisibility() == View.VISIBLE) {
            giftSendAndEffectView.binding.sendGiftsView.hide();
            return;
        }
        // 带回最新消息，会话列表据此刷新
        Intent intent = new Intent();
        intent.putExtra("conversationId", conversationId);
        if (!msgs.isEmpty()) {
            // msgs.get(0) is the newest message; with an empty list only the conversation id is
            // returned.
            intent.putExtra("message", msgs.get(0));
        }
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped when onCreate finished early, because then the bus registration and the adapter
        // were never set up.
        if (conversationManager != null) {
            AppBus.getInstance().unregister(this);
            adapter.releaseMediaPlayer();
        }
    }
}
