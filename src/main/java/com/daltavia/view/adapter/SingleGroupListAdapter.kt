/*
 * Binds SingleGroup entries to RecyclerView rows: avatar, nickname, an age/height/location line,
 * activity text and a strip of tags, with taps turned into network requests. setList replaces the
 * whole list, and setMode decides whether each row's manage button is shown. Tapping a row fetches
 * a conversation and opens ConversationActivity2. The manage button opens a popup menu that can
 * pin or unpin the entry, show guest info, open the gift list, fetch blind-date likes or confirm
 * removal. Each request is bracketed by the listener's onStart and onEnd, and results that change
 * rows go back through the listener instead of editing this adapter's list.
 */
package com.daltavia.view.adapter

import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.PopupMenu
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.elvavik.common.CommonUtils
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.ImageDownloader
import com.daltavia.activity.ConversationActivity2
import com.daltavia.fragment.SingleGroupFragment
import com.daltavia.model.ApiResult
import com.daltavia.model.LikedMeMember
import com.daltavia.model.NewConversation
import com.daltavia.model.SingleGroup
import com.daltavia.utils.AppUtils
import com.daltavia.view.BlindDateLikesDialog
import com.daltavia.view.CustomRelativeLayout
import com.daltavia.view.CustomTextDialog
import com.daltavia.view.GuestInfoDialog

import java.io.Serializable

import me.daltavia.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * context is used to inflate views, read resources, build dialogs and start activities. listener
 * may be null, and then every progress and result callback is skipped.
 */
class SingleGroupListAdapter(private val context: Context, private val listener: SingleGroupListAdapter.OnClickViewListener?) : RecyclerView.Adapter<SingleGroupListAdapter.MyViewHolder>() {

    /**
     * Adapter-owned copy of the rows: setList clears and refills it, so later changes to the
     * caller's list do not show here.
     */
    private val list: MutableList<SingleGroup> = ArrayList()
    /**
     * Null until setMode is called. Only SEARCH_LIST changes anything here, by hiding the manage
     * button.
     */
    private var mode: SingleGroupFragment.Mode? = null
    /**
     * Kept so that a second tap while this dialog is still showing does nothing instead of opening
     * another one on top.
     */
    private var confirmDialog: CustomTextDialog? = null
    private var editInfoDialog: GuestInfoDialog? = null
    private var blindDateLikesDialog: BlindDateLikesDialog? = null

    /**
     * Copies the given entries and redraws every row; an empty list leaves zero rows.
     */
    fun setList(list: List<SingleGroup>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Does not notify the RecyclerView, so rows already bound keep their old button visibility
     * until they are bound again, for example after the next setList.
     */
    fun setMode(mode: SingleGroupFragment.Mode) {
        this.mode = mode
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleGroupListAdapter.MyViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.daltavia_item_single_group_list, parent, false)
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: SingleGroupListAdapter.MyViewHolder, position: Int) {
        initItem(holder, position)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Views are recycled, so every field, background and click listener is set again on each bind,
     * and addTagView hides the previous row's tags first. member is asserted non-null, so an entry
     * without a member throws here.
     */
    private fun initItem(holder: SingleGroupListAdapter.MyViewHolder, position: Int) {
        val singleGroup = list[position]
        val member = singleGroup.member!!
        val avatarUrl = member.avatar_url
        // The avatar URL is resized to the ImageView's layout width and height in pixels, then
        // loaded as a circle over a placeholder background.
        val avatar = CommonUtils.resizeUrl(avatarUrl, holder.v.findViewById<ImageView>(R.id.avatar).layoutParams.width, holder.v.findViewById<ImageView>(R.id.avatar).layoutParams.height)
        ImageDownloader.getInstance().loadCirCle(context, holder.v.findViewById<ImageView>(R.id.avatar), avatar, R.drawable.daltavia_img_avatar_bg)

        holder.v.findViewById<TextView>(R.id.nickname).text = singleGroup.member!!.nickname

        val age = singleGroup.member!!.age
        val height = singleGroup.member!!.height
        val location = singleGroup.member!!.location
        // Each part is dropped when empty. Age 25, height 0 and location L give "25岁 | L". Age 25,
        // height 170 and an empty location give "25岁 | 170cm | ", keeping the trailing separator.
        val baseInfo = (if (age == 0) "" else age.toString() + "岁 | ") + (if (height == 0) "" else height.toString() + "cm | ") + (if (TextUtils.isEmpty(location)) "" else location)
        holder.v.findViewById<TextView>(R.id.baseInfoText).text = baseInfo

        val activeTime = if (TextUtils.isEmpty(singleGroup.member!!.active_desc)) "" else singleGroup.member!!.active_desc
        holder.v.findViewById<TextView>(R.id.activeTime).text = activeTime

        addTagView(holder, singleGroup)

        // Hidden in search mode and visible in every other mode, including when setMode was never
        // called.
        holder.v.findViewById<CustomRelativeLayout>(R.id.manageButton).visibility = if (mode == SingleGroupFragment.Mode.SEARCH_LIST) View.GONE else View.VISIBLE

        // Pinned entries (top true) get a different background selector from the others.
        holder.v.findViewById<RelativeLayout>(R.id.itemLayout).setBackgroundResource(if (singleGroup.top) R.drawable.daltavia_selector_btn_light_gray else R.drawable.daltavia_selector_chat_bg)

        holder.v.findViewById<RelativeLayout>(R.id.itemLayout).setOnClickListener {
            getSingleGroupConversation(singleGroup.id)
        }

        holder.v.findViewById<ImageView>(R.id.avatar).setOnClickListener {
            CommonUtils.gotoMemberDetail(context, singleGroup.member!!.id, null)
        }

        // The position captured at bind time is what setTop and the delete path later report to
        // the listener.
        holder.v.findViewById<CustomRelativeLayout>(R.id.manageButton).setOnClickListener { v -> openPopupMenu(v, position, singleGroup) }
    }

    /**
     * Asks for the conversation of this group id. On success with a body, that body is passed to
     * ConversationActivity2 as a Serializable extra named "conversation". A successful response
     * with no body does nothing more. An error response is shown through MiApi.makeText.
     */
    private fun getSingleGroupConversation(id: Int) {
        if (listener != null) {
            listener.onStart()
        }
        MiApi.getInstance().getSingleGroupConversation(id).enqueue(object : Callback<NewConversation> {
            override fun onResponse(call: Call<NewConversation>?, response: Response<NewConversation>) {
                // onEnd runs before the context check, so the listener hears that the request
                // ended even when no UI work follows.
                if (listener != null) {
                    listener.onEnd()
                }
                // UI work is skipped when AppUtils.contextExist reports that the context is gone.
                if (AppUtils.contextExist(context)) {
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            val intent = Intent(context, ConversationActivity2::class.java)
                            intent.putExtra("conversation", response.body() as Serializable)
                            context.startActivity(intent)
                        }
                    } else {
                        MiApi.makeText(context, response)
                    }
                }
            }

            override fun onFailure(call: Call<NewConversation>?, t: Throwable?) {
                if (listener != null) {
                    listener.onEnd()
                }
                if (AppUtils.contextExist(context)) {
                    MiApi.makeExceptionText(context, "请求失败", t)
                }
            }
        })
    }

    /**
     * Tag views are pooled inside tagLayout. Every child is hidden first, then each add call
     * reuses a hidden child of the right type or creates a new one, so the layout never shrinks
     * across rebinds. Tags are added in this order: birthday image, blind-date count, guardian
     * tag, new_better_female, has_like, then each string in tag.
     */
    private fun addTagView(holder: SingleGroupListAdapter.MyViewHolder, singleGroup: SingleGroup) {
        for (i in 0 until holder.v.findViewById<LinearLayout>(R.id.tagLayout).childCount) {
            val view = holder.v.findViewById<LinearLayout>(R.id.tagLayout).getChildAt(i)
            view.visibility = View.GONE
        }
        if (singleGroup.member!!.isTodayBirthday) {
            addImageViewTag(holder, R.drawable.daltavia_img_birthday_cake)
        }
        // A count of 3 is formatted into the single_group_tag_blind_count string; zero or a
        // negative count adds no tag.
        if (singleGroup.member!!.blind_date_count > 0) {
            val tag = context.getString(R.string.single_group_tag_blind_count, singleGroup.member!!.blind_date_count)
            addTextViewTag(holder, tag, R.drawable.daltavia_shape_radius_pink2)
        }
        if (!TextUtils.isEmpty(singleGroup.member!!.guardian_tag)) {
            addTextViewTag(holder, singleGroup.member!!.guardian_tag, R.drawable.daltavia_shape_radius_blue)
        }
        if (!TextUtils.isEmpty(singleGroup.member!!.new_better_female)) {
            addTextViewTag(holder, singleGroup.member!!.new_better_female, R.drawable.daltavia_shape_radius_purple)
        }
        if (singleGroup.has_like) {
            addTextViewTag(holder, "有喜欢", R.drawable.daltavia_shape_radius_orange3)
        }
        // A null tag list adds nothing. An empty list also adds nothing.
        if (singleGroup.tag != null) {
            for (tag in singleGroup.tag!!) {
                addTextViewTag(holder, tag, R.drawable.daltavia_shape_radius_sky_blue)
            }
        }
    }

    /**
     * Reuses the first hidden ImageView. If there is none, it builds a 14dp square image with a
     * 7dp right margin and inserts it at index 0, so a new image sits before the text tags.
     */
    private fun addImageViewTag(holder: SingleGroupListAdapter.MyViewHolder, imgResid: Int) {
        for (i in 0 until holder.v.findViewById<LinearLayout>(R.id.tagLayout).childCount) {
            val view = holder.v.findViewById<LinearLayout>(R.id.tagLayout).getChildAt(i)
            if (view is ImageView && view.getVisibility() == View.GONE) {
                view.setImageResource(imgResid)
                view.setVisibility(View.VISIBLE)
                return
            }
        }
        val width = context.resources.getDimensionPixelSize(R.dimen.image_size_14dp)
        val height = context.resources.getDimensionPixelSize(R.dimen.image_size_14dp)
        val layoutParams = LinearLayout.LayoutParams(width, height)
        val margin = context.resources.getDimensionPixelSize(R.dimen.margin_width_7dp)
        layoutParams.setMargins(0, 0, margin, 0)
        val imageView = ImageView(context)
        imageView.setImageResource(imgResid)
        imageView.setLayoutParams(layoutParams)
        holder.v.findViewById<LinearLayout>(R.id.tagLayout).addView(imageView, 0)
    }

    /**
     * Reuses the first hidden TextView and resets its text and background, because the same view
     * may hold a different kind of tag on the next bind. If there is none, a new one is appended
     * at the end with the styling below.
     */
    private fun addTextViewTag(holder: SingleGroupListAdapter.MyViewHolder, str: String, bgResId: Int) {
        for (i in 0 until holder.v.findViewById<LinearLayout>(R.id.tagLayout).childCount) {
            val view = holder.v.findViewById<LinearLayout>(R.id.tagLayout).getChildAt(i)
            if (view is TextView && view.getVisibility() == View.GONE) {
                view.setText(str)
                view.setBackgroundResource(bgResId)
                view.setVisibility(View.VISIBLE)
                return
            }
        }
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val margin = context.resources.getDimensionPixelSize(R.dimen.margin_width_7dp)
        layoutParams.setMargins(0, 0, margin, 0)
        val textView = TextView(context)
        val padding1 = context.resources.getDimensionPixelSize(R.dimen.padding_width_5dp)
        val padding2 = context.resources.getDimensionPixelSize(R.dimen.padding_width_1dp)
        textView.setPadding(padding1, padding2, padding1, padding2)
        textView.setGravity(Gravity.CENTER)
        textView.setText(str)
        textView.setTextColor(ContextCompat.getColor(context, R.color.mi_text_white_color))
        // getDimensionPixelSize already returns pixels, so the size is applied with
        // COMPLEX_UNIT_PX to keep it from being scaled again.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(R.dimen.mi_tag_text_size).toFloat())
        textView.setBackgroundResource(bgResId)
        textView.setLayoutParams(layoutParams)
        holder.v.findViewById<LinearLayout>(R.id.tagLayout).addView(textView)
    }

    /**
     * Item ids 1 to 5 link each added entry to its branch in the when below. Item 1's title
     * depends on top, item 3 is added only when sex is 1, and item 4 only when has_like is set.
     * Every click returns true, so each one is treated as handled.
     */
    private fun openPopupMenu(v: View, position: Int, singleGroup: SingleGroup) {
        val popupMenu = PopupMenu(context, v)
        val menu = popupMenu.menu
        if (singleGroup.top) {
            menu.add(0, 1, 0, "取消置顶")
        } else {
            menu.add(0, 1, 0, "置顶")
        }
        menu.add(0, 2, 0, "嘉宾信息")
        if (singleGroup.member!!.sex == 1) {
            menu.add(0, 3, 0, "守护榜")
        }
        if (singleGroup.has_like) {
            menu.add(0, 4, 0, "相亲喜欢的人")
        }
        menu.add(0, 5, 0, "移出单身团")
        popupMenu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                when (item.itemId) {
                    1 -> setTop(singleGroup, position)
                    2 -> {
                        // A tap is ignored while the guest info dialog is still showing. Otherwise
                        // a new dialog is shown and then asked to load this member.
                        if (editInfoDialog != null && editInfoDialog!!.isShowing) {
                            return true
                        }
                        editInfoDialog = GuestInfoDialog(context)
                        editInfoDialog!!.show()
                        editInfoDialog!!.getMemberInfo(singleGroup.member!!.id)
                    }
                    3 -> CommonUtils.gotoGiftList(context, singleGroup.member!!.id)
                    4 -> getBlindDateLikes(singleGroup.id)
                    5 -> showConfirmDialog(singleGroup, position)
                }
                return true
            }
        })
        popupMenu.show()
    }

    /**
     * Sends the negation of the current top flag, so each call toggles the pin. On success, the
     * returned SingleGroup and the bind-time position go to onClickSetTop, and updating the rows
     * is left to the listener.
     */
    private fun setTop(singleGroup: SingleGroup, position: Int) {
        if (listener != null) {
            listener.onStart()
        }
        MiApi.getInstance().setTop(singleGroup.id, !singleGroup.top).enqueue(object : Callback<SingleGroup> {
            override fun onResponse(call: Call<SingleGroup>?, response: Response<SingleGroup>) {
                if (listener != null) {
                    listener.onEnd()
                }
                if (AppUtils.contextExist(context)) {
                    if (response.isSuccessful) {
                        if (listener != null) {
                            listener.onClickSetTop(response.body(), position)
                        }
                    } else {
                        MiApi.makeText(context, response)
                    }
                }
            }

            override fun onFailure(call: Call<SingleGroup>?, t: Throwable?) {
                if (listener != null) {
                    listener.onEnd()
                }
                if (AppUtils.contextExist(context)) {
                    MiApi.makeExceptionText(context, "请求失败", t)
                }
            }
        })
    }

    private fun getBlindDateLikes(singleGroupId: Int) {
        if (listener != null) {
            listener.onStart()
        }
        MiApi.getInstance().getBlindDateLikes(singleGroupId).enqueue(object : Callback<List<LikedMeMember>> {
            // response is nullable in this signature and is asserted non-null below.
            override fun onResponse(call: Call<List<LikedMeMember>>?, response: Response<List<LikedMeMember>>?) {
                if (listener != null) {
                    listener.onEnd()
                }
                if (AppUtils.contextExist(context)) {
                    if (response!!.isSuccessful) {
                        // The response is dropped while a likes dialog is already showing.
                        // Otherwise a new dialog gets the body as a list.
                        if (blindDateLikesDialog != null && blindDateLikesDialog!!.isShowing) {
                            return
                        }
                        blindDateLikesDialog = BlindDateLikesDialog(context, response.body() as List<*>)
                        blindDateLikesDialog!!.show()
                    } else {
                        MiApi.makeText(context, response)
                    }
                }
            }

            override fun onFailure(call: Call<List<LikedMeMember>>?, t: Throwable?) {
                if (listener != null) {
                    listener.onEnd()
                }
                if (AppUtils.contextExist(context)) {
                    MiApi.makeExceptionText(context, "请求失败", t)
                }
            }
        })
    }

    /**
     * Does nothing while a confirmation is still showing. Negative does nothing; positive runs
     * deleteSingleGroup. The content text is set after show.
     */
    private fun showConfirmDialog(singleGroup: SingleGroup, position: Int) {
        if (confirmDialog != null && confirmDialog!!.isShowing) {
            return
        }
        confirmDialog = CustomTextDialog(context, object : CustomTextDialog.CustomTextDialogCallback {
            override fun onNegativeBtnClick(dialog: CustomTextDialog) {}

            override fun onPositiveBtnClick(dialog: CustomTextDialog) {
                deleteSingleGroup(singleGroup, position)
            }
        })
        confirmDialog!!.show()
        confirmDialog!!.setContentText("是否确定移除？")
    }

    /**
     * On success this reports the member id, not the group id, along with the bind-time position.
     * The adapter's own list is not changed here.
     */
    private fun deleteSingleGroup(singleGroup: SingleGroup, position: Int) {
        if (listener != null) {
            listener.onStart()
        }
        MiApi.getInstance().deleteSingleGroup(singleGroup.id).enqueue(object : Callback<ApiResult> {
            override fun onResponse(call: Call<ApiResult>?, response: Response<ApiResult>) {
                if (listener != null) {
                    listener.onEnd()
                }
                if (AppUtils.contextExist(context)) {
                    if (response.isSuccessful) {
                        if (listener != null) {
                            listener.onClickDeleteSingleGroup(singleGroup.member!!.id, position)
                        }
                    } else {
                        MiApi.makeText(context, response)
                    }
                }
            }

            override fun onFailure(call: Call<ApiResult>?, t: Throwable?) {
                if (listener != null) {
                    listener.onEnd()
                }
                if (AppUtils.contextExist(context)) {
                    MiApi.makeExceptionText(context, "请求失败", t)
                }
            }
        })
    }

    /**
     * Holds only the row view. Child views are looked up with findViewById on every bind and never
     * cached.
     */
    inner class MyViewHolder(var v: View) : RecyclerView.ViewHolder(v)

    /**
     * onStart is called before each request this adapter sends, and onEnd is called once in both
     * the response and the failure callback. The two result methods are called only after a
     * successful response.
     */
    interface OnClickViewListener {
        fun onClickDeleteSingleGroup(targetId: String, position: Int)

        fun onClickSetTop(singleGroup: SingleGroup, position: Int)

        fun onStart()

        fun onEnd()
    }
}
