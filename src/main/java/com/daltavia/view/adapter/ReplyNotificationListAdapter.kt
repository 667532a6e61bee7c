/*
 * Binds a list of ReplyNotification items into rows that show the sender's avatar, nickname and
 * age badge, the notification text and time, and an optional text or image excerpt. A row tap is
 * routed by jump_type to getMomentDetail or getMomentCommentDetail, which open a detail activity
 * once the request returns a body. Friend-request rows instead show an agree button; it calls
 * agreeBecomeFriend, which updates the list and rebinds it on success. The host's
 * OnClickViewListener receives reply-button taps and loading-indicator changes around the two
 * detail requests. The momentRequestEnd and commentRequestEnd flags keep at most one request of
 * each kind in flight.
 */
package com.daltavia.view.adapter

import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.growingio.android.sdk.autoburry.VdsAgent
import com.elvavik.common.CommonUtils
import com.elvavik.network.MiApi
import com.elvavik.utils.ImageDownloader
import com.elvavik.utils.Logger
import com.elvavik.utils.StatUtil
import com.daltavia.activity.CommentDetailActivity
import com.daltavia.activity.CommentReplyActivity
import com.daltavia.activity.MomentDetailActivity
import com.daltavia.model.FriendRequest
import com.daltavia.model.Moment
import com.daltavia.model.MomentComment
import com.daltavia.model.ReplyNotification
import com.daltavia.utils.AppUtils

import java.io.Serializable
import java.util.ArrayList

import kotlinx.android.synthetic.main.yidui_item_reply_notification.view.*

import me.daltavia.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReplyNotificationListAdapter(
    private val context: Context, private val replyNotificationList: ArrayList<ReplyNotification>, private var listener: OnClickViewListener?
) : RecyclerView.Adapter<ReplyNotificationListAdapter.MyViewHolder>() {

    /**
     * Log tag for this adapter, taken from CommentReplyActivity's class name.
     */
    private val TAG = CommentReplyActivity::class.java.simpleName
    /**
     * Pixel sizes are read once at construction, so binding does no resource lookups for them.
     */
    private val imgRadius = context.resources.getDimensionPixelSize(R.dimen.radius_7dp)
    private val imgSize = context.resources.getDimensionPixelSize(R.dimen.image_size_77dp)
    private val pageStat = "page_comment_reply"
    /**
     * True when no moment request is running; getMomentDetail clears it before enqueueing and both
     * callbacks set it back, so repeated taps start no second request.
     */
    private var momentRequestEnd = true
    /**
     * Same guard as momentRequestEnd, but for getMomentCommentDetail.
     */
    private var commentRequestEnd = true

    /**
     * Host callbacks: onReplyComment gets the bound notification and its adapter position, and
     * onLoading gets a View visibility constant for a loading indicator.
     */
    interface OnClickViewListener {
        fun onReplyComment(notification: ReplyNotification, position: Int)
        fun onLoading(visibility: Int)
    }

    inner class MyViewHolder(var v: View) : RecyclerView.ViewHolder(v)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.daltavia_item_reply_notification, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        initItem(holder, position)
    }

    override fun getItemCount(): Int {
        return this.replyNotificationList.size
    }

    /**
     * Rows are recycled, so every view touched here is set on every bind, both in the member
     * branch and in its null fallback.
     */
    private fun initItem(holder: MyViewHolder, position: Int) {
        val notification = replyNotificationList[position]

        // The let block ends in an assignment, so it yields Unit rather than null, and the apply
        // fallback runs only when member itself is null.
        notification.member?.let { member ->
            //头像加载
            ImageDownloader.getInstance().loadCirCle(context, holder.v.avatarImg, member.avatar_url, R.drawable.daltavia_img_avatar_bg)
            //昵称
            holder.v.nicknameText.text = member.nickname
            //年龄
            holder.v.ageText.visibility = View.VISIBLE
            // 性别图标颜色
            val sex = member.sex
            val sexIcon: Int
            val bgResource: Int
            // Only sex 0 gets the male icon and blue background; every other value, including
            // unexpected ones, gets the female icon and pink background.
            if (sex == 0) {
                sexIcon = R.drawable.daltavia_icon_moment_male_sex
                bgResource = R.drawable.daltavia_shape_radius_blue
            } else {
                sexIcon = R.drawable.daltavia_icon_moment_female_sex
                bgResource = R.drawable.daltavia_shape_radius_pink2
            }
            val drawable = ContextCompat.getDrawable(context, sexIcon)
            val width = context.resources.getDimensionPixelSize(R.dimen.image_size_9dp)
            // setCompoundDrawables draws with the bounds already on the drawable, so they are set
            // here to a square of the image_size_9dp size.
            drawable?.setBounds(0, 0, width, width)
            holder.v.ageText.setCompoundDrawables(drawable, null, null, null)
            holder.v.ageText.setBackgroundResource(bgResource)
            holder.v.ageText.text = member.age.toString()
        } ?: apply {
            //头像加载
            holder.v.avatarImg.setImageResource(R.drawable.daltavia_img_avatar_bg)
            //昵称
            holder.v.nicknameText.text = ""
            //年龄
            holder.v.ageText.visibility = View.GONE
        }

        //点击用户头像
        holder.v.avatarImg.setOnClickListener {
            // The member is read again at click time, so a row without a member ignores avatar
            // taps.
            notification.member?.let {
                CommonUtils.gotoMemberDetail(context, it.id, pageStat)
            }
        }

        //如果是加好友请求
        if (notification.meta_type == ReplyNotification.MetaType.FRIEND_REQUEST) {
            // NORMAL and IGNORE both show "同意" (agree); ACCEPT and ACCEPT_FROM_LIKE show "已同意"
            // (agreed); REFUSE shows "已拒绝" (refused).
            when {
                notification.friend_request?.status == FriendRequest.Status.NORMAL -> holder.v.agreeFriend.text = "同意"
                notification.friend_request?.status == FriendRequest.Status.IGNORE -> holder.v.agreeFriend.text = "同意"
                notification.friend_request?.status == FriendRequest.Status.ACCEPT -> holder.v.agreeFriend.text = "已同意"
                notification.friend_request?.status == FriendRequest.Status.ACCEPT_FROM_LIKE -> holder.v.agreeFriend.text = "已同意"
                notification.friend_request?.status == FriendRequest.Status.REFUSE -> holder.v.agreeFriend.text = "已拒绝"
            }
            holder.v.agreeFriend.visibility = View.VISIBLE
            holder.v.momentContentLayout.visibility = View.GONE
        } else {
            holder.v.agreeFriend.visibility = View.GONE
            holder.v.momentContentLayout.visibility = View.VISIBLE
        }
        // The button is enabled only while its label is exactly "同意", so accepted and refused
        // requests cannot be accepted again.
        holder.v.agreeFriend.isEnabled = "同意" == holder.v.agreeFriend.text

        //同意加好友
        holder.v.agreeFriend.setOnClickListener {
            // Passes the position captured at this bind; agreeBecomeFriend uses it to update the
            // matching list entry.
            notification.friend_request?.let { request ->
                agreeBecomeFriend(request.id, position)
                StatUtil.count(context, "click_accept_friend", pageStat)
            }
        }

        //通知内容
        holder.v.contentText.text = notification.content
        //通知时间
        holder.v.dateText.text = notification.created_at

        //回复按钮
        holder.v.replyButton.visibility = if (notification.meta_type == ReplyNotification.MetaType.MOMENT_COMMENT) View.VISIBLE else View.GONE
        //回复评论
        holder.v.replyButton.setOnClickListener { listener?.onReplyComment(notification, position) }

        //动态内容图片
        holder.v.momentContentImage.visibility = View.GONE
        //动态内容文本
        holder.v.momentContentText.text = ""

        //如果extra类型是文本，则显示文本
        if (notification.extra_type == ReplyNotification.ExtraType.TEXT) {
            // The excerpt views were reset just above, so a type that is neither TEXT nor IMAGE
            // leaves an empty text and a hidden image.
            holder.v.momentContentText.text = notification.extra_content
            Logger.i(TAG, "ReplyNotificationListAdapter -> initItem :: set text content = ${notification.extra_content}")
        }
        //如果extra类型是图片，则显示图片
        else if (notification.extra_type == ReplyNotification.ExtraType.IMAGE) {
            holder.v.momentContentImage.visibility = View.VISIBLE
            // The same imgSize is passed for width and height, so the requested image is square;
            // for example, imgSize 231 asks for a 231 by 231 image.
            val url = CommonUtils.resizeUrl(notification.extra_content, imgSize, imgSize)
            ImageDownloader.getInstance().loadWithCorner(context, holder.v.momentContentImage, url, imgRadius)
            Logger.i(TAG, "ReplyNotificationListAdapter -> initItem :: set image content = $url, imgWidth = $imgSize, imgHeight = $imgSize")
        }

        // Routing uses jump_type first; a friend-request row whose jump_type is neither MOMENT nor
        // MOMENT_COMMENT does nothing, and any other such row shows the "not supported" toast.
        holder.v.baseLayout.setOnClickListener {
            //如果是动态
            if (notification.jump_type == ReplyNotification.JumpType.MOMENT) {
                //去动态详情
                getMomentDetail(notification.jump_id)
            }
            //如果是动态评论
            else if (notification.jump_type == ReplyNotification.JumpType.MOMENT_COMMENT) {
                //去评论详情
                getMomentCommentDetail(notification.jump_id)
            }
            //如果不是加好友请求通知，则表示暂不支持该跳转
            else if (notification.meta_type != ReplyNotification.MetaType.FRIEND_REQUEST) {
                val toast = Toast.makeText(context, "暂不支持该通知类型的跳转", Toast.LENGTH_SHORT)
                toast.show()
                VdsAgent.showToast(toast)
            }
        }
    }

    /**
     * 获取动态详情
     */
    private fun getMomentDetail(momentId: Int) {
        // A jump_id of 0 is treated as missing and shows a failure toast instead of a request.
        if (momentId == 0) {
            val toast = Toast.makeText(context, "操作失败，未获取到动态id", Toast.LENGTH_SHORT)
            toast.show()
            VdsAgent.showToast(toast)
        } else if (momentRequestEnd) {
            momentRequestEnd = false
            // Passes 0, the value of View.VISIBLE, so the host shows its loading indicator.
            listener?.onLoading(0)
            val apiService = MiApi.getInstance()
            val call = apiService.getMomentDetail(momentId.toString())
            call.enqueue(object : Callback<Moment> {
                override fun onFailure(call: Call<Moment>?, t: Throwable?) {
                    // The flag and loading state are reset before the context check, so they
                    // recover even when the context is gone.
                    momentRequestEnd = true
                    listener?.onLoading(View.GONE)
                    if (AppUtils.contextExist(context)) {
                        MiApi.makeExceptionText(context, "请求失败", t)
                    }
                }

                override fun onResponse(call: Call<Moment>?, response: Response<Moment>?) {
                    momentRequestEnd = true
                    listener?.onLoading(View.GONE)
                    // Navigation and error messages happen only when
                    // AppUtils.contextExist(context) returns true.
                    if (AppUtils.contextExist(context)) {
                        if (response!!.isSuccessful) {
                            // A successful response with a null body opens nothing and shows no
                            // message.
                            response.body()?.let {
                                val momentDetailIntent = Intent(context, MomentDetailActivity::class.java)
                                momentDetailIntent.putExtra("moment", response.body())
                                context.startActivity(momentDetailIntent)
                            }
                        } else {
                            MiApi.makeErrorText(context, response)
                        }
                    }
                }
            })
        }
    }

    /**
     * 获取动态评论详情
     */
    private fun getMomentCommentDetail(commentId: Int) {
        // Mirrors getMomentDetail with the comment flag, a comment id and CommentDetailActivity.
        if (commentId == 0) {
            val toast = Toast.makeText(context, "操作失败，未获取到评论id", Toast.LENGTH_SHORT)
            toast.show()
            VdsAgent.showToast(toast)
        } else if (commentRequestEnd) {
            commentRequestEnd = false
            listener?.onLoading(View.VISIBLE)

            val apiService = MiApi.getInstance()
            val call = apiService.getMomentCommentDetail(commentId)
            call.enqueue(object : Callback<MomentComment> {
                override fun onFailure(call: Call<MomentComment>?, t: Throwable?) {
                    commentRequestEnd = true
                    listener?.onLoading(View.GONE)
                    if (AppUtils.contextExist(context)) {
                        MiApi.makeExceptionText(context, "请求失败", t)
                    }
                }

                override fun onResponse(call: Call<MomentComment>?, response: Response<MomentComment>?) {
                    commentRequestEnd = true
                    listener?.onLoading(View.GONE)
                    if (AppUtils.contextExist(context)) {
                        if (response!!.isSuccessful) {
                            val comment = response.body()
                            if (comment != null) {
                                val momentCommentDetailIntent = Intent(context, CommentDetailActivity::class.java)
                                // The cast picks the Serializable overload of putExtra under the
                                // "comment" key.
                                momentCommentDetailIntent.putExtra("comment", comment as Serializable)
                                context.startActivity(momentCommentDetailIntent)
                            }
                        } else {
                            MiApi.makeErrorText(context, response)
                        }
                    }
                }
            })
        }
    }

    /**
     * 同意加好友请求
     *
     * @param friendRequestId 请求Id
     */
    private fun agreeBecomeFriend(friendRequestId: Int, position: Int) {
        // Unlike the detail requests, this call has no in-flight flag and reports no loading
        // state, so each tap sends a request.
        val apiService = MiApi.getInstance()
        val call = apiService.agreeBecomeFriend(friendRequestId, FriendRequest.Status.ACCEPT.value)
        call.enqueue(object : Callback<FriendRequest> {
            override fun onFailure(call: Call<FriendRequest>?, t: Throwable?) {
                if (AppUtils.contextExist(context)) {
                    MiApi.makeExceptionText(context, "请求失败", t)
                }
            }

            override fun onResponse(call: Call<FriendRequest>?, response: Response<FriendRequest>?) {
                if (AppUtils.contextExist(context)) {
                    if (response!!.isSuccessful) {
                        // Marks the cached request as ACCEPT; the full rebind then relabels the
                        // button "已同意" and disables it.
                        replyNotificationList[position].friend_request?.status = FriendRequest.Status.ACCEPT
                        notifyDataSetChanged()
                        val toast = Toast.makeText(context, "添加好友成功", Toast.LENGTH_SHORT)
                        toast.show()
                        VdsAgent.showToast(toast)
                    } else {
                        // A non-success response is reported through MiApi.makeText, not
                        // makeErrorText as in the detail requests.
                        MiApi.makeText(context, response)
                    }
                }
            }
        })
    }
}
