/*
 * Binds NewConversation rows from the FriendsBaseAdapter list and adds a live-status badge,
 * tap-to-open-conversation and long-press removal. For the BE_LIKED_LIST type it also adds a like
 * or send-message button. initItem runs the base binding first and then adds these extras. The
 * like button's callback marks the item liked and rebinds all rows. Long-press shows a confirm
 * dialog whose positive button calls switchChats, which sends the removal request and reports
 * success through OnClickViewListener.onRemoveConversation. switchChatsEnd allows one removal
 * request at a time, and the dialog field stops a second dialog from opening while one is showing.
 */
package com.daltavia.view.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.elvavik.common.CommonDefine
import com.elvavik.common.CommonUtils
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.Logger
import com.elvavik.utils.StatUtil
import com.elvavik.view.CustomDialog
import com.daltavia.activity.ConversationActivity2
import com.daltavia.model.LiveStatus
import com.daltavia.model.NewConversation
import com.daltavia.utils.AppUtils

import java.io.Serializable

import me.daltavia.R
import me.daltavia.growing.EventPraiseManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/*
 * "喜欢我的人" Adapter
 */
class LikedPeopleListAdapter(context: Context, private val conversationType: String, private val listener: OnClickViewListener?) : FriendsBaseAdapter(context) {

    private val TAG = LikedPeopleListAdapter::class.java.simpleName

    /**
     * Set to the row's index on each tap and is -1 until the first tap. Nothing in this adapter
     * resets it.
     */
    var currentClickPosition = -1
    private var removeConversationDialog: CustomDialog? = null

    /**
     * False while a switchChats request is in flight. Both onResponse and onFailure set it back to
     * true.
     */
    private var switchChatsEnd = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.daltavia_item_like_list, parent, false)
        return MyViewHolder(view)
    }

    /**
     * The base binding runs first, so anything set below takes precedence for the same views.
     */
    override fun initItem(holder: MyViewHolder, position: Int) {
        super.initItem(holder, position)

        // The cast expects every list item to be a NewConversation; any other type throws
        // ClassCastException.
        val newConversation = list[position] as NewConversation

        // 判断TextView背景图, 如果在直播就显示相应的徽章(要优先处理)
        val liveStatus = newConversation.live_status
        if (liveStatus != null && liveStatus.is_live) {

            // 设置徽章为显示
            holder.v.findViewById<ImageView>(R.id.blindDateStateText).visibility = View.VISIBLE

            // 在直播状态不同设置徽章不同, 默认显示视频
            var backgroundId = R.drawable.daltavia_icon_home_page_more_video2
            // Badge choice: the default is the video icon. A ROOM scene whose desc contains "语音相亲"
            // gets the audio icon, and a ROOM scene without it keeps the default. A non-ROOM scene
            // gets the home video icon, or the private icon when its desc contains "私密相亲".
            if (newConversation.live_status?.isCurrentSceneType(LiveStatus.SceneType.ROOM) == true) {
                // SceneType -> ROOM, 代表语音房间
                if (newConversation.live_status?.containsSimpleDesc("语音相亲") == true) {
                    // 语音相亲
                    backgroundId = R.drawable.daltavia_icon_audio_blind_date
                }
            }
            // Checking for == false means a null result from the safe call matches neither branch
            // and leaves backgroundId as it was.
            if (newConversation.live_status?.isCurrentSceneType(LiveStatus.SceneType.ROOM) == false) {

                // SceneType 不是 ROOM: 代表视频房间
                backgroundId = R.drawable.daltavia_icon_home_page_video2

                // 如果不是 ROOM, 并且是私密直播
                if (newConversation.live_status?.containsSimpleDesc("私密相亲") == true) {
                    backgroundId = R.drawable.daltavia_icon_home_page_private_video2
                }
            }
            holder.v.findViewById<ImageView>(R.id.blindDateStateText).setBackgroundResource(backgroundId)
        } else {
            // GONE matters here because the row may be recycled from one that showed a badge.
            holder.v.findViewById<ImageView>(R.id.blindDateStateText).visibility = View.GONE
        }

        // 如果点击跳转到对应的会话
        holder.v.findViewById<RelativeLayout>(R.id.itemLayout).setOnClickListener {
            // The whole NewConversation goes in as a Serializable extra. The result returns to the
            // hosting Activity under REQUEST_CODE_CONVERSATION_DETAIL, so context must be an
            // Activity or the cast throws.
            val intent = Intent(context, ConversationActivity2::class.java)
            intent.putExtra("conversation", newConversation as Serializable)
            (context as Activity).startActivityForResult(intent, CommonDefine.RequestCode.REQUEST_CODE_CONVERSATION_DETAIL)
            currentClickPosition = position

            if (newConversation.member_conversation != null) {
                val conversation = newConversation.member_conversation!!
                // Clearing unread_count locally and then rebinding every row hides the unread
                // count at once, without waiting for the server.
                conversation.unread_count = 0
                notifyDataSetChanged()
            }

            StatUtil.count(context, "click_friend_conversation_item", "page_like_people")
        }

        holder.v.findViewById<RelativeLayout>(R.id.itemLayout).setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                StatUtil.count(context, "click_remove_conversation", "page_like_people")
                showRemoveConversationDialog(newConversation.id, position)
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true
            }
        })

        // 如果是 "喜欢我的人"
        if (conversationType == NewConversation.Type.BE_LIKED_LIST.value) {
            // 设置未读数不是显示
            holder.v.findViewById<TextView>(R.id.unreadText).visibility = View.INVISIBLE
            // The unread text left by the base binding is copied into unreadText2. unreadText is
            // INVISIBLE, so it keeps its space, while unreadText2 is GONE when the text is empty.
            val msg = holder.v.findViewById<TextView>(R.id.unreadText).text
            holder.v.findViewById<TextView>(R.id.unreadText2).text = msg
            holder.v.findViewById<TextView>(R.id.unreadText2).visibility = if (TextUtils.isEmpty(msg)) View.GONE else View.VISIBLE

            notifyButtonSetChanged(holder, position, newConversation)
        }
    }

    private fun notifyButtonSetChanged(holder: MyViewHolder, position: Int, conversation: NewConversation) {

        Logger.i(TAG, "LikedPeopleListAdapter -> notifyButtonSetChanged :: position = " + position + ", is_like = " + conversation.is_like)

        holder.v.findViewById<LinearLayout>(R.id.laudLayout).visibility = View.VISIBLE

        // is_like false shows the like button; is_like true shows send-message.
        var content = "点赞"
        var picResId = R.drawable.daltavia_icon_like

        if (conversation.is_like) {
            content = "发消息"
            picResId = R.drawable.daltavia_icon_send_msg
        }


        holder.v.findViewById<TextView>(R.id.laudText).text = content
        holder.v.findViewById<ImageView>(R.id.laudIcon).setImageResource(picResId)

        // The button text is captured at bind time. After a successful like, the callback rebinds
        // the rows, which turns this row's button into send-message.
        val buttonText = content

        holder.v.findViewById<LinearLayout>(R.id.laudLayout).setOnClickListener {

            if (buttonText == "发消息") {
                CommonUtils.gotoConversation(context, conversation.id)
            } else {
                val scene = EventPraiseManager.PraiseScene.PRIVATE_ME
                // The target id is null when target_conversation or its member is missing. The
                // callback receives this row's position so it can update the same item.
                CommonUtils.clickLikeWithSex(scene, context, conversation.target_conversation?.member?.id, MyOnClickLikeCallback(position))
            }
        }
    }

    /**
     * Calls the base OnClickLikeCallback.onResponse first and then updates this adapter's list.
     */
    private inner class MyOnClickLikeCallback(private val position: Int) : CommonUtils.OnClickLikeCallback(context) {

        override fun onResponse(call: Call<NewConversation>?, response: Response<NewConversation>?) {
            super.onResponse(call, response)

            Logger.i(TAG, "LikedPeopleListAdapter -> MyOnClickLikeCallback -> onResponse :: response isSuccessful = " + response?.isSuccessful + ", position = " + position)

            // position was captured when the like was sent, so it is checked against the current
            // list size. For example, position 5 with 5 items left is ignored.
            if (response != null && response.isSuccessful && position >= 0 && position < list.size) {
                (list[position] as NewConversation).is_like = true
                this@LikedPeopleListAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 弹窗确认是否移除会话
     */
    private fun showRemoveConversationDialog(conversationId: Int, position: Int) {
        // 弹窗
        if (removeConversationDialog != null && removeConversationDialog!!.isShowing) {
            // Returns early so a second long press does not build another dialog while one is
            // showing.
            return
        }

        // The negative button does nothing. The dialog's texts are set after it is constructed.
        removeConversationDialog = CustomDialog(context, null, object : CustomDialog.CustomDialogCallback {
            override fun onPositiveBtnClick(customDialog: CustomDialog) {
                switchChats(conversationId, position)
                StatUtil.count(context, "click_confirm_remove_conversation", "page_like_people")
            }

            override fun onNegativeBtnClick(customDialog: CustomDialog) {

            }
        })
        removeConversationDialog?.layoutTopBottomLine?.visibility = View.GONE
        removeConversationDialog?.textHeader?.text = "是否要删除会话"
        removeConversationDialog?.textContent?.text = "删除后对方回消息您还可以收到"
        removeConversationDialog?.btnNegative?.text = "否"
        removeConversationDialog?.btnPositive?.text = "是"
    }

    /***
     * 处理移除会话的点击事件
     */
    fun switchChats(id: Int, position: Int) {
        // An id of 0 is skipped, and so is any call made while an earlier request is still in
        // flight.
        if (id != 0 && switchChatsEnd) {
            switchChatsEnd = false
            MiApi.getInstance().switchChats(id, 0).enqueue(object : Callback<NewConversation> {
                override fun onResponse(call: Call<NewConversation>?, response: Response<NewConversation>?) {
                    switchChatsEnd = true
                    // switchChatsEnd is reset before this check, so the flag returns to true even
                    // when the hosting screen is gone and the UI work is skipped.
                    if (AppUtils.contextExist(this@LikedPeopleListAdapter.context)) {
                        if (response!!.isSuccessful) {
                            // 移除会话
                            listener?.onRemoveConversation(id, position)
                        } else {
                            // A response that is not successful is turned into a message for the
                            // user, and the list stays unchanged.
                            MiApi.makeText(context, response)
                        }
                    }
                }

                override fun onFailure(call: Call<NewConversation>?, t: Throwable?) {
                    switchChatsEnd = true
                    if (AppUtils.contextExist(this@LikedPeopleListAdapter.context)) {
                        MiApi.makeExceptionText(context, "请求失败", t)
                    }
                }

            })
        }
    }

    /**
     * onRemoveConversation receives the id and position captured at long-press. Since this adapter
     * does not change its own list on removal, the listener must remove the item.
     */
    interface OnClickViewListener {
        fun onStart()
        fun onEnd()
        fun onRemoveConversation(conversationId: Int, position: Int)
    }

}
