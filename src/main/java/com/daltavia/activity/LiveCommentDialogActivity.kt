/*
 * The companion show() launches this with the comment message under "commentMsg". onCreate reads
 * the message back, fills in the avatar and nickname, and builds one CheckBox per reason into
 * reasonsLayout, keeping each box in reasons. Each button sends a score through postComment. The
 * screen finishes only when the server accepts the rating, so a failed post leaves it open for
 * another try.
 */
package com.daltavia.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.elvavik.network.MiApi
import com.elvavik.utils.ImageDownloader
import com.elvavik.utils.StatUtil
import com.daltavia.model.CommentResult
import com.daltavia.model.live.LiveCommentMessage
import com.daltavia.utils.AppUtils
import me.daltavia.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 邀请弹窗打分: after a blind-date invite the member rates it, good (1) or bad (0) with the
 * reasons ticked.
 */
class LiveCommentDialogActivity : Activity() {
    companion object {
        /**
         * A null message starts nothing.
         */
        fun show(context: Context, message: LiveCommentMessage?) {
            if (message == null) {
                return
            }
            val intent = Intent(context, LiveCommentDialogActivity::class.java)
            // NEW_TASK lets the caller pass a context that is not an Activity, such as an
            // application or service context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("commentMsg", message)
            context.startActivity(intent)
        }
    }

    private var message: LiveCommentMessage? = null
    /**
     * Holds the boxes in the same order as message.reasons. Only the negative button reads them.
     */
    private val reasons = ArrayList<CheckBox>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.daltavia_activity_invite_dialog)
        message = intent.getSerializableExtra("commentMsg") as LiveCommentMessage?
        if (message == null) {
            finish()
            return
        }
        // Missing member data leaves the avatar and nickname null, and the launcher icon is then
        // the image fallback.
        ImageDownloader.getInstance().loadCirCle(this, findViewById<ImageView>(R.id.avatar), message?.member?.avatar_url, R.drawable.mi_ic_launcher)
        findViewById<TextView>(R.id.nickname).text = message?.member?.nickname
        findViewById<TextView>(R.id.descText).text = "请为本次相亲打分"
        message?.reasons?.forEach {
            val box = CheckBox(this)
            box.text = it
            reasons.add(box)
            findViewById<LinearLayout>(R.id.reasonsLayout).addView(box)
        }
        findViewById<Button>(R.id.positiveButton).apply {
            text = "满意"
            // A good rating sends score 1 with null content, so any ticked reasons are ignored.
            setOnClickListener { postComment(1, null) }
        }
        findViewById<Button>(R.id.negativeButton).apply {
            text = "不满意"
            // With reasons A, B and C and only A and C ticked, the content is "A,C". With none
            // ticked it is an empty string, not null.
            setOnClickListener { postComment(0, reasons.filter { it.isChecked }.joinToString(",") { it.text }) }
        }
        StatUtil.viewPage(this, "page_live_comment_dialog")
    }

    private fun postComment(score: Int, content: String?) {
        // The !! relies on onCreate finishing before it wires the buttons when the message is
        // null.
        MiApi.getInstance().postLiveComment(message!!.invite_id, score, content).enqueue(object : Callback<CommentResult> {
            override fun onResponse(call: Call<CommentResult>, response: Response<CommentResult>) {
                // The reply can arrive after the screen has gone, so the toast and finish() only
                // run while the context still exists.
                if (AppUtils.contextExist(this@LiveCommentDialogActivity)) {
                    if (response.isSuccessful) {
                        Toast.makeText(this@LiveCommentDialogActivity, "评价成功", Toast.LENGTH_SHORT).show()
                        finish()
                    } else {
                        MiApi.makeText(this@LiveCommentDialogActivity, response)
                    }
                }
            }

            override fun onFailure(call: Call<CommentResult>, t: Throwable) {
                if (AppUtils.contextExist(this@LiveCommentDialogActivity)) {
                    MiApi.makeExceptionText(this@LiveCommentDialogActivity, "请求失败", t)
                }
            }
        })
    }
}
