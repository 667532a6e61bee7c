/*
 * Lays out seven live-room video seats, seat 0 in the cupid slot and seats 1 to 6 as guests, and
 * hands each seat its contribution data. The first setView inflates the layout, sizes the cupid
 * slot and fills videoViewList in seat order; later calls reuse it. updateContribution and the
 * reset methods then address single seats by that same index. In CDN mode the whole view stays
 * hidden until notifyFirstFrameLoaded(true) has been called and setView runs again.
 */
package com.daltavia.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.elvavik.model.CurrentMember
import com.elvavik.utils.Logger
import com.daltavia.activity.LiveActivity
import com.daltavia.model.LiveContribution
import com.daltavia.model.live.Room
import com.daltavia.utils.AgoraManager
import kotlinx.android.synthetic.main.yidui_view_more_video.view.*
import me.daltavia.R

class MoreGuestVideoView : LinearLayout {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private val TAG = LiveActivity::class.java.simpleName

    private var view: View? = null
    /**
     * Seat-indexed: position n holds the view for seat n; it is empty until the first setView, so
     * the reset and update methods do nothing before then.
     */
    private val videoViewList = arrayListOf<VideoItemView>()

    private var currentMember: CurrentMember? = null
    private var inviteBlindDateDialog: SevenBlindDateInviteDialog? = null
    /**
     * Set by notifyFirstFrameLoaded and read only by setView to decide visibility in CDN mode.
     */
    private var firstFrameLoaded = false

    private fun init() {
        currentMember = CurrentMember.mine(context)
        this.visibility = View.GONE
    }

    fun resetItemVideo() {
        videoViewList.forEach { it.setMemberId(null) }
    }

    fun resetItemVideoWithSeat(seat: Int) {
        Logger.i(TAG, "MoreGuestVideoView -> resetItemVideoWithSeat :: seat = $seat")

        // Out-of-range seats, including any call made before the first setView, are ignored.
        if (seat in 0 until videoViewList.size) {
            Logger.i(TAG, "MoreGuestVideoView -> resetItemVideoWithSeat :: seat in videoViewList，so set memberId for null!")
            videoViewList[seat].setMemberId(null)
        }
    }

    fun updateContribution(seat: Int, room: Room?, videoItemModel: LiveContribution?, agoraManager: AgoraManager, listener: VideoItemView.VideoItemViewListener, cdnMode: Boolean) {
        // Seats at or beyond the number of inflated views are skipped.
        if (videoViewList.size > seat) {
            videoViewList[seat].setView(seat, room, videoItemModel, agoraManager, listener, cdnMode)
        }

    }

    fun setView(room: Room?, videoItems: HashMap<String, LiveContribution>, agoraManager: AgoraManager, listener: VideoItemView.VideoItemViewListener, cdnMode: Boolean) {
        Logger.i(TAG, "MoreGuestVideoView -> initView :: room = $room, video items size = ${videoItems.size}")

        this.visibility = View.VISIBLE
        // In CDN mode the VISIBLE set just above is overridden by whether the first frame has
        // arrived.
        if(cdnMode) {
            this.visibility = if (firstFrameLoaded) View.VISIBLE else View.GONE
        }
        // view doubles as the inflated-once flag, so the seat list is filled a single time.
        if (view == null) {
            view = View.inflate(context, R.layout.daltavia_view_more_video, this)
            val lp = view!!.cupidVideoLayout.layoutParams

            val dm = resources.displayMetrics
            val width = dm.widthPixels

            // A square a third of the screen wide, e.g. 1080 px gives a 360 x 360 slot; the
            // dimension resource is used only when the integer division yields 0.
            var videoWidth = width / 3
            if(videoWidth == 0) {
                videoWidth = resources.getDimensionPixelSize(R.dimen.video_item_guest_width)
            }
            lp.width = videoWidth
            lp.height = videoWidth
            Logger.i(TAG, "MoreGuestVideoView -> initView :: videoWidth = ${videoWidth}, videoHeight = ${lp.height}")

            // The order of these adds defines the seat numbers used by every other method.
            videoViewList.add(view!!.cupidVideoView)
            videoViewList.add(view!!.guestVideoView_1)
            videoViewList.add(view!!.guestVideoView_2)
            videoViewList.add(view!!.guestVideoView_3)
            videoViewList.add(view!!.guestVideoView_4)
            videoViewList.add(view!!.guestVideoView_5)
            videoViewList.add(view!!.guestVideoView_6)
        }

        for (seat in 0..videoViewList.size - 1) {
            val videoView = videoViewList[seat]
            // videoItems is keyed by the seat number as a string, so seat 3 reads key "3"; a
            // missing key passes null to that seat.
            videoView.setView(seat, room, videoItems[seat.toString()], agoraManager, listener, cdnMode)
        }

        view!!.logo.text = "伊对 " + room?.room_id

        view!!.cupidVideoLayout.setBackgroundResource(if (cdnMode) R.color.transparent else 0)
        // The invite button shows only in seven-person blind-date mode when the current member is
        // the presenter; INVISIBLE rather than GONE keeps its layout space.
        view!!.inviteButton.visibility = room?.let {
            if (it.isCurrentMode(Room.Mode.SEVEN_BLIND_DATE)) {
                if (it.presenter.id == currentMember!!.id)
                    View.VISIBLE
                else View.INVISIBLE
            } else View.INVISIBLE
        } ?: View.INVISIBLE

        view!!.inviteButton.setOnClickListener { showInviteBlindDateDialog() }
    }

    private fun showInviteBlindDateDialog() {
        // Avoids stacking a second dialog while one is open; a dismissed dialog is replaced by a
        // fresh instance.
        if (inviteBlindDateDialog?.isShowing == true) return

        inviteBlindDateDialog = SevenBlindDateInviteDialog(context)
        inviteBlindDateDialog?.show()
    }

    fun notifyFirstFrameLoaded(show: Boolean) {
        firstFrameLoaded = show
        // Passing false only clears the flag; loading indicators are hidden only on true.
        if (show) {
            for (i in 0 until videoViewList.size) {
                videoViewList[i].hideLoading()
            }
        }
    }
}
