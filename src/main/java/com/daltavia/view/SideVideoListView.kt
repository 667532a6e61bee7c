/*
 * Shows a side panel inside a live video room that slides in from the left and lists other video
 * rooms fetched from the server, so the user can jump to one of them. setView decides whether the
 * panel appears at all, and the switch button toggles the open and close animations. Those
 * animations lazily inflate the layout through initView, and opening also triggers a one-time
 * fetch into videoRooms. The inner adapter binds each room through setVideoListItem. Tapping an
 * item either restarts LiveVideoActivity2 with the chosen room or restarts the live session
 * through NimLiveUtils.
 */
package com.daltavia.view

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.elvavik.common.CommonUtils
import com.elvavik.model.CurrentMember
import com.elvavik.network.MiApi
import com.elvavik.utils.ImageDownloader
import com.elvavik.utils.Logger
import com.elvavik.utils.PrefUtils
import com.elvavik.utils.StatUtil
import com.daltavia.activity.LiveVideoActivity2
import com.daltavia.activity.module.ApplyPrivateBlindDateModule
import com.daltavia.activity.module.VideoLiveRequestModule
import com.daltavia.model.live.VideoRoom
import com.daltavia.utils.AppUtils
import com.daltavia.utils.NimLiveUtils

import java.io.Serializable

import me.daltavia.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SideVideoListView : LinearLayout {

    private val TAG = SideVideoListView::class.java.simpleName

    /**
     * Inflated content root, null until initView runs; every later view!! access relies on
     * initView having been called first.
     */
    private var view: View? = null
    /**
     * Slide distance for the side menu; starts at 96dp and is replaced in initView by the computed
     * list width.
     */
    private var transDistance = (0 + resources.getDimensionPixelSize(R.dimen.layout_width_96dp)).toFloat()
    /**
     * Backing list for the adapter; only getSideVideoList fills it, clearing it just before adding
     * a successful response.
     */
    private val videoRooms = ArrayList<VideoRoom>()
    private var adapter = VideoListAdapter()
    /**
     * False while a side-list request is in flight, so repeated opens don't enqueue duplicate
     * requests.
     */
    private var requestEnd = true
    /**
     * Logged-in member, read once per constructor; its id tests room membership and its sex picks
     * which member each item shows.
     */
    private var currentMember: CurrentMember? = null
    /**
     * Room currently being watched, set by setView and used for the request's room_id and the
     * post-close membership check.
     */
    private var videoRoom: VideoRoom? = null

    /**
     * Both constructors start hidden and inflate nothing; the layout appears only after setView or
     * an animation call reaches initView.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        currentMember = CurrentMember.mine(context)
        visibility = View.GONE
    }

    constructor(context: Context) : super(context) {
        currentMember = CurrentMember.mine(context)
        visibility = View.GONE
    }

    /**
     * Inflates into this view only once; later calls do nothing because view is already non-null.
     */
    private fun initView() {
        Logger.i(TAG, "initView :: view = " + view)
        if (view == null) {
            view = View.inflate(context, R.layout.daltavia_view_side_video_list, this)

            //调整列表宽度
            val dm = resources.displayMetrics
            val width = dm.widthPixels
            // A 1080px-wide screen gives 288px, which becomes both the list width and the slide
            // distance, so the closed panel sits fully off-screen.
            val videoWidth = (width / 3.75).toInt()
            Logger.i(TAG, "initView :: videoWidth = $videoWidth")
            if (videoWidth > 0) {
                transDistance = (videoWidth + 0).toFloat()
                val layout = view!!.findViewById<RelativeLayout>(R.id.videoListLayout)
                val layoutParams = layout.layoutParams
                // The width is written into the layout's existing params object rather than
                // reassigned.
                layoutParams.width = videoWidth
            }

            //状态栏高度
            var statusBarHeight = PrefUtils.getStatusBarHeight(context)
            Logger.i(TAG, "initView :: statusBarHeight = $statusBarHeight")
            // Pushes the top bar down by the status bar height; non-positive values and exactly 18
            // leave the default margin.
            if (statusBarHeight > 0 && statusBarHeight != 18) {
                val layout = view!!.findViewById<LinearLayout>(R.id.listTopLayout)
                var layoutParams = layout.layoutParams as RelativeLayout.LayoutParams
                layoutParams.setMargins(0, statusBarHeight, 0, 0)
                layout.layoutParams = layoutParams
            }

            initRecyclerView()
        }
    }

    private fun initRecyclerView() {
        // Called once from initView right after inflation, so the RecyclerView gets one manager
        // and the shared adapter.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    /**
     * Item count follows videoRooms, so notifyDataSetChanged after a fetch redraws the list.
     */
    private inner class VideoListAdapter internal constructor() : RecyclerView.Adapter<VideoListItem>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoListItem {
            val view = LayoutInflater.from(context).inflate(R.layout.daltavia_item_side_video_list, parent, false)
            return VideoListItem(view)
        }

        override fun onBindViewHolder(holder: VideoListItem, position: Int) {
            setVideoListItem(holder, position)
        }

        override fun getItemCount(): Int {
            return videoRooms.size
        }
    }

    /**
     * The panel is shown only when the room is not unvisible and the current member is not in it;
     * the switch listener is reattached on each such call.
     */
    fun setView(videoRoom: VideoRoom) {
        this.videoRoom = videoRoom
        if (!videoRoom.unvisible && videoRoom.inVideoRoom(currentMember?.id) == null) {
            initView()
            visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.switchButton).setOnClickListener {
                Logger.i(TAG, "setView :: on click switch button -> video list layout visibility = " + view!!.findViewById<RelativeLayout>(R.id.videoListLayout).visibility)
                if (view!!.findViewById<RelativeLayout>(R.id.videoListLayout).visibility == View.VISIBLE) {
                    startCloseAnimation()
                } else {
                    startOpenAnimation()
                }
            }
            return
        }
        //超级男神房间或当前用户已在房间中：列表展开时收起，否则隐藏
        if (view?.findViewById<RelativeLayout>(R.id.videoListLayout)?.visibility == View.VISIBLE) {
            startTranslateAnimation(false)
            return
        }
        visibility = View.GONE
    }

    /**
     * Animates and fetches only when the list is currently GONE, but the stat event is recorded on
     * every call.
     */
    fun startOpenAnimation() {
        initView()
        Logger.i(TAG, "startOpenAnimation :: video list layout visibility = " + view?.findViewById<RelativeLayout>(R.id.videoListLayout)?.visibility)
        view?.findViewById<RelativeLayout?>(R.id.videoListLayout)?.let {
            if (it.visibility == View.GONE) {
                startTranslateAnimation(true)
                getSideVideoList()
            }
        }
        StatUtil.gioSideVideoList(context)
    }

    /**
     * Does nothing unless the list is VISIBLE, so a repeated close won't replay the slide.
     */
    fun startCloseAnimation() {
        initView()
        Logger.i(TAG, "startCloseAnimation :: video list layout visibility = " + view?.findViewById<RelativeLayout>(R.id.videoListLayout)?.visibility)
        view?.findViewById<RelativeLayout?>(R.id.videoListLayout)?.let {
            if (it.visibility == View.VISIBLE) {
                startTranslateAnimation(false)
            }
        }
    }

    /**
     * Slides sideMenuLayout horizontally: opening moves it from -transDistance to 0, closing from
     * 0 to -transDistance. The whole view is made visible first so the slide is seen.
     */
    private fun startTranslateAnimation(open: Boolean) {
        visibility = View.VISIBLE

        var fromXDelta = 0f
        var toXDelta = 0f
        if (open) {
            fromXDelta = -transDistance
            // While open, the blank area on the right acts as a tap-outside-to-close target;
            // closing makes it non-clickable so taps pass through.
            view!!.findViewById<View>(R.id.rightBlankView).isClickable = true
            view!!.findViewById<View>(R.id.rightBlankView).setOnClickListener {
                Logger.i(TAG, "startTranslateAnimation :: on click right blank view -> video list layout visibility = " + view!!.findViewById<RelativeLayout>(R.id.videoListLayout).visibility)
                if (view!!.findViewById<RelativeLayout>(R.id.videoListLayout).visibility == View.VISIBLE) {
                    startCloseAnimation()
                }
            }
        } else {
            toXDelta = -transDistance
            view!!.findViewById<View>(R.id.rightBlankView).isClickable = false
        }

        Logger.i(TAG, "startTranslateAnimation :: open = " + open + ", fromXDelta = " + fromXDelta + ", toXDelta = " + toXDelta)
        val animation = TranslateAnimation(fromXDelta, toXDelta, 0f, 0f)
        animation.duration = 200
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                Logger.i(TAG, "startTranslateAnimation :: onAnimationStart :: open = " + open)
                if (open) {
                    // The list becomes visible when opening starts so it is drawn while sliding
                    // in; when closing, it is hidden only after the slide ends.
                    view?.findViewById<RelativeLayout>(R.id.videoListLayout)?.visibility = View.VISIBLE
                }
            }

            override fun onAnimationEnd(animation: Animation?) {
                Logger.i(TAG, "startTranslateAnimation :: onAnimationEnd :: open = " + open)
                if (open) {
                    view?.findViewById<ImageView>(R.id.arrowImage)?.setImageResource(R.drawable.mi_navi_avatar_back)
                } else {
                    view?.findViewById<RelativeLayout>(R.id.videoListLayout)?.visibility = View.GONE
                    view?.findViewById<ImageView>(R.id.arrowImage)?.setImageResource(R.drawable.mi_next_member_arraw)
                    // Once the list has closed, the whole view is hidden if the current member is
                    // in the room, matching the rule in setView.
                    var liveMember = videoRoom?.inVideoRoom(currentMember?.id)
                    if (liveMember != null) {
                        visibility = View.GONE
                    }
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        // Cancels any slide still running before starting the new one, so a quick toggle restarts
        // from the new offsets.
        view!!.findViewById<LinearLayout>(R.id.sideMenuLayout).clearAnimation()
        view!!.findViewById<LinearLayout>(R.id.sideMenuLayout).startAnimation(animation)
    }

    private fun getSideVideoList() {
        Logger.i(TAG, "getSideVideoList :: requestEnd = " + requestEnd + ", videoRooms size = " + videoRooms.size)
        // Fetches only when the list is empty, a room is known and no request is pending. A
        // non-empty result is never refetched, while an empty one lets the next open try again.
        if (videoRooms.isEmpty() && videoRoom != null && requestEnd) {
            requestEnd = false
            MiApi.getInstance().getSideVideoList(videoRoom!!.room_id).enqueue(object : Callback<List<VideoRoom>> {
                override fun onResponse(call: Call<List<VideoRoom>>?, response: Response<List<VideoRoom>>?) {
                    requestEnd = true
                    // Results arriving after the context is gone are dropped, though requestEnd is
                    // still reset so later opens can retry.
                    if (AppUtils.contextExist(context)) {
                        if (response != null && response.isSuccessful) {
                            videoRooms.clear()
                            videoRooms.addAll(response.body())
                            adapter.notifyDataSetChanged()
                        } else if (response != null) {
                            // A non-successful HTTP response is shown through MiApi's message
                            // helper, and the list is left unchanged.
                            MiApi.makeText(context, response)
                        }
                    }
                }

                override fun onFailure(call: Call<List<VideoRoom>>?, t: Throwable?) {
                    requestEnd = true
                    if (AppUtils.contextExist(context)) {
                        MiApi.makeExceptionText(context, "请求失败", t)
                    }
                }
            })
        }
    }

    /**
     * The holder keeps only the item root; its child views are looked up with findViewById on
     * every bind.
     */
    private inner class VideoListItem internal constructor(view: View) : RecyclerView.ViewHolder(view) {
        var view: View? = view
    }

    private fun setVideoListItem(holder: VideoListItem, position: Int) {
        val videoRoom = videoRooms[position]

        // Defaults to invite_female's member and falls back to the room's member; when the current
        // member's sex is 1, invite_male's member is used instead, with the same fallback.
        var liveMember = videoRoom.invite_female?.member ?: videoRoom.member
        if (currentMember != null && currentMember?.sex == 1) {
            liveMember = videoRoom.invite_male?.member ?: videoRoom.member
        }
        if (liveMember != null) {
            //头像
            val avatarUrl = liveMember.avatar_url
            // The avatar URL is resized to the ImageView's layout width and height, with a gray
            // shape as the placeholder.
            val resizeUrl = CommonUtils.resizeUrl(avatarUrl, holder.view!!.findViewById<ImageView>(R.id.avatarImg).layoutParams.width, holder.view!!.findViewById<ImageView>(R.id.avatarImg).layoutParams.height)
            ImageDownloader.getInstance().load(context, holder.view!!.findViewById(R.id.avatarImg), resizeUrl, R.drawable.daltavia_shape_rectangle_gray2)

            //昵称
            holder.view!!.findViewById<TextView>(R.id.nicknameText).text = liveMember.nickname

            //基本信息
            var ageText = ""
            if (liveMember.age > 0) {
                ageText = liveMember.age.toString() + "岁"
            }
            val locationText = liveMember.locationWithProvince
            // The separator appears only when both parts are non-empty: age 25 with location "A"
            // gives "25岁 | A", while age 0 gives just "A".
            val blankText = if (ageText == "" || locationText == "") "" else " | "
            holder.view!!.findViewById<TextView>(R.id.baseInfoText).text = ageText + blankText + locationText
        } else {
            // Holders are recycled, so every field is reset here; otherwise the previous room's
            // avatar and text would remain.
            holder.view!!.findViewById<ImageView>(R.id.avatarImg).setImageResource(R.drawable.daltavia_shape_rectangle_gray2)
            holder.view!!.findViewById<TextView>(R.id.nicknameText).text = ""
            holder.view!!.findViewById<TextView>(R.id.baseInfoText).text = ""
        }

        //点击事件
        holder.view!!.findViewById<LinearLayout>(R.id.itemContentLayout).setOnClickListener {
            Logger.i(TAG, "setVideoListItem -> on click item :: context is LiveVideoActivity2? = " + (context is LiveVideoActivity2) + ", video room = " + videoRoom.toString())
            if (context is LiveVideoActivity2) {

                //如果是超级男神房间，且不在房间，则显示申请窗口
                if (videoRoom.unvisible && videoRoom.beLive() && videoRoom.inVideoRoom(currentMember?.id) == null) {
                    ApplyPrivateBlindDateModule.getInstance().showApplyPrivateBlindDateDialog(context, videoRoom.room_id)
                    Logger.i(TAG, "setVideoListItem -> on click item :: this is unvisible video room!")
                    return@setOnClickListener
                }

                // Switching stops the current live, tells the server the user left the current
                // room, finishes this activity and starts a fresh LiveVideoActivity2 carrying the
                // chosen room.
                val context = context as LiveVideoActivity2
                Logger.writeLog(TAG, "setVideoListItem -> on click item :: stopVideoLive :: " + context)
                context.stopLive()
                VideoLiveRequestModule(context).apiExitVideoRoom(context.videoRoom, null)
                context.finish()
                val mIntent = Intent(context, LiveVideoActivity2::class.java)
                mIntent.putExtra("video_room_model", "normal_video_room")
                // The model extra is overwritten with the team value when the room has a team;
                // otherwise it stays "normal_video_room".
                if (videoRoom.team != null) {
                    //群组视频房间
                    mIntent.putExtra("video_room_model", "team_video_room")
                }
                mIntent.putExtra("video_room", videoRoom as Serializable)
                context.startActivity(mIntent)
                Logger.i(TAG, "setVideoListItem -> on click item :: startActivity")
            } else {
                // Outside LiveVideoActivity2, the current live is stopped and the selected room is
                // started through NimLiveUtils.
                NimLiveUtils.stopVideoLive(context)
                NimLiveUtils.startVideoLive(context, videoRoom, null)
            }
        }
    }
}
