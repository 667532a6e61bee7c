/*
 * Runs a team chat screen on the NetEase IM SDK for the Team passed in the launching intent.
 * Messages live in a newest-first list shown in a reversed RecyclerView, filled by pages of
 * history and by a receive observer. Text, audio and image messages go out through
 * TeamConversationModule and come back through MySendMessageCallBack, which puts each sent message
 * at index 0; gifts go through the gift view and sendGiftListener. The msgs list, the
 * needCheckDuplicate flag and the file field are shared by the history callback, the observer and
 * the send callbacks. onCreate sets team, module and the adapter before registering the observer
 * that uses them, and onDestroy unregisters the observer and the Otto bus.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.squareup.otto.Subscribe;
import com.elvavik.common.CommonDefine;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.service.PushNotifyService;
import com.elvavik.utils.FileUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatUtil;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.activity.module.TeamConversationModule;
import com.daltavia.interfaces.ActionType;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.interfaces.ButtonCallBack;
import com.daltavia.interfaces.OnClickViewListener;
import com.daltavia.model.ABPostModel;
import com.daltavia.model.Team;
import com.daltavia.model.TeamMembers;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.GiftConsumeRecord;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.utils.AppBus;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.view.AudioRecordButton;
import com.daltavia.view.MessageInputView;
import com.daltavia.view.SendGiftsView;
import com.daltavia.view.TeamMemberManageDialog;
import com.daltavia.view.TopNotificationQueueView;
import com.daltavia.view.adapter.TeamMsgsAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ActivityTeamConversationBinding;

/** 团聊界面页 */
public class TeamConversationActivity extends Activity implements View.OnClickListener {

  private final String TAG = TeamConversationActivity.class.getSimpleName();
  private Context context;

  private TeamConversationModule module;

  private ActivityTeamConversationBinding self;
  private TeamMsgsAdapter adapter;
  /**
   * Held newest-first: index 0 is the latest message. The adapter reads this same list, so each
   * change here is followed by a notify call.
   */
  private List<IMMessage> msgs = new ArrayList<>();

  private CurrentMember currentMember;
  private Team team;

  /**
   * Set by onImageChoosed and read by every MySendMessageCallBack outcome, which deletes it only
   * when the sent message is an image.
   */
  private File file;
  private Handler mHandler = new Handler();

  /**
   * True right after a first history load; it lets the observer drop one incoming message whose
   * uuid equals the newest loaded one, so a message already at index 0 is not listed twice.
   */
  private boolean needCheckDuplicate;

  /**
   * Reused only while it is showing; showManageDialog builds a new one once the old one is
   * dismissed.
   */
  private TeamMemberManageDialog teamMemberManageDialog;
  /**
   * Returned by AppBus.receiveTopNotificationMessage and passed in again on the next bus post, so
   * one queue view is kept across posts.
   */
  private TopNotificationQueueView topNotificationQueueView;

  /**
   * Receives each incoming batch from the SDK; only team-session messages whose session id equals
   * team.tid are handled, and all others are passed over.
   */
  private Observer<List<IMMessage>> teamMsg = new Observer<List<IMMessage>>() {
    @Override
    public void onEvent(List<IMMessage> imMessages) {
      if (imMessages != null) {
        for (IMMessage msg : imMessages) {
          boolean needAddMsgs = false;
          if (SessionTypeEnum.Team == msg.getSessionType() && msg.getSessionId().equals(team.tid)) {
            // Custom messages are parsed first: TEAM_GIFT and GAG_MSG are added to the list,
            // GUARDIAN only shows in the float view, and other or unparseable custom messages are
            // skipped.
            if (msg.getMsgType() == MsgTypeEnum.custom) {
              CustomMsg customMsg = NimLiveUtils.msgToCustom(msg);
              if (customMsg == null) {
                continue;
              }
              if (customMsg.msgType == CustomMsgType.TEAM_GIFT) {
                needAddMsgs = true;
                // Gifts sent by me already played their effect through sendGiftListener, so only
                // others' gifts are animated here, though both kinds are added to the list.
                if (customMsg.giftConsumeRecord != null && customMsg.giftConsumeRecord.isMeSend(context)) {
                  // 该消息是Me发送的，已经在发送礼物礼物界面回调中显示动画效果
                } else {
                  self.giftSendAndEffectView.showGiftEffect(customMsg, true);
                }


              } else if (customMsg.msgType == CustomMsgType.GUARDIAN) {  // 开通守护
                self.topGuardFloatView.showMsg(customMsg, null);
              } else if (customMsg.msgType == CustomMsgType.GAG_MSG) {
                needAddMsgs = true;
              }
            } else if (msg.getMsgType() != MsgTypeEnum.undef) {
              needAddMsgs = true;

              refreshTeamIfChangeMyRole(msg);
            }

            if (needAddMsgs) {
              // The duplicate check compares only with index 0 and only while needCheckDuplicate
              // is set. Example: a first load whose newest uuid is "a", then an incoming "a", is
              // dropped; a later message with uuid "a" would be added.
              if (!needCheckDuplicate || msgs.size() <= 0 || !msg.getUuid().equals(msgs.get(0).getUuid())) {
                msgs.add(0, msg);
                // If the reader has scrolled up into older messages, the position is left alone
                // and the label is shown. The adapter is notified without scrolling.
                if (showNewMsgLabel()) {
                  self.newMsgText.setVisibility(View.VISIBLE);
                  adapter.notifyDataSetChanged();
                } else {
                  self.newMsgText.setVisibility(View.GONE);
                  adapter.notifyDataSetChanged();
                  scrollToBottom();
                }
              }
              // Cleared after the first message that would be listed, whether added or dropped, so
              // the check applies at most once per first load.
              needCheckDuplicate = false;
            }

            // 更新未读数
            NIMClient.getService(MsgService.class).clearUnreadCount(team.tid, SessionTypeEnum.Team);
            NimLiveUtils.saveTeamUnreadCount(context, team.tid, 0);

          }
        }
      }
    }
  };

  /** 最新一条消息不在屏幕中完整显示时，需要显示新消息提示 */
  private boolean showNewMsgLabel() {
    // The cast relies on the LinearLayoutManager set in initList. With the reversed layout,
    // position 0 is the newest message at the bottom; 0 or -1 (nothing fully visible, e.g. an
    // empty list) means no label. Example: the reader scrolled up so item 5 is the first fully
    // visible one, so the result is true.
    LinearLayoutManager layoutManager = (LinearLayoutManager) self.recyclerView.getLayoutManager();
    int first = layoutManager.findFirstCompletelyVisibleItemPosition();
    Logger.i(TAG, "showNewMsgLabel :: first = " + first);
    if (first == 0 || first == -1) {
      return false;
    } else {
      return true;
    }
  }

  /** 如果有人被设为或取消管理员，且是我本人的话，则重新获取群资料 */
  private void refreshTeamIfChangeMyRole(IMMessage msg) {
    // Only notification messages are checked; the attachment is cast to NotificationAttachment
    // and, for manager add or remove, to MemberChangeAttachment.
    if (msg.getMsgType() == MsgTypeEnum.notification) {
      NotificationAttachment attachment = (NotificationAttachment) msg.getAttachment();
      if (attachment.getType() == NotificationType.AddTeamManager || attachment.getType() == NotificationType.RemoveTeamManager) {
        MemberChangeAttachment memberChangeAttachment = (MemberChangeAttachment) msg.getAttachment();
        List<String> targets = memberChangeAttachment.getTargets();
        // User info for the targets is fetched and each account is compared with the current
        // member; a match calls fetchTeamInfo, whose result lands in fetchTeamInfoCallBack.
        // Failures and exceptions leave the current team as it is.
        NimLiveUtils.fetchUserInfo(targets, true, new RequestCallback<List<NimUserInfo>>() {
          @Override
          public void onSuccess(List<NimUserInfo> nimUserInfos) {
            if (nimUserInfos != null && nimUserInfos.size() > 0) {
              for (NimUserInfo nimUserInfo : nimUserInfos) {
                // 如果是自己的话，则重新获取群资料
                if (currentMember.id.equals(nimUserInfo.getAccount())) {
                  module.fetchTeamInfo("" + team.id, fetchTeamInfoCallBack);
                }
              }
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
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The binding is created before the team check, so self is set even when the screen finishes
    // at once.
    self = DataBindingUtil.setContentView(this, R.layout.activity_team_conversation);

    // Registered before the team check, so it also happens for a screen that finishes at once;
    // onDestroy unregisters it.
    AppBus.getInstance().register(this);

    // Without a team, finish runs while adapter is still null, which finish() and onDestroy handle
    // with their null checks.
    team = (Team) getIntent().getSerializableExtra("team");
    if (team == null) {
      finish();
    } else {
      context = this;
      currentMember = CurrentMember.mine(this);
      // The module keeps this team and binding; later team changes reach it through
      // module.setTeam.
      module = new TeamConversationModule(this, team, self);

      initView();

      self.loading.show();
      // isFirst true makes the first page replace the list and arms the duplicate check.
      fetchHistoryMsgs(true);

      // 清除群聊相关通知
      NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      // Both message notification ids used by PushNotifyService are cancelled.
      notificationManager.cancel(PushNotifyService.NOTIFY_MSG);
      notificationManager.cancel(PushNotifyService.NOTIFY_MSG_HINT);

      // 注册消息接收监听
      NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(teamMsg, true);

      // 更新未读数
      NIMClient.getService(MsgService.class).clearUnreadCount(team.tid, SessionTypeEnum.Team);
      NimLiveUtils.saveTeamUnreadCount(context, team.tid, 0);

      StatUtil.viewPage(this, "page_team_conversations");
    }
  }

  /** Otto - 反馈通信响应 */
  @Subscribe
  public void receiveAppBusMessage(ABPostModel abPostModel) {
    // Bus posts are handled only while this activity is the top one; the returned queue view is
    // kept for the next post.
    Logger.i(TAG, "receiveAppBusMessage :: self = " + self + ", abPostModel = " + abPostModel);
    if (self != null && abPostModel != null) {
      Activity activity = AppUtils.getTopActivity(this);
      if (activity instanceof TeamConversationActivity) {
        topNotificationQueueView = AppBus.receiveTopNotificationMessage(this, abPostModel, topNotificationQueueView, self.baseLayout);
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // MobclickAgent needs onResume and onPause paired for its page session.
    MobclickAgent.onResume(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  /**
   * initList creates the adapter before initInputView wires up the send callbacks that notify it.
   */
  private void initView() {
    // 初始化导航栏
    initNaviBar();

    // 初始化结果列表
    initList();

    // 初始化发送布局
    initInputView();
  }

  private void initNaviBar() {
    // A null or empty team name or nickname becomes "", so the title bar never gets null text.
    String teamName = TextUtils.isEmpty(team.name) ? "" : team.name;
    String nickname = (team.member == null || TextUtils.isEmpty(team.member.nickname)) ? "" : team.member.nickname;
    self.titleBar
        .setLeftImg(0)
        .setLeftMainTitleText(teamName)
        .setLeftSubtitleText(nickname)
        .setRightImg(R.drawable.daltavia_icon_group_people);

    self.titleBar.binding.leftImg.setOnClickListener(this);
    self.titleBar.binding.rightImg.setOnClickListener(this);
  }

  private void initList() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    // Reverse layout with stack-from-end puts index 0, the newest message, at the bottom, so
    // scrolling to the bottom means position 0 and older pages go at the end of msgs.
    layoutManager.setReverseLayout(true);
    layoutManager.setStackFromEnd(true);//设置为从底部开始展示该列表
    self.recyclerView.setLayoutManager(layoutManager);

    adapter = new TeamMsgsAdapter(context, msgs, new OnClickViewListener<String>() {
      @Override
      public void onClick(View view, String string) {
        showManageDialog(string);
        StatUtil.count(context, "click_team_member_avatar", "page_team_conversations");
      }
    });
    self.recyclerView.setAdapter(adapter);

    if (msgs.size() > 0) {
      scrollToBottom();
    }

    self.recyclerView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        // 如果当前是语音布局，则隐藏
        self.messageInputView.hideMsgInputLayout();
        // Returning false leaves the touch to the RecyclerView so scrolling still works.
        return false;
      }
    });

    self.swipeRefreshLayout.setColorSchemeColors(Color.GRAY);
    self.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // isFirst false: loads up to 20 messages older than the last one held and turns the
        // duplicate check off.
        fetchHistoryMsgs(false);
      }
    });


    Logger.i(TAG, "initList :: team live = " + team.live + ", isMatchmaker = " + currentMember.isMatchmaker + ", team role = " + team.role);

    // 群主或管理员，可以开始视频聊天
    if (team.live && currentMember != null && currentMember.isMatchmaker && (TeamMembers.Role.OWNER.getValue().equals(team.role) || TeamMembers.Role.MANAGER.getValue().equals(team.role))) {
      self.imageStartVideo.setVisibility(View.VISIBLE);
    } else {
      self.imageStartVideo.setVisibility(View.GONE);
    }
    self.imageStartVideo.setOnClickListener(this);


    // 显示新消息，点击后刷新到最新消息的位置
    self.newMsgText.setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        self.newMsgText.setVisibility(View.GONE);
        scrollToBottom();
      }
    });
    self.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      }

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        // Hides the label once scrolling stops with the newest message fully visible.
        if (state == RecyclerView.SCROLL_STATE_IDLE && self.newMsgText.getVisibility() == View.VISIBLE) {
          LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
          int first = layoutManager.findFirstCompletelyVisibleItemPosition();
          if (first == 0) {
            self.newMsgText.setVisibility(View.GONE);
          }
        }
      }
    });

    // 团视频信息
    refreshTopTeamVideo(team);
    self.layoutTopTeamVideo.layout.setOnClickListener(this);
  }


  private void refreshTopTeamVideo(Team team) {
    // The bar shows only when the team has a video room that beLive reports as live; otherwise it
    // is hidden, as after a reloaded team without a live room.
    if (team.video_room != null && team.video_room.beLive()) {
      self.layoutTopTeamVideo.layout.setVisibility(View.VISIBLE);
      self.layoutTopTeamVideo.textTeamName.setText(team.video_room.name + "");
      self.layoutTopTeamVideo.textNickname.setText(team.video_room.member != null ? "主播：" + team.video_room.member.nickname : "");

      // The avatar URL is resized to a square of the dimension size, with the launcher icon as
      // placeholder.
      int size = getResources().getDimensionPixelSize(R.dimen.daltavia_float_hint_view_size);
      ImageDownloader.getInstance().loadCirCle(context, self.layoutTopTeamVideo.avatar, CommonUtils.resizeUrl(team.avatar_url, size, size),
          R.drawable.mi_ic_launcher);
    } else {
      self.layoutTopTeamVideo.layout.setVisibility(View.GONE);
    }
  }

  /** 初始化发送布局 */
  private void initInputView() {
    // 礼物效果播放控件
    self.giftSendAndEffectView.setViewTypeWithInitData(SendGiftsView.ViewType.TEAM_CONVERSATION, SendGiftsView.GiftSceneType.TEAM_CONVERSATION, "" + team.id);

    // 隐藏社交视频聊天、视频约会、交换微信
    self.messageInputView.getVideoInviteLayout().setVisibility(View.GONE);
    // INVISIBLE keeps the video call slot's space in the layout, while the other two collapse with
    // GONE.
    self.messageInputView.getVideoCallLayout().setVisibility(View.INVISIBLE);
    self.messageInputView.getExchangeWechatLayout().setVisibility(View.GONE);

    // 设置视频聊天、选择图片、选择礼物按钮监听
    self.messageInputView.setOnClickViewListener(this, new MessageInputView.OnClickViewListener() {
      @Override
      public void onVideoCall() {

      }

      @Override
      public void onExchangeWechat() {

      }

      @Override
      public void onChooseImage() {
        // 跳转选择图片界面
        Intent intent = new Intent(context, SendPhotoActivity.class);
        intent.putExtra("title", "选择图片");
        intent.setAction("action.send.image.msg");
        startActivityForResult(intent, CommonDefine.RequestCode.REQUEST_CODE_UPLOAD_IMAGE);
      }

      @Override
      public void onChooseGift() {
        // The gift goes to team.member as held on the current team object.
        V2Member sendMember = team.member;

        self.giftSendAndEffectView.sendGift(sendMember, team, SendGiftsView.GiftSceneType.TEAM_CONVERSATION, true, sendGiftListener);

        StatUtil.count(context, "click_team_bottom_send_gifts", "page_choose_gifts_view");
      }

      @Override
      public void onChooseInviteVideo() {

      }

      @Override
      public void onClickSendMessage(String content) {
        // Empty content gets a toast and nothing is sent; otherwise the loading view stays up
        // until MySendMessageCallBack hides it.
        if (TextUtils.isEmpty(content)) {
          Toast toast = Toast.makeText(context, "不能发送空的内容!", Toast.LENGTH_SHORT);
          toast.show();
          VdsAgent.showToast(toast);
        } else {
          self.loading.show();
          module.createAndSendTextMsg(team.tid, content, new MySendMessageCallBack());
        }
      }
    });

    // 发送语音监听
    self.messageInputView.getAudioRecordButton().setListener(new AudioRecordButton.AudioButtonListener() {
      @Override
      public void onCancle(AudioRecordButton.Type type) {

      }

      @Override
      public void onSend(Uri uri) {
        if (uri != null) {
          Logger.i(TAG, "---------音频文件----------" + uri.getPath());
          File audioFile;
          if (uri.toString().contains("file://")) {
            audioFile = new File(uri.toString().replace("file://", ""));
          } else {
            audioFile = new File(uri.getPath());
          }

          self.loading.show();
          module.createAndSendAudioMsg(team.tid, audioFile, new MySendMessageCallBack());
        }
      }
    });
  }

  private SendGiftsView.SendGiftListener sendGiftListener = new SendGiftsView.SendGiftListener() {

    @Override
    public void onViewOpened() {

    }

    @Override
    public void onSuccess(String toAccount, GiftConsumeRecord giftConsumeRecord) {
      // The effect is played locally right after a successful send; the observer skips the
      // TEAM_GIFT message of my own gift.
      showGiftEffect(toAccount, giftConsumeRecord);
    }

    @Override
    public void onCLickMemberInfo(String memberId) {
      showManageDialog(memberId);
    }
  };

  /** 送礼成功后，显示礼物动画 */
  private void showGiftEffect(String toAccount, GiftConsumeRecord giftConsumeRecord) {
    if (!TextUtils.isEmpty(toAccount) && giftConsumeRecord != null) {
      // A SEND_GIFT_ROSE message built only to drive the animation; it is never added to msgs.
      // Nothing plays without a target account and a record.
      CustomMsg customMsg = new CustomMsg(CustomMsgType.SEND_GIFT_ROSE);
      customMsg.giftConsumeRecord = giftConsumeRecord;
      customMsg.account = currentMember.id;
      customMsg.toAccount = toAccount;

      self.giftSendAndEffectView.showGiftEffect(customMsg, true);
    }
  }


  /** 获取历史消息（isFirst：是否是第一次获取） */
  private void fetchHistoryMsgs(final boolean isFirst) {
    // The anchor is the oldest loaded message (last index) or, for an empty list, an empty message
    // at the current time, so each query asks for up to 20 messages older than those shown.
    IMMessage anchor;
    if (msgs.size() == 0) {
      anchor = MessageBuilder.createEmptyMessage(team.tid, SessionTypeEnum.Team, System.currentTimeMillis());
    } else {
      anchor = msgs.get(msgs.size() - 1);
    }
    NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, 20, false)
        .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
          @Override
          public void onResult(int code, List<IMMessage> result, Throwable exception) {
            Logger.i(TAG, "fetchHistoryMsgs :: code = " + code + ", result = " + result + ", exception = " + exception);
            // The loading view and refresh spinner stop for every result, including errors and
            // empty pages.
            self.loading.hide();
            self.swipeRefreshLayout.setRefreshing(false);
            // A null or empty page leaves the list and needCheckDuplicate untouched.
            if (result != null && result.size() > 0) {
              if (isFirst) {
                msgs.clear();

                needCheckDuplicate = true;
              } else {
                needCheckDuplicate = false;
              }

              msgs.addAll(result);
              adapter.notifyDataSetChanged();
              // Scrolls to the newest message of the new page: with 20 shown and 20 fetched the
              // size is 40, so position 20; on a first load 20 - 20 gives 0, the bottom.
              self.recyclerView.scrollToPosition(msgs.size() - result.size());
            }
          }
        });
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    // Back finishes; the start-video button creates a video room named after the team; the people
    // icon opens team details for a result; the top bar enters the live room if there is one.
    switch (v.getId()) {
      case R.id.leftImg:  // 导航栏返回按钮
        finish();

        break;
      case R.id.image_start_video:

        NimLiveUtils.apiCreateVideoRoom(context, team.name, false, "" + team.id);

        break;
      case R.id.rightImg:
        // 跳转群描述页面
        Intent intent = new Intent(this, TeamDescribeActivity.class);
        intent.putExtra("team_id", team.id);
        startActivityForResult(intent, CommonDefine.RequestCode.REQUEST_CODE_TEAM_DETAIL);

        // 埋点
        StatUtil.count(context, "click_team_see_detail", "page_team_conversations");

        break;
      case R.id.layout_top_team_video:
        // 进入团视频房间
        if (team.video_room != null) {
          NimLiveUtils.startVideoRoom(context, team.video_room.room_id);
        }

        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // 选择图片回调
    if (requestCode == CommonDefine.RequestCode.REQUEST_CODE_UPLOAD_IMAGE && resultCode == RESULT_OK) {
      if (data != null) {
        Uri uri = data.getParcelableExtra("uri");
        onImageChoosed(uri);
      } else {
        Toast toast = Toast.makeText(this, "获取图片文件出错", Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
      }
    }

    // 群描述页返回302时关闭当前页面
    if (requestCode == CommonDefine.RequestCode.REQUEST_CODE_TEAM_DETAIL && resultCode == CommonDefine.ResultCode.RESULT_CODE_LEAVE_TEAM) {
      finish();
    }
  }

  private void onImageChoosed(Uri uri) {
    Logger.i(TAG, "onImageChoosed :: uri = " + uri);
    if (uri == null) {
      Toast toast = Toast.makeText(this, "获取图片失败，请重新选择或选择其他图片", Toast.LENGTH_SHORT);
      toast.show();
      VdsAgent.showToast(toast);
    } else {
      file = null;
      if (uri.toString().contains("file://")) {
        file = new File(uri.toString().replace("file://", ""));
      } else {
        file = new File(FileUtils.getPath(this, uri));
      }

      self.loading.show();
      module.createAndSendImageMsg(team.tid, file, new MySendMessageCallBack());
    }
  }

  /**
   * A new instance is made per send; each outcome hides the loading view and the audio record
   * layout and calls deleteFile with the shared file.
   */
  private class MySendMessageCallBack implements TeamConversationModule.SendMessageCallBack<IMMessage, Void> {

    @Override
    public void onSuccess(IMMessage imMessage, Void aVoid) {
      Logger.i(TAG, "MySendMessageCallBack :: onSuccess :: uuid = " + imMessage.getUuid() + ", sessionId = " + imMessage.getSessionId() + ", sessionType = " + imMessage.getSessionType().getValue());
      self.loading.hide();
      // The sent message is put at index 0 here, not through the observer.
      msgs.add(0, imMessage);

      adapter.notifyDataSetChanged();
      scrollToBottom();

      self.messageInputView.getAudioRecordButtonLayout().setVisibility(View.GONE);

      // 删除选择的图片文件
      deleteFile(imMessage, file);
    }

    @Override
    public void onFailed(IMMessage imMessage, int code) {
      Logger.i(TAG, "MySendMessageCallBack :: onFailed :: code = " + code);

      self.loading.hide();
      // Code 802 gets a toast saying the user may be muted or removed from the team; other codes
      // use NimLiveUtils.getErrorMessage.
      Toast toast = Toast.makeText(context, code == 802 ? "你可能已被禁言或移出群" : NimLiveUtils.getErrorMessage(code), Toast.LENGTH_SHORT);
      toast.show();
      VdsAgent.showToast(toast);

      self.messageInputView.getAudioRecordButtonLayout().setVisibility(View.GONE);

      // 删除选择的图片文件
      deleteFile(imMessage, file);
    }

    @Override
    public void onException(IMMessage imMessage, Throwable exception) {
      self.loading.hide();

      Toast toast = Toast.makeText(context, "发送失败:" + exception.getMessage(), Toast.LENGTH_SHORT);
      toast.show();
      VdsAgent.showToast(toast);

      self.messageInputView.getAudioRecordButtonLayout().setVisibility(View.GONE);

      // 删除选择的图片文件
      deleteFile(imMessage, file);
    }
  }


  /** 显示成员管理Dialog */
  public void showManageDialog(final String memberId) {
    // An empty id is ignored, and taps while a dialog is showing are ignored; each new dialog gets
    // its own MyButtonCallBack.
    if (!TextUtils.isEmpty(memberId)) {
      if (teamMemberManageDialog == null || !teamMemberManageDialog.isShowing()) {
        teamMemberManageDialog = new TeamMemberManageDialog(context, team, new MyButtonCallBack());
        teamMemberManageDialog.show();
        VdsAgent.showDialog(teamMemberManageDialog);
        teamMemberManageDialog.setData(memberId, "page_team_conversations");
      }
    }
  }

  private class MyButtonCallBack implements ButtonCallBack {
    /**
     * Kept across calls. If args is not a V2Member, the member from an earlier call, or null,
     * is used for the gift.
     */
    private V2Member member;

    @Override
    public void onButton(ActionType actionType, Object data, Object args, int position) {
      if (args != null && args instanceof V2Member) {
        member = (V2Member) args;
      }

      switch (actionType) {
        case GIVE_GIFT:  // 送礼
          // Since each dialog gets a new MyButtonCallBack, a member kept from an earlier call
          // comes from the same dialog.
          self.giftSendAndEffectView.sendGift(member, team, SendGiftsView.GiftSceneType.TEAM_CONVERSATION, true, sendGiftListener);
          StatUtil.count(context, "click_team_dialog_send_gifts", "page_choose_gifts_view");

          break;
        case AT:  // At群成员
          // The nickname is checked directly on args, independently of the stored member.
          if (args != null && args instanceof V2Member && !TextUtils.isEmpty(((V2Member)args).nickname)) {
            self.messageInputView.setEditText(((V2Member) args).nickname);
          }

          break;
      }
    }
  }


  /** 图片消息发送后删除本地图片文件 */
  private void deleteFile(IMMessage imMessage, File imageFile) {
    // Only image messages delete the file; text and audio outcomes leave it in place.
    if (imMessage.getMsgType() == MsgTypeEnum.image) {
      if (imageFile != null && imageFile.exists()) {
        imageFile.delete();
      }
    }
  }

  private void scrollToBottom() {
    // Position 0 holds the newest message, drawn at the bottom by the reversed layout.
    self.recyclerView.scrollToPosition(0);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Touches that reach the activity, not taken by a child view, close the audio record layout
    // and the soft keyboard.
    self.messageInputView.getAudioRecordButtonLayout().setVisibility(View.GONE);
    CommonUtils.hintSoftInput(this, null);

    return super.onTouchEvent(event);
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Running gift animations stop when the screen is no longer visible.
    self.giftSendAndEffectView.stopGiftEffect();
  }

  @Override
  public void onBackPressed() {
    // Back closes an open gift panel first and leaves the screen only when the panel is not
    // visible.
    if (self.giftSendAndEffectView.binding.sendGiftsView.getVisibility() == View.VISIBLE) {
      self.giftSendAndEffectView.binding.sendGiftsView.hide();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void finish() {
    // The null checks cover the early finish in onCreate when no team came in; the media player is
    // released here and again in onDestroy.
    if (adapter != null) {
      adapter.releaseMediaPlayer();
    }

    if (team != null) {
      NIMClient.getService(MsgService.class).clearUnreadCount(team.tid, SessionTypeEnum.Team);
    }

    super.finish();
  }

  @Override
  protected void onDestroy() {
    if (adapter != null) {
      adapter.releaseMediaPlayer();
    }

    // Drops any callbacks still queued on mHandler.
    mHandler.removeCallbacksAndMessages(null);

    // 注销消息接收监听
    NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(teamMsg, false);

    AppBus.getInstance().unregister(this);

    super.onDestroy();
  }

  // 获取群资料回调
  private ApiRequestCallBack fetchTeamInfoCallBack = new ApiRequestCallBack<Team>() {
    @Override
    public void onStart() {

    }

    @Override
    public void onEnd() {

    }

    @Override
    public void onSuccess(Team team) {
      // Replaces both this screen's team and the module's; only the top video bar is redrawn from
      // the new team.
      TeamConversationActivity.this.team = team;
      module.setTeam(team);

      // 刷新顶部团视频信息
      refreshTopTeamVideo(team);
    }

    @Override
    public void onError(String errorMessage) {

    }
  };
}
