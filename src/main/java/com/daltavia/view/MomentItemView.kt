/*
 * Binds one Moment record into an inflated list item: the author header, the text, an image grid,
 * an inline video player and a footer with likes, reads and comments. setView is the entry point.
 * It stores the item position and then runs five section binders in a fixed order, so click
 * handlers read the current position when they fire. Actions that change data go back to the host
 * through OnClickViewListener: opening details, liking, commenting, deleting and loading
 * visibility. Deletion goes through a confirm dialog and a Retrofit call, and the
 * requestDeleteMomentEnd flag keeps a second delete request from starting while one is still
 * running.
 */
package com.daltavia.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.PopupMenu
import android.util.AttributeSet
import android.view.Menu
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.elvavik.common.CommonUtils
import com.elvavik.model.CurrentMember
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.ImageDownloader
import com.elvavik.utils.Logger
import com.elvavik.utils.StatUtil
import com.elvavik.view.CustomDialog
import com.daltavia.activity.LikedMeActivity
import com.daltavia.activity.MomentDetailActivity
import com.daltavia.activity.module.ReportModule
import com.daltavia.interfaces.ApiRequestCallBack
import com.daltavia.model.ApiResult
import com.daltavia.model.Moment
import com.daltavia.utils.AppUtils
import com.daltavia.view.adapter.MomentAdapter
import com.daltavia.view.adapter.MyGridViewAdapter

import java.io.Serializable

import kotlinx.android.synthetic.main.yidui_view_moment_item.*
import kotlinx.android.synthetic.main.yidui_view_moment_item.view.*

import me.daltavia.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MomentItemView : LinearLayout {
    /**
     * Log tag used by the video sizing trace.
     */
    private val TAG = MomentItemView::class.java.simpleName

    /**
     * Loaded once when the view is built; openPopupMenu dereferences it with !!, so it must be
     * non-null by the time the user opens the menu.
     */
    private var currentMember: CurrentMember? = null
    /**
     * Written by every setView call and read inside click lambdas when they fire, so a recycled
     * item reports the position it was last bound to.
     */
    private var position: Int = 0
    /**
     * View.inflate with this as root returns the root, so this field refers to the item itself;
     * the getters and binders reach children through it.
     */
    private var view: View? = null
    /** 删除请求是否已结束 */
    private var requestDeleteMomentEnd: Boolean = true

    /**
     * Kotlin runs this block inside both secondary constructors after the super call, so the
     * layout exists before any getter or setView call.
     */
    init {
        init()
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private fun init() {
        view = View.inflate(context, R.layout.daltavia_view_moment_item, this)

        currentMember = CurrentMember.mine(context)
    }

    /**
     * Read-only accessors to child views, so code outside this class can show or hide dividers and
     * the like-avatar row.
     */
    val footerDivide: View get() = view!!.divide

    val bottomDivide: View get() = view!!.bottomDivide

    val laudAvatarLayout: RelativeLayout get() = view!!.laudAvatarLayout

    val avatarListView: AvatarListView get() = view!!.avatarListView

    val laudMomentCount: TextView get() = view!!.laudMomentCount

    val laudAvatarDivide: View get() = view!!.laudAvatarDivide

    fun setView(context: Context, moment: Moment, position: Int, gridViewAdapter: MyGridViewAdapter,
                pageStat: String?, listener: OnClickViewListener?) {
        this.position = position
        // 头像
        setAvatarAndName(context, moment, pageStat, listener)
        // 文字内容
        setContentText(context, moment, listener)
        // 图片内容
        setContentImage(context, moment, gridViewAdapter)
        // 视频内容
        setContentVideo(moment)
        // 点赞、评论、赞头像
        setContentBottom(context, moment, pageStat, listener)
    }

    /** 头像、昵称 */
    private fun setAvatarAndName(context: Context, moment: Moment, pageStat: String?, listener: OnClickViewListener?) {
        // When member is null the whole header block is skipped, and the avatar, name and sex
        // views keep whatever an earlier bind put in them.
        val member = moment.member
        member?.apply {
            ImageDownloader.getInstance().loadCirCle(
                    context,
                    view!!.img_avatar, avatar_url, R.drawable.daltavia_img_avatar_bg)
            view!!.img_avatar.setOnClickListener {
                CommonUtils.gotoMemberDetail(context, id, "page_moment")
                StatUtil.count(context, "click_cupid_avatar", pageStat)
            }
            view!!.layout_more.setOnClickListener {
                openPopupMenu(context, moment, pageStat, listener)
            }

            view!!.text_nickname.text = nickname
            // An age of 0 shows as an empty label instead of "0".
            view!!.text_age.text = if (age != 0) "$age" else ""
            // Only sex 0 gets the male icon on a blue background; every other value gets the
            // female icon on pink.
            if (sex == 0) {
                view!!.img_sex.setImageResource(R.drawable.daltavia_icon_moment_male_sex)
                view!!.layout_sex.setBackgroundResource(R.drawable.daltavia_shape_radius_blue)
            } else {
                view!!.img_sex.setImageResource(R.drawable.daltavia_icon_moment_female_sex)
                view!!.layout_sex.setBackgroundResource(R.drawable.daltavia_shape_radius_pink2)
            }
        }
    }

    /**
     * Builds a new menu on every tap. The viewer's own moment gets item id 1 (delete) and any
     * other moment gets id 2 (report); the click handler below switches on those same ids.
     */
    private fun openPopupMenu(context: Context, moment: Moment, pageStat: String?, listener: OnClickViewListener?) {
        // 删除、举报
        val layout_more = view!!.layout_more
        val popupMenu = PopupMenu(context, layout_more)
        val menu = popupMenu.menu
        if (moment.isCurrMemberMoment(currentMember!!.id)) {
            menu.add(Menu.NONE, 1, 0, "删除")
        } else {
            menu.add(Menu.NONE, 2, 0, "举报")
        }
        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                1 -> {
                    deleteMoments(context, moment.moment_id, pageStat, listener)
                    StatUtil.count(context, "click_delete", pageStat)
                }
                2 -> {
                    report(context, moment.moment_id, listener)
                    StatUtil.count(context, "click_report", pageStat)
                }
            }

            // Returning true marks the menu click as handled.
            true
        }
        popupMenu.show()
    }

    // 删除动态
    private fun deleteMoments(context: Context, momentId: String, pageStat: String?, listener: OnClickViewListener?) {
        // Only the positive button does anything, by calling apiDeleteMoment; the negative button
        // leaves the moment as it is.
        val dialog = CustomDialog(context, CustomDialog.DialogType.CONFIRM_NO_TITLE, object : CustomDialog.CustomDialogCallback {
            override fun onNegativeBtnClick(dialog: CustomDialog) {
                // 点击左边按钮（或未屏蔽取消按钮，右边）
            }

            override fun onPositiveBtnClick(dialog: CustomDialog) {
                // 点击右边按钮（或左边）
                apiDeleteMoment(context, momentId, listener)
            }
        })
        dialog.textContent.text = context.getString(R.string.moment_delete_desc)
        dialog.btnNegative.setText(R.string.live_video_exit_dialog_positive)
        dialog.btnPositive.setText(R.string.live_video_exit_dialog_negative)
        StatUtil.count(context, "click_delete", pageStat)
    }

    /**
     * Skips the request when the id is empty or an earlier delete has not finished yet. The host's
     * loading indicator is shown before the call and hidden in both callbacks.
     */
    private fun apiDeleteMoment(context: Context, momentId: String?, listener: OnClickViewListener?) {
        if (!TextUtils.isEmpty(momentId) && requestDeleteMomentEnd) {
            requestDeleteMomentEnd = false

            listener?.onLoading(View.VISIBLE)
            MiApi.getInstance().deleteMoment(momentId).enqueue(object : Callback<Moment> {
                override fun onResponse(call: Call<Moment>, response: Response<Moment>) {
                    listener?.onLoading(View.GONE)
                    // The flag is reset before the context check, so a later delete can run even
                    // if the screen has gone away.
                    requestDeleteMomentEnd = true

                    // Messages are shown only while the context still exists, so nothing tries to
                    // show feedback on a screen that has closed.
                    if (AppUtils.contextExist(context)) {
                        if (response.isSuccessful) {
                            val newMoment = response.body()
                            // A successful response counts as a delete only when the returned
                            // moment's status equals Moment.Status.HIDE; any other body, or a null
                            // body, is ignored silently.
                            if (newMoment != null && Moment.Status.HIDE.value == newMoment.status) {
                                listener?.onDeleteMoment(newMoment, position)
                            }
                        } else {
                            // A non-2xx response is turned into a message by MiApi.makeText.
                            MiApi.makeText(context, response)
                        }
                    }
                }

                override fun onFailure(call: Call<Moment>, t: Throwable) {
                    listener?.onLoading(View.GONE)
                    requestDeleteMomentEnd = true

                    if (AppUtils.contextExist(context)) {
                        MiApi.makeExceptionText(context, "请求失败", t)
                    }
                }
            })
        }
    }

    // 举报
    private fun report(context: Context, momentId: String?, listener: OnClickViewListener?) {
        // The id must be numeric text, because String.toInt throws on anything else. Only the
        // start and end callbacks are used, to toggle the host's loading indicator.
        if (!TextUtils.isEmpty(momentId)) {
            val reportModule = ReportModule(context)
            reportModule.showReportDialog(momentId!!.toInt(), ReportModule.SceneType.MOMENT, null, 2, object : ApiRequestCallBack<ApiResult> {
                override fun onStart() {
                    listener?.onLoading(View.VISIBLE)
                }

                override fun onEnd() {
                    listener?.onLoading(View.GONE)
                }

                override fun onSuccess(apiResult: ApiResult) {
                }

                override fun onError(error: String) {
                }
            })
        }
    }

    /** 文本内容 */
    private fun setContentText(context: Context, moment: Moment, listener: OnClickViewListener?) {
        // Empty content hides the text view and also clears it, so a recycled item shows no old
        // text.
        if (TextUtils.isEmpty(moment.content)) {
            // 文本
            view!!.text_content.visibility = View.GONE
            view!!.text_content.text = ""
        } else {
            view!!.text_content.text = moment.content
            view!!.text_content.visibility = View.VISIBLE
        }
        // 点击进入Moment详情页
        view!!.momentItemLayout.isClickable = context !is MomentDetailActivity
        if (context !is MomentDetailActivity) {
            view!!.momentItemLayout.setOnClickListener {
                listener?.onMomentDetail(moment, position)
            }
        }
    }

    /** 图片内容 */
    private fun setContentImage(context: Context, moment: Moment, gridViewAdapter: MyGridViewAdapter) {
        // 图片内容
        if (moment.moment_images == null || moment.moment_images.size == 0) {
            // A null or empty image list hides the grid. Otherwise the shared adapter gets this
            // moment's images and is attached again.
            view!!.griView.visibility = View.GONE
        } else {
            gridViewAdapter.setList(moment.moment_images)
            view!!.griView.adapter = gridViewAdapter
            view!!.griView.visibility = View.VISIBLE
        }

        // On the detail screen, touching the grid hides the soft keyboard. Returning false lets
        // the grid still handle the touch.
        view!!.griView.setOnTouchListener { _, _ ->
            if (context is MomentDetailActivity) {
                CommonUtils.hintSoftInput(context as Activity, null)
            }
            false
        }
    }

    /** 视频 */
    private fun setContentVideo(moment: Moment) {
        // The safe call makes a null moment_video behave like an empty URL, so the player is
        // hidden in both cases.
        if (TextUtils.isEmpty(moment.moment_video?.url)) {
            view!!.detail_player.visibility = View.GONE
        } else {
            // The shorter side gets a fixed size and the longer side is scaled by the aspect
            // ratio. Example: a 1080x1920 video gives rate 1.778, which is above 1.5, so the width
            // is dp2px(130); at density 3 that is 390 px and the height is 390 × 1.778 = 693 px.
            if (moment.moment_video.height > 0) {
                Logger.i(TAG, "setContentVideo :: moment video = ${moment.moment_video}")
                // 竖屏
                if (moment.moment_video.height > moment.moment_video.width) {
                    val rate: Float = moment.moment_video.height.toFloat() / moment.moment_video.width.toFloat()
                    val videoWidth = if (rate <= 1.5) {
                        dp2px(150F)
                    } else {
                        dp2px(130F)
                    }

                    view!!.detail_player.layoutParams.width = videoWidth
                    view!!.detail_player.layoutParams.height = (videoWidth * rate).toInt()
                } else {
                    val rate: Float = moment.moment_video.width.toFloat() / moment.moment_video.height.toFloat()
                    // Landscape mirrors the portrait case. A 1280x720 video gives rate 1.778, so
                    // the height is 130 dp and the width is that height times 1.778.
                    val videoHeight = if (rate <= 1.5) {
                        dp2px(150F)
                    } else {
                        dp2px(130F)
                    }

                    view!!.detail_player.layoutParams.height = videoHeight
                    view!!.detail_player.layoutParams.width = (videoHeight * rate).toInt()
                }
            } else {
                // With no usable height the player falls back to a 150 dp square.
                view!!.detail_player.layoutParams.width = dp2px(150F)
                view!!.detail_player.layoutParams.height = dp2px(150F)
            }

            view!!.detail_player.visibility = View.VISIBLE
            view!!.detail_player.setLooping(true)
            // Lazy setup stores the URL and cover image without starting playback.
            view!!.detail_player.setUpLazy(moment.moment_video.url, true, null, null, "")
            view!!.detail_player.loadCoverImage(moment.moment_video.image_url, 0)
            view!!.detail_player.titleTextView.visibility = View.GONE
            detail_player.backButton.visibility = View.GONE
            view!!.detail_player.setNeedShowWifiTip(false)
            // The fullscreen button turns off muting before entering fullscreen, so fullscreen
            // playback has sound.
            view!!.detail_player.fullscreenButton.setOnClickListener {
                Logger.i("setContentVideo", "setOnClickListener:fullscreenButton")
                GSYVideoManager.instance().isNeedMute = false
                view!!.detail_player.startWindowFullscreen(context, false, true)
            }
            // 附加值
            view!!.detail_player.playTag = MomentAdapter.TAG
            view!!.detail_player.playPosition = position
            // 播放器属性
            view!!.detail_player.setAutoFullWithSize(false)
            // 音频焦点冲突时是否释放
            view!!.detail_player.setReleaseWhenLossAudio(true)
            view!!.detail_player.setShowFullAnimation(false)
            view!!.detail_player.setIsTouchWiget(false)

            // 旋转
            view!!.detail_player.isRotateViewAuto = false
            // Tapping the cover outside fullscreen starts playback through the start button and
            // opens fullscreen with sound.
            view!!.detail_player.thumbView.setOnClickListener {
                if (!detail_player.isIfCurrentIsFullscreen) {
                    detail_player.startButton.performClick()
                    GSYVideoManager.instance().isNeedMute = false
                    detail_player.startWindowFullscreen(context, false, true)
                }
            }
        }
    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel. Example: 150 dp at density 2.0 gives
     * 300.5, which truncates to 300.
     */
    private fun dp2px(dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /** 点赞、评论、赞头像 */
    private fun setContentBottom(context: Context, moment: Moment, pageStat: String?, listener: OnClickViewListener?) {
        // 点赞
        view!!.text_praise_count.text = if (moment.like_count == 0) "" else "${moment.like_count}"
        view!!.text_praise_count.setTextColor(ContextCompat.getColor(context, if (moment.is_like) R.color.daltavia_moment_praise_count else R.color.daltavia_text_gray_color))
        // The like button handles the request itself; this callback only toggles the loading
        // indicator and passes the updated moment and position to onLaudMoment.
        view!!.img_praise.setView(context, moment, pageStat, object : ApiRequestCallBack<Moment> {
            override fun onStart() {
                listener?.onLoading(View.VISIBLE)
            }

            override fun onEnd() {
                listener?.onLoading(View.GONE)
            }

            override fun onSuccess(t: Moment) {
                listener?.onLaudMoment(t, position)
            }

            override fun onError(error: String) {
            }

        })

        // 时间、阅读、评论
        view!!.text_time.text = moment.time_desc
        // The separator appears only when both the time text and a non-zero read count exist. For
        // example, read_count 0 blanks both the separator and the read label.
        view!!.divideText.text = if (TextUtils.isEmpty(moment.time_desc) || moment.read_count == 0) "" else " \t·\t "
        view!!.readCountText.text = if (moment.read_count == 0) "" else "" + moment.read_count + "阅读"

        // A comment count of zero or less shows as blank.
        view!!.commentCountText.text = if (moment.comment_count <= 0) "" else "" + moment.comment_count
        view!!.commentBtn.setOnClickListener {
            listener?.onCommentMoment(moment, position)
            StatUtil.count(context, "click_comment", pageStat)
        }

        // 点赞的人列表
        view!!.laudAvatarLayout.setOnClickListener {
            val intent = Intent(context, LikedMeActivity::class.java)
            intent.putExtra("moment", moment as Serializable)
            context.startActivity(intent)
            StatUtil.count(context, "click_like_me", pageStat)
        }
    }

    /**
     * Callbacks the host implements. The position argument is the one from the latest setView, and
     * onLoading receives View.VISIBLE or View.GONE.
     */
    interface OnClickViewListener {
        fun onMomentDetail(moment: Moment, position: Int)

        fun onLaudMoment(moment: Moment, position: Int)

        fun onCommentMoment(moment: Moment, position: Int)

        fun onDeleteMoment(moment: Moment, position: Int)

        fun onLoading(visibility: Int)
    }
}
