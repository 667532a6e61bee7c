/*
 * Runs the live dating room screen on top of LiveBaseActivity. onCreate fetches the mic
 * application list and the gift configuration, wires up the header, stage, message list, mic-apply
 * button and footer, and then starts the live session. Chat-room events dispatched by the base
 * class land in the show...Effect overrides. Those adopt the room snapshot carried in the message
 * as audioRoom, adjust this user's audio role through leaveAudioCallRoom and muting, and call
 * refreshStage. refreshStage posts refreshStageRunnable on the shared handler, and that runnable
 * either switches between an Agora channel and a CDN pull (multi-video mode) or fills five avatar
 * slots (other modes). Outgoing actions go through LiveManager, MiApi or the NIM chat-room
 * service, and their callbacks write results back into audioRoom, msgList and the apply counter.
 */
package com.daltavia.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.growingio.android.sdk.autoburry.VdsAgent
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import com.squareup.otto.Subscribe
import com.elvavik.common.CommonDefine
import com.elvavik.model.CurrentMember
import com.elvavik.network.MiApi
import com.elvavik.network.response.GiftResponse
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.ImageDownloader
import com.elvavik.utils.Logger
import com.elvavik.utils.PrefUtils
import com.elvavik.utils.StatUtil
import com.elvavik.view.CustomDialog
import com.umeng.analytics.MobclickAgent
import com.daltavia.activity.module.SevenBlindDateReceiveModule
import com.daltavia.interfaces.ActionType
import com.daltavia.interfaces.ApiRequestCallBack
import com.daltavia.interfaces.ButtonCallBack
import com.daltavia.interfaces.NoDoubleClickListener
import com.daltavia.interfaces.OnClickViewListener
import com.daltavia.model.ABPostModel
import com.daltavia.model.ApiResult
import com.daltavia.model.ExtendInfo
import com.daltavia.model.LiveContribution
import com.daltavia.model.RosePacketDetail
import com.daltavia.model.SevenInviteMessage
import com.daltavia.model.V2Member
import com.daltavia.model.live.Gift
import com.daltavia.model.live.GiftConsumeRecord
import com.daltavia.model.live.MicRequests
import com.daltavia.model.live.Room
import com.daltavia.model.live.RoomRole
import com.daltavia.model.live.custom.CustomMsg
import com.daltavia.model.live.custom.CustomMsgType
import com.daltavia.utils.AgoraManager
import com.daltavia.utils.AppBus
import com.daltavia.utils.AppUtils
import com.daltavia.utils.LiveManager
import com.daltavia.utils.NimLiveUtils
import com.daltavia.view.CreateRosePacketView
import com.daltavia.view.GagDialog
import com.daltavia.view.LiveApplyListDialog
import com.daltavia.view.LiveAudienceListDialog
import com.daltavia.view.LiveAvatarView
import com.daltavia.view.LiveDetailDialog
import com.daltavia.view.LiveManageDialog
import com.daltavia.view.LiveSOSView
import com.daltavia.view.MusicDialog
import com.daltavia.view.RoomMsgInputView
import com.daltavia.view.SendGiftsView
import com.daltavia.view.TopNotificationQueueView
import com.daltavia.view.VideoItemView
import com.daltavia.view.YDRtmpView
import com.daltavia.view.adapter.DialogRecyclerAdapter
import com.daltavia.view.adapter.LiveDynamicMsgAdapter
import com.daltavia.view.adapter.LiveHeaderAudienceAdapter

import java.util.ArrayList
import java.util.HashMap

import me.daltavia.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Decisions throughout read room, while incoming snapshots from dialogs, callbacks and chat
 * messages are always assigned to audioRoom. Views such as stage, rtmpView, miApply and
 * roomMsgInputView, and the handler, come from LiveBaseActivity.
 */
class LiveActivity : LiveBaseActivity() {

    /**
     * Count of pending mic applications shown on the apply button. It is set from the fetched list
     * size, from the apply dialog callback, or by refreshMicApply parsing a CustomMsg content. Any
     * value of zero or below shows the default label instead of a count.
     */
    var applyMicAmount: Int = 0
    /**
     * Last member a gift panel was opened for. The footer gift and single-rose buttons prefer it
     * over seat "1" and the presenter, and nothing in this class resets it to null once it is set.
     */
    private var currentSendGiftMember: V2Member? = null
    var musicDialog: MusicDialog? = null
    /**
     * Each dialog reference is kept only to stop a second copy opening while one is showing. A new
     * instance is built whenever the field is null or the old dialog is no longer showing.
     */
    private var liveDetailDialog: LiveDetailDialog? = null
    private var liveManageDialog: LiveManageDialog? = null
    private var liveApplyListDialog: LiveApplyListDialog? = null
    private var liveAudienceListDialog: LiveAudienceListDialog? = null
    /**
     * Created lazily on the first bus message and added to root once. Afterwards the field holds
     * whatever AppBus.receiveTopNotificationMessage returns.
     */
    private var topNotificationQueueView: TopNotificationQueueView? = null
    /**
     * Built in onCreate. showSevenBlindDateAcceptDialog does nothing while it is still null.
     */
    private var sevenBlindDateReceiveModule: SevenBlindDateReceiveModule? = null
    /**
     * Filled by getGiftsInfo. Until a response with a rose arrives, the single-rose button sends
     * nothing.
     */
    private var mGiftResponse: GiftResponse? = null
    /**
     * Draft chat text shared by startEditMsg, onActivityResult, the @ action and
     * SendTextMessageCallBack. The success callback writes it back as the displayed content and
     * then empties it.
     */
    private var editContent = ""

    /**
     * Replaced as a whole on every successful getApplyList response, so it only ever mirrors the
     * last server list.
     */
    private val applyList = ArrayList<MicRequests>()

    /**
     * Handed to moreGuestVideoView in multi-video mode, both for the full rebuild in
     * refreshStageRunnable and for updateContribution.
     */
    private val videoItemViewListener = object : VideoItemView.VideoItemViewListener {

        // videoItems is keyed by the seat number as a string, so seat 3 removes the entry "3".
        override fun onEmptyGuest(seat: Int) {
            if (videoItems.containsKey(seat.toString())) {
                videoItems.remove(seat.toString())
            }
        }

        override fun onClickEmptyItem() {
        }

        // The presenter gets the detail or manage dialog for the tapped member. Everyone else gets
        // the gift panel aimed at that member.
        override fun onClickItem(target: V2Member) {
            if (!isMePresenter)
                showSendGiftDialog(target)
            else showDetailDialog(target.id)

        }

        // Maps the mic action to the broadcast type: 1 for open and 0 for close. Any other action
        // type is ignored.
        override fun onClickMic(actionType: ActionType, targetId: String) {
            if (actionType == ActionType.OPEN_MICROPHONE) {
                broadCastMicSwitchMsg(targetId, 1)
            } else if (actionType == ActionType.CLOSE_MICROPHONE) {
                broadCastMicSwitchMsg(targetId, 0)
            }
        }
    }

    /**
     * Posted through handler.postThrottled from refreshStage with TIME_LIMIT_STAGE, so it reads
     * room and the mode flags at run time, not at post time. Within room?.apply, unqualified names
     * such as isMoreVideoMode and isLive resolve on the room.
     */
    val refreshStageRunnable = object : Runnable {
        override fun run() {
            Logger.i(TAG, "refreshStageRunnable -> room mode = ${room?.mode}")
            room?.apply {
                if (isMoreVideoMode) {
                    // The runnable executes later on the handler, so the context is checked again
                    // before touching any views or the RTC engine.
                    if (AppUtils.contextExist(context)) {
                        rtmpView.visibility = View.VISIBLE
                        // Decides whether this user watches the CDN pull instead of joining the
                        // Agora channel. It assumes me is set.
                        val cdnMode = useCDNPull(me!!.id)
                        if (cdnMode) {
                            hideErrorLayoutMsg()
                        }
                        Logger.i(TAG, "refreshStageRunnable -> cdnMode = $cdnMode, currCdnMode = $currCdnMode")
                        // Agora to CDN transition: agoraTocdn is raised before leaving the
                        // channel. playCDNStream then shows the leaving-mic message and lowers the
                        // flag again.
                        if (cdnMode && !currCdnMode) {
                            agoraTocdn = true
                            agoraManager?.leaveChannel()
                            playCDNStream(agoraTocdn, audioRoom)
                        } else if (!cdnMode && currCdnMode) {
                            agoraTocdn = false
                            clearCDNStream()
                            showStageView()
                            val isJoinChannelInvoked = agoraManager?.isJoinChannelInvoked ?: false
                            if (!isJoinChannelInvoked) {
                                agoraManager?.apply {
                                    resetRtcEngine(this@LiveActivity.rtcEngineEventHandler)
                                    joinChannel(room!!.getAgoraRole(me!!.id))
                                    this@LiveActivity.enableFUnity()
                                }
                            }
                        }
                        // Stored after the transition checks, so those checks fire only on a
                        // change. For example, false then true leaves the channel once, and a
                        // later run with true and true skips that branch.
                        currCdnMode = cdnMode
                        // While on CDN, playback restarts only when the player is idle or when
                        // rtmpView.sameCDN reports that room.pull_url differs from the URL being
                        // played.
                        if (currCdnMode) {
                            if (rtmpView.isWorking) {
                                if (!rtmpView.sameCDN(rtmpView.pullUrl, room!!.pull_url)) {
                                    playCDNStream(agoraTocdn, audioRoom)
                                }
                            } else {
                                playCDNStream(agoraTocdn, audioRoom)
                            }
                        }
                        // When not on CDN, any player still running is stopped.
                        if (!currCdnMode && rtmpView.isWorking) {
                            clearCDNStream()
                        }

                        // Live ended while watching the CDN: the stream is cleared and the end
                        // message is shown over the stage.
                        if (currCdnMode && !room!!.isLive) {
                            clearCDNStream()
                            showErrorLayoutMsg("相亲结束")
                        }

                        // This covers runs where cdnMode and currCdnMode were both already false,
                        // so no transition branch ran. The channel is still joined if that has not
                        // happened yet.
                        if (!currCdnMode) {
                            val isJoinChannelInvoked = agoraManager?.isJoinChannelInvoked ?: false
                            if (!isJoinChannelInvoked) {
                                agoraManager?.apply {
                                    resetRtcEngine(this@LiveActivity.rtcEngineEventHandler)
                                    joinChannel(room!!.getAgoraRole(me!!.id))
                                    this@LiveActivity.enableFUnity()
                                }
                            }
                        }
                        // Role rules for non-presenters. On stage and allowed to speak gives
                        // MIC_SPEAKER. On stage but not allowed gives MIC_SPEAKER with the local
                        // audio muted. Off stage gives AUDIENCE. Allowed to speak but not on stage
                        // changes nothing, and the presenter's role is never touched here.
                        if (!isMePresenter) {
                            if (room!!.memberCanSpeak(me!!.id)) {
                                if (room!!.getStageMember(me!!.id) != null) {
                                    agoraManager?.changeRole(AgoraManager.AgoraRole.MIC_SPEAKER)
                                }
                            } else if (room!!.getStageMember(me!!.id) != null) {
                                agoraManager?.changeRole(AgoraManager.AgoraRole.MIC_SPEAKER)
                                agoraManager?.muteLocalAudioStream(true)
                            } else {
                                agoraManager?.changeRole(AgoraManager.AgoraRole.AUDIENCE)
                            }
                        }
                        // The video grid is rebuilt only when an agoraManager exists. The last
                        // flag is true only for non-presenters watching through the CDN.
                        if (agoraManager != null)
                            moreGuestVideoView.setView(audioRoom, videoItems, agoraManager!!, videoItemViewListener, currCdnMode && !isMePresenter)
                    }
                } else if (room != null) {
                    rtmpView.visibility = View.GONE
                    val members = HashMap<LiveAvatarView, V2Member?>()
                    members[stage.findViewById<View>(R.id.presenter) as LiveAvatarView] = room!!.presenter
                    members[stage.findViewById<View>(R.id.mainGuest) as LiveAvatarView] = room!!.getCurrentBlindGuest("1")
                    members[stage.findViewById<View>(R.id.guest1) as LiveAvatarView] = room!!.getCurrentBlindGuest("2")
                    members[stage.findViewById<View>(R.id.guest2) as LiveAvatarView] = room!!.getCurrentBlindGuest("3")
                    members[stage.findViewById<View>(R.id.guest3) as LiveAvatarView] = room!!.getCurrentBlindGuest("4")
                    // Each avatar's tag is set to the member id, or null for an empty seat.
                    // showSpeakingsEffect later matches speaking ids against this tag.
                    members.keys.forEach {
                        val member = members[it]
                        it.tag = member?.id
                        it.refreshView(audioRoom, member)
                    }
                }
            }
        }
    }

    /**
     * Posted by toggleShowMicConnect with TIME_OUT_MIC_CONNECT. Each new toggle removes it first,
     * so only the most recent connection attempt can time out.
     */
    private val micConnectRunnable = object : Runnable {
        override fun run() {
            val txtMicConnect = stage.findViewById<View>(R.id.txtMicConnect) as TextView
            txtMicConnect.visibility = View.GONE
            val toast = Toast.makeText(context, "连麦超时", Toast.LENGTH_SHORT)
            toast.show()
            VdsAgent.showToast(toast)
        }
    }

    /**
     * The room argument is audioRoom at every call site. The stream plays only for a room that is
     * live; anything else, including null, clears the player. The stage stays hidden until
     * rtmpPullListener reports the first frame.
     */
    private fun playCDNStream(agoraToCDN: Boolean, room: Room?) {
        if (room != null && room.isLive) {
            moreGuestVideoView.notifyFirstFrameLoaded(false)
            Logger.i(TAG, "playCDNStream :: room status = ${room.status}")
            hideStageView()
            showErrorLayoutMsg("即将开始....")
            // One-shot flag: after the leaving-mic message replaces the starting message,
            // agoraTocdn is reset. Later restarts of the same stream then show only the starting
            // message.
            if (agoraToCDN) {
                agoraTocdn = false
                showErrorLayoutMsg("下麦中，请稍候.")
                Logger.i(TAG, "playCDNStream :: latestly is mic speaker!")
            }
            rtmpView.play(room.pull_url, rtmpPullListener)
        } else {
            clearCDNStream()
        }

    }

    /**
     * Destroys the pull player. It is called on mode switches, when the room is not live, at the
     * end of a live, and in onDestroy.
     */
    private fun clearCDNStream() {
        Logger.i(TAG, "clearCDNStream ::")
        rtmpView.destroy()
    }

    /**
     * Receives pull-player events. Errors hide both the message overlay and the stage, and the
     * first decoded frame reveals the stage and tells the video grid it may draw.
     */
    private val rtmpPullListener = object : YDRtmpView.YDRtmpPullListener {
        override fun onError(msg: String) {
            Logger.i(TAG, "rtmpPullListener -> onError :: msg = $msg")
            hideErrorLayoutMsg()
            hideStageView()
            moreGuestVideoView.notifyFirstFrameLoaded(false)
        }

        override fun onFirstFrameLoaded() {
            Logger.i(TAG, "rtmpPullListener -> onFirstFrameLoaded ::")
            hideErrorLayoutMsg()
            showStageView()
            moreGuestVideoView.notifyFirstFrameLoaded(true)
        }

        override fun onLoading() {
            Logger.i(TAG, "rtmpPullListener -> onLoading ::")
        }
    }

    /**
     * Header refresh posted by refreshStage with its own throttle. It is skipped while audioRoom
     * is null.
     */
    private val refreshStageStatesRunnable = object : Runnable {
        override fun run() {
            audioRoom?.let {
                refreshHeader()
            }
        }
    }

    /**
     * A created rose packet is stored on room and shown on the detail button. The packet view
     * itself opens only when detail.canShowRosePacketView allows this member.
     */
    private val sendRosePacketListener = object : CreateRosePacketView.SendRosePacketListener {
        override fun onSuccess(detail: RosePacketDetail?) {
            detail?.let {
                room?.red_packet = detail
                rosePacketDetailButton.initView(context!!, detail)
                if (detail.canShowRosePacketView(me!!.member_id)) {
                    rosePacketView.showView(context!!, detail)
                }
            }
        }
    }

    /**
     * Posted 500 ms after the exit message is handed off in exitChatRoom. The isFinishing check
     * stops a second finish if the activity is already closing.
     */
    private val exitRunnable = object : Runnable {
        override fun run() {
            if (!isFinishing) {
                finish()
            }
        }
    }

    /**
     * Every step after super.onCreate reads fields inherited from LiveBaseActivity, such as room,
     * me, stage and handler.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null type leaves the stored "apply_mic" flag untouched, and nothing is fetched when
        // room is null.
        apiGetApplyList(null)
        getGiftsInfo()
        initHeader()
        initStage()
        initDynamic()
        initMicApply()
        initFooter()
        // laughterView gets whatever rtcEngine agoraManager holds right after startLive, or null
        // if there is no manager.
        startLive()
        laughterView.setSource(isMePresenter, agoraManager?.rtcEngine, PrefUtils.getString(context, "/laughter.mp3"))
        // When the SOS view reports a kick-out with a Room payload, that room becomes the current
        // snapshot.
        sosView.setListener(object : LiveSOSView.RoomBlockUserListener<Any?> {
            override fun onKickout(room: Any?) {
                if (room is Room)
                    audioRoom = room
            }
        })
        // Picks the stage layout for the current room mode before any refresh runs.
        setStageViewByMode()

        // An accepted invite for this same room is replayed as a stage-on message. Its account is
        // me, so the own-role branch of showStageOnEffect runs, and its content is applyMicAmount,
        // so refreshMicApply reparses the unchanged count.
        sevenBlindDateReceiveModule = SevenBlindDateReceiveModule(this, object : SevenBlindDateReceiveModule.OnClickViewListener {
            override fun onAcceptSuccess(room: Room?, gift: Gift?, memberId: String?) {
                room?.let {
                    if (room.room_id == this@LiveActivity.room?.room_id) {
                        val customMsg = CustomMsg()
                        customMsg.account = me!!.id
                        customMsg.content = applyMicAmount.toString()
                        customMsg.room = room
                        showStageOnEffect(customMsg)
                    }
                }
            }
        })
        StatUtil.gioPageVar(this, room)
        StatUtil.viewPage(context, "page_live_love_room")
    }

    /**
     * Otto subscriber. Notifications are shown only when this activity is the top activity and
     * root exists. The queue view sits under the status bar through a top margin equal to its
     * height.
     */
    @Subscribe
    fun receiveAppBusMessage(abPostModel: ABPostModel?) {
        Logger.i(TAG, "receiveAppBusMessage :: root = $root, abPostModel = $abPostModel")
        if (root != null && abPostModel != null) {
            val activity = AppUtils.getTopActivity(this)
            if (activity is LiveActivity) {
                if (topNotificationQueueView == null) {
                    topNotificationQueueView = TopNotificationQueueView(this)
                    val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    params.setMargins(0, PrefUtils.getStatusBarHeight(this), 0, 0)
                    topNotificationQueueView!!.layoutParams = params
                    root.addView(topNotificationQueueView)
                }
                topNotificationQueueView = AppBus.receiveTopNotificationMessage(this, abPostModel, topNotificationQueueView, root)
            }
        }
    }

    /**
     * Handles two results: the rose packet request and the message editor.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.i(TAG, "onActivityResult :: requestCode = $requestCode, resultCode = $resultCode, data = $data")
        // Rose packet result: the create view opens only if it is not already visible. The scene
        // follows the room mode, and the id is the current packet id, or 0 when there is none.
        if (requestCode == CommonDefine.RequestCode.REQUEST_CODE_ROSE_PACKET && resultCode == Activity.RESULT_OK) {
            if (createRosePacketView.visibility != View.VISIBLE)
                createRosePacketView.showView(context!!, room?.room_id, if (room != null && room!!.isMoreVideoMode) CreateRosePacketView.SceneType.MORE_VIDEO else CreateRosePacketView.SceneType.AUDIO_ROOM,
                        room?.red_packet?.id ?: 0, sendRosePacketListener)
        }
        // Editor result: the input bar is shown again even if data is null. newMsg is kept as the
        // draft whether or not it is sent, so the next edit starts from it.
        if (requestCode == CommonDefine.RequestCode.REQUEST_CODE_EDIT_MSG && resultCode == CommonDefine.ResultCode.RESULT_CODE_EDIT_MSG) {
            roomMsgInputView.visibility = View.VISIBLE
            data?.let {
                Logger.i(TAG, "onActivityResult :: ${data.getStringExtra("content")}")
                val msg = data.getStringExtra("newMsg")
                editContent = msg
                // The text actually sent is extendInfo.content built by LiveManager, not msg
                // itself, and the extension map travels as remoteExtension. The resend argument is
                // passed as true to sendMessage.
                if (data.getBooleanExtra("send", false)) {
                    LiveManager.getInstance().getExtendInfo(context, room?.room_id
                            ?: "0", msg, object : LiveManager.GetExtendCallBack<ExtendInfo> {
                        override fun onEnd(extendInfo: ExtendInfo?) {
                            // Nothing is sent when the extended content is empty or when room is
                            // null.
                            if (!TextUtils.isEmpty(extendInfo?.content) && room != null) {
                                val textMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(room!!.chat_room_id, extendInfo!!.content)
                                textMessage.fromAccount = me!!.id
                                val map = LiveManager.getInstance().getMsgExtension(context, extendInfo)
                                textMessage.remoteExtension = map
                                val callback = NIMClient.getService(ChatRoomService::class.java).sendMessage(textMessage, true)
                                callback.setCallback(SendTextMessageCallBack(textMessage))
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * A click with an empty member id comes from the adapter's overflow item and opens the full
     * audience list. Any other id opens that member's detail or manage dialog.
     */
    override fun initHeader() {
        audienceHorAdapter = LiveHeaderAudienceAdapter(this, contributionList, object : LiveHeaderAudienceAdapter.OnItemClickListener {
            override fun onClick(memberId: String?) {
                if (TextUtils.isEmpty(memberId))
                    showCurrentAudience(audienceList)
                else
                    showDetailDialog(memberId)
            }
        })
        (header.findViewById<View>(R.id.txtAudienceNum) as TextView).visibility = View.INVISIBLE
        (header.findViewById<View>(R.id.audienceList) as GridView).adapter = audienceHorAdapter
        // The first online-count refresh goes through the same throttle that refreshHeader uses.
        handler.postThrottled(onlineNumberRunnable, TIME_LIMIT_ONLINE_NUMBER)
    }

    /**
     * Bound to a single outgoing text message. On success, the message is appended to msgList
     * locally with its content replaced by the draft text, and the draft is cleared both in memory
     * and in the saved "input_edit_text" pref.
     */
    private inner class SendTextMessageCallBack(private val textMessage: ChatRoomMessage) : RequestCallback<Void> {
        override fun onSuccess(param: Void?) {
            textMessage.content = editContent
            msgList.add(textMessage)
            dynamicMsgAdapter!!.notifyDataSetChanged()
            scrollToBottom()
            StatUtil.count(context, "click_send_message", "page_live_love_room")
            initChatBubble(textMessage)
            initVipChat(textMessage)
            PrefUtils.putString(context, "input_edit_text", "")
            editContent = ""
        }

        override fun onFailed(code: Int) {
            val toast = Toast.makeText(context, NimLiveUtils.getErrorMessage(code), Toast.LENGTH_SHORT)
            toast.show()
            VdsAgent.showToast(toast)
            // Code 408 also shows an offline notice in the error layout, together with the code,
            // on top of the toast.
            if (code == 408)
                showErrorLayoutMsg("您可能已离线\n" + NimLiveUtils.getErrorMessage(code), code)
        }

        override fun onException(exception: Throwable) {
            val toast = Toast.makeText(context, "发送失败:$exception", Toast.LENGTH_SHORT)
            toast.show()
            VdsAgent.showToast(toast)
        }

    }

    /**
     * The parameter shadows the inherited audienceList. A new dialog is built only when none is
     * showing, and the list is set after show.
     */
    private fun showCurrentAudience(audienceList: List<ChatRoomMember>) {
        if (liveAudienceListDialog == null || !(liveAudienceListDialog as Dialog).isShowing) {
            liveAudienceListDialog = LiveAudienceListDialog(context, LiveAudienceListDialog.DialogType.LIST_MORE, audioRoom)
            liveAudienceListDialog?.let {
                it.show()
                VdsAgent.showDialog(it)
            }
            liveAudienceListDialog?.setList("当前观众", audienceList, DialogRecyclerAdapter.OperateAction.APPLY_LIST)
            StatUtil.count(context, "click_more", "page_live_love_room")
        }
    }

    /**
     * Tapping an avatar opens the detail or manage dialog for the presenter user and the gift
     * panel for everyone else. Only the presenter and mainGuest taps also call
     * fetchRoomInfo(false). The seat mapping is mainGuest "1", guest1 "2", guest2 "3" and guest3
     * "4", the same as in refreshStageRunnable.
     */
    override fun initStage() {
        (stage.findViewById<View>(R.id.presenter) as LiveAvatarView).setOnClickListener(object : NoDoubleClickListener(1000) {
            override fun onNoDoubleClick(v: View) {
                if (isMePresenter)
                    showDetailDialog(room?.presenter?.id)
                else
                    showSendGiftDialog(room?.presenter)
                fetchRoomInfo(false)
            }
        })
        (stage.findViewById<View>(R.id.mainGuest) as LiveAvatarView).setOnClickListener(object : NoDoubleClickListener(1000) {
            override fun onNoDoubleClick(v: View) {
                val member = room?.getCurrentBlindGuest("1")
                if (isMePresenter)
                    showDetailDialog(member?.id)
                else
                    showSendGiftDialog(member)
                fetchRoomInfo(false)
            }
        })
        (stage.findViewById<View>(R.id.guest1) as LiveAvatarView).setOnClickListener(object : NoDoubleClickListener(1000) {
            override fun onNoDoubleClick(v: View) {
                val member = room?.getCurrentBlindGuest("2")
                if (isMePresenter)
                    showDetailDialog(member?.id)
                else
                    showSendGiftDialog(member)
            }
        })
        (stage.findViewById<View>(R.id.guest2) as LiveAvatarView).setOnClickListener(object : NoDoubleClickListener(1000) {
            override fun onNoDoubleClick(v: View) {
                val member = room?.getCurrentBlindGuest("3")
                if (isMePresenter)
                    showDetailDialog(member?.id)
                else
                    showSendGiftDialog(member)
            }
        })
        (stage.findViewById<View>(R.id.guest3) as LiveAvatarView).setOnClickListener(object : NoDoubleClickListener(1000) {
            override fun onNoDoubleClick(v: View) {
                val member = room?.getCurrentBlindGuest("4")
                if (isMePresenter)
                    showDetailDialog(member?.id)
                else
                    showSendGiftDialog(member)
            }
        })
        (stage.findViewById<View>(R.id.presenter) as LiveAvatarView).setOnClickButtonListener(this.OnClickMicListener())
        (stage.findViewById<View>(R.id.mainGuest) as LiveAvatarView).setOnClickButtonListener(this.OnClickMicListener())
        (stage.findViewById<View>(R.id.guest1) as LiveAvatarView).setOnClickButtonListener(this.OnClickMicListener())
        (stage.findViewById<View>(R.id.guest2) as LiveAvatarView).setOnClickButtonListener(this.OnClickMicListener())
        (stage.findViewById<View>(R.id.guest3) as LiveAvatarView).setOnClickButtonListener(this.OnClickMicListener())
    }

    /**
     * An empty or null id does nothing. The presenter and room admins get the manage dialog;
     * others get the read-only detail dialog, one at a time. The admin flag is read from
     * CurrentMember.mine on every call.
     */
    fun showDetailDialog(memberId: String?) {
        if (!TextUtils.isEmpty(memberId)) {
            if (isMePresenter || CurrentMember.mine(context).is_room_admin) {
                showManageDialog(memberId!!)
            } else {
                if (liveDetailDialog == null || !(liveDetailDialog as Dialog).isShowing) {
                    liveDetailDialog = LiveDetailDialog(context, audioRoom, this.OnClickDialogButtonCallBack())
                    liveDetailDialog?.let {
                        it.show()
                        VdsAgent.showDialog(it)
                    }
                    liveDetailDialog?.setData(memberId, "page_live_love_room", "click_member_detail%page_live_love_room")
                }
            }
        }
    }

    /**
     * Callers already checked that memberId is not empty. setData runs after show, on the newly
     * built dialog.
     */
    private fun showManageDialog(memberId: String) {
        if (liveManageDialog == null || !(liveManageDialog as Dialog).isShowing) {
            liveManageDialog = LiveManageDialog(context, audioRoom, this.OnClickDialogButtonCallBack())
            liveManageDialog?.let {
                it.show()
                VdsAgent.showDialog(it)
            }
            liveManageDialog?.setData(memberId)
        }
    }

    /**
     * The content is a fixed prefix, the target's name and the message type's description joined
     * together. The message is sent without resend, and it is appended locally only when
     * sendChatRoomCustomMsg returns a message.
     */
    private fun broadSetAdminMsg(targetId: String, targetName: String, msgType: CustomMsgType) {
        val setAdminMsg = CustomMsg(msgType)
        setAdminMsg.account = me!!.id
        setAdminMsg.toAccount = targetId
        setAdminMsg.content = "将$targetName${setAdminMsg.msgType.description}"
        val chatMsg = sendChatRoomCustomMsg(null, setAdminMsg, false, null)
        chatMsg?.let {
            msgList.add(chatMsg)
            dynamicMsgAdapter!!.notifyDataSetChanged()
            scrollToBottom()
        }
    }

    /**
     * Clicking a name inside a chat row passes that member's id to showDetailDialog.
     */
    override fun initDynamic() {
        dynamicMsgAdapter = LiveDynamicMsgAdapter(this, handler, msgList, 200, object : OnClickViewListener<String> {
            override fun onClick(view: View, s: String?) {
                showDetailDialog(s)
            }
        })
        (dynamic.findViewById<View>(R.id.msgList) as ListView).adapter = dynamicMsgAdapter
    }

    /**
     * Builds a SEND_GIFT_ROSE message but does not send it; every caller passes the result to
     * showRosesEffect. Gift panel sends fill giftConsumeRecord, while single-rose and apply-mic
     * sends fill gift.
     */
    fun broadCastSendGift(giftConsumeRecord: GiftConsumeRecord?, gift: Gift?, targetMemberId: String): CustomMsg {
        val customMsg = CustomMsg(CustomMsgType.SEND_GIFT_ROSE)
        customMsg.giftConsumeRecord = giftConsumeRecord
        customMsg.gift = gift
        customMsg.account = me!!.id
        customMsg.toAccount = targetMemberId
        customMsg.isAdmin = CurrentMember.mine(context).is_room_admin
        return customMsg
    }

    /**
     * The gag length chosen in GagDialog is applied to the member in customMsg.account.
     */
    override fun broadCastNoSpeaking(customMsg: CustomMsg) {
        val dialog = GagDialog(context, object : GagDialog.ClickGagCallBack {
            override fun clickGag(i: Int) {
                broadCastGag(customMsg.account, i)
            }
        })
        dialog.show()
        VdsAgent.showDialog(dialog)
    }

    /**
     * length 0 comes from the BANNED action with position 1, and any other length comes from
     * GagDialog. The success toast depends on the returned is_gag; a null body keeps the generic
     * success text.
     */
    private fun broadCastGag(targetId: String?, length: Int) {
        MiApi.getInstance().gagFromLiveRoom(room?.room_id, targetId, length).enqueue(object : Callback<RoomRole> {
            override fun onResponse(call: Call<RoomRole>, response: Response<RoomRole>?) {
                if (AppUtils.contextExist(context)) {
                    // This runs only when response is not null. A non-successful response is shown
                    // through MiApi.makeErrorText.
                    response?.isSuccessful?.let {
                        if (response.isSuccessful) {
                            var desc = "请求成功"
                            response.body()?.apply { desc = if (is_gag) "禁言成功" else "取消禁言成功" }
                            val toast = Toast.makeText(context, desc, Toast.LENGTH_SHORT)
                            toast.show()
                            VdsAgent.showToast(toast)
                        } else MiApi.makeErrorText(context, response)
                    }
                }
            }

            override fun onFailure(call: Call<RoomRole>, t: Throwable) {
                if (AppUtils.contextExist(context)) {
                    MiApi.makeExceptionText(context, "请求失败", t)
                }
            }
        })
    }

    /**
     * Sends the whole room as a ROOM_SYNC message with resend set to true. On success, the same
     * room, read again at callback time, is applied locally through showRoomSyncEffect. Failures
     * and exceptions are silent.
     */
    override fun broadCastRoomSync() {
        if (room != null) {
            val customMsg = CustomMsg(CustomMsgType.ROOM_SYNC)
            customMsg.room = room
            LiveManager.getInstance().sendChatRoomCustomMsg(null, context, room, customMsg, true, object : RequestCallback<Void> {
                override fun onSuccess(param: Void?) {
                    val toast = Toast.makeText(context, "已同步给所有观众", Toast.LENGTH_SHORT)
                    toast.show()
                    VdsAgent.showToast(toast)
                    showRoomSyncEffect(room)
                }

                override fun onFailed(code: Int) {
                }

                override fun onException(exception: Throwable) {}
            })
        }
    }

    /**
     * Nothing is requested when room is null. The response replaces applyList and applyMicAmount.
     */
    private fun apiGetApplyList(type: ActionType?) {
        Logger.i(TAG, "apiGetApplyList :: type = $type")
        if (room != null)
            MiApi.getInstance().getApplyList(room!!.room_id).enqueue(object : Callback<List<MicRequests>> {
                override fun onResponse(call: Call<List<MicRequests>>, response: Response<List<MicRequests>>?) {
                    if (response != null) {
                        if (response.isSuccessful) {
                            applyList.clear()
                            applyList.addAll(response.body()!!)
                            applyMicAmount = applyList.size
                            // Only after an APPLY_MIC action is the "apply_mic" flag recomputed.
                            // It is true exactly when one request's member_id equals my id; for
                            // example, a list of three that includes me gives true and a count of
                            // 3.
                            if (type == ActionType.APPLY_MIC) {
                                PrefUtils.putBoolean(context, "apply_mic", false)
                                if (!applyList.isEmpty()) {
                                    for (i in applyList.indices) {
                                        if (me!!.id == applyList[i]?.member?.member_id) {
                                            PrefUtils.putBoolean(context, "apply_mic", true)
                                            break
                                        }
                                    }
                                }

                            }
                            // The count travels as the content string, so refreshMicApply parses
                            // it back, for example "3".
                            refreshMicApply(CustomMsg(applyList.size.toString()))
                        }
                    }

                }

                // Failed requests leave the list, the count and the label unchanged.
                override fun onFailure(call: Call<List<MicRequests>>, t: Throwable) {}
            })
    }

    /**
     * The mic-apply button always asks for LIST_APPLY, and showListDialog swaps that for the
     * presenter view when needed.
     */
    private fun initMicApply() {
        miApply.setOnClickListener(object : NoDoubleClickListener(1000) {
            override fun onNoDoubleClick(v: View) {
                showListDialog(LiveApplyListDialog.DialogType.LIST_APPLY)
            }
        })
    }

    /**
     * The presenter always gets LIST_RADIO with SELECT_GUESTS whatever type is passed in. Other
     * users keep the given type with APPLY_LIST. Only one dialog can be showing at a time.
     */
    fun showListDialog(type: LiveApplyListDialog.DialogType) {
        var dialogType = type
        if (liveApplyListDialog == null || !(liveApplyListDialog as Dialog).isShowing) {
            var action = DialogRecyclerAdapter.OperateAction.APPLY_LIST
            if (isMePresenter) {
                dialogType = LiveApplyListDialog.DialogType.LIST_RADIO
                action = DialogRecyclerAdapter.OperateAction.SELECT_GUESTS
            }
            liveApplyListDialog = LiveApplyListDialog(context, dialogType, object : ButtonCallBack<Room?, Any?> {
                override fun onButton(type: ActionType?, room: Room?, any: Any?, i: Int) {
                    // The dialog reports the new count, the updated room and the action. The list
                    // is then fetched again so the apply flag and label catch up with the server.
                    applyMicAmount = i
                    refreshMicApply(CustomMsg(applyMicAmount.toString()))
                    audioRoom = room
                    apiGetApplyList(type)
                }
            }, audioRoom)
            liveApplyListDialog?.let {
                it.show()
                VdsAgent.showDialog(it)
            }
            liveApplyListDialog?.setApplyMembers(this, "等待连线", action)
        }
    }

    /**
     * Room mode to gift scene: VIDEO gives AUDIO_SEVEN, SEVEN_BLIND_DATE gives
     * AUDIO_SEVEN_BLIND_DATE, AUDIO_BLIND_DATE gives AUDIO_BLIND_DATE, and anything else gives
     * AUDIO. getGiftsInfo and showSendGiftDialog repeat this mapping, so all three must change
     * together.
     */
    override fun initFooter() {
        room?.let {
            var type = SendGiftsView.GiftSceneType.AUDIO
            if (it.isCurrentMode(Room.Mode.VIDEO)) {
                type = SendGiftsView.GiftSceneType.AUDIO_SEVEN
            } else if (it.isCurrentMode(Room.Mode.SEVEN_BLIND_DATE)) {
                type = SendGiftsView.GiftSceneType.AUDIO_SEVEN_BLIND_DATE
            } else if (it.isCurrentMode(Room.Mode.AUDIO_BLIND_DATE)) {
                type = SendGiftsView.GiftSceneType.AUDIO_BLIND_DATE
            }
            giftSendAndEffectView.setViewTypeWithInitData(SendGiftsView.ViewType.LIVE_ROOM, type, it.room_id)
        }
        (textMusic as TextView).setOnClickListener(TextMusicClickListener(this))
        roomMsgInputView.getCloseView()?.visibility = View.VISIBLE
        roomMsgInputView.getRedPackView()?.visibility = View.VISIBLE
        roomMsgInputView.setClickListener(object : RoomMsgInputView.ClickListener {
            override fun onClickGift() {
                // Target order: the last gift target, then the blind guest in seat "1", then the
                // presenter. If none exists, showSendGiftDialog ignores the null.
                var member = room?.getCurrentBlindGuest("1")
                if (member == null && room?.presenter != null)
                    member = room!!.presenter
                showSendGiftDialog(if (currentSendGiftMember != null) currentSendGiftMember else member)
                if (currentSendGiftMember == null) currentSendGiftMember = member
                StatUtil.count(context, "click_live_bottom_send_gifts", "page_choose_gifts_view")
            }

            override fun onClickClose() {
                onBackPressed()
            }

            // Same target order as onClickGift, but the rose is sent directly without opening a
            // panel. member!! requires that at least one target exists once a rose is configured.
            override fun onClickSingleRose() {
                var member = room?.getCurrentBlindGuest("1")
                if (currentSendGiftMember != null) {
                    member = currentSendGiftMember
                } else if (member == null && room?.presenter != null)
                    member = room!!.presenter
                if (mGiftResponse?.rose != null)
                    LiveManager.getInstance().sendSingleRose(context, room, member,
                            mGiftResponse?.rose, SendSingleRoseCallBack(member!!.id, mGiftResponse!!.rose))
            }

            // The rose packet view is opened for the current room with the existing packet id, or
            // 0 when there is none.
            override fun onClickRosePack() {
                createRosePacketView.showView(context!!, room?.room_id, if (room != null && room!!.isMoreVideoMode) CreateRosePacketView.SceneType.MORE_VIDEO else CreateRosePacketView.SceneType.AUDIO_ROOM,
                        if (room == null || room!!.red_packet == null) 0 else room!!.red_packet.id, sendRosePacketListener)
            }


            // The editor opens only while the gift panel is hidden.
            override fun onClickEdit() {
                if ((giftSendAndEffectView.sendGiftsView).visibility != View.VISIBLE)
                    startEditMsg()

            }
        })
    }

    /**
     * When there is no draft in memory, the draft falls back to the saved "input_edit_text" pref.
     * The input bar stays hidden until onActivityResult or onResume shows it again.
     */
    private fun startEditMsg() {
        val intent = Intent(context, EditTextActivity::class.java)
        if (TextUtils.isEmpty(editContent)) {
            editContent = PrefUtils.getString(context, "input_edit_text", "")
        }
        intent.putExtra("oldMsg", editContent)
        startActivityForResult(intent, CommonDefine.RequestCode.REQUEST_CODE_EDIT_MSG)
        roomMsgInputView.visibility = View.GONE
    }

    /**
     * Same mode mapping as initFooter, but the numeric value of the scene is sent. It assumes me
     * is already set.
     */
    private fun getGiftsInfo() {
        var mode = SendGiftsView.GiftSceneType.AUDIO.value
        if (room != null && room!!.isCurrentMode(Room.Mode.VIDEO)) {
            mode = SendGiftsView.GiftSceneType.AUDIO_SEVEN.value
        } else if (room != null && room!!.isCurrentMode(Room.Mode.SEVEN_BLIND_DATE)) {
            mode = SendGiftsView.GiftSceneType.AUDIO_SEVEN_BLIND_DATE.value
        } else if (room != null && room!!.isCurrentMode(Room.Mode.AUDIO_BLIND_DATE)) {
            mode = SendGiftsView.GiftSceneType.AUDIO_BLIND_DATE.value
        }
        Logger.i(TAG, "getGiftsInfo :: me id = ${me!!.id}, sceneType = $mode")
        MiApi.getInstance().getGifts(me!!.id, mode).enqueue(object : Callback<GiftResponse> {
            override fun onResponse(call: Call<GiftResponse>, response: Response<GiftResponse>?) {
                // Only a successful response replaces mGiftResponse. A body without a rose leaves
                // the single-rose button without an icon.
                if (response?.isSuccessful == true) {
                    mGiftResponse = response.body()
                    initSingleRoseBtn()
                }
            }

            override fun onFailure(call: Call<GiftResponse>, t: Throwable) {
            }

        })
    }

    /**
     * Loads the rose's icon_url into the input bar's rose view, with R.drawable.icon_rose passed
     * to the loader, and then starts its animation.
     */
    private fun initSingleRoseBtn() {
        if (mGiftResponse?.rose != null) {
            ImageDownloader.getInstance().load(context, roomMsgInputView.getSingleRoseView(), mGiftResponse!!.rose.icon_url, R.drawable.icon_rose)
            roomMsgInputView.startSingleRoseAnim()
        }
    }

    /**
     * Mic buttons on the stage avatars pass the target member id as args. Any other payload is
     * ignored.
     */
    private inner class OnClickMicListener : ButtonCallBack<Any?, Any?> {
        override fun onButton(type: ActionType, data: Any?, args: Any?, position: Int) {
            // 1 opens and 0 closes, matching the type values broadCastMicSwitchMsg expects.
            if (type == ActionType.OPEN_MICROPHONE) {
                if (args is String) {
                    broadCastMicSwitchMsg(args, 1)
                }
            } else if (type == ActionType.CLOSE_MICROPHONE) {
                if (args is String) {
                    broadCastMicSwitchMsg(args, 0)
                }
            }
        }
    }

    /**
     * The online count and the member list refresh through separate throttles,
     * TIME_LIMIT_ONLINE_NUMBER and TIME_LIMIT_ONLINE_MEMBER.
     */
    override fun refreshHeader() {
        handler.postThrottled(onlineNumberRunnable, TIME_LIMIT_ONLINE_NUMBER)
        handler.postThrottled(onlineMembersRunnable, TIME_LIMIT_ONLINE_MEMBER)
    }

    /**
     * Skipped when there is no agoraManager. currCdnMode is passed so the seat can be drawn for
     * CDN viewers.
     */
    override fun updateContribution(seat: Int, contribution: LiveContribution?) {
        agoraManager?.let { moreGuestVideoView.updateContribution(seat, room, contribution, it, videoItemViewListener, currCdnMode) }
    }

    /**
     * setStageViewByMode runs at once, while the stage and header runnables run later through
     * their throttles.
     */
    override fun refreshStage() {
        setStageViewByMode()
        handler.postThrottled(refreshStageRunnable, TIME_LIMIT_STAGE)
        handler.postThrottled(refreshStageStatesRunnable, TIME_LIMIT_STAGE_STATE)
        if (room != null) {
            if (room!!.memberCanSpeak(me!!.id) && "播放中" == (textMusic as TextView).text.toString()) {
                (textMusic as TextView).text = "伴奏"
                agoraManager?.stopMusic()
            }
        }
        (textMusic as TextView).visibility = if (room != null) if (room!!.memberCanSpeak(me!!.id) && room != null && room!!.withKTV()) View.VISIBLE else View.GONE else View.GONE
        // The video compositing layout follows the sorted stage uid order on each refresh.
        if (room != null && agoraManager != null)
            agoraManager?.setVideoCompositingLayout(room!!.getSortedStageUids())
    }

    /**
     * The pending timeout is always cancelled and the label hidden first. show=false therefore
     * only hides, and show=true restarts the TIME_OUT_MIC_CONNECT timer.
     */
    override fun toggleShowMicConnect(memberId: String, show: Boolean) {
        handler.removeCallbacks(micConnectRunnable)
        (stage.findViewById<View>(R.id.txtMicConnect) as TextView).visibility = View.GONE
        if (show) {
            (stage.findViewById<View>(R.id.txtMicConnect) as TextView).text = "开始连麦"
            val userInfo = NimLiveUtils.fetchUserInfo(memberId, true, object : RequestCallback<List<NimUserInfo>> {
                override fun onSuccess(param: List<NimUserInfo>?) {
                    param?.let {
                        if (!param.isEmpty())
                            (stage.findViewById<View>(R.id.txtMicConnect) as TextView).text = "与${param[0].name}连麦中"
                    }
                }

                override fun onFailed(code: Int) {}

                override fun onException(exception: Throwable) {}
            })
            // A user info value returned at once sets the name immediately. Otherwise the label
            // keeps its start text until the async callback replaces it.
            userInfo?.let { (stage.findViewById<View>(R.id.txtMicConnect) as TextView).text = "与${it.name}连麦中" }
            (stage.findViewById<View>(R.id.txtMicConnect) as TextView).visibility = View.VISIBLE
            handler.postDelayed(micConnectRunnable, TIME_OUT_MIC_CONNECT)
        }
    }

    /**
     * Forwarded to the module built in onCreate.
     */
    override fun showSevenBlindDateAcceptDialog(sevenInviteMessage: SevenInviteMessage) {
        Logger.i(TAG, "showSevenBlindDateAcceptDialog :: sevenInviteMessage = $sevenInviteMessage")
        sevenBlindDateReceiveModule?.showSevenBlindDateAcceptDialog(sevenInviteMessage)
    }

    /**
     * The grid gets one column per item and a width of column width times the count. For example,
     * 6 items with a 40 px column dimension give 240 px.
     */
    override fun notifyAudienceListChanged() {
        audienceHorAdapter!!.notifyDataSetChanged()
        (header.findViewById<View>(R.id.audienceList) as GridView).numColumns = audienceHorAdapter!!.count
        val params = (header.findViewById<View>(R.id.audienceList) as GridView).layoutParams
        params.width = resources.getDimensionPixelSize(R.dimen.live_header_audience_column_width) * audienceHorAdapter!!.count
    }

    /**
     * Back first closes the gift panel. Otherwise the two hideView calls run left to right with
     * short-circuit, and the close dialog appears only when both return true and the rose packet
     * view is not visible.
     */
    override fun onBackPressed() {
        if (giftSendAndEffectView.sendGiftsView.visibility == View.VISIBLE)
            giftSendAndEffectView.sendGiftsView.hide()
        else if (createRosePacketView.hideView() && luckAtRosePacketView.hideView() && rosePacketView.visibility != View.VISIBLE) {
            showCloseDialog()
        }
    }

    /**
     * extendInfo!! requires LiveManager to hand back a non-null ExtendInfo here.
     */
    override fun broadCastEnterExitMsg(msgType: CustomMsgType, account: String, toAccount: String?) {
        LiveManager.getInstance().getExtendInfo(context, room?.room_id, null, object : LiveManager.GetExtendCallBack<ExtendInfo> {
            override fun onEnd(extendInfo: ExtendInfo?) {
                sendEnterExitMsg(msgType, account, toAccount, extendInfo!!)
            }

        })
    }

    /**
     * The content needs the sender's name, so nothing is sent when the user info lookup fails or
     * returns an empty list. Enter messages also run showEnterEffect locally after sending.
     */
    private fun sendEnterExitMsg(msgType: CustomMsgType, account: String, toAccount: String?, extendInfo: ExtendInfo) {
        val tipMsg = CustomMsg(msgType)
        tipMsg.account = account
        tipMsg.toAccount = toAccount
        tipMsg.isAdmin = CurrentMember.mine(context).is_room_admin
        NimLiveUtils.fetchUserInfo(account, true, object : RequestCallback<List<NimUserInfo>> {
            override fun onSuccess(param: List<NimUserInfo>?) {
                param?.let {
                    if (!param.isEmpty()) {
                        tipMsg.content = "${param[0].name}${tipMsg.msgType.description}"
                        val msg = sendChatRoomCustomMsg(extendInfo, tipMsg, false, null)
                        msg?.let {
                            msgList.add(msg)
                            dynamicMsgAdapter!!.notifyDataSetChanged()
                            scrollToBottom()
                        }
                        if (tipMsg.msgType == CustomMsgType.ENTER_CHAT_ROOM)
                            showEnterEffect(tipMsg)
                    }
                }
            }

            override fun onFailed(code: Int) {}

            override fun onException(exception: Throwable) {}
        })
    }

    /**
     * Adopts the synced room and redraws. A non-presenter still among the living members rejoins
     * with LEAVE_INT_JOIN_LM and is muted if not allowed to speak. Anyone else leaves with
     * LEAVE_INT_END_LM.
     */
    override fun showRoomSyncEffect(room: Room?) {
        room?.apply {
            audioRoom = this
            refreshHeader()
            refreshStage()
            if (!isMePresenter) {
                if (getLivingMemberById(me!!.id) != null) {
                    leaveAudioCallRoom(LEAVE_INT_JOIN_LM)
                    if (!memberCanSpeak(me!!.id)) {
                        agoraManager?.muteLocalAudioStream(true)
                    }
                } else {
                    leaveAudioCallRoom(LEAVE_INT_END_LM)
                }
            }
        }
    }

    /**
     * A successful stage-off replaces audioRoom with the returned room. onError returns false.
     */
    override fun broadCastStageOffMsg(memberId: String) {
        LiveManager.getInstance().broadCastStageOff(this, audioRoom, memberId, object : LiveManager.CallBack<Room> {
            override fun onSuccess(room: Room?) {
                audioRoom = room
            }

            override fun onError(): Boolean {
                return false
            }

            override fun onCancel() {}
        })
    }

    /**
     * Type 0 sends NEW_MIC_OFF and any other value sends NEW_MIC_ON, but only type 1 shows the
     * connecting label. The member is both account and toAccount. Error and cancel hide the label,
     * while success leaves it to the timeout or the next toggle.
     */
    override fun broadCastMicSwitchMsg(memberId: String, type: Int) {
        if (room != null) {
            val customMsg = CustomMsg(if (type == 0) CustomMsgType.NEW_MIC_OFF else CustomMsgType.NEW_MIC_ON)
            customMsg.account = memberId
            customMsg.toAccount = memberId
            if (type == 1) toggleShowMicConnect(customMsg.account, true)
            LiveManager.getInstance().broadCastMicSwitch(this, room, customMsg, type, object : LiveManager.CallBack<Room> {
                override fun onSuccess(room: Room?) {
                    audioRoom = room
                }

                override fun onError(): Boolean {
                    toggleShowMicConnect(customMsg.account, false)
                    return false
                }

                override fun onCancel() {
                    toggleShowMicConnect(customMsg.account, false)

                }
            })
        }
    }

    /**
     * When the entering account is on stage, the presenter sends a mic-off for anyone other than
     * themselves, and the stage refreshes. For non-presenters, the presenter entering cancels any
     * pending liveEndRunnable.
     */
    override fun showEnterEffect(customMsg: CustomMsg?) {
        refreshHeader()
        customMsg?.let {
            if (customMsg.account != null && room != null && room!!.getStageAllMemberIds() != null
                    && room!!.getStageAllMemberIds().contains(customMsg.account)) {
                if (isMePresenter && customMsg.account != me!!.id)
                    broadCastMicSwitchMsg(customMsg.account, 0)
                refreshStage()
            }
        }
        if (!isMePresenter) {
            if (customMsg?.account != null && customMsg.account == room?.presenter?.id) handler.removeCallbacks(liveEndRunnable)
        }
    }

    /**
     * The presenter leaving restarts the TIME_OUT_LIVE_END countdown for non-presenters. A stage
     * member leaving refreshes the stage, so a presenter who is also a stage member triggers
     * refreshStage twice.
     */
    override fun showExitEffect(customMsg: CustomMsg?) {
        customMsg?.let {
            if (customMsg.account != null && customMsg.account == room?.presenter?.id) {
                if (!isMePresenter) {
                    handler.removeCallbacks(liveEndRunnable)
                    handler.postDelayed(liveEndRunnable, TIME_OUT_LIVE_END)
                    refreshStage()
                }
            }
        }
        refreshHeader()
        customMsg?.let {
            if (customMsg.account != null && room != null && room!!.getStageAllMemberIds() != null
                    && room!!.getStageAllMemberIds().contains(customMsg.account)) {
                refreshStage()
            }
        }
    }

    /**
     * The snapshot is adopted first so the role checks below see the new stage. Only a message
     * about me changes my audio, but any living-member state hides the apply button and clears the
     * "apply_mic" flag.
     */
    override fun showStageOnEffect(customMsg: CustomMsg?) {
        customMsg?.let { if (customMsg.room != null) audioRoom = customMsg.room }
        if (!isMePresenter) {
            val livingMember = room?.getLivingMemberById(me!!.id)
            if (livingMember != null) {
                Logger.i(TAG, "showStageOnEffect :: I am a living member!")
                if (me!!.id == customMsg?.account && room != null && room!!.memberCanSpeak(me!!.id)) {
                    Logger.i(TAG, "showStageOnEffect :: I can speak!")
                    leaveAudioCallRoom(LEAVE_INT_JOIN_LM)
                } else if (me!!.id == customMsg?.account && room != null && !room!!.memberCanSpeak(me!!.id)) {
                    Logger.i(TAG, "showStageOnEffect :: I can not speak!")
                    leaveAudioCallRoom(LEAVE_INT_JOIN_LM)
                    agoraManager?.muteLocalAudioStream(true)
                }
                miApply.visibility = View.GONE
                PrefUtils.putBoolean(context, "apply_mic", false)
            } else {
                Logger.i(TAG, "showStageOnEffect :: I am not a living member!")
                leaveAudioCallRoom(LEAVE_INT_END_LM)
            }
        }
        // Content may carry the apply count as text. Non-numeric content leaves the count
        // unchanged.
        refreshMicApply(customMsg)
        refreshStage()
    }

    /**
     * hideChatBubble runs before audioRoom takes the message's snapshot, so it looks up the
     * departing guest's seat while they are still seated. If the removed member is me, my call
     * ends and the apply button returns.
     */
    override fun showStageOffEffect(message: ChatRoomMessage, customMsg: CustomMsg?) {
        if (!isMePresenter) {
            if (me!!.id == customMsg?.account) {
                leaveAudioCallRoom(LEAVE_INT_END_LM)
                miApply.visibility = View.VISIBLE
                PrefUtils.putBoolean(context, "apply_mic", false)
            }
            hideChatBubble(room, customMsg)
        }
        customMsg?.let { if (customMsg.room != null) audioRoom = customMsg.room }
        initChatBubble(message)
    }

    /**
     * Seats "2", "3" and "4" map to bubbles 1, 2 and 3; seat "1" has no bubble here. It stops at
     * the first match and does nothing when the room has no living members or the account is
     * empty.
     */
    private fun hideChatBubble(room: Room?, customMsg: CustomMsg?) {
        val size = if (room != null && room.living_members != null) room.living_members.size else 0
        if (size != 0 && !TextUtils.isEmpty(customMsg?.account)) {
            val vip1 = room!!.getCurrentBlindGuest("2")
            if (vip1 != null && customMsg!!.account == vip1.id) {
                showHideAnimation(null, stage.findViewById<View>(R.id.layoutBubble1) as RelativeLayout, stage.findViewById<View>(R.id.textBubble1) as TextView, 0)
                return
            }
            val vip2 = room.getCurrentBlindGuest("3")
            if (vip2 != null && customMsg!!.account == vip2.id) {
                showHideAnimation(null, stage.findViewById<View>(R.id.layoutBubble2) as RelativeLayout, stage.findViewById<View>(R.id.textBubble2) as TextView, 0)
                return
            }
            val vip3 = room.getCurrentBlindGuest("4")
            if (vip3 != null && customMsg!!.account == vip3.id) {
                showHideAnimation(null, stage.findViewById<View>(R.id.layoutBubble3) as RelativeLayout, stage.findViewById<View>(R.id.textBubble3) as TextView, 0)
                return
            }
        }
    }

    /**
     * Both branches rejoin with LEAVE_INT_JOIN_LM when the message is about me. The only
     * difference is muting when the new room forbids me to speak.
     */
    override fun showMicSwitchEffect(customMsg: CustomMsg?) {
        Logger.i(TAG, "showMicSwitchEffect :: account = ${customMsg?.account}")
        customMsg?.let { if (customMsg.room != null) audioRoom = customMsg.room }
        if (!isMePresenter && me!!.id == customMsg?.account) {
            Logger.i(TAG, "showMicSwitchEffect :: the account is me, can peak = ${room?.memberCanSpeak(me!!.id)}")
            if (room != null && room!!.memberCanSpeak(me!!.id)) {
                leaveAudioCallRoom(LEAVE_INT_JOIN_LM)
            } else {
                leaveAudioCallRoom(LEAVE_INT_JOIN_LM)
                agoraManager?.muteLocalAudioStream(true)
            }
        }
    }

    /**
     * Only the targeted user sees the notice, with BANNED_TIME_STR appended.
     */
    override fun showNoSpeakingEffect(customMsg: CustomMsg?) {
        customMsg?.let {
            if (customMsg.account != null && customMsg.account == me!!.id) {
                val toast = Toast.makeText(context, "您已被管理员禁言" + BANNED_TIME_STR, Toast.LENGTH_LONG)
                toast.show()
                VdsAgent.showToast(toast)
            }
        }
    }

    /**
     * Used only outside multi-video mode. Empty seats, with a null tag, get their wave view made
     * visible. Occupied seats run showSpeakingEffect once for each id in speakings equal to their
     * tag.
     */
    override fun showSpeakingsEffect(customMsg: CustomMsg?) {
        if ((room == null || !room!!.isMoreVideoMode)) {
            val stageViews = ArrayList<LiveAvatarView>()
            stageViews.add(stage.findViewById<View>(R.id.presenter) as LiveAvatarView)
            stageViews.add(stage.findViewById<View>(R.id.mainGuest) as LiveAvatarView)
            stageViews.add(stage.findViewById<View>(R.id.guest1) as LiveAvatarView)
            stageViews.add(stage.findViewById<View>(R.id.guest2) as LiveAvatarView)
            stageViews.add(stage.findViewById<View>(R.id.guest3) as LiveAvatarView)
            for (avatarView in stageViews) {
                if (avatarView.tag == null) {
                    val waveView = avatarView.waveView
                    waveView?.visibility = View.VISIBLE
                    continue
                }
                customMsg?.let {
                    for (speaking in customMsg.speakings)
                        if (speaking == avatarView.tag.toString()) {
                            avatarView.showSpeakingEffect()
                        }
                }
            }
        }
    }

    /**
     * A kicked non-presenter closes the screen, and finish stops the live. The snapshot is still
     * adopted afterwards.
     */
    override fun showKickOutEffect(customMsg: CustomMsg?) {
        if (!isMePresenter) {
            customMsg?.let {
                if (customMsg.account != null && me!!.id == customMsg.account) {
                    finish()
                }
            }
        }
        customMsg?.let { if (customMsg.room != null) audioRoom = customMsg.room }
    }


    override fun showRosesEffect(customMsg: CustomMsg?) {
        giftSendAndEffectView.showGiftEffect(customMsg, true)
    }

    /**
     * A non-presenter leaves at once when the presenter is offline. Otherwise a confirm dialog
     * opens, and its button and body texts are set after show.
     */
    private fun showCloseDialog() {
        if (!isMePresenter && room?.isMemberOffLine(room?.presenter?.id) == true) {
            finish()
        } else {
            val dialog = CustomDialog(context, CustomDialog.DialogType.CONFIRM_NO_TITLE, object : CustomDialog.CustomDialogCallback {
                override fun onNegativeBtnClick(dialog: CustomDialog) {
                    dialog.dismiss()
                }

                override fun onPositiveBtnClick(dialog: CustomDialog) {
                    dialog.dismiss()
                    exitChatRoom()
                }

            })
            dialog.show()
            VdsAgent.showDialog(dialog)
            dialog.btnPositive.text = "确认"
            dialog.btnNegative.text = "取消"
            dialog.textContent.text = "确认要退出相亲吗？"
        }
    }

    /**
     * The exit message names me by nickname and is sent without resend. Finishing waits 500 ms
     * through exitRunnable, while a missing room finishes immediately.
     */
    private fun exitChatRoom() {
        if (room != null) {
            Logger.i(TAG, "exitChatRoom :: handler and room is not null!")
            val exitMsg = CustomMsg(CustomMsgType.EXIT_CHAT_ROOM)
            exitMsg.account = me!!.id
            exitMsg.isAdmin = CurrentMember.mine(context).is_room_admin
            exitMsg.content = "${me!!.nickname}${exitMsg.msgType.description}"
            sendChatRoomCustomMsg(null, exitMsg, false, null)
            handler.postDelayedThrottled(exitRunnable, 500)
        } else {
            Logger.i(TAG, "exitChatRoom :: handler or room is null!")
            finish()
        }

    }

    /**
     * A null member or room does nothing, and so does not change currentSendGiftMember.
     */
    private fun showSendGiftDialog(member: V2Member?) {
        if (member != null && room != null) {
            var mode = SendGiftsView.GiftSceneType.AUDIO
            if (room!!.isCurrentMode(Room.Mode.VIDEO)) {
                mode = SendGiftsView.GiftSceneType.AUDIO_SEVEN
            } else if (room!!.isCurrentMode(Room.Mode.SEVEN_BLIND_DATE)) {
                mode = SendGiftsView.GiftSceneType.AUDIO_SEVEN_BLIND_DATE
            } else if (room!!.isCurrentMode(Room.Mode.AUDIO_BLIND_DATE)) {
                mode = SendGiftsView.GiftSceneType.AUDIO_BLIND_DATE
            }
            giftSendAndEffectView.sendGift(member, room, mode, true, MySendGiftListener())
            currentSendGiftMember = member
        }
    }

    /**
     * A successful panel send shows the gift effect locally from the returned consume record.
     */
    private inner class MySendGiftListener : SendGiftsView.SendGiftListener {
        override fun onViewOpened() {}

        override fun onSuccess(targetMemberId: String, giftConsumeRecord: GiftConsumeRecord) {
            val customMsg = broadCastSendGift(giftConsumeRecord, null, targetMemberId)
            showRosesEffect(customMsg)
        }

        override fun onCLickMemberInfo(memberId: String) {
            showDetailDialog(memberId)
        }
    }

    /**
     * The loading overlay covers the screen between onStart and onEnd. On success, the gift effect
     * plays and repeatClickGift(1) is called on the input bar.
     */
    private inner class SendSingleRoseCallBack(private val targetId: String, private val gift: Gift) : ApiRequestCallBack<ApiResult> {
        override fun onStart() {
            layout_loading.visibility = View.VISIBLE
            txtLoading.visibility = View.GONE
            progressBar.show()
        }

        override fun onEnd() {
            layout_loading.visibility = View.GONE
            txtLoading.visibility = View.VISIBLE
            progressBar.hide()
        }

        override fun onSuccess(apiResult: ApiResult?) {
            StatUtil.count(context, "click_send_single_rose", "page_live_love_room")
            val customMsg = broadCastSendGift(null, gift, targetId)
            showRosesEffect(customMsg)
            roomMsgInputView.repeatClickGift(1)
        }

        override fun onError(error: String) {}
    }

    /**
     * One instance is created per dialog. member and memberId persist across calls, so an action
     * whose args is not a V2Member reuses the member from an earlier call.
     */
    private inner class OnClickDialogButtonCallBack : ButtonCallBack<Any?, Any?> {

        private var member: V2Member? = null
        private var memberId: String? = null

        override fun onButton(type: ActionType, data: Any?, args: Any?, position: Int) {
            if (args is V2Member) {
                member = args
                memberId = member!!.id
            }
            val customMsg = CustomMsg(CustomMsgType.NEW_STAGE_ON)
            customMsg.account = memberId
            when (type) {
                // A stage-off is broadcast only when a member id is known.
                ActionType.END -> {
                    if (!TextUtils.isEmpty(memberId)) {
                        customMsg.msgType = CustomMsgType.NEW_STAGE_OFF
                        broadCastStageOffMsg(memberId!!)
                    }
                }
                ActionType.GIVE_GIFT -> {
                    showSendGiftDialog(member)
                    StatUtil.count(context, "click_live_dialog_send_gifts", "page_choose_gifts_view")
                }
                // Unlike the other mode mappings, the default here is AUDIO_SEVEN_BLIND_DATE, and
                // the gift goes to audioRoom.
                ActionType.GIVE_GIFT_CHAT -> {
                    var mode = SendGiftsView.GiftSceneType.AUDIO_SEVEN_BLIND_DATE
                    if (room != null && room!!.isCurrentMode(Room.Mode.VIDEO)) {
                        mode = SendGiftsView.GiftSceneType.AUDIO_SEVEN
                    } else if (room != null && room!!.isCurrentMode(Room.Mode.AUDIO_BLIND_DATE)) {
                        mode = SendGiftsView.GiftSceneType.AUDIO_BLIND_DATE
                    }
                    giftSendAndEffectView.sendGift(member, audioRoom, mode, true, MySendGiftListener())
                    currentSendGiftMember = member
                }
                // Appends an @ mention to the draft and opens the editor with it.
                ActionType.AT -> {
                    if (args is V2Member && !TextUtils.isEmpty(args.nickname)) {
                        editContent += " @ ${args.nickname} "
                        startEditMsg()
                    }
                }
                ActionType.BANNED -> {
                    customMsg.msgType = CustomMsgType.NO_SPEAKING
                    // position == 1 clears the gag directly with a length of 0. Otherwise the
                    // gag-length dialog opens.
                    if (position == 1)
                        broadCastGag(memberId, 0)
                    else
                        broadCastNoSpeaking(customMsg)
                }
                ActionType.ROOM_SYNC -> {
                    broadCastRoomSync()
                }
                // A NORMAL status means the member is not an admin yet, so it becomes SET_ADMIN;
                // any other status becomes CANCEL_ADMIN.
                ActionType.ADMIN_SETTING -> {
                    if (data is RoomRole && args is V2Member) {
                        broadSetAdminMsg(args.id, args.nickname, if (data.status == RoomRole.Status.NORMAL) CustomMsgType.SET_ADMIN else CustomMsgType.CANCEL_ADMIN)
                    }
                }
                else -> {}
            }
        }

    }

    /**
     * Content that fails to parse keeps the previous count. For example, "3" shows "3人", while "0"
     * or a negative value shows the default label.
     */
    override fun refreshMicApply(customMsg: CustomMsg?) {
        customMsg?.let {
            try {
                applyMicAmount = customMsg.content.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        (miApply.findViewById<View>(R.id.txtApplyNum) as TextView).text = if (applyMicAmount <= 0) "上台发言" else applyMicAmount.toString() + "人"
        // Label order: the presenter label wins, then an existing application, then for sex 0 a
        // free-apply label when no roses are required. Otherwise the default apply label stays.
        val hasApplyMic = PrefUtils.getBoolean(context, "apply_mic", false)
        var applyDesc = "申请连麦"
        if (isMePresenter)
            applyDesc = "连麦列表"
        else if (hasApplyMic) applyDesc = "已申请"
        else if (me!!.sex == 0) {
            // A missing config counts as 0 roses, so the free label is shown.
            val applyNeedRoses = PrefUtils.getConfig(this)?.getApplyRoseCountWithRoomMode(room) ?: 0
            if (applyNeedRoses == 0) applyDesc = "免费申请"
        }
        (miApply.findViewById<View>(R.id.txtApplyState) as TextView).text = applyDesc
    }

    /**
     * Sends through LiveManager with audioRoom. It returns the built message, or null, for callers
     * that append it locally.
     */
    private fun sendChatRoomCustomMsg(extendInfo: ExtendInfo?, customMsg: CustomMsg, resent: Boolean, callback: RequestCallback<Void>?): ChatRoomMessage? {
        return LiveManager.getInstance().sendChatRoomCustomMsg(extendInfo, this, audioRoom, customMsg, resent, callback)
    }

    /**
     * liveInited is cleared before stopLive, and from then on tapping the loading layout closes
     * the screen.
     */
    override fun afterLiveEnd() {
        showErrorLayoutMsg("相亲结束，点击退出")
        liveInited = false
        stopLive()
        layout_loading.setOnClickListener { finish() }
    }

    /**
     * When applying costs a gift, the effect plays locally. Success refetches the list with the
     * action type, which recomputes the "apply_mic" flag for APPLY_MIC.
     */
    override fun applyAudioBlindDate() {
        LiveManager.getInstance().apiPostApplyMic(context, room, object : LiveManager.ApplyMicCallback {
            override fun showRosesEffect(gift: Gift?, targetId: String?) {
                if (!TextUtils.isEmpty(targetId))
                    this@LiveActivity.showRosesEffect(broadCastSendGift(null, gift, targetId!!))
            }

            override fun onSuccess(actionType: ActionType?) {
                apiGetApplyList(actionType)
            }
        })
    }

    /**
     * The input bar comes back unless the loading overlay is visible.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
        Logger.i(TAG, "onResume :: layoutLoading visibility = ${layout_loading?.visibility}")
        if (layout_loading == null || layout_loading.visibility != View.VISIBLE) {
            roomMsgInputView.visibility = View.VISIBLE
        }
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    /**
     * Gift effects stop whenever the screen leaves view.
     */
    override fun onStop() {
        super.onStop()
        giftSendAndEffectView.stopGiftEffect()
    }

    /**
     * Every finish path stops the live and clears the saved draft.
     */
    override fun finish() {
        stopLive()
        PrefUtils.putString(context, "input_edit_text", "")
        super.finish()
    }

    /**
     * is_room_admin is reset and saved, so the stored member no longer carries the admin flag
     * after this room. The CDN player is destroyed before super.onDestroy.
     */
    override fun onDestroy() {
        if (me != null) {
            me!!.is_room_admin = false
            CurrentMember.saveMemberToPref(context, me)
        }
        clearCDNStream()
        PrefUtils.putString(context, "input_edit_text", "")
        super.onDestroy()
    }

    override fun setPermissionResult(isSet: Boolean) {
    }
}
