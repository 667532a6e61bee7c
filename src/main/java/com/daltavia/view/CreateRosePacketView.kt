/*
 * Shows a slide-up sheet for creating a rose packet. showView stores the scene, inflates the
 * layout once, animates the panel in and fetches limits from MiApi. The response replaces the
 * shared data field, which notifyEditTextSetChanged uses for hints and defaults and
 * initCustomTextView uses for the selectable chips. The tab choice in type decides which maximum
 * packet count applies, both when hints are drawn and when checkSendRosePacket validates input.
 * After a confirm dialog, sendRosePacket posts the amounts plus the selected chip's text, then
 * hides the sheet and passes the result to the SendRosePacketListener.
 */
package com.daltavia.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.growingio.android.sdk.instrumentation.Instrumented
import com.nex3z.flowlayout.FlowLayout
import com.elvavik.common.CommonDefine
import com.elvavik.common.CommonUtils
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.Logger
import com.elvavik.utils.StatUtil
import com.elvavik.view.CustomDialog
import com.daltavia.activity.RosePacketDetailActivity
import com.daltavia.model.CreateRosePacketData
import com.daltavia.model.RosePacketDetail

import me.daltavia.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A RelativeLayout that is also the click listener for its own buttons; it stays INVISIBLE and
 * empty until showView inflates the content into it.
 */
class CreateRosePacketView : RelativeLayout, View.OnClickListener {
    private val TAG = CreateRosePacketView::class.java.simpleName
    /**
     * Root returned by inflating into this layout. It is null until the first accepted showView
     * call, and every mView!! lookup assumes it is set, so only hideView may run before showView.
     */
    private var mView: View? = null
    /**
     * Context from showView, cast to Activity when opening the detail screen so the result returns
     * through startActivityForResult; other calls use the view's own context.
     */
    private var mContext: Context? = null
    private var sceneId: String? = null
    private var sceneType: SceneType? = null
    /**
     * Active tab mode; selects max_count or other_max_count and the recipient string sent with the
     * packet. It is not reset between showView calls.
     */
    private var type: Type = Type.ALL_MEMBERS_PACKET
    /**
     * Starts as a default instance so hints can be drawn even if the fetch fails; only a non-null
     * successful body replaces it.
     */
    private var data: CreateRosePacketData = CreateRosePacketData()
    /**
     * Highlighted chip whose text is sent as the play value; null means nothing is selected and an
     * empty string is sent.
     */
    private var chooseTextView: TextView? = null
    private var editTextDialog: CustomDialog? = null
    /**
     * Both padding values are overwritten in init from dimension resources and applied to every
     * chip.
     */
    private var textPaddingTop: Int = 8
    private var textPaddingLeft: Int = 20
    private var listener: SendRosePacketListener? = null
    /**
     * Kept so that a send tap while the confirmation is still showing does not open a second one.
     */
    private var dialog: CustomTextDialog? = null
    /**
     * Zero means the room has no packet yet, and the detail button then only shows a toast.
     */
    private var detailId: Int = 0

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        init()
    }

    private fun init() {
        // Starting hidden lets hideView treat a sheet that was never shown as already hidden.
        visibility = View.INVISIBLE
        textPaddingTop = resources.getDimensionPixelSize(R.dimen.padding_width_4dp)
        textPaddingLeft = resources.getDimensionPixelSize(R.dimen.padding_width_10dp)
    }

    fun showView(mContext: Context, sceneId: String?, sceneType: SceneType, detailId: Int, listener: SendRosePacketListener?) {
        // If this check fails the call does nothing, so the previous state and visibility stay as
        // they were.
        if (!TextUtils.isEmpty(sceneId) && !TextUtils.isEmpty(sceneType)) {
            this.mContext = mContext
            this.sceneId = sceneId
            this.sceneType = sceneType
            this.detailId = detailId
            this.listener = listener

            // Inflation and wiring happen once, so tab listeners and text watchers are not added
            // twice. sceneType is assigned above first because initTabLayout reads it, which also
            // means the MORE_VIDEO preselection happens only on the first show.
            if (mView == null) {
                mView = RelativeLayout.inflate(context, R.layout.daltavia_view_create_rose_packet, this)
                initTabLayout()
                initListener()
            }

            visibility = View.VISIBLE
            val animation = AnimationUtils.loadAnimation(context, R.anim.bottom_translate_in)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    // The panel becomes visible only when the slide starts, so it does not appear
                    // in its final position before the animation.
                    mView!!.findViewById<LinearLayout>(R.id.bottomLayout).visibility = View.VISIBLE
                }
                override fun onAnimationEnd(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
            })

            mView!!.findViewById<LinearLayout>(R.id.bottomLayout).clearAnimation()
            mView!!.findViewById<LinearLayout>(R.id.bottomLayout).startAnimation(animation)

            // Refetched on every show, so balance, limits and chips follow the server; the inputs
            // are cleared again when the reply arrives.
            getCreateRosePacketData()
            StatUtil.viewPage(context, "page_create_rose_packet")
        }
    }

    private fun initTabLayout() {
        mView!!.findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Position 1 is the second tab; any other position, or a null tab, falls back to
                // all members.
                type = if (tab != null && tab.position == 1) {
                    Type.STAGE_MEMBERS_PACKET
                } else {
                    Type.ALL_MEMBERS_PACKET
                }
                // Redraws the hints for the new mode and clears both inputs, so a count typed
                // under one maximum is not kept under the other.
                notifyEditTextSetChanged()
            }
        })
        // Gives every tab 40 dp side margins.
        setTabLine(mView!!.findViewById(R.id.tabLayout), 40, 40)
        // MORE_VIDEO scenes start on the second tab. select() runs the listener registered above,
        // which can redraw hints from the default data before the fetch returns.
        if (sceneType == SceneType.MORE_VIDEO && mView!!.findViewById<TabLayout>(R.id.tabLayout).tabCount > 1) {
            mView!!.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
            type = Type.STAGE_MEMBERS_PACKET
        }
    }

    // Reaches the private tab strip via reflection to set each tab's padding and margins.
    private fun setTabLine(tab: TabLayout, left: Int, right: Int) {
        try {
            // Reads the private mTabStrip field by name; if it is absent or inaccessible, the
            // exception is caught below and the tabs keep their default layout.
            val tabStrip = tab.javaClass.getDeclaredField("mTabStrip")
            tabStrip.isAccessible = true
            val llTab = tabStrip.get(findViewById<TabLayout>(R.id.tabLayout)) as LinearLayout
            if (llTab.childCount <= 0) return
            // Each tab gets zero width with weight 1, so all tabs share the strip equally, plus 12
            // dp of vertical padding.
            for (i in 0..llTab.childCount - 1) {
                val child = llTab.getChildAt(i)
                child.setPadding(0, dip2px(12), 0, dip2px(12))
                val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                params.setMargins(dip2px(left), 0, dip2px(right), 0)
                child.layoutParams = params
                child.invalidate()
            }
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

    }

    private fun dip2px(dpValue: Int): Int {
        val density = context.resources.displayMetrics.density
        // Rounds to the nearest pixel: at density 2.75, 12 dp gives 12 * 2.75 + 0.5 = 33.5,
        // truncated to 33.
        return (dpValue * density + 0.5f).toInt()
    }

    private fun initListener() {
        mView!!.findViewById<TextView>(R.id.packetDetailBtn).setOnClickListener(this)
        // Assigning flags replaces the paint's whole flag set with underline alone.
        mView!!.findViewById<TextView>(R.id.rechargeBtn).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        mView!!.findViewById<TextView>(R.id.rechargeBtn).setOnClickListener(this)
        mView!!.findViewById<Button>(R.id.sendRosePacketBtn).setOnClickListener(this)
        // A tap on topLayout closes the sheet. bottomLayout has no branch in onClick, so taps on
        // the panel are consumed there and do nothing.
        mView!!.findViewById<View>(R.id.topLayout).setOnClickListener(this)
        mView!!.findViewById<LinearLayout>(R.id.bottomLayout).setOnClickListener(this)

        // Both inputs are capped at seven characters by EditTextWatcher.
        mView!!.findViewById<EditText>(R.id.roseAmountEditText)
                .addTextChangedListener(EditTextWatcher(mView!!.findViewById<EditText>(R.id.roseAmountEditText)))
        mView!!.findViewById<EditText>(R.id.packetAmountEditText)
                .addTextChangedListener(EditTextWatcher(mView!!.findViewById<EditText>(R.id.packetAmountEditText)))
    }

    @Instrumented
    override fun onClick(v: View?) {
        // Dispatches by view id; ids without a branch fall through with no action.
        when (v?.id) {
            R.id.packetDetailBtn -> {
                if (detailId == 0) {
                    Toast.makeText(context, "当前相亲房间暂无玫瑰红包", Toast.LENGTH_SHORT).show()
                } else {
                    val intent = Intent(context, RosePacketDetailActivity::class.java)
                    // The id goes in the rose_packet_id extra, and the Activity passed to showView
                    // opens the screen for result with REQUEST_CODE_ROSE_PACKET.
                    intent.putExtra("rose_packet_id", detailId)
                    (mContext as Activity).startActivityForResult(intent, CommonDefine.RequestCode.REQUEST_CODE_ROSE_PACKET)
                }
            }
            R.id.rechargeBtn -> {
                // Opens the purchase flow with a stat tag and the scene id, then hides the sheet.
                CommonUtils.gotoBuyRose(context, "click_buy_rose%page_live_love_room", sceneId)
                hideView()
            }
            R.id.sendRosePacketBtn -> {
                checkSendRosePacket()
            }
            R.id.topLayout -> {
                hideView()
            }
        }
    }

    private fun getCreateRosePacketData() {
        // sceneType!! relies on showView having set it before this fetch.
        MiApi.getInstance().getCreateRosePacketData(sceneId, sceneType!!.value)
                .enqueue(object : Callback<CreateRosePacketData> {
                    override fun onFailure(call: Call<CreateRosePacketData>?, t: Throwable?) {
                        Logger.i(TAG, "getCreateRosePacketData :: onFailure :: message = ${t!!.message}")
                        // On failure the old data is kept, but the inputs and chips are still
                        // rebuilt so the sheet stays usable.
                        notifyEditTextSetChanged()
                        initCustomTextView()
                    }

                    override fun onResponse(call: Call<CreateRosePacketData>?, response: Response<CreateRosePacketData>?) {
                        // A failed status or an empty body leaves data unchanged; both paths fall
                        // through to the redraw below.
                        if (response!!.isSuccessful) {
                            val createRosePacketData = response.body()
                            if (createRosePacketData != null) {
                                data = createRosePacketData
                                Logger.i(TAG, "getCreateRosePacketData :: onResponse :: data = ${data.toString()}")
                            }
                        } else Logger.i(TAG, "getCreateRosePacketData :: onResponse :: error = ${MiApi.getErrorText(context, response)}")
                        notifyEditTextSetChanged()
                        initCustomTextView()
                    }
                })
    }

    private fun notifyEditTextSetChanged() {
        // Clears both inputs on every call, discarding whatever the user typed.
        mView!!.findViewById<EditText>(R.id.roseAmountEditText).text.clear()
        mView!!.findViewById<EditText>(R.id.roseAmountEditText).hint =
                context.getString(R.string.rose_packet_min_rose_amount, data.min_rose)
        mView!!.findViewById<TextView>(R.id.currentRoseAmountText).text =
                context.getString(R.string.rose_packet_current_rose_count, data.rose_count)
        mView!!.findViewById<EditText>(R.id.packetAmountEditText).text.clear()
        // Uses the same maximum rule as checkSendRosePacket, so the hint matches the limit that is
        // enforced.
        val maxCount = if (type == Type.ALL_MEMBERS_PACKET) data.max_count else data.other_max_count
        mView!!.findViewById<EditText>(R.id.packetAmountEditText).hint =
                context.getString(R.string.rose_packet_max_packet_amount, maxCount)
        mView!!.findViewById<TextView>(R.id.returnTimeText).text =
                context.getString(R.string.rose_packet_return_text, data.overtime / 60)
        if (sceneType == SceneType.MORE_VIDEO && type == Type.STAGE_MEMBERS_PACKET) {
            // 多人视频房只在“示爱舞台成员”时需要添加默认值
            mView!!.findViewById<EditText>(R.id.roseAmountEditText).setText("50")
            mView!!.findViewById<EditText>(R.id.packetAmountEditText).setText(data.other_max_count.toString())
        }
    }

    private fun initCustomTextView() {
        Logger.i(TAG, "initCustomTextView ::")
        // The selection is dropped because every chip is about to be recreated.
        chooseTextView = null
        mView!!.findViewById<FlowLayout>(R.id.questionsLayout).removeAllViews()
        // The first chip carries a fixed label and an end icon; tapping it opens the edit dialog
        // instead of selecting it.
        createTextView("自定义").apply {
            val drawable = ContextCompat.getDrawable(context, R.drawable.daltavia_icon_custom_question)
            setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            mView!!.findViewById<FlowLayout>(R.id.questionsLayout).addView(this)
        }
        createAndAddTextView()
    }

    private fun createAndAddTextView() {
        // A null or empty play list leaves only the first chip.
        if (data.play == null || data.play!!.isEmpty()) return
        data.play!!.forEach { item ->
            createTextView(item).apply {
                mView!!.findViewById<FlowLayout>(R.id.questionsLayout).addView(this)
            }
        }
    }

    private fun createTextView(content: String): TextView {
        return TextView(context).apply {
            setBackgroundResource(R.drawable.daltavia_shape_radius_gray3)
            gravity = 15
            setPadding(textPaddingLeft, textPaddingTop, textPaddingLeft, textPaddingTop)
            text = content
            setTextColor(ContextCompat.getColor(context, R.color.mi_text_tab_normal_color))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            setOnClickListener(object : View.OnClickListener {
                @Instrumented
                override fun onClick(view: View) {
                    // A chip's behaviour depends on its current text: the fixed label opens the
                    // dialog, and any other text toggles selection.
                    when (text.toString()) {
                        "自定义" -> {
                            showEditTextDialog()
                        }
                        else -> {
                            // Tapping the selected chip again deselects it. Tapping another chip
                            // restores the old one's style and highlights this one, so at most one
                            // chip is highlighted.
                            chooseTextView = if (this@apply == chooseTextView) {
                                setBackgroundResource(R.drawable.daltavia_shape_radius_gray3)
                                setTextColor(ContextCompat.getColor(context, R.color.mi_text_tab_normal_color))
                                null
                            } else {
                                chooseTextView?.apply {
                                    setBackgroundResource(R.drawable.daltavia_shape_radius_gray3)
                                    setTextColor(ContextCompat.getColor(context, R.color.mi_text_tab_normal_color))
                                }
                                setBackgroundResource(R.drawable.daltavia_shape_radius_red)
                                setTextColor(ContextCompat.getColor(context, R.color.mi_text_white_color))
                                this@apply
                            }
                        }
                    }
                }
            })
        }
    }

    private fun showEditTextDialog() {
        // Created on first use and reused afterwards; later calls only show it again.
        if (editTextDialog == null) {
            editTextDialog = CustomDialog(context, CustomDialog.DialogType.EDIT, object : CustomDialog.CustomDialogCallback {
                override fun onNegativeBtnClick(dialog: CustomDialog) {
                }

                override fun onPositiveBtnClick(dialog: CustomDialog) {
                    // The input is trimmed, and blank input leaves the chips as they were.
                    val editContent = dialog.editTextContent?.text.toString().trim()
                    if (!TextUtils.isEmpty(editContent)) notifyCustomTextSetEditChanged(editContent)
                }
            })
        }

        editTextDialog?.let {
            it.show()
        }

        // The header text is set after show() on every opening.
        editTextDialog?.textHeader?.let {
            it.text = "编辑游戏名称"
        }
    }

    private fun notifyCustomTextSetEditChanged(text: String) {
        Logger.i(TAG, "notifyCustomTextSetEditChanged ::")
        // Rebuilds the chips with the typed text first and highlighted, followed by the server
        // chips. The fixed-label chip is not re-added, so the dialog cannot be opened again until
        // the next fetch rebuilds the chips.
        mView!!.findViewById<FlowLayout>(R.id.questionsLayout).removeAllViews()
        createTextView(text).apply {
            setBackgroundResource(R.drawable.daltavia_shape_radius_red)
            setTextColor(ContextCompat.getColor(context, R.color.mi_text_white_color))
            mView!!.findViewById<FlowLayout>(R.id.questionsLayout).addView(this)
        }
        createAndAddTextView()
        // Child 0 is the chip just added, so it becomes the selection sent with the packet.
        chooseTextView = mView!!.findViewById<FlowLayout>(R.id.questionsLayout).getChildAt(0) as TextView
    }

    /**
     * Checks run in order and stop at the first failure with a toast: rose amount present and at
     * least min_rose, packet count present and at most the tab's maximum, then roses not fewer
     * than packets. Example: with min_rose 10, a maximum of 30, 20 roses and 25 packets, only the
     * last check fails.
     */
    private fun checkSendRosePacket() {
        var roseAmount = ""
        if (mView!!.findViewById<EditText>(R.id.roseAmountEditText).text != null) {
            roseAmount = mView!!.findViewById<EditText>(R.id.roseAmountEditText).text.toString().trim()
        }
        if (TextUtils.isEmpty(roseAmount)) {
            Toast.makeText(context, "请输入玫瑰数量", Toast.LENGTH_SHORT).show()
        } else if (Integer.parseInt(roseAmount) < data.min_rose) {
            val minRose = data.min_rose
            Toast.makeText(context, "玫瑰数量不能小于${minRose}支", Toast.LENGTH_SHORT).show()
        } else {
            var packetAmount = ""
            if (mView!!.findViewById<EditText>(R.id.packetAmountEditText).text != null) {
                packetAmount = mView!!.findViewById<EditText>(R.id.packetAmountEditText).text.toString().trim()
            }
            if (TextUtils.isEmpty(packetAmount)) {
                Toast.makeText(context, "请输入红包个数", Toast.LENGTH_SHORT).show()
            } else {
                val maxCount = if (type == Type.ALL_MEMBERS_PACKET) data.max_count else data.other_max_count
                if (Integer.parseInt(packetAmount) > maxCount) {
                    Toast.makeText(context, "红包个数不能大于${maxCount}个", Toast.LENGTH_SHORT).show()
                } else if (Integer.parseInt(roseAmount) < Integer.parseInt(packetAmount)) {
                    Toast.makeText(context, "玫瑰数量不能小于红包个数", Toast.LENGTH_SHORT).show()
                } else {
                    // A new dialog is built only when none is showing. It captures the current
                    // strings, which are parsed again when the user confirms.
                    if (dialog == null || !dialog!!.isShowing) {
                        dialog = CustomTextDialog(context, object : CustomTextDialog.CustomTextDialogCallback {
                            override fun onNegativeBtnClick(dialog: CustomTextDialog) {

                            }

                            override fun onPositiveBtnClick(dialog: CustomTextDialog) {
                                StatUtil.count(context, "click_send_rose_packet", "page_create_rose_packet")
                                sendRosePacket(Integer.parseInt(roseAmount), Integer.parseInt(packetAmount))
                            }
                        })
                        dialog!!.show()
                        // setContentText returns the dialog, so its content view can be centred in
                        // the same chain.
                        dialog!!.setContentText("确认发送玫瑰红包").getContentTextView().gravity = Gravity.CENTER
                        dialog!!.setNegativeMainText("取消")
                        dialog!!.setPositiveMainText("确定")
                    }
                }
            }
        }
    }

    private fun sendRosePacket(roseAmount: Int, packetAmount: Int) {
        // The button is disabled while the request is in flight, blocking a second send; both
        // callbacks re-enable it and hide the loading view.
        mView!!.findViewById<Button>(R.id.sendRosePacketBtn).isClickable = false
        mView!!.findViewById<Loading>(R.id.loading).show()
        // The recipient mode is anyone for the all-members tab and someone otherwise; play is the
        // selected chip's text or an empty string.
        MiApi.getInstance().sendRosePacket(sceneId, sceneType!!.value, roseAmount, packetAmount,
                if (type == Type.ALL_MEMBERS_PACKET) "anyone" else "someone", if (chooseTextView != null) chooseTextView!!.text.toString() else "")
                .enqueue(object : Callback<RosePacketDetail> {
                    override fun onFailure(call: Call<RosePacketDetail>?, t: Throwable?) {
                        mView!!.findViewById<Button>(R.id.sendRosePacketBtn).isClickable = true
                        mView!!.findViewById<Loading>(R.id.loading).hide()
                        MiApi.makeExceptionText(context, "发送失败", t)
                    }

                    override fun onResponse(call: Call<RosePacketDetail>?, response: Response<RosePacketDetail>?) {
                        mView!!.findViewById<Button>(R.id.sendRosePacketBtn).isClickable = true
                        mView!!.findViewById<Loading>(R.id.loading).hide()
                        if (response!!.isSuccessful) {
                            Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show()
                            // The sheet is hidden before the listener gets the response body,
                            // which may be null.
                            hideView()
                            listener?.let { it.onSuccess(response.body()) }
                        } else {
                            // Failed responses are passed on with a purchase stat tag, the
                            // no-roses message and the scene id.
                            MiApi.makeTextWithCheckCode(context, "click_send_rose_packet%page_live_love_room", context.getString(R.string.video_call_send_invite_no_roses), response, sceneId)
                        }
                    }
                })
    }

    // Returns true when the view was already hidden; otherwise starts the hide animation and returns false.
    fun hideView(): Boolean {
        var isHide = true
        // A sheet that was never inflated counts as hidden.
        if (mView != null) {
            if (visibility == View.VISIBLE) isHide = false
            if (!isHide) {
                val animation = AnimationUtils.loadAnimation(context, R.anim.bottom_translate_out)
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    // Only the end of the slide-out makes the panel and the sheet invisible.
                    // Visibility stays VISIBLE during the animation, so a second hideView call in
                    // that time restarts it.
                    override fun onAnimationEnd(animation: Animation) {
                        mView!!.findViewById<LinearLayout>(R.id.bottomLayout).visibility = View.INVISIBLE
                        visibility = View.INVISIBLE
                    }
                    override fun onAnimationRepeat(animation: Animation) {}
                })

                mView!!.findViewById<LinearLayout>(R.id.bottomLayout).clearAnimation()
                mView!!.findViewById<LinearLayout>(R.id.bottomLayout).startAnimation(animation)
            }
        }
        return isHide
    }

    /**
     * Cuts any text longer than seven characters down to its first seven and puts the cursor at
     * the end; pasting 123456789 leaves 1234567.
     */
    private inner class EditTextWatcher(editText: EditText) : TextWatcher {
        var editText: EditText? = editText

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            if (s!!.toString().length > 7) {
                val subStr = s.toString().substring(0, 7)
                // setText calls afterTextChanged again, but the new text is exactly seven
                // characters long, so it stops after one extra pass.
                editText!!.setText(subStr)
                editText!!.setSelection(subStr.length)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    }

    /**
     * Tab position 1 maps to STAGE_MEMBERS_PACKET; every other tab maps to ALL_MEMBERS_PACKET.
     */
    private enum class Type {
        ALL_MEMBERS_PACKET,
        STAGE_MEMBERS_PACKET
    }

    /**
     * value is the scene type string sent with both requests. MORE_VIDEO also preselects the
     * second tab and fills default inputs.
     */
    enum class SceneType(var value: String) {
        AUDIO_ROOM("Room"),
        MORE_VIDEO("Room")
    }

    /**
     * Called only after a successful send, with the parsed response body.
     */
    interface SendRosePacketListener {
        fun onSuccess(detail: RosePacketDetail?)
    }

}
