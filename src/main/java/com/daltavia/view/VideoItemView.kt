/*
 * Shows one seat tile in a live room, either as an empty seat or as a member's video area with
 * avatar, seat number, nickname, mic state, offline marker, rose count and gift contributors. init
 * inflates the layout and sizes the tile from the screen width, and setView is then called for
 * each seat with the room data to pick which state to show. Until a member's first video frame is
 * reported, showLoading covers the tile with the resized avatar and a loading view, and setVideo
 * removes that cover on a later setView for the same member. memberId is the shared state that
 * tells setVideo whether the seat now holds a different member.
 */
package com.daltavia.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.elvavik.common.CommonUtils
import com.elvavik.model.CurrentMember
import com.elvavik.utils.ImageDownloader
import com.elvavik.utils.Logger
import com.daltavia.activity.LiveActivity
import com.daltavia.interfaces.ActionType
import com.daltavia.model.LiveContribution
import com.daltavia.model.V2Member
import com.daltavia.model.live.LiveMember
import com.daltavia.model.live.Room
import com.daltavia.utils.AgoraManager

import me.daltavia.R

class VideoItemView : VideoBaseView {
  /**
   * TAG uses LiveActivity's simple name, so this view's log lines appear under the activity's tag.
   */
  private val TAG = LiveActivity::class.java.simpleName
  private var view: View? = null
  /**
   * Seat occupant chosen by the last setView; null means an empty seat, and the click listener
   * reads it when clicked rather than when it is set.
   */
  private var member: V2Member? = null
  /**
   * Id of the member whose video the tile shows; setView sets it to null for an empty seat, so the
   * next occupant always gets the loading cover.
   */
  private var memberId: String? = null
  private var currentMember: CurrentMember? = null
  // 礼物贡献用户的头像尺寸
  private var contributionFirstAvatarSize = 0
  private var contributionSecondAvatarSize = 0
  // 前两个大小不同的头像之间的距离
  private var contributionAvatarMargin = 0

  /**
   * Defaults to true, so showLoading keeps the background layout hidden until setView passes a
   * mode.
   */
  private var currentCdnMode = true

  /**
   * Does nothing without a member and an inflated view. The avatar URL is resized to the tile size
   * set in init, e.g. 360 by 432 on a 1080-pixel-wide screen for a role other than 0.
   */
  override fun showLoading() {
    var videoWidth: Int
    if (member != null && view != null) {
      val itemLayout = view?.findViewById<View>(R.id.videoItemLayout) as RelativeLayout
      val layoutParams = itemLayout.layoutParams
      videoWidth = layoutParams.width
      val videoHeight = layoutParams.height
      val imageUrl = CommonUtils.resizeUrl(member!!.avatar_url, videoWidth, videoHeight)
      val backgroundImg = view?.findViewById<View>(R.id.avatarImg) as ImageView
      backgroundImg.visibility = View.VISIBLE
      ImageDownloader.getInstance().load(context, view?.findViewById<View>(R.id.avatarImg) as ImageView, imageUrl, 0)


      val backgroundLayout = view?.findViewById<View>(R.id.backgroundLayout) as LinearLayout
      // The background layout shows under the avatar only outside CDN mode.
      backgroundLayout.visibility = if (currentCdnMode) View.GONE else View.VISIBLE

      (view?.findViewById<View>(R.id.textLoadingView) as TextLoadingView).setVisibilityWithClearBg()
    }
  }

  /**
   * Hides the avatar, background layout and loading view that showLoading revealed, again only
   * when a member is set.
   */
  override fun hideLoading() {
    if (member != null && view != null) {
      view?.findViewById<ImageView>(R.id.avatarImg)?.visibility = View.GONE
      view?.findViewById<LinearLayout>(R.id.backgroundLayout)?.visibility = View.GONE
      (view?.findViewById<View>(R.id.textLoadingView) as TextLoadingView).visibility = View.GONE
    }
  }

  constructor(context: Context) : super(context) {
    init(null, 0)
  }

  override fun getVideoLayout(): LinearLayout {
    return view?.findViewById<View>(R.id.videoLayout) as LinearLayout
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    init(attrs, 0)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    init(attrs, defStyleAttr)
  }

  //设置成员id，记录成员id
  fun setMemberId(memberId: String?) {
    // If this is preset to the incoming member's id, the next setView skips showLoading for that
    // member.
    this.memberId = memberId
  }

  /**
   * The layout is inflated with this view as parent. The width is a third of the screen width,
   * with the video_item_guest_width dimension as a fallback when that is zero.
   */
  private fun init(attrs: AttributeSet?, defStyleAttr: Int) {
    val inflater = context
    view = View.inflate(inflater, R.layout.daltavia_view_video_item, this@VideoItemView as ViewGroup)
    var videoWidth: Int
    var videoHeight: Int
    val ta = context.obtainStyledAttributes(attrs, R.styleable.VideoItemView, defStyleAttr, 0)
    // Role is the first styleable attribute, default 1; role 0 gives a square tile, and any other
    // role gives a height 1.2 times the width.
    val role = ta.getInt(0, 1)
    val dm = resources.displayMetrics
    videoWidth = dm.widthPixels / 3
    if (videoWidth == 0) {
      videoWidth = resources.getDimensionPixelSize(R.dimen.video_item_guest_width)
    }
    val itemLayout = view?.findViewById<View>(R.id.videoItemLayout) as RelativeLayout

    val layoutParams = itemLayout.layoutParams
    layoutParams.width = videoWidth
    if (role == 0) {
      layoutParams.height = videoWidth
    } else {
      // 其他角色高度为宽度的1.2倍
      videoHeight = (videoWidth * 1.2).toInt()
      layoutParams.height = videoHeight
    }
    Logger.i(TAG, "VideoItemView -> init :: role = $role, videoWidth = $videoWidth,videoHeight = ${layoutParams.height}")
    // The typed array is recycled only after the role has been read.
    ta.recycle()
    this.currentMember = CurrentMember.mine(context)

    // These sizes feed the nickname margin in setView, so the nickname does not sit under the
    // contributor avatars.
    contributionFirstAvatarSize = resources.getDimensionPixelSize(R.dimen.image_size_22dp)
    contributionSecondAvatarSize = resources.getDimensionPixelSize(R.dimen.image_size_17dp)
    contributionAvatarMargin = resources.getDimensionPixelSize(R.dimen.margin_width_4dp)
  }

  /**
   * setView wires these callbacks: item clicks with or without a member, mic toggling by the
   * presenter, and a notice each time the seat is found empty.
   */
  interface VideoItemViewListener {
    fun onClickEmptyItem()
    fun onClickItem(target: V2Member)
    fun onClickMic(actionType: ActionType, targetId: String)
    fun onEmptyGuest(seat: Int)
  }

  /**
   * Seat 0 is the presenter, and other seats are looked up as blind guests by their number as a
   * string. member is set to null first, so a null room or a missing guest produces the empty
   * state.
   */
  fun setView(seat: Int, room: Room?, videoItemModel: LiveContribution?,
              agoraManager: AgoraManager,
              listener: VideoItemViewListener, cdnMode: Boolean) {
    // Seats 1, 2, 4 and 5 get a right divider and seats 1 to 3 a bottom divider; this method only
    // ever makes them visible.
    if (seat == 1 || seat == 2 || seat == 4 || seat == 5) {
      view?.findViewById<View>(R.id.rightDivide)?.visibility = View.VISIBLE
    }
    if (seat == 1 || seat == 2 || seat == 3) {
      view?.findViewById<View>(R.id.bottomDivide)?.visibility = View.VISIBLE
    }
    currentCdnMode = cdnMode
    member = null
    room?.let {
      member = if (seat == 0) {
        it.presenter
      } else {
        it.getCurrentBlindGuest(seat.toString())
      }
    }
    Logger.i(TAG, "VideoItemView -> setView :: seat = $seat, member = $member  , cdnMode :  $cdnMode")
    // For an empty seat, the seat number moves to the middle text and the background follows the
    // CDN flag. memberId is cleared before clearVideoViews runs.
    if (member == null) {
      view?.findViewById<LinearLayout>(R.id.videoLayout)?.let {
        it.removeAllViews()
      }
      view?.findViewById<ImageView>(R.id.avatarImg)?.let {
        it.visibility = View.GONE
      }
      view?.findViewById<RelativeLayout>(R.id.contentLayout)?.let {
        it.visibility = View.GONE
      }
      view?.findViewById<TextLoadingView>(R.id.textLoadingView)?.let {
        it.visibility = View.GONE
      }

      view?.findViewById<TextView>(R.id.middleSerialNumberText)?.let {
        it.text = seat.toString()
      }

      view?.findViewById<LinearLayout>(R.id.backgroundLayout)?.apply {
        this.visibility = if (!cdnMode) View.VISIBLE else View.GONE
      }


      isClickable = false
      listener.onEmptyGuest(seat)
      memberId = null
      Logger.i(TAG, "VideoItemView -> setView :: show background，hide content!")
      // 视频移除
      clearVideoViews()
    } else {
      Logger.i(TAG, "VideoItemView -> setView :: show content，hide background!")

      view?.findViewById<LinearLayout>(R.id.backgroundLayout)?.visibility = View.GONE
      view?.findViewById<RelativeLayout>(R.id.contentLayout)?.visibility = View.VISIBLE

      // setVideo runs before the labels are filled and decides whether the loading cover shows or
      // is removed.
      setVideo(member!!, videoItemModel, agoraManager, cdnMode)

      // 设置座位号，房主不显示号码
      view?.findViewById<TextView>(R.id.leftSerialNumberText)?.text = seat.toString()
      view?.findViewById<TextView>(R.id.leftSerialNumberText)?.visibility = if (seat == 0) View.GONE else View.VISIBLE

      // 不在正常状态时，显示掉线
      view?.findViewById<TextView>(R.id.lineStateText)?.visibility = if (room!!.isMemberOffLine(member!!.id)) View.VISIBLE else View.GONE

      // 设置用户是否可发言
      val memberCanSpeak = room.memberCanSpeak(member!!.id)
      // 设置用户麦克风状态
      view?.findViewById<ImageView>(R.id.micImg)?.setImageResource(if (memberCanSpeak) R.drawable.daltavia_icon_audio_on_white else R.drawable.daltavia_icon_audio_off_white)

      view?.findViewById<TextView>(R.id.nicknameText)?.text = member!!.nickname
      if (videoItemModel != null) {
        // A zero rose count and a missing model both hide the rose layout and clear its text.
        if (videoItemModel.rose_count != 0) {
          view?.findViewById<LinearLayout>(R.id.rosesLayout)?.visibility = View.VISIBLE
          view?.findViewById<TextView>(R.id.rosesCountText)?.text = videoItemModel.rose_count.toString() + ""
        } else {
          view?.findViewById<LinearLayout>(R.id.rosesLayout)?.visibility = View.GONE
          view?.findViewById<TextView>(R.id.rosesCountText)?.text = ""
        }
      } else {
        view?.findViewById<LinearLayout>(R.id.rosesLayout)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.rosesCountText)?.text = ""
      }

      view?.findViewById<ContributionPersonView>(R.id.contributionView)?.setView(videoItemModel, room.room_id, member!!, ContributionListDialog.RoomType.LIVE)
      val nicknameLayout = view?.findViewById<LinearLayout>(R.id.nicknameLayout)
      val layoutParam = nicknameLayout?.layoutParams as RelativeLayout.LayoutParams
      var marginRight = 0
      // One contributor reserves the first avatar width. Two add the second avatar minus the
      // overlap margin, and three or more add that twice. If the dimensions resolve to 22, 17 and
      // 4 pixels, the margin is 22, 35 or 48.
      if (videoItemModel != null) {
        videoItemModel.contributions.let {
          if (it != null && it.isNotEmpty()) {
            if (it.size == 1) {
              marginRight = contributionFirstAvatarSize
            } else if (it.size == 2) {
              marginRight = contributionFirstAvatarSize + contributionSecondAvatarSize - contributionAvatarMargin
            } else {
              marginRight = contributionFirstAvatarSize + (contributionSecondAvatarSize - contributionAvatarMargin) * 2
            }
          }
        }
      }
      Logger.i(TAG, "VideoItemView -> setView :: nickname layout margin right = $marginRight")
      // The margin is clamped so that it is never negative.
      layoutParam.setMargins(0, 0, if (marginRight > 0) marginRight else 0, 0)
      view?.findViewById<LinearLayout>(R.id.nicknameLayout)?.layoutParams = layoutParam

      // The mic is first made unclickable, so only a viewer who is the presenter gets a clickable
      // mic.
      view?.findViewById<ImageView>(R.id.micImg)?.isClickable = false

      // 如果当前用户是主持人，打开麦克风设置按钮
      if (currentMember!!.id == room.presenter?.id) {
        view?.findViewById<ImageView>(R.id.micImg)?.isClickable = true
        view?.findViewById<ImageView>(R.id.micImg)?.setOnClickListener(object : View.OnClickListener {
          @Instrumented
          override fun onClick(v: View) {
            VdsAgent.onClick(this, v)
            val type = if (room.memberCanSpeak(member!!.id)) ActionType.CLOSE_MICROPHONE else ActionType.OPEN_MICROPHONE
            listener.onClickMic(type, member!!.id)
          }
        })
      }
      isClickable = true
      // A LiveMember that carries only the member id goes to refreshVideo, along with cdnMode and
      // the Agora manager.
      val liveMember = LiveMember()
      liveMember.member_id = member!!.id
      refreshVideo(cdnMode, liveMember, agoraManager)
    }
    // In CDN mode the tile background is transparent; otherwise it uses the video background
    // colour.
    view?.findViewById<RelativeLayout>(R.id.videoItemLayout)?.setBackgroundResource(if (cdnMode) R.color.transparent else R.color.daltavia_more_video_bg)
    // The listener reads member at click time, so it follows the latest setView; an empty seat
    // reports onClickEmptyItem.
    setOnClickListener(object : View.OnClickListener {
      @Instrumented
      override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        Logger.i(TAG, "VideoItemView -> setView :: on click item, member = $member")
        if (member != null) {
          listener.onClickItem(member!!)
        } else {
          listener.onClickEmptyItem()
        }
      }
    })
  }

  /**
   * A new member id shows the loading cover and records the id. For the same id, the cover is
   * removed only once videoItemModel reports that the first video frame was shown, so it stays up
   * across refreshes until then.
   */
  private fun setVideo(member: V2Member, videoItemModel: LiveContribution?, agoraManager: AgoraManager, cdnMode: Boolean) {
    Logger.i(TAG, "VideoItemView -> setVideo :: memberId = $memberId, member id = ${member.id}, firstVideoFrameShowed = ${videoItemModel?.firstVideoFrameShowed}")
    if (memberId != member.id) {
      showLoading()
      memberId = member.id
    } else {
      if (videoItemModel != null && videoItemModel.firstVideoFrameShowed) {
        Logger.i(TAG, "VideoItemView -> setVideo :: firstVideoFrameShowed")
        view?.findViewById<ImageView>(R.id.avatarImg)?.visibility = View.GONE
        hideLoading()
      }
    }
  }
}
