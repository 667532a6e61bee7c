/*
 * Acts as the presenter behind a chat screen. It issues Retrofit calls through MiApi and pushes
 * the results into the IConversationUI view, mostly through notifyConversation, which stores the
 * fetched conversation and refreshes the view sections. The stored conversation is the state most
 * calls depend on: loadHistoryMsgs, sendMsg and apiExChangeWechat send nothing until it is set.
 * Three boolean gates stop duplicate chat-switch, send and video-invite requests while one is in
 * flight. The WeChat exchange calls chain together: an error reply may open a dialog for entering
 * a WeChat number, and a successful update then repeats the request that failed.
 */
package com.daltavia.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.elvavik.DetailWebViewActivity
import com.elvavik.common.CommonUtils
import com.elvavik.model.CurrentMember
import com.elvavik.model.Member
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.DateUtils
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.Logger
import com.elvavik.utils.PrefUtils
import com.elvavik.utils.StatUtil
import com.elvavik.view.CustomDialog
import com.daltavia.activity.ConversationActivity2
import com.daltavia.activity.RealNameAuthActivity
import com.daltavia.activity.TeamConversationActivity
import com.daltavia.activity.VideoRingActivity
import com.daltavia.interfaces.IConversationUI
import com.daltavia.interfaces.VideoCallMode
import com.daltavia.model.Configuration
import com.daltavia.model.ExchangeWechat
import com.daltavia.model.Friend
import com.daltavia.model.Msg
import com.daltavia.model.NewConversation
import com.daltavia.model.TeamJoin
import com.daltavia.model.V2Member
import com.daltavia.model.live.VideoCall
import com.daltavia.utils.AppUtils
import com.daltavia.utils.NetworkUtil
import com.daltavia.utils.NimLiveUtils
import com.daltavia.view.CustomHintDialog
import com.daltavia.view.CustomSingleButtonDialog
import java.io.File
import java.util.Arrays
import me.daltavia.R
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The context must be a ConversationActivity2, because the send callback casts it to that class
 * and switchChats casts it to Activity to set a result and finish it.
 */
class ConversationManager constructor(private val mView: IConversationUI, private val context: Context) {

    /**
     * Log lines are written under the activity's class name, so they appear together with the
     * activity's own output.
     */
    private val TAG = ConversationActivity2::class.java.simpleName
    /**
     * Read once in init; its id is sent with message, history, video-invite and team requests.
     */
    private val currentMember: CurrentMember
    /**
     * May be null; then checkUploadAvatar only counts sends, and the image real-name text falls
     * back to a string resource.
     */
    private val configuration: Configuration?
    var conversation: NewConversation? = null
    /**
     * Filled by fetchMyInfo; checkUploadAvatar reads avatar_status from it and skips the dialog
     * while it is still null.
     */
    var myInfo: V2Member? = null
    /**
     * Kept so that a second tap does nothing while the previous dialog is still showing.
     */
    private var cancelFriendsDialog: CustomDialog? = null
    private var uploadAvatarDialog: CustomSingleButtonDialog? = null
    /**
     * Each gate is true when no request of its kind is pending. It is set false just before the
     * request is built and set true again at the top of both callbacks.
     */
    private var switchChatsEnd: Boolean = false
    private var sendMsgEnd: Boolean = false
    private var videoCallInviteEnd: Boolean = false

    /**
     * Remembered by apiAcceptOrRefuseWechat so that updateWechat can repeat the same accept/refuse
     * request after the user has entered a WeChat number.
     */
    private var exchangeWechatId = 0
    private var exchangeWEchatStatus = ""

    init {
        currentMember = CurrentMember.mine(context)
        configuration = PrefUtils.getConfig(context)
        // All gates start open, so the first request of each kind goes through.
        sendMsgEnd = true
        switchChatsEnd = true
        videoCallInviteEnd = true
    }

    /**
     * 获取会话详情 API
     *
     * @param conversationId 会话ID
     * @param detailInfo     是否返回详情信息 true: 详情; false:非详情
     * @param isInit         是否为初始化方式进行调用
     */
    fun fetchConversation(conversationId: Int?, detailInfo: Boolean, isInit: Boolean) {
        Logger.i(TAG, "fetchConversation :: conversation = $conversation, conversationId = $conversationId, isInit = $isInit")

        // A stored conversation or a non-zero id is required. When both are present, the stored
        // conversation's id is used, as the enqueue call below shows.
        if (conversation == null && (conversationId == null || conversationId == 0)) {
            return
        }

        // The loading view is shown only for init calls; refreshes after a failed send or a
        // removed friend run without it.
        if (isInit) {
            mView.notifyLoading(View.VISIBLE)
        }

        val callback = object : Callback<NewConversation> {
            override fun onResponse(call: Call<NewConversation>, response: Response<NewConversation>) {
                // Replies that arrive after the screen has gone are dropped, so no view is
                // touched.
                if (AppUtils.contextExist(context)) {
                    if (response.isSuccessful) {
                        // notifyConversation ignores a body without target_conversation. On init,
                        // the history load that follows hides the loading view in its own
                        // callback.
                        response.body()?.let { conversation ->
                            notifyConversation(conversation)

                            if (isInit) {
                                loadHistoryMsgs(0)
                            }
                        }
                    } else {
                        mView.notifyLoading(View.GONE)
                    }
                    // Runs for init calls whether or not the reply succeeded, passing the stored
                    // conversation, which may still be null, so the view can pick between content
                    // and the empty state.
                    if (isInit) {
                        mView.notifyEmptyDataView(conversation)
                    }
                }
            }

            override fun onFailure(call: Call<NewConversation>, t: Throwable) {
                Logger.i(TAG, "fetchConversation :: onFailure :: isInit = $isInit, message = ${t.message}")
                mView.notifyLoading(View.GONE)

                // The loading view is hidden even when the screen is gone; the empty state is only
                // updated for a live init call.
                if (AppUtils.contextExist(context) && isInit) {
                    mView.notifyEmptyDataView(conversation)
                }
            }
        }

        // The !! cannot fail: the early return guarantees a non-null, non-zero id whenever no
        // conversation is stored. Example: fetchConversation(null, true, false) after a failed
        // send reuses the stored conversation's id.
        MiApi.getInstance().fetchChatWithId(conversation?.id ?: conversationId!!, detailInfo).enqueue(callback)
    }

    /**
     * 更新 view 控制局部变量
     */
    private fun notifyViewSetChanged() {
        // The local copy hands one non-null instance to all six view updates, even if the field
        // changes meanwhile.
        val conversation: NewConversation = conversation ?: return

        mView.notifyTitleBar(conversation)
        mView.notifyRecyclerView(conversation)
        mView.notifyTopFloatView(conversation)
        mView.notifyInviteVideoCallBtn(conversation)
        mView.notifyMsgInputLayout(conversation)
        mView.notifyAdapterConversation(conversation)
    }

    /**
     * 切换会话, 单次开启/解除
     *
     * @param id     聊天ID
     * @param action 开启/解除
     */
    fun switchChats(id: Int, action: NewConversation.Action) {
        // A zero id or a pending switch returns silently, without touching the loading view.
        if (id == 0 || !switchChatsEnd) {
            return
        }

        switchChatsEnd = false

        mView.notifyLoading(View.VISIBLE)

        val observer = object : Callback<NewConversation> {
            override fun onFailure(call: Call<NewConversation>?, t: Throwable?) {
                switchChatsEnd = true

                mView.notifyLoading(View.GONE)

                if (AppUtils.contextExist(context)) {
                    MiApi.makeExceptionText(context, "请求失败", t)
                }
            }

            override fun onResponse(call: Call<NewConversation>?, response: Response<NewConversation>?) {
                switchChatsEnd = true

                mView.notifyLoading(View.GONE)

                if (AppUtils.contextExist(context)) {
                    if (response == null) throw NullPointerException()
                    if (response.isSuccessful) {
                        val conversation = response.body()
                        // Closing the chat finishes the screen with RESULT_OK and the extras
                        // remove=true and conversationId, so the caller can drop this
                        // conversation; any other action redraws from the returned body.
                        if (action == NewConversation.Action.CLOSE_CHAT) {
                            val intent = Intent()
                            intent.putExtra("remove", true)
                            intent.putExtra("conversationId", id)
                            (context as Activity).setResult(Activity.RESULT_OK, intent)
                            context.finish()
                        } else if (conversation != null) {
                            notifyConversation(conversation)
                        }
                    } else {
                        // Error replies are shown through makeTextBuyVip together with a stat key.
                        MiApi.makeTextBuyVip(context, "click_free_chat%conversation_detail", null, response)
                    }
                }
            }
        }

        // The action is sent as its value string.
        MiApi.getInstance().switchChats(id, action.value).enqueue(observer)
    }

    /**
     * 发送视频通话邀请
     */
    fun sendVideoCallInvite(targetId: String?) {
        // 设置了禁言里面会有提示
        if (NimLiveUtils.isProhibitVideoCallInvite(context, true, targetId)) {
            return
        }
        // 具有视频通话权限
        if (!AppUtils.hasVideoPermission(context, null)) {
            return
        }
        // check network
        if (!NetworkUtil.isNetworkConnected(context)) {
            Toast.makeText(context, context.getString(R.string.daltavia_toast_network_break), Toast.LENGTH_SHORT).show()
            return
        }
        // check nim status
        if (StatusCode.LOGINED != NIMClient.getStatus()) {
            Toast.makeText(context, "通信连接失败，请稍后再试，" + NIMClient.getStatus(), Toast.LENGTH_SHORT).show()
            // relogin
            NimLiveUtils.doLiveLogin(context)
            return
        }

        // An empty target or a pending invite returns silently, after all the checks that show
        // messages have already run.
        if (TextUtils.isEmpty(targetId) || !videoCallInviteEnd) {
            return
        }

        videoCallInviteEnd = false

        mView.notifyLoading(View.VISIBLE)

        val observer = object : Callback<VideoCall> {
            override fun onFailure(call: Call<VideoCall>, t: Throwable) {
                videoCallInviteEnd = true

                mView.notifyLoading(View.GONE)

                if (AppUtils.contextExist(context)) {
                    MiApi.makeExceptionText(context, "请求失败", t)
                }
            }

            override fun onResponse(call: Call<VideoCall>, response: Response<VideoCall>) {
                videoCallInviteEnd = true
                mView.notifyLoading(View.GONE)

                if (AppUtils.contextExist(context)) {
                    if (response.isSuccessful) {
                        val videoCall = response.body()
                        if (videoCall != null) {
                            // A busy callee gets only a toast; any other status opens the ring
                            // screen in send-call mode with the returned call.
                            if (VideoCall.Status.BUSY == videoCall.status) {
                                Toast.makeText(context, R.string.video_call_send_invite_busy, Toast
                                        .LENGTH_SHORT).show()
                            } else {
                                VideoRingActivity.show(context, videoCall, VideoCallMode.SEND_CALL)
                            }
                        } else {
                            Toast.makeText(context, "请求失败, 获取数据为空", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        // Error replies go through makeTextWithCheckCode, which is given a string
                        // resource as fallback text.
                        MiApi.makeTextWithCheckCode(context, "click_cupid_video_invite%conversation_detail",
                                context.getString(R.string.video_call_send_invite_no_roses), response)
                    }
                }
            }
        }

        MiApi.getInstance().sendVideoCallInvite(currentMember.id, targetId).enqueue(observer)
    }

    /**
     * 发送会话消息
     *
     * @param meta 文件
     * @param type 消息类型
     */
    fun sendMsg(type: Msg.Type, meta: File?, content: String?) {
        Logger.i(TAG, "sendMsg :: type = $type file = $meta, content = $content")

        // A file takes priority over text. When meta is non-null, content is ignored and the file
        // is uploaded under the same form field, meta[content], with its own file name; text is
        // sent as a plain form field.
        var body: MultipartBody.Part? = null

        if (meta != null) {
            val request = RequestBody.create(MediaType.parse("multipart/form-data"), meta)
            body = MultipartBody.Part.createFormData("meta[content]", meta.name, request)

        } else if (!TextUtils.isEmpty(content)) {
            body = MultipartBody.Part.createFormData("meta[content]", content)
        }

        // The empty-content check comes before the gate, so the user always sees this toast.
        if (body == null) {
            Toast.makeText(context, "不能发送空的内容!", Toast.LENGTH_SHORT).show()
            return
        }

        // A send tapped while another is pending is dropped, not queued.
        if (!sendMsgEnd) {
            return
        }

        sendMsgEnd = false

        // The request is made only when a conversation is stored; the reply is handled by
        // SendMsgCallBack.
        conversation?.let { conversation ->
            MiApi.getInstance().send_msg(conversation.id, currentMember.id, type.type, body).enqueue(SendMsgCallBack(type, meta))
        }

        // Counted for every send that passes the gate, under a key such as click_send_msg_
        // followed by the message's type value.
        StatUtil.count(context, "click_send_msg_${type.type}", "conversation_detail")
    }

    /**
     * Handles a send_msg reply. Both paths reopen the send gate and hide the loading view; an
     * Image-type file is deleted once the request ends, whether it succeeded or not, but only
     * while the context still exists.
     */
    private inner class SendMsgCallBack(private val msgType: Msg.Type? = null,
                                        private val file: File? = null) : Callback<Msg?> {

        override fun onFailure(call: Call<Msg?>?, t: Throwable?) {
            sendMsgEnd = true

            mView.notifyLoading(View.GONE)

            if (AppUtils.contextExist(context)) {
                MiApi.makeExceptionText(context, "发送失败", t)
                file?.let { file ->
                    if (file.exists()) {
                        // 删除文件
                        if (Msg.Type.Image == msgType) {
                            file.delete()
                        }
                    }
                }
            }
        }

        override fun onResponse(call: Call<Msg?>?, response: Response<Msg?>?) {
            sendMsgEnd = true

            mView.notifyLoading(View.GONE)

            if (AppUtils.contextExist(context)) {
                if (response == null) throw NullPointerException()
                if (response.isSuccessful) {
                    val msg = response.body()!!

                    (context as ConversationActivity2).onNewMsg(msg)
                    // check upload avatar
                    checkUploadAvatar()
                    // 是否需要实名认证/人脸验证通知
                    if (msg.need_realname) {
                        // Text messages use the default description. Image messages use the
                        // configured send_image_realname_desc when it is non-empty, else a second
                        // string resource.
                        var desc = context.getString(R.string.daltavia_real_name_auth_desc2)
                        if ("Image" == msg.meta_type) {
                            desc =
                                    if (!TextUtils.isEmpty(configuration?.configurationAdded?.send_image_realname_desc))
                                        configuration!!.configurationAdded!!.send_image_realname_desc
                                    else context.getString(R.string.daltavia_real_name_auth_desc3)
                        }
                        // Opens the notice dialog in real-name mode; its positive button follows
                        // auth_url when one is given.
                        showNoticeDialog(desc, false, msg.auth_url)
                    }

                } else {
                    // After an error the conversation is refetched without the loading view,
                    // reusing the stored id.
                    MiApi.makeText(context, response)

                    // 更新会话(获取所有消息)
                    fetchConversation(null, true, false)
                }

                file?.let { file ->
                    if (file.exists()) {
                        // 删除文件
                        if (Msg.Type.Image == msgType) {
                            file.delete()
                        }
                    }
                }
            }
        }
    }

    /**
     * 检查是否要去补充头像
     */
    private fun checkUploadAvatar() {
        Logger.i(TAG, "checkUploadAvatar ==========================================")

        // The counter key includes today's date, so each day starts at the default of 1. Every
        // call increments it. Example: with check_member_info = [3], the first send of the day
        // reads 1 and stores 2, the second stores 3, and the third reads 3, matches and runs the
        // avatar check; later sends read 4 or more and never match again that day.
        val prefKey = "today_send_chat_counts_" + DateUtils.today()
        var sendChatCounts = PrefUtils.getInt(context, prefKey, 1)
        Logger.i(TAG, "checkUploadAvatar :: prefKey = $prefKey, sendChatCounts = $sendChatCounts")

        val checkMemberInfo: List<Int?>? = configuration?.configurationAdded?.check_member_info
        // With no configured list, the send is only counted.
        if (checkMemberInfo == null || checkMemberInfo.isEmpty()) {
            sendChatCounts++
            PrefUtils.putInt(context, prefKey, sendChatCounts)
            return
        }

        // Only the first element of the list is compared with the counter.
        if (sendChatCounts == checkMemberInfo[0]) {
            Logger.i(TAG, "checkUploadAvatar :: sendChatCounts is equal configure value，so check need show upload avatar dialog!")

            Logger.i(TAG, "checkUploadAvatar :: avatar status = ${myInfo?.avatar_status}")
            // Statuses 0 and 1 do nothing. Any other status opens the upload dialog, and a null
            // myInfo skips the check.
            myInfo?.let { myInfo ->
                if (myInfo.avatar_status == 0) {       // 待审核

                } else if (myInfo.avatar_status == 1) {   // 审核通过

                } else {  // 未审核、审核不通过

                    showUploadAvatarDialog()
                }
            }
        }

        sendChatCounts++
        PrefUtils.putInt(context, prefKey, sendChatCounts)
    }

    /**
     * 显示上传/更新头像
     */
    private fun showUploadAvatarDialog() {
        Logger.i(TAG, "showUploadAvatarDialog ---------------------------------------")

        // The dialog is created once, then reused and configured again on each call.
        if (uploadAvatarDialog == null) {
            uploadAvatarDialog = CustomSingleButtonDialog(context, null)
        }

        uploadAvatarDialog!!.show()

        val content = context.getString(R.string.mi_dialog_upload_avatar_text3)
        val statePage = "conversation_detail"

        uploadAvatarDialog!!.setPerfectInfoView(null, content, statePage, CustomSingleButtonDialog.Model.UPLOAD_AVATAR)
    }

    /**
     * 接受或拒绝加入团队
     *
     * @param teamId        团队 ID
     * @param teamRequestId 团队请求 ID
     * @param status        请求状态
     */
    fun acceptOrRefuseJoinTeam(teamId: Int, teamRequestId: Int, status: String) {
        // A zero team or request id returns before the loading view is shown.
        if (teamId == 0 || teamRequestId == 0) {
            return
        }

        mView.notifyLoading(View.VISIBLE)

        val callback = object : Callback<TeamJoin> {
            override fun onFailure(call: Call<TeamJoin>, t: Throwable) {
                mView.notifyLoading(View.GONE)

                if (AppUtils.contextExist(context)) {
                    MiApi.makeExceptionText(context, "请求失败", t)
                }
            }

            override fun onResponse(call: Call<TeamJoin>, response: Response<TeamJoin>) {
                mView.notifyLoading(View.GONE)

                if (AppUtils.contextExist(context)) {
                    if (response.isSuccessful) {
                        val teamJoin = response.body()
                        teamJoin?.let { teamJoin ->
                            val joinStatus = "agree" == teamJoin.team_invite.status || "success" == teamJoin.team_invite.status
                            if (joinStatus) {
                                val intent = Intent(context, TeamConversationActivity::class.java)
                                intent.putExtra("team", teamJoin.team)
                                context.startActivity(intent)
                            }

                            // 加载历史消息
                            loadHistoryMsgs(0)
                        }
                    } else {
                        // Error replies go through makeTextWithCheckCode with a stat key and
                        // fallback text.
                        MiApi.makeTextWithCheckCode(context, "click_join_team%conversation_detail",
                                context.getString(R.string.video_call_send_invite_no_roses), response)
                    }
                }
            }
        }

        MiApi.getInstance().joinOrRejectTeam(teamId, currentMember.id, teamRequestId, status).enqueue(callback)
    }

    /**
     * 获取其他的历史消息
     *
     * @param msgId 消息ID
     */
    fun loadHistoryMsgs(msgId: Int) {
        if (conversation == null) {
            return
        }

        // A msgId of 0 is sent as null to ask for the newest messages; any other id asks for
        // messages relative to that one.
        MiApi.getInstance().msgs(conversation!!.id, currentMember.id, if (msgId == 0) null else msgId).enqueue(object : Callback<Array<Msg>> {
            override fun onFailure(call: Call<Array<Msg>>, t: Throwable) {
                Logger.i(TAG, "loadHistoryMsgs :: onFailure :: failed message = ${t.message}")
                // Hides the loading view that fetchConversation left visible during init.
                mView.notifyLoading(View.GONE)
            }

            override fun onResponse(call: Call<Array<Msg>>, response: Response<Array<Msg>>) {
                mView.notifyLoading(View.GONE)

                // The view is told whether this was a fresh load (msgId 0) or an older page, so it
                // can replace or extend its list.
                if (response.isSuccessful) {

                    //更新UI
                    mView.loadHistoryMsgsNotify(msgId == 0, Arrays.asList(*response.body()))

                } else {
                    Logger.i(TAG, "loadHistoryMsgs :: onResponse :: response error body = ${response.errorBody()?.string()}")
                }
            }
        })
    }

    /**
     * Loads the current member into myInfo and reports the experience-card count after every
     * reply, using the latest myInfo (possibly from an earlier call) or 0; a failure leaves
     * everything unchanged and notifies nothing.
     */
    fun fetchMyInfo() {
        MiApi.getInstance().myInfo.enqueue(object : Callback<V2Member> {
            override fun onFailure(call: Call<V2Member>, t: Throwable) {

            }

            override fun onResponse(call: Call<V2Member>, response: Response<V2Member>) {
                if (response.isSuccessful) {
                    response.body()?.let { member ->
                        myInfo = member
                    }
                }
                mView.notifyExperienceCardsCount(myInfo?.videoCard?.count ?: 0)
            }
        })
    }

    /**
     * 取消好友
     */
    fun showCancelFriendsDialog(friendId: Int) {
        // A dialog that is still showing blocks a second one.
        if (cancelFriendsDialog != null && cancelFriendsDialog!!.isShowing) {
            return
        }

        // A new dialog is built each time. Its positive button removes the friend and counts a
        // stat, and its negative button does nothing.
        cancelFriendsDialog = CustomDialog(context, null, object : CustomDialog.CustomDialogCallback {
            override fun onNegativeBtnClick(dialog: CustomDialog) {
            }

            override fun onPositiveBtnClick(dialog: CustomDialog) {
                cancelFriend(friendId)
                StatUtil.count(context, "click_confirm_cancel_friend", "conversation_detail")
            }
        })

        cancelFriendsDialog?.layoutTopBottomLine?.visibility = View.GONE
        cancelFriendsDialog?.textHeader?.text = "是否要删除好友"
        cancelFriendsDialog?.textContent?.text = "删除后对方回消息您还可以收到"
        cancelFriendsDialog?.btnNegative?.text = "否"
        cancelFriendsDialog?.btnPositive?.text = "是"
    }

    private fun cancelFriend(friendId: Int) {
        // A zero friend id returns before any loading view is shown.
        if (friendId == 0) {
            return
        }

        mView.notifyLoading(View.VISIBLE)

        val callback = object : Callback<Friend?> {
            override fun onFailure(call: Call<Friend?>?, t: Throwable?) {
                mView.notifyLoading(View.GONE)

                if (AppUtils.contextExist(context)) {
                    MiApi.makeExceptionText(context, "请求失败", t)
                }
            }

            override fun onResponse(call: Call<Friend?>?, response: Response<Friend?>?) {
                mView.notifyLoading(View.GONE)

                if (AppUtils.contextExist(context)) {
                    if (response == null) throw NullPointerException()
                    if (response.isSuccessful) {
                        // On success the conversation is refetched without the loading view, so
                        // the view reflects the removed friend.
                        fetchConversation(null, true, false)
                    } else {
                        MiApi.makeText(context, response)
                    }
                }
            }
        }

        MiApi.getInstance().cancelFriend(friendId).enqueue(callback)
    }

    fun notifyConversation(conversation: NewConversation?) {

        // A conversation without target_conversation is ignored, and the previous one stays in
        // place.
        if (conversation?.target_conversation == null) {
            return
        }

        this.conversation = conversation

        notifyViewSetChanged()
    }

    //    需要实名认证
    fun showNoticeDialog(desc: String, exchangeWechat: Boolean, auth_url: String?) {
        // The positive button picks one path: exchange mode calls apiExChangeWechat; otherwise a
        // non-empty auth_url opens the web view with a url extra; otherwise the real-name auth
        // screen opens.
        val dialog = CustomHintDialog(context, object : CustomHintDialog.CustomHintDialogCallback {
            override fun onNegativeBtnClick(dialog: CustomHintDialog) {

            }

            override fun onPositiveBtnClick(dialog: CustomHintDialog) {
                if (exchangeWechat) {
                    apiExChangeWechat()
                } else if (!TextUtils.isEmpty(auth_url)) {
                    context.startActivity(Intent(context, DetailWebViewActivity::class.java).putExtra
                    ("url", auth_url))
                } else {
                    val intent = Intent(context, RealNameAuthActivity::class.java)
                    context.startActivity(intent)
                }
            }
        })
        dialog.show()
        dialog.setTitleText("温馨提示")
        dialog.setContentText(desc)
        dialog.setCheckBoxVisibility(View.GONE)
        // In exchange mode the dialog keeps its default positive button text.
        if (!exchangeWechat) {
            dialog.setPositiveText("立即认证")
        }
    }

    //      填写微信号
    fun showWriteWecahtDialog(wechatStatus: WechatStatus){
        val dialog = CustomHintDialog(context, object : CustomHintDialog.CustomHintDialogCallback {
            override fun onNegativeBtnClick(dialog: CustomHintDialog) {

            }

            // The trimmed input must pass CommonUtils.isMatchWXNo. A valid number goes to
            // updateWechat together with the flow to resume; an invalid one only shows a long
            // toast and leaves the dialog open.
            override fun onPositiveBtnClick(dialog: CustomHintDialog) {
                val name = dialog.editText.text.toString()
                val inputName = name.trim()
                var isWx = CommonUtils.isMatchWXNo(inputName)
                if (isWx) {
                    updateWechat(inputName, wechatStatus)
                } else {
                    Toast.makeText(context, context.getString(R.string.daltavia_wechatno_error_desc), Toast.LENGTH_LONG).show()
                }
            }
        })
        dialog.show()
        dialog.setTitleText("填写微信号，即可进行交换")
        // The text area is hidden and the input field is shown, so the dialog works as an input
        // prompt.
        dialog.contentText.visibility = View.GONE
        dialog.setCheckBoxVisibility(View.GONE)
        dialog.editTextLayout.visibility = View.VISIBLE
    }

    fun updateWechat(wechatNo: String,wechatStatus: WechatStatus){
        // 校验微信No
        if (TextUtils.isEmpty(wechatNo)) {
            return
        }

        // Only member[wechat] is sent, as a form field.
        val formParams = HashMap<String, String>()
        formParams["member[wechat]"] = wechatNo
        MiApi.getInstance().apiUpdateMember(currentMember.id, currentMember.token, HashMap(), formParams).enqueue(object : Callback<Member> {
            override fun onFailure(call: Call<Member>, t: Throwable) {
                if (AppUtils.contextExist(context)) {
                    MiApi.makeExceptionText(context, "请求失败", t)
                }
            }

            override fun onResponse(call: Call<Member>, response: Response<Member>) {
                if (AppUtils.contextExist(context)) {
                    if (response.isSuccessful) {
                       // On success the interrupted request runs again: the accept/refuse branch
                       // reuses the id and status stored by the last apiAcceptOrRefuseWechat call,
                       // and the other branch retries the exchange with the current target.
                       if (wechatStatus == WechatStatus.ACCEPT_OR_REFUSE_WECHAT){
                           apiAcceptOrRefuseWechat(exchangeWechatId,exchangeWEchatStatus)
                       }else {
                           apiExChangeWechat()
                       }
                    } else {
                        MiApi.makeErrorText(context, response)
                    }
                }
            }
        })
    }
    //    交换微信
    fun apiExChangeWechat() {
        // The target member comes from the stored conversation; a missing member or an empty
        // member id sends nothing.
        val member = conversation?.target_conversation?.member
        if (member == null){
            return
        }
        if (!TextUtils.isEmpty(member.id))
            MiApi.getInstance().exchangeWechat(member.id).enqueue(object : Callback<ExchangeWechat> {
                override fun onResponse(call: Call<ExchangeWechat>, response: Response<ExchangeWechat>) {
                    if (AppUtils.contextExist(context)) {
                        if (response.isSuccessful) {
                            val result = response.body()
                            // Only a LAUNCH status gives feedback (a waiting toast); any other
                            // success status is silent.
                            if (ExchangeWechat.Status.LAUNCH.value == result?.status) {
                                Toast.makeText(context, "等待中", Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            // Error codes are handled in doErrorResult, which may ask for a WeChat
                            // number and then retry the exchange.
                            doErrorResult(WechatStatus.EXCHANGE_WECHAT,response)
                        }
                    }
                }

                override fun onFailure(call: Call<ExchangeWechat>, t: Throwable) {
                    if (AppUtils.contextExist(context)) {
                        MiApi.makeExceptionText(context, "请求失败", t)
                    }

                }
            })
    }

    //    接受或拒绝交换微信
    fun apiAcceptOrRefuseWechat(id: Int, status: String) {
        // The arguments are stored before they are checked, so a later updateWechat replays
        // exactly this request.
        exchangeWechatId = id
        exchangeWEchatStatus = status
        if (exchangeWechatId == 0 || TextUtils.isEmpty(exchangeWEchatStatus)) {
            return
        }
        MiApi.getInstance().acceptOrRefuseExchangeWechat(exchangeWechatId, exchangeWEchatStatus).enqueue(object : Callback<ExchangeWechat> {
            override fun onResponse(call: Call<ExchangeWechat>, response: Response<ExchangeWechat>) {
                if (AppUtils.contextExist(context)) {
                    if (response.isSuccessful) {
                        // On success, history is reloaded from the newest message so that the
                        // exchange result appears in the chat.
                        loadHistoryMsgs(0)
                    } else {
                        doErrorResult(WechatStatus.ACCEPT_OR_REFUSE_WECHAT,response)
                    }
                }
            }

            override fun onFailure(call: Call<ExchangeWechat>, t: Throwable) {
                if (AppUtils.contextExist(context)) {
                    MiApi.makeExceptionText(context, "请求失败", t)
                }
            }
        })
    }

    private fun doErrorResult(wechatStatus: WechatStatus,response: Response<ExchangeWechat>){
        val message = MiApi.getErrorResMsg(response)
                // Only codes of 0 or above 10000 get any reaction; other error replies show
                // nothing. Example: code 40017 opens the WeChat-number dialog with the given flow,
                // so a successful update repeats the request; 50061 opens the notice dialog in
                // real-name mode, not exchange mode; 50099 opens the web view built from the
                // message; any other code toasts the error text.
                if (message != null && (message.code == 0 || message.code > 10000)) {
                    if (message.code == 40017) {
                       showWriteWecahtDialog(wechatStatus)
                    } else if (message.code == 50061) {// 实名认证
                        showNoticeDialog("实名认证后才可以互换微信", false, null)
                    } else if (message.code == 50099) {
                        MiApi.startWebViewActivity(context, message)
                    } else {
                        Toast.makeText(context, message.error, Toast.LENGTH_SHORT).show()
                    }
                }

    }

    /**
     * Passed through the number dialog to updateWechat, which uses it to choose which exchange
     * request to repeat.
     */
    enum class WechatStatus(var value: String) {
        EXCHANGE_WECHAT("exchange_wechat"),
        ACCEPT_OR_REFUSE_WECHAT("accept_or_refuse_wechat")
    }


}
