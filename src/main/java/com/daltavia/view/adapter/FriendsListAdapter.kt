/*
 * A RecyclerView adapter that shows a list of friends or friend requests, one inflated row per
 * item. setList replaces the backing list and redraws, and each bind fills the row from the item's
 * target member. On a friends list in normal mode, a long press opens a confirm dialog that leads
 * to cancelFriend. The agree button leads to agreeBecomeFriend. Both network calls are wrapped in
 * the listener's onStart/onEnd and report success through onRemoveFriends, so the caller owns
 * updating the list.
 */
package com.daltavia.view.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.elvavik.common.CommonUtils
import com.elvavik.model.BaseModel
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.ImageDownloader
import com.elvavik.utils.Logger
import com.elvavik.utils.StatUtil
import com.elvavik.view.CustomDialog
import com.daltavia.model.Friend
import com.daltavia.model.FriendRequest
import com.daltavia.model.V2Member
import com.daltavia.utils.AppUtils
import com.daltavia.view.EmojiconTextView
import me.daltavia.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FriendsListAdapter(private val context: Context, private val type: FriendsListAdapter.Type, private val listener: OnClickViewListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TAG = FriendsListAdapter::class.java.simpleName
    /**
     * Holds Friend or FriendRequest items; initItem treats anything that is not a Friend as a
     * FriendRequest.
     */
    private val list = ArrayList<BaseModel>()
    /**
     * Kept across long presses so a second press does not build a new dialog while one is still
     * showing.
     */
    private var cancelFriendsDialog: CustomDialog? = null

    /**
     * Only read in initItem, so a change through setModel shows on rows as they are next bound.
     */
    private var model = Model.NORMAL

    enum class Type {
        FRIENDS, // 好友
        FRIENDS_REQUEST, // 好友请求
        FRIENDS_INVITED // 邀约好友
    }

    enum class Model {
        NORMAL, // 正常
        SEARCH // 查找模式
    }

    interface OnClickViewListener {
        fun onStart()
        fun onEnd()
        fun onRemoveFriends(relationshipId: Int, position: Int)
    }

    /**
     * Items are copied into the adapter's own list, so later changes to the caller's list do not
     * show until setList is called again.
     */
    fun setList(list: List<BaseModel>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    fun setModel(model: Model) {
        this.model = model
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(this.context).inflate(R.layout.daltavia_item_friends_list, parent, false)
        return MyViewHolder(view)
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns MyViewHolder, and there is a
     * single view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        initItem(holder as MyViewHolder, position)
    }

    override fun getItemCount(): Int {
        return this.list.size
    }

    private fun initItem(holder: MyViewHolder, position: Int) {
        var date: String?
        var v2Member: V2Member?
        var id: Int

        if (this.list[position] is Friend) {
            v2Member = (this.list[position] as Friend).target
        } else {
            v2Member = (this.list[position] as FriendRequest).target
        }

        // The not-null assertion throws if an item has no target member.
        ImageDownloader.getInstance().loadCirCle(this.context, holder.v.findViewById<ImageView>(R.id.avatarImage), v2Member!!.avatar_url, R.drawable.daltavia_img_avatar_bg)
        holder.v.findViewById<TextView>(R.id.nickname).text = v2Member.nickname
        Logger.i(TAG, "initItem :: position = $position, nickname = ${v2Member.nickname}, monologue = ${v2Member.monologue}, monologue_status = ${v2Member.monologue_status}")
        // The monologue is blanked when empty, equal to "保密", or when monologue_status is any
        // value other than 0.
        if (TextUtils.isEmpty(v2Member.monologue) || "保密" == v2Member.monologue || v2Member.monologue_status != 0) {
            holder.v.findViewById<EmojiconTextView>(R.id.chatText).text = ""
        } else {
            holder.v.findViewById<EmojiconTextView>(R.id.chatText).text = v2Member.monologue
        }

        val age = v2Member.age
        val city = v2Member.location
        // Both age and city are needed. For example, age 25 and city "X" give "25 | X", while age
        // 0 or an empty city gives "" and the row hides infoText.
        var info = if (age != 0) {
            if (!TextUtils.isEmpty(city)) {
                "$age | $city"
            } else {
                ""
            }
        } else {
            ""
        }
        if (TextUtils.isEmpty(info)) {
            holder.v.findViewById<TextView>(R.id.infoText).text = ""
            holder.v.findViewById<TextView>(R.id.infoText).visibility = View.GONE
        } else {
            holder.v.findViewById<TextView>(R.id.infoText).text = info
            holder.v.findViewById<TextView>(R.id.infoText).visibility = View.VISIBLE
        }
        if (v2Member.is_vip) {
            holder.v.findViewById<ImageView>(R.id.vipIcon).visibility = View.VISIBLE
        } else {
            holder.v.findViewById<ImageView>(R.id.vipIcon).visibility = View.GONE
        }

        // The date is active_at for a friend and created_at for a request, and the id comes from
        // the item itself rather than from its member.
        if (this.list[position] is Friend) {
            date = (this.list[position] as Friend).active_at
            id = (this.list[position] as Friend).id
        } else {
            date = (this.list[position] as FriendRequest).created_at
            id = (this.list[position] as FriendRequest).id
        }
        holder.v.findViewById<TextView>(R.id.dateText).text = if (!TextUtils.isEmpty(date)) date else ""
        // INVISIBLE rather than GONE keeps the button's space in the row layout for every type.
        holder.v.findViewById<Button>(R.id.agreeBtn).visibility = if (this.type == Type.FRIENDS_REQUEST) View.VISIBLE else View.INVISIBLE

        // Rows are recycled, so every bind sets long-clickability again rather than leaving the
        // state from the previous item.
        if (this.type == Type.FRIENDS && model == Model.NORMAL) {
            holder.v.findViewById<RelativeLayout>(R.id.itemLayout).isLongClickable = true
            // The id and the position are captured at bind time, and that position is what later
            // reaches onRemoveFriends.
            val i = id
            holder.v.findViewById<RelativeLayout>(R.id.itemLayout).setOnLongClickListener {
                // 取消好友
                StatUtil.count(context, "click_cancel_friend", "page_friend")
                showCancelFriendsDialog(i, position)
                true
            }
        } else {
            holder.v.findViewById<RelativeLayout>(R.id.itemLayout).isLongClickable = false
        }

        val member = v2Member
        // A tap on the row opens the member's detail page for every list type.
        holder.v.findViewById<RelativeLayout>(R.id.itemLayout).setOnClickListener {
            CommonUtils.gotoMemberDetail(context, member.id, null)
            StatUtil.count(context, "click_member_detail", "page_friend")
        }

        val i = id
        // The handler is attached for every type, but the button is only visible for
        // FRIENDS_REQUEST.
        holder.v.findViewById<Button>(R.id.agreeBtn).setOnClickListener {
            agreeBecomeFriend(i, position)
            StatUtil.count(context, "click_accept_friend", "page_friend")
        }

    }

    // 取消好友
    private fun showCancelFriendsDialog(friendId: Int, position: Int) {
        // The stored dialog is copied into a local value so its null check and isShowing call see
        // the same object.
        val customDialog = cancelFriendsDialog
        if (customDialog != null && customDialog.isShowing()) {
            return
        }

        // The negative callback is empty, so "否" only goes through CustomDialog's own handling.
        cancelFriendsDialog = CustomDialog(context, null, object : CustomDialog.CustomDialogCallback {
            override fun onNegativeBtnClick(customDialog: CustomDialog) {

            }

            override fun onPositiveBtnClick(customDialog: CustomDialog) {
                cancelFriend(friendId, position)
                StatUtil.count(context, "click_confirm_cancel_friend", "page_friend")
            }
        })

        cancelFriendsDialog?.run {
            layoutTopBottomLine?.visibility = View.GONE
            textHeader?.text = "是否要取消好友"
            textContent?.text = "取消后对方回消息您还可以收到"
            btnNegative?.text = "否"
            btnPositive?.text = "是"
        }
    }

    // 取消好友
    private fun cancelFriend(friendId: Int, position: Int) {
        // onEnd is called in both onResponse and onFailure, so every onStart gets a matching
        // onEnd.
        listener?.onStart()
        val apiService = MiApi.getInstance()
        apiService.cancelFriend(friendId).enqueue(object : Callback<Friend> {
            override fun onResponse(call: Call<Friend>?, response: Response<Friend>?) {
                listener?.onEnd()
                // onEnd runs before the context check, so the listener is told the call ended even
                // when no message can be shown.
                if (AppUtils.contextExist(context)) {
                    if (response!!.isSuccessful) {
                        // The adapter does not remove the row itself; the listener receives the id
                        // and the bind-time position.
                        listener?.onRemoveFriends(friendId, position)
                    } else {
                        MiApi.makeText(context, response)
                    }
                }
            }

            override fun onFailure(call: Call<Friend>?, t: Throwable?) {
                listener?.onEnd()
                if (AppUtils.contextExist(context)) MiApi.makeExceptionText(context, "请求失败", t)
            }
        })
    }

    // 同意加好友
    private fun agreeBecomeFriend(friendRequestId: Int, position: Int) {
        listener?.onStart()
        // The request is answered by sending FriendRequest.Status.ACCEPT's value as the new
        // status.
        val acceptValue = FriendRequest.Status.ACCEPT.value
        MiApi.getInstance().agreeBecomeFriend(friendRequestId, acceptValue).enqueue(object : Callback<FriendRequest> {
            override fun onResponse(call: Call<FriendRequest>?, response: Response<FriendRequest>?) {
                listener?.onEnd()
                if (AppUtils.contextExist(context)) {
                    if (response!!.isSuccessful) {
                        Toast.makeText(context, "添加好友成功", Toast.LENGTH_SHORT).show()
                        // An accepted request is reported through the same onRemoveFriends
                        // callback as a cancelled friend, with the request id.
                        listener?.onRemoveFriends(friendRequestId, position)
                    } else {
                        MiApi.makeText(context, response)
                    }
                }
            }

            override fun onFailure(call: Call<FriendRequest>?, t: Throwable?) {
                listener?.onEnd()
                if (AppUtils.contextExist(context)) MiApi.makeExceptionText(context, "请求失败", t)
            }
        })
    }

    /**
     * Keeps only the root view, so initItem looks up each child by id on every bind.
     */
    inner class MyViewHolder(var v: View) : RecyclerView.ViewHolder(v)

}
