/*
 * A hidden bar that shows one action button for another member and routes its clicks by the
 * button's current text. setView must run before the bar appears: it stores the target and source
 * page, makes the bar visible, labels the single button through the member's getButtonText, and
 * attaches the click handler. A click compares the trimmed label with two string resources and one
 * literal. Each match opens a chat or calls one of the OnClickButtonListener methods, and each
 * records a stat. The remaining setters return this so they can be chained, and they restyle the
 * background, divider and side buttons.
 */
package com.daltavia.view

import android.content.Context
import android.support.annotation.DrawableRes
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout

import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.elvavik.common.CommonUtils
import com.elvavik.model.CurrentMember
import com.elvavik.utils.PrefUtils
import com.elvavik.utils.StatUtil
import com.daltavia.model.Configuration
import com.daltavia.model.V2Member

import me.daltavia.R
import me.daltavia.growing.EventPraiseManager

class DoubleButtonView : RelativeLayout {
    /**
     * Null until setView accepts a member; the click handler reads it at click time, so it follows
     * the latest accepted target.
     */
    private var targetMember: V2Member? = null
    /**
     * Page key matched exactly against fixed page names to decide whether the caller is a live or
     * blind-date page.
     */
    private var comeFrom: String? = null
    var view: View? = null
    private var configuration: Configuration? = null
    /**
     * Loaded once in init and dereferenced with !! in setView to compare ids.
     */
    private var currentMember: CurrentMember? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        // With this as the root, the layout is attached here and the returned view is this layout
        // itself.
        view = inflate(context, R.layout.daltavia_view_double_button, this)
        currentMember = CurrentMember.mine(context)
        // Starts GONE so the bar stays hidden unless setView accepts a target.
        visibility = View.GONE
        configuration = PrefUtils.getConfig(context)
    }

    fun setView(targetMember: V2Member?, comeFrom: String?, listener: OnClickButtonListener?): DoubleButtonView {
        // A null target, or a target whose id equals the current member's, returns at once: the
        // bar stays GONE, no click handler is set and the stored target is unchanged.
        if (targetMember == null || currentMember!!.id == targetMember.id) {
            return this
        }
        this.targetMember = targetMember
        this.comeFrom = comeFrom
        visibility = View.VISIBLE
        view!!.findViewById<Button>(R.id.singleButton).visibility = View.VISIBLE
        // True when comeFrom equals any of the five keys; for example "page_audio_blind_date"
        // gives true, while null or any other page gives false.
        val isFromLivePage: Boolean = isComeFromThisPage("page_live_video_room") ||
                isComeFromThisPage("page_blind_date_record") ||
                isComeFromThisPage("page_audio_seven_live") ||
                isComeFromThisPage("page_audio_seven_blind_date") ||
                isComeFromThisPage("page_audio_blind_date")
        // The label chosen here decides which click branch runs later, because onClick dispatches
        // on this text.
        view!!.findViewById<Button>(R.id.singleButton)
                .text = targetMember.getButtonText(context, isFromLivePage, currentMember, configuration)
        // Each accepted setView call replaces the earlier handler and listener.
        setButtonClickListener(view!!.findViewById(R.id.singleButton), listener)
        return this
    }

    private fun isComeFromThisPage(page: String): Boolean {
        return page == comeFrom
    }

    private fun setButtonClickListener(button: Button, listener: OnClickButtonListener?) {
        button.setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(v: View) {
                VdsAgent.onClick(this, v)
                // Branches are tried in order and the first equal label wins; any other text,
                // including an empty one, reaches the final createChat branch.
                val currText: String = button.text.toString().trim()
                if (currText == context.getString(R.string.daltavia_detail_send_msg)) {
                    StatUtil.count(context, "click_send_message", "member_detail")
                    // Uses the target's id as it is at click time; if no target was ever accepted,
                    // a null id is passed.
                    CommonUtils.gotoConversationWithChat(context, targetMember?.id)
                } else if (currText == context.getString(R.string.daltavia_detail_send_gift_add_friend)) {
                    listener?.createChatBySendGift()
                    StatUtil.count(context, "click_send_gift_chat", "member_detail")
                } else if (currText == "点赞发消息") {
                    listener?.pursue()
                    StatUtil.count(context, "click_follow", "member_detail")
                    //点击点赞竖线成功按钮,埋点
                    EventPraiseManager.instance.gioEventPraise(context, EventPraiseManager.PraiseScene.MEMBER_DETAIL)
                } else {
                    // Passes the clicked button so the listener can act on it directly.
                    listener?.createChat(button)
                    StatUtil.count(context, "click_request_friend", "member_detail")
                }
            }
        })
    }

    /**
     * 设置背景图片
     */
    fun setLayoutBackgroud(@DrawableRes resid: Int): DoubleButtonView {
        // Like every setter here, this relies on view having been set by init in the constructor.
        view!!.findViewById<RelativeLayout>(R.id.baseLayout).setBackgroundResource(resid)
        return this
    }

    /**
     * 设置分割线visibility
     */
    fun setTopDivideVisibility(visibility: Int): DoubleButtonView {
        view!!.findViewById<View>(R.id.topDivide).visibility = visibility
        return this
    }

    /**
     * 设置单按钮的文字和背景，文字为空时隐藏按钮
     */
    fun setSingleButtonWithTheme(text: CharSequence?, @DrawableRes resid: Int): DoubleButtonView {
        // Null text becomes an empty label and hides the button; a non-null empty string keeps it
        // visible.
        view!!.findViewById<Button>(R.id.singleButton).text = text ?: ""
        view!!.findViewById<Button>(R.id.singleButton).setBackgroundResource(resid)
        view!!.findViewById<Button>(R.id.singleButton).visibility = if (text == null) View.GONE else View.VISIBLE
        return this
    }

    fun setLeftButtonText(text: CharSequence?, color: Int): DoubleButtonView {
        view!!.findViewById<Button>(R.id.leftButton).text = text ?: ""
        // Only nonzero ints are applied, so passing 0 keeps the current color.
        if (color != 0) {
            view!!.findViewById<Button>(R.id.leftButton).setTextColor(color)
        }
        view!!.findViewById<Button>(R.id.leftButton).visibility = if (text == null) View.GONE else View.VISIBLE
        return this
    }

    /**
     * Follows the same rules as the left button: null text hides it and color 0 leaves the text
     * color unchanged.
     */
    fun setRightButtonText(text: CharSequence?, color: Int): DoubleButtonView {
        view!!.findViewById<Button>(R.id.rightButton).text = text ?: ""
        if (color != 0) {
            view!!.findViewById<Button>(R.id.rightButton).setTextColor(color)
        }
        view!!.findViewById<Button>(R.id.rightButton).visibility = if (text == null) View.GONE else View.VISIBLE
        return this
    }

    /**
     * The click handler calls createChat for unmatched labels, createChatBySendGift for the gift
     * label and pursue for the literal label.
     */
    interface OnClickButtonListener {
        fun createChat(button: Button)
        fun createChatBySendGift()
        fun pursue()
    }
}
