/*
 * Loads another member's profile through MiApi and hands each part of it to the IMemberDetailUI
 * view. It also sends friend requests and likes, and refreshes the signed-in member's own record.
 * Every network call runs through enqueue. Each callback first returns early if
 * AppUtils.contextExist reports the context is gone, then hides the loading indicator and either
 * updates the view or shows an error. State shared across calls: requestEnd guards getMemberInfo,
 * targetMember keeps the last loaded profile, conversatiobnId is set by the follow callback, and
 * me is set by getMyInfo.
 */
package com.daltavia.presenter

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.Toast

import com.growingio.android.sdk.autoburry.VdsAgent
import com.elvavik.common.CommonUtils
import com.elvavik.model.CurrentMember
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.PrefUtils
import com.elvavik.utils.StatUtil
import com.daltavia.activity.MemberDetailActivity
import com.daltavia.interfaces.IMemberDetailUI
import com.daltavia.model.FriendRequest
import com.daltavia.model.NewConversation
import com.daltavia.model.V2Member
import com.daltavia.utils.AppUtils

import me.daltavia.R
import me.daltavia.growing.EventPaySuccessManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MemberDetailManager(private val mView: IMemberDetailUI, private val context: Context) {

    private val TAG = MemberDetailActivity::class.java.simpleName
    /**
     * Holds the body of the last successful getMyInfo response and stays null until then; only
     * this class can assign it.
     */
    var me: V2Member? = null
        private set
    /**
     * Read once when the manager is built; clickFollow picks its endpoint from this value's sex
     * field.
     */
    private val currentMember: CurrentMember = CurrentMember.mine(context)
    private var conversatiobnId: Int = 0
    /**
     * False while a getMemberInfo request is pending, so a second load cannot start until one of
     * its callbacks sets it back to true.
     */
    private var requestEnd = true
    /**
     * Assigned only when a load succeeds with a non-null body; a failed load leaves the previous
     * member in place.
     */
    var targetMember: V2Member? = null

    fun getMemberInfo(targetId: String?, sceneType: String) {
        // An empty id shows the empty view straight away and leaves requestEnd untouched.
        if (TextUtils.isEmpty(targetId)) {
            mView.notifyEmptyDataView(true, "请求失败")
            return
        }

        // A call made while a load is pending is dropped silently: no loading indicator and no
        // view update.
        if (!requestEnd) {
            return
        }

        requestEnd = false

        mView.notifyLoading(View.VISIBLE)
        MiApi.getInstance().getMemberInfo(targetId, sceneType, null).enqueue(object : Callback<V2Member> {
            override fun onResponse(call: Call<V2Member>, response: Response<V2Member>) {
                // Reset before the context check, so a response that arrives after the screen is
                // gone still unblocks later loads.
                requestEnd = true
                if (!AppUtils.contextExist(context)) {
                    return
                }
                mView.notifyLoading(View.GONE)
                if (response.isSuccessful) {
                    val member = response.body()
                    // A successful response with no body shows the empty view without a message.
                    if (member == null) {
                        mView.notifyEmptyDataView(true, null)
                        return
                    }

                    targetMember = member
                    mView.notifyEmptyDataView(false, null)
                    notifyDataSetChanged(member)
                } else {
                    // A non-success status shows the empty view and passes the response to
                    // MiApi.makeText for the user-facing error.
                    mView.notifyEmptyDataView(true, "请求失败")
                    MiApi.makeText(context, response)
                }
            }

            override fun onFailure(call: Call<V2Member>, t: Throwable) {
                requestEnd = true
                if (!AppUtils.contextExist(context)) {
                    return
                }
                mView.notifyLoading(View.GONE)
                // The message comes from the throwable, falling back to the given text, and is
                // used both for the long toast and for the empty view.
                val message = MiApi.getExceptionText(context, "请求失败", t)
                val toast = Toast.makeText(context, message, Toast.LENGTH_LONG)
                toast.show()
                VdsAgent.showToast(toast)
                mView.notifyEmptyDataView(true, message)
            }
        })
    }


    /**
     * Passes the same member to every section notifier in a fixed order; notifyReportView is the
     * only one called without it.
     */
    private fun notifyDataSetChanged(member: V2Member) {
        mView.notifyMemberChanged(member)
        mView.notifyTitleBar(member)
        mView.notifyViewPager(member)
        mView.notifyBaseInfo(member)
        mView.notifySendGiftList(member)
        mView.notifyVideoLiveRecord(member)
        mView.notifyTags(member)
        mView.notifyMonologue(member)
        mView.notifySituation(member)
        mView.notifyConditions(member)
        mView.notifyPhoneWechatAuth(member)
        mView.notifyJoinedTeam(member)
        mView.notifyReceivedGift(member)
        mView.notifyReportView()
        mView.notifyButtonView(member)
        mView.notifyLiveStatus(member)
        mView.notifyMoment(member)
    }

    fun getConversatiobnId(): Int {
        return conversatiobnId
    }

    fun setConversatiobnId(conversatiobnId: Int) {
        this.conversatiobnId = conversatiobnId
    }

    /**
     * Unlike getMemberInfo, nothing blocks a second call while one is pending.
     */
    fun requestFriend(targetId: String?, actionFrom: String?, button: Button) {
        if (TextUtils.isEmpty(targetId)) {
            return
        }
        mView.notifyLoading(View.VISIBLE)
        // The before-event is recorded before the request is sent, whatever the outcome turns out
        // to be.
        EventPaySuccessManager.instance.setBeforeEvent(EventPaySuccessManager.BeforeEvent.REQUEST_FRIEND)
        MiApi.getInstance().inviteBecomeFriend(targetId, FriendRequest.Source.DEFAULT.type)
                .enqueue(object : Callback<FriendRequest> {
                    override fun onResponse(call: Call<FriendRequest>, response: Response<FriendRequest>) {
                        if (!AppUtils.contextExist(context)) {
                            return
                        }
                        mView.notifyLoading(View.GONE)
                        if (response.isSuccessful) {
                            val result = response.body()

                            // A success with a null body only hides the loading indicator.
                            if (result != null) {
                                mView.notifyChatButtonChanged(button)
                                CommonUtils.gotoConversation(context, result.conversation_id)
                                StatUtil.count(context, "click_request_friend_success", "member_detail")
                                StatUtil.gioEventRequestAddFriend()
                            }
                        } else {
                            MiApi.makeTextWithCheckCode(context, actionFrom,
                                    context.getString(R.string.video_call_send_invite_no_roses),
                                    response)
                        }
                    }

                    override fun onFailure(call: Call<FriendRequest>, t: Throwable) {
                        if (!AppUtils.contextExist(context)) {
                            return
                        }
                        mView.notifyLoading(View.GONE)
                        MiApi.makeExceptionText(context, "请求失败", t)
                    }
                })
    }

    /**
     * Shared by both like endpoints. On success it stores the returned conversation id in
     * conversatiobnId and then opens that conversation.
     */
    private val clickFollowCallback = object : Callback<NewConversation> {
        override fun onResponse(call: Call<NewConversation>, response: Response<NewConversation>) {
            if (!AppUtils.contextExist(context)) return
            mView.notifyLoading(View.GONE)
            if (response.isSuccessful) {
                if (response.body() != null) {
                    val conversation = response.body()
                    mView.notifyPursueButtonChanged()
                    conversatiobnId = conversation.id
                    CommonUtils.gotoConversation(context, conversation.id)

                }
            } else {
                MiApi.makeText(context, response)
            }
        }

        override fun onFailure(call: Call<NewConversation>, t: Throwable) {
            if (!AppUtils.contextExist(context)) {
                return
            }
            mView.notifyLoading(View.GONE)
            MiApi.makeExceptionText(context, "请求失败", t)
        }
    }

    fun clickFollow(targetId: String?) {
        if (!TextUtils.isEmpty(targetId)) {
            mView.notifyLoading(View.VISIBLE)
            // When sex is 0 the call goes to maleLike, otherwise to feLike; both pass false as the
            // second argument.
            if (currentMember.sex == 0)
                MiApi.getInstance().maleLike(targetId, false).enqueue(clickFollowCallback)
            else
                MiApi.getInstance().feLike(targetId, false).enqueue(clickFollowCallback)
        }
    }

    /**
     * Shows no loading indicator, and a failure is ignored, so me keeps its previous value.
     */
    fun getMyInfo() {
        MiApi.getInstance().myInfo.enqueue(object : Callback<V2Member> {
            override fun onResponse(call: Call<V2Member>, response: Response<V2Member>) {
                if (!AppUtils.contextExist(context)) {
                    return
                }

                if (response.isSuccessful) {
                    // Any success replaces me, so a success with an empty body sets it back to
                    // null.
                    me = response.body()
                    if (me != null) {
                        // Saves the member as the current one and copies three of its fields into
                        // preferences under fixed keys.
                        CurrentMember.save(context, me!!)
                        PrefUtils.putString(context, "user_bucket", me!!.bucket_action_id)
                        PrefUtils.putString(context, "user_first_paid_at", me!!.first_paid_at)
                        PrefUtils.putString(context, "user_register_at", me!!.register_at)
                    }
                }
            }

            override fun onFailure(call: Call<V2Member>, t: Throwable) {}
        })
    }
}
