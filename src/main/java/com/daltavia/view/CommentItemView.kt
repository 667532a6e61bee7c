/*
 * A reusable comment row that fills itself from a MomentComment with the author's avatar,
 * nickname, sex and age badge, content, date, like button and up to a few inline sub-comment
 * lines. setView must run before any click can reach the listener, because the stored position and
 * listener are what every callback reports back. Taps, long presses, likes and deletes are handed
 * to OnClickViewListener, while the long-press menu and delete confirmation are built here as
 * CustomDialog instances. Loading visibility is pushed through onLoading around each network call,
 * and the row can be bound again with another comment, so every branch resets what an earlier
 * comment may have set.
 */
package com.daltavia.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.elvavik.common.CommonDefine
import com.elvavik.common.CommonUtils
import com.elvavik.model.CurrentMember
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.ImageDownloader
import com.elvavik.view.CustomDialog
import com.daltavia.activity.CommentDetailActivity
import com.daltavia.activity.module.ReportModule
import com.daltavia.interfaces.ApiRequestCallBack
import com.daltavia.model.ApiResult
import com.daltavia.model.MomentComment
import com.daltavia.utils.AppUtils

import java.io.Serializable

import me.daltavia.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommentItemView : LinearLayout {
    private val TAG = CommentItemView::class.java.simpleName

    /**
     * Root returned by View.inflate with this as parent, so it is this view itself once init has
     * run; every lookup below goes through it.
     */
    private var view: View? = null
    /**
     * Created on the first long press and reused afterwards; its items are set up again on each
     * show, since the comment differs from call to call.
     */
    private var operationDialog: CustomDialog? = null
    private var deleteCommentDialog: CustomDialog? = null

    /**
     * Index given by the caller in setView; each listener callback, including the like callback,
     * passes it back so the owner can find the row's data.
     */
    private var position: Int = 0
    private var listener: OnClickViewListener? = null
    /**
     * Loaded once in init and used only to hide the report item on the user's own comments.
     */
    private var currentMember: CurrentMember? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        view = View.inflate(context, R.layout.daltavia_view_comment_item, this)
        this.currentMember = CurrentMember.mine(context)
    }

    /**
     * These getters run findViewById on every access and keep no reference.
     */
    val commentTitle get() = view!!.findViewById<TextView>(R.id.commentTitle)

    val divide get() = view!!.findViewById<View>(R.id.divide)

    val blankView get() = view!!.findViewById<View>(R.id.blankView)

    fun setView(context: Context, comment: MomentComment, position: Int, pageStat: String?, listener: OnClickViewListener?) {
        this.position = position
        this.listener = listener

        val member = comment.member
        // A comment with no member shows the placeholder avatar, an empty nickname and no age
        // badge, so a reused row drops the last author's details.
        if (member != null) {
            ImageDownloader.getInstance().loadCirCle(context, view!!.findViewById<ImageView>(R.id.avatarImg), comment.member?.avatar_url, R.drawable.daltavia_img_avatar_bg)
            view!!.findViewById<TextView>(R.id.nicknameText).text = member.nickname
            view!!.findViewById<TextView>(R.id.ageText).visibility = View.VISIBLE
            val iconId: Int
            val bgId: Int
            // A sex value of 0 gets the male icon on a blue badge; any other value, such as 1 or
            // 2, gets the female icon on a pink badge.
            if (member.sex == 0) {
                iconId = R.drawable.daltavia_icon_moment_male_sex
                bgId = R.drawable.daltavia_shape_radius_blue
            } else {
                iconId = R.drawable.daltavia_icon_moment_female_sex
                bgId = R.drawable.daltavia_shape_radius_pink2
            }

            val drawable = ContextCompat.getDrawable(context, iconId)
            // The icon is sized by hand to a 9dp square, because setCompoundDrawables draws
            // nothing for a drawable with no bounds.
            val width = resources.getDimensionPixelSize(R.dimen.image_size_9dp)
            drawable?.setBounds(0, 0, width, width)
            view!!.findViewById<TextView>(R.id.ageText).setCompoundDrawables(drawable, null, null, null)
            view!!.findViewById<TextView>(R.id.ageText).setBackgroundResource(bgId)
            view!!.findViewById<TextView>(R.id.ageText).text = member.age.toString()
        } else {
            view!!.findViewById<ImageView>(R.id.avatarImg).setImageResource(R.drawable.daltavia_img_avatar_bg)
            view!!.findViewById<TextView>(R.id.nicknameText).text = ""
            view!!.findViewById<TextView>(R.id.ageText).visibility = View.GONE
        }

        // Avatar taps are ignored for a comment with no member, since there is no id to open.
        view!!.findViewById<ImageView>(R.id.avatarImg).setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(v: View) {
                VdsAgent.onClick(this, v)
                if (member != null) {
                    CommonUtils.gotoMemberDetail(context, member.id, pageStat)
                }
            }
        })

        // With a replied-to nickname the content goes through a format string that names that
        // member; without one the raw content is shown.
        val contentText = if (TextUtils.isEmpty(comment?.replied_member?.nickname))
            comment.content.toString()
        else
            resources.getString(R.string.comment_detail_reply_content, comment?.replied_member?.nickname, comment.content)
        view!!.findViewById<TextView>(R.id.contentText).text = contentText

        // Inside CommentDetailActivity the sub-comment block is not filled, so there the row shows
        // only the comment itself.
        if (context !is CommentDetailActivity) {
            setSubCommentLayout(context, comment)
        }

        view!!.findViewById<TextView>(R.id.dateText).text = comment.created_at
        view!!.findViewById<LaudButton>(R.id.laudButton).setView(context, comment, pageStat, laudListener)
        // A like count of 0 shows blank text rather than "0".
        view!!.findViewById<TextView>(R.id.laudCountText).text = if (comment.like_count == 0) "" else comment.like_count.toString()

        view!!.findViewById<LinearLayout>(R.id.commentItemLayout).setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(v: View) {
                VdsAgent.onClick(this, v)
                // In CommentDetailActivity any row but position 0 is a reply target; position 0,
                // or any row on another screen, opens commenting on that comment instead.
                if (context is CommentDetailActivity && position != 0) {
                    listener?.onReplyToComment(comment, position)
                } else {
                    listener?.onCommentToSubComment(comment, position)
                }
            }
        })
        view!!.findViewById<LinearLayout>(R.id.commentItemLayout).setOnLongClickListener {
            showOperationDialog(context, comment)
            // Returning true consumes the long press, so the normal click does not follow it.
            true
        }

        // An id of 0 marks a comment with no server id, so liking, tapping and long pressing are
        // turned off; the else branch restores them for a reused row.
        if (comment.id == 0) {
            view!!.findViewById<LaudButton>(R.id.laudButton).isClickable = false
            view!!.findViewById<LaudButton>(R.id.laudButton).visibility = View.INVISIBLE
            view!!.findViewById<LinearLayout>(R.id.commentItemLayout).isClickable = false
            view!!.findViewById<LinearLayout>(R.id.commentItemLayout).isLongClickable = false
        } else {
            view!!.findViewById<LaudButton>(R.id.laudButton).isClickable = true
            view!!.findViewById<LaudButton>(R.id.laudButton).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.commentItemLayout).isClickable = true
            view!!.findViewById<LinearLayout>(R.id.commentItemLayout).isLongClickable = true
        }
    }

    /**
     * Built once per view and passed to the like button; it reads listener and position when a
     * response comes in, so it uses the latest setView values.
     */
    private val laudListener = object : ApiRequestCallBack<MomentComment> {
        override fun onStart() {
            listener?.onLoading(View.VISIBLE)
        }

        override fun onEnd() {
            listener?.onLoading(View.GONE)
        }

        // A null body sends no like update.
        override fun onSuccess(obj: MomentComment?) {
            obj?.let {
                listener?.onLaudComment(obj, position)
            }
        }

        override fun onError(error: String?) {

        }
    }

    private fun showOperationDialog(context: Context, comment: MomentComment) {
        if (operationDialog == null) {
            operationDialog = CustomDialog(context, CustomDialog.DialogType.NO_BUTTON, null)
        }
        operationDialog!!.show()
        VdsAgent.showDialog(operationDialog)
        // Title and item labels are set after show() on each long press, since the dialog is
        // shared across comments.
        operationDialog!!.viewContent.setViewStyle(CustomDialogContentView.ViewType.ITEM_CONTENT, "操作")
        operationDialog!!.viewContent.title.visibility = View.VISIBLE
        operationDialog!!.viewContent.firstItem.text = "举报"
        operationDialog!!.viewContent.secondItem.text = "删除"

        // The report item is hidden when the comment's author id matches the current member; the
        // delete item shows only when the comment allows deletion.
        operationDialog!!.viewContent.firstItem.visibility = if (currentMember!!.id == comment.member?.id) View.GONE else View.VISIBLE
        operationDialog!!.viewContent.secondItem.visibility = if (!comment.allow_delete) View.GONE else View.VISIBLE

        operationDialog!!.viewContent.setOnItemClickListener(object : CustomDialogContentView.OnItemClickListener {
            // The menu closes before either action, so the report or confirm dialog does not open
            // on top of it.
            override fun clickItem(type: CustomDialogContentView.ItemType) {
                operationDialog?.dismiss()
                if (type == CustomDialogContentView.ItemType.WATCH) {
                    ReportModule(context).showReportDialog(comment.id, ReportModule.SceneType.MOMENT_COMMENT, null, 2, null)
                } else if (type == CustomDialogContentView.ItemType.DELETE) {
                    showDeleteCommentDialog(context, comment)
                }
            }
        })
    }

    private fun showDeleteCommentDialog(context: Context, comment: MomentComment) {
        // A confirm dialog that is already showing stops a second one from being created on top of
        // it.
        if (this.deleteCommentDialog != null && this.deleteCommentDialog!!.isShowing) {
            return
        }

        this.deleteCommentDialog = CustomDialog(context, CustomDialog.DialogType.CONFIRM_NO_TITLE, object : CustomDialog.CustomDialogCallback {
            override fun onNegativeBtnClick(dialog: CustomDialog) {
            }

            // Only the positive button deletes; the negative button does nothing beyond the
            // dialog's own handling.
            override fun onPositiveBtnClick(dialog: CustomDialog) {
                deleteComment(context, comment)
            }
        })
        this.deleteCommentDialog!!.textContent.text = "确定要删除该评论？"
    }

    private fun deleteComment(context: Context, comment: MomentComment) {
        // The loading indicator is turned off in both callbacks below, so it comes down whether
        // the request fails or returns.
        listener?.onLoading(View.VISIBLE)
        MiApi.getInstance().deleteComment(comment.id).enqueue(object : Callback<ApiResult> {
            override fun onFailure(call: Call<ApiResult>?, t: Throwable?) {
                listener?.onLoading(View.GONE)
                // The context is checked before any message, so nothing is shown for a screen that
                // has gone away during the request.
                if (AppUtils.contextExist(context)) {
                    MiApi.makeExceptionText(context, "请求失败", t)
                }
            }

            override fun onResponse(call: Call<ApiResult>?, response: Response<ApiResult>?) {
                listener?.onLoading(View.GONE)
                if (AppUtils.contextExist(context))
                    // On success the owner removes the row through onDelete with the stored
                    // position; other responses are handed to MiApi.makeText.
                    if (response!!.isSuccessful) {
                        listener?.onDelete(comment, position)
                    } else {
                        MiApi.makeText(context, response)
                    }
            }
        })
    }


    private fun setSubCommentLayout(context: Context, comment: MomentComment) {
        // Existing children are hidden first, because a reused row may have more sub-comment lines
        // than the new comment needs.
        if (view!!.findViewById<LinearLayout>(R.id.subCommentLayout).childCount > 0) {
            for (i in 0..view!!.findViewById<LinearLayout>(R.id.subCommentLayout).childCount - 1) {
                view!!.findViewById<LinearLayout>(R.id.subCommentLayout).getChildAt(i).visibility = View.GONE
            }
        }

        val commentList = comment.level_two
        if (commentList == null || commentList.size == 0) {
            view!!.findViewById<LinearLayout>(R.id.subCommentLayout).visibility = View.GONE
        } else {
            // Each level_two entry fills the child at its own index, so lines are reused in order
            // and new ones are added only past the end.
            for (i in 0..commentList.size - 1) {
                val subComment = commentList[i]
                setSubCommentView(i, subComment, 0)
            }
            if (comment.comment_count > 3) {
                setSubCommentView(commentList.size, null, comment.comment_count)
            }
            view!!.findViewById<LinearLayout>(R.id.subCommentLayout).visibility = View.VISIBLE
        }

        view!!.findViewById<LinearLayout>(R.id.subCommentLayout).setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(v: View) {
                VdsAgent.onClick(this, v)
                // The detail screen is opened for a result when the context is an Activity, and
                // the listener is told with this row's position.
                if (context !is CommentDetailActivity) {
                    val intent = Intent(context, CommentDetailActivity::class.java)
                    intent.putExtra("comment", comment as Serializable)
                    if (context is Activity)
                        context.startActivityForResult(intent, CommonDefine.RequestCode.REQUEST_CODE_COMMENT_DETAIL)
                    else
                        context.startActivity(intent)
                    listener?.onCommentDetail(comment, position)
                }
            }
        })
    }

    private fun setSubCommentView(index: Int, comment: MomentComment?, commentCount: Int) {
        // A call with no comment and no positive count has nothing to draw, so no line is created.
        if (comment == null && commentCount <= 0) {
            return
        }

        // The child at index is reused if it is a TextView; otherwise a new line is made and added
        // to the end of the layout.
        val subCommentView = view!!.findViewById<LinearLayout>(R.id.subCommentLayout).getChildAt(index) as? TextView
                ?: createSubCommentView().also { view!!.findViewById<LinearLayout>(R.id.subCommentLayout).addView(it) }

        // A positive commentCount marks the summary line, drawn smaller at 11sp and in a fixed
        // color.
        if (commentCount > 0) {
            subCommentView.text = resources.getString(R.string.moment_detail_sub_comment_count, commentCount)
            subCommentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_11sp))
            subCommentView.setTextColor(Color.parseColor("#51A3FF"))
        } else {
            // Without a replied-to member the line is the author and content joined by a
            // full-width colon; with one it is an HTML-formatted string naming both members.
            val text = if (TextUtils.isEmpty(comment?.replied_member?.nickname)) "${comment?.member?.nickname ?: null}：${comment?.content}"
            else CommonUtils.fromHtml(resources.getString(R.string.moment_detail_sub_comment,
                    comment?.member?.nickname, comment?.replied_member?.nickname ?: null, comment?.content))
            subCommentView.text = text
        }

        // Shown again here because setSubCommentLayout hid every child before filling.
        subCommentView.visibility = View.VISIBLE

    }

    /**
     * New lines use 13sp text and 5dp padding, and a long line is cut to one line ending in an
     * ellipsis.
     */
    private fun createSubCommentView(): TextView {
        val textView = TextView(context)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_13sp))
        val padding = resources.getDimensionPixelSize(R.dimen.padding_width_5dp)
        textView.setPadding(padding, padding, padding, padding)
        textView.ellipsize = android.text.TextUtils.TruncateAt.END
        textView.maxLines = 1
        return textView
    }

    /**
     * Callbacks for the row's owner; each one but onLoading carries the comment and the position
     * given to setView.
     */
    interface OnClickViewListener {
        fun onLaudComment(comment: MomentComment, position: Int)

        fun onCommentToSubComment(comment: MomentComment, position: Int)

        fun onReplyToComment(comment: MomentComment, position: Int)

        fun onCommentDetail(comment: MomentComment, position: Int)

        fun onDelete(comment: MomentComment, position: Int)

        /**
         * Given View.VISIBLE when a like or delete request starts and View.GONE when it ends.
         */
        fun onLoading(visibility: Int)
    }
}
