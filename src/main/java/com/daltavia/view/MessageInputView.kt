/*
 * A chat message input bar that inflates its layout into itself, sends every child control's
 * clicks to one onClick switch, and passes user actions (send text, image, gift, video invite,
 * video call, exchange-wechat) to the OnClickViewListener given in setOnClickViewListener. Three
 * panels sit under the edit text: the extend layout, the audio record area and the emoji view.
 * Each is sized to the last measured soft keyboard height, so a panel and the keyboard can take
 * each other's place. A global layout listener detects when the keyboard opens, measures it,
 * stores the height in prefs and collapses the panels. Opening a panel sets the window to
 * ADJUST_NOTHING and hides the keyboard, while closing one restores ADJUST_RESIZE, shows the
 * keyboard and hides the panel 100 ms later; many paths cast context to Activity, so the view must
 * be built with an Activity context.
 */
package com.daltavia.view

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.elvavik.common.CommonUtils
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.PrefUtils
import com.daltavia.utils.AppUtils

import me.daltavia.R

class MessageInputView : LinearLayout, View.OnClickListener {
    private val TAG = this::class.java.simpleName
    /**
     * Keyboard height in pixels, last computed by observekeyBoard; it stays 0 until the keyboard
     * has been seen opening.
     */
    private var keyboardHeight = 0
    /**
     * Set only by setOnClickViewListener and used through a safe cast when hiding the keyboard, so
     * until then those calls receive null.
     */
    private var mContext: Context? = null
    private var listener: OnClickViewListener? = null
    private var mView: View? = null
    private var inputMethodManager: InputMethodManager? = null
    /**
     * Posts the 100 ms delayed panel hides; the no-argument Handler binds to the Looper of the
     * thread that builds the view.
     */
    private var mHandler: Handler? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        // With this view as root, inflate attaches the layout's children here and returns this
        // view, so every later findViewById searches this tree.
        mView = View.inflate(context, R.layout.daltavia_item_msg_input, this)
        inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        initListener()
        // Applies the saved keyboard height so the panels match the keyboard before the first
        // measurement; a stored 0 (never measured) keeps the layout's own heights.
        setLayoutkeyboardHeight(PrefUtils.getInt(context, "key_board_height", 0))
        mHandler = Handler()
    }

    /**
     * Each getter runs findViewById on every access; nothing is cached.
     */
    val videoInviteLayout: MsgInputBottomView
        get() = mView!!.findViewById(R.id.input_btn_video_invite_option)

    val audioRecordButtonLayout: RelativeLayout
        get() = mView!!.findViewById(R.id.input_options_area)

    val audioRecordButton: AudioRecordButton
        get() = mView!!.findViewById(R.id.input_audio_button)

    val videoCallLayout: MsgInputBottomView
        get() = mView!!.findViewById(R.id.input_btn_video_call_option)
    val exchangeWechatLayout: MsgInputBottomView
        get() = mView!!.findViewById(R.id.input_btn_exchange_wechat)

    /**
     * The badge shows only for count > 0, and INVISIBLE keeps its space; the text is updated for
     * any count, including 0.
     */
    fun setExperienceCardsCount(count: Int) {
        mView!!.findViewById<MsgInputBottomView>(R.id.input_btn_video_invite_option).getExperienceCards().visibility = if (count > 0) VISIBLE else INVISIBLE
        mView!!.findViewById<MsgInputBottomView>(R.id.input_btn_video_invite_option).getExperienceCards().text = (count.toString())
    }

    fun setEditText(text: String) {
        val string = mView!!.findViewById<EmojiconEditText>(R.id.input_edit_text).text.toString()
        // 清除首位空格，并在后面加一个空格
        val inputStr = if (TextUtils.isEmpty(string.trim())) {
            ""
        } else {
            string.trim() + " "
        }
        val str = "$inputStr@$text "
        mView!!.findViewById<EmojiconEditText>(R.id.input_edit_text).requestFocus()
        mView!!.findViewById<EmojiconEditText>(R.id.input_edit_text).setText(str)
        mView!!.findViewById<EmojiconEditText>(R.id.input_edit_text).setSelection(str.length)
        // toggleSoftInput flips the keyboard instead of forcing it open, so the result depends on
        // whether it is already showing.
        inputMethodManager?.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    private fun initListener() {
        mView!!.findViewById<EmojiconEditText>(R.id.input_edit_text).setOnClickListener(this)
        mView!!.findViewById<Button>(R.id.input_send_button).setOnClickListener(this)
        // Send starts disabled; the text watcher below enables it once the field has text.
        mView!!.findViewById<Button>(R.id.input_send_button).isEnabled = false
        mView!!.findViewById<MsgInputBottomView>(R.id.input_btn_audio_option).setOnClickListener(this)
        mView!!.findViewById<MsgInputBottomView>(R.id.input_btn_camera_option).setOnClickListener(this)
        mView!!.findViewById<ImageView>(R.id.btn_gift).setOnClickListener(this)
        mView!!.findViewById<MsgInputBottomView>(R.id.input_btn_video_invite_option).setOnClickListener(this)
        mView!!.findViewById<ImageView>(R.id.extend_add_btn).setOnClickListener(this)
        mView!!.findViewById<MsgInputBottomView>(R.id.input_btn_video_call_option).setOnClickListener(this)
        mView!!.findViewById<MsgInputBottomView>(R.id.input_btn_exchange_wechat).setOnClickListener(this)

        mView!!.findViewById<ImageView>(R.id.input_emoji).setOnClickListener(this)
        mView!!.findViewById<EmojiView>(R.id.layout_emoji).setLitener(object : EmojiView.ClickEmojiListerer {
            override fun clickEmoji(emoji: String) {
                setEmojiText(emoji)
            }

            override fun clickDelete() {
                // Simulates a keyboard DEL press so the edit text removes text the same way the
                // hardware or soft key would.
                mView!!.findViewById<EmojiconEditText>(R.id.input_edit_text).dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
            }
        })

        //监听软键盘的弹出与收起
        mView!!.findViewById<EmojiconEditText>(R.id.input_edit_text).viewTreeObserver
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    // Runs on every layout pass of the tree; observekeyBoard acts only when the
                    // keyboard goes from hidden to shown.
                    override fun onGlobalLayout() {
                        observekeyBoard()
                    }
                })

        mView!!.findViewById<EmojiconEditText>(R.id.input_edit_text).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Swaps the send button and the + button: non-empty text shows an enabled send button,
            // empty text shows + and disables send.
            override fun afterTextChanged(s: Editable) {
                mView!!.findViewById<Button>(R.id.input_send_button).visibility = if (!TextUtils.isEmpty(s.toString())) VISIBLE else GONE
                mView!!.findViewById<ImageView>(R.id.extend_add_btn).visibility = if (TextUtils.isEmpty(s.toString())) VISIBLE else GONE
                mView!!.findViewById<Button>(R.id.input_send_button).isEnabled = !TextUtils.isEmpty(s.toString())
            }
        })

        // On gaining focus the record area hides at once, while the extend and emoji panels hide
        // 100 ms later, the same delay the other keyboard-returning paths use.
        mView!!.findViewById<EmojiconEditText>(R.id.input_edit_text).onFocusChangeListener = OnFocusChangeListener { _, b ->
            if (b) {
                //获得焦点时，隐藏其他面板
                (context as Activity).window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                mView!!.findViewById<RelativeLayout>(R.id.input_options_area).visibility = GONE
                mHandler?.postDelayed(object : Runnable {
                    override fun run() {
                        mView!!.findViewById<LinearLayout>(R.id.extend_bottom_layout).visibility = GONE
                        mView!!.findViewById<EmojiView>(R.id.layout_emoji).visibility = GONE
                    }
                }, 100L)
            }
        }

    }

    /**
     * One dispatcher for all controls wired in initListener, chosen by view id.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.input_edit_text -> {
                //点击输入区域，隐藏录音界面
                mView!!.findViewById<RelativeLayout>(R.id.input_options_area).visibility = GONE
            }

            R.id.input_send_button -> {
                //发送消息
                mView!!.findViewById<RelativeLayout>(R.id.input_options_area).visibility = GONE
                if (listener != null) {
                    // The text is read before the field is cleared, so the listener gets the full
                    // content.
                    listener!!.onClickSendMessage(mView!!.findViewById<EmojiconEditText>(R.id.input_edit_text).text.toString())
                }
                // Clearing fires afterTextChanged, which hides and disables send and brings back
                // the + button.
                mView!!.findViewById<EmojiconEditText>(R.id.input_edit_text).text!!.clear()
            }

            R.id.input_btn_camera_option -> {
                //点击发送图片
                mView!!.findViewById<RelativeLayout>(R.id.input_options_area).visibility = GONE
                // Uses mContext, so the keyboard is hidden only after setOnClickViewListener has
                // supplied a context that is an Activity.
                CommonUtils.hintSoftInput(mContext as? Activity, null)
                listener?.onChooseImage()
            }
            R.id.btn_gift -> {
                //点击送礼
                mView!!.findViewById<RelativeLayout>(R.id.input_options_area).visibility = GONE
                CommonUtils.hintSoftInput(mContext as? Activity, null)
                mView!!.findViewById<LinearLayout>(R.id.extend_bottom_layout).visibility = GONE
                listener?.onChooseGift()
            }
            // Shows only the record area and hides the extend layout; the emoji panel is not
            // changed here.
            R.id.input_btn_audio_option -> {
                //录音
                //点击时只显示录音操作界面
                mView!!.findViewById<RelativeLayout>(R.id.input_options_area).visibility = VISIBLE
                //隐藏底部其他布局
                mView!!.findViewById<LinearLayout>(R.id.extend_bottom_layout).visibility = GONE
                CommonUtils.hintSoftInput(mContext as? Activity, null)
            }
            R.id.input_btn_video_invite_option -> {
                //点击邀请视频
                mView!!.findViewById<RelativeLayout>(R.id.input_options_area).visibility = GONE
                CommonUtils.hintSoftInput(mContext as? Activity, null)
                listener?.onChooseInviteVideo()
            }

            R.id.extend_add_btn -> {
                clickBottomExtendLayout()
            }

            R.id.input_emoji -> {
                clickEmojiOrKeyBoard()
            }

            // Unlike the other options, video call and exchange-wechat leave the panels and the
            // keyboard as they are.
            R.id.input_btn_video_call_option -> {
                //点击视频通话
                listener?.onVideoCall()
            }

            R.id.input_btn_exchange_wechat -> {
                //点击交换微信号
                listener?.onExchangeWechat()
            }
        }
    }

    interface OnClickViewListener {
        /** 点击发送消息  */
        fun onClickSendMessage(content: String?)

        /** 点击视频邀请  */
        fun onChooseInviteVideo()

        /** 点击视频通话  */
        fun onVideoCall()

        /** 点击发送图片  */
        fun onChooseImage()

        /** 点击送礼  */
        fun onChooseGift()

        /** 点击交换微信  */
        fun onExchangeWechat()
    }

    /**
     * The context given here, not the view's own, is the one used to hide the keyboard for the
     * camera, gift, audio and invite options.
     */
    fun setOnClickViewListener(context: Context, listener: OnClickViewListener) {
        mContext = context
        this.listener = listener
    }

    /**
     * Focus comes first because showSoftInput opens the keyboard for the focused view.
     */
    private fun showSoftInput() {
        mView!!.findViewById<EmojiconEditText>(R.id.input_edit_text).requestFocus()
        inputMethodManager?.showSoftInput(mView!!.findViewById<EmojiconEditText>(R.id.input_edit_text), 0)
    }

    /**
     * Does nothing when contextExist rejects the context; otherwise it resets the input mode,
     * drops focus, hides the keyboard and collapses all panels.
     */
    fun hideMsgInputLayout() {
        if (!AppUtils.contextExist(context)) {
            return
        }
        //选择软键盘弹出模式
        (context as Activity).window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        mView!!.findViewById<EmojiconEditText>(R.id.input_edit_text).clearFocus()
        CommonUtils.hintSoftInput((context as Activity), null)
        hideBottomExtendLayout()
    }

    /**
     * 隐藏底部扩展布局
     */
    private fun hideBottomExtendLayout() {
        mView!!.findViewById<LinearLayout>(R.id.extend_bottom_layout).visibility = GONE
        mView!!.findViewById<RelativeLayout>(R.id.input_options_area).visibility = GONE
        mView!!.findViewById<EmojiView>(R.id.layout_emoji).visibility = GONE
        // Resetting the icon to the emoji picture keeps it in step with the hidden emoji panel, so
        // the next tap opens it.
        mView!!.findViewById<ImageView>(R.id.input_emoji).setImageResource(R.drawable.daltavia_icon_msginput_emoji)
    }

    /**
     * 点击了 底部扩展布局 的 + 号按钮
     */
    private fun clickBottomExtendLayout() {
        // Works as a toggle: a visible extend layout gives way to the keyboard, a hidden one
        // replaces it. The record area and emoji panel are hidden in both cases.
        mView!!.findViewById<RelativeLayout>(R.id.input_options_area).visibility = GONE
        if (mView!!.findViewById<LinearLayout>(R.id.extend_bottom_layout).visibility == VISIBLE) {
            // 已经显示，则点击隐藏
            (context as? Activity?)?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            // The keyboard is requested before the delayed hide so the panel keeps its space while
            // the keyboard opens under ADJUST_RESIZE.
            showSoftInput()
            mHandler?.postDelayed(object : Runnable {
                override fun run() {
                    mView!!.findViewById<LinearLayout>(R.id.extend_bottom_layout).visibility = GONE
                }
            }, 100L)
        } else {
            //点击弹出底部布局前，关闭软键盘
            (context as? Activity?)?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            //隐藏软件盘
            mView!!.findViewById<EmojiconEditText>(R.id.input_edit_text).clearFocus()
            // ADJUST_NOTHING was set first, so removing the keyboard does not resize the window
            // and the panel shown next takes the freed space.
            inputMethodManager?.hideSoftInputFromWindow((context as Activity).window.peekDecorView().windowToken, 0)
            // 弹出底部操作
            mView!!.findViewById<LinearLayout>(R.id.extend_bottom_layout).visibility = VISIBLE
        }
        // Both branches close the emoji panel and restore its icon, so only one panel is ever left
        // open.
        mView!!.findViewById<EmojiView>(R.id.layout_emoji).visibility = GONE
        mView!!.findViewById<ImageView>(R.id.input_emoji).setImageResource(R.drawable.daltavia_icon_msginput_emoji)
    }

    /**
     * 点击了表情或键盘
     */
    private fun clickEmojiOrKeyBoard() {
        mView!!.findViewById<RelativeLayout>(R.id.input_options_area).visibility = GONE
        mView!!.findViewById<LinearLayout>(R.id.extend_bottom_layout).visibility = GONE
        // A visible emoji panel means this tap returns to the keyboard; otherwise the keyboard is
        // hidden and the emoji panel opens.
        if (mView!!.findViewById<EmojiView>(R.id.layout_emoji).visibility == VISIBLE) {
            (context as? Activity?)?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            mView!!.findViewById<ImageView>(R.id.input_emoji).setImageResource(R.drawable.daltavia_icon_msginput_emoji)
            showSoftInput()
            mHandler?.postDelayed({ mView!!.findViewById<EmojiView>(R.id.layout_emoji).visibility = GONE }, 100L)
        } else {
            (context as? Activity?)?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            //隐藏软件盘
            mView!!.findViewById<EmojiconEditText>(R.id.input_edit_text).clearFocus()
            inputMethodManager?.hideSoftInputFromWindow((context as Activity).window.peekDecorView().windowToken, 0)

            mView!!.findViewById<EmojiView>(R.id.layout_emoji).visibility = VISIBLE
            // While the emoji panel is open the button shows the keyboard icon, because the next
            // tap brings the keyboard back.
            mView!!.findViewById<ImageView>(R.id.input_emoji).setImageResource(R.drawable.daltavia_icon_msginput_keyboard)
        }
    }

    /**
     * 设置底部布局的高度
     */
    private fun setLayoutkeyboardHeight(keyboardHeight: Int) {
        // A height of 0 is ignored. Layout params of all three panels are set in place to the
        // given height.
        if (keyboardHeight != 0) {
            val layoutExtend = mView!!.findViewById<LinearLayout>(R.id.extend_bottom_layout).layoutParams
            layoutExtend.height = keyboardHeight
            val layoutRecord = mView!!.findViewById<RelativeLayout>(R.id.input_options_area).layoutParams
            layoutRecord.height = keyboardHeight
            val layoutEmoji = mView!!.findViewById<EmojiView>(R.id.layout_emoji).layoutParams
            layoutEmoji.height = keyboardHeight

            // The pref is written only while it is still 0, so the first measured height is saved
            // and later measurements resize the panels without changing it.
            if (PrefUtils.getInt(context, "key_board_height", 0) == 0) {
                // 设置 软键盘 的高度
                PrefUtils.putInt(context, "key_board_height", keyboardHeight)
            }
        }
    }

    // 是否显示软键盘
    private var isVisiableForLast = false

    /**
     * Example: decor height 2340 and a visible frame of 1300 give 1300/2340 ≈ 0.56 < 0.8, so the
     * keyboard counts as shown. With a status bar of 80 and no bottom keys, keyboardHeight = 2340
     * − 1300 − 80 − 0 = 960.
     */
    private fun observekeyBoard() {
        val r = Rect()
        (context as Activity).window.decorView.getWindowVisibleDisplayFrame(r)
        val displayHight = r.bottom - r.top
        val hight = (context as Activity).window.decorView.height
        val isKeyboardShowing = if (displayHight.toDouble() / hight < 0.8) true else false
        var statusBarHeight = 0
        try {
            // Reads the status_bar_height dimension id from the internal R class by reflection;
            // any failure only prints the trace and leaves statusBarHeight at 0.
            val clazz = Class.forName("com.android.internal.R\$dimen")
            val `object` = clazz.newInstance()
            val heightNo = clazz.getField("status_bar_height")[`object`].toString().toInt()
            statusBarHeight = context.applicationContext.resources.getDimensionPixelSize(heightNo)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (isKeyboardShowing) {
            // Acts only on the edge from hidden to shown, so repeated layout passes while the
            // keyboard stays open do not measure it again.
            if (isKeyboardShowing != isVisiableForLast) {
                //软键盘打开，选择软键盘弹出模式
                (context as Activity).window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                var bottomKeyHeight = 0
                if (context is Activity) {
                    bottomKeyHeight = CommonUtils.getBottomKeyboardHeight(context as Activity)
                }
                // The part of the window not visible, minus the status bar and the bottom key bar,
                // is taken as the keyboard's own height.
                keyboardHeight = hight - displayHight - statusBarHeight - bottomKeyHeight
                setLayoutkeyboardHeight(keyboardHeight)
                // The keyboard now fills the space below the input, so every panel is collapsed
                // and the emoji icon is reset.
                hideBottomExtendLayout()
            }
        }
        // Updated on every pass so that closing the keyboard re-arms the edge check for the next
        // time it opens.
        isVisiableForLast = isKeyboardShowing
    }

    /**
     * 插入表情
     *
     * @param content  表情内容
     */
    private fun setEmojiText(content: String) {
        // Inserts the emoji at the selection and replaces any selected text; a negative
        // selectionStart (no selection) is moved to 0.
        val edit = mView!!.findViewById<EmojiconEditText>(R.id.input_edit_text).text!!
        var start = mView!!.findViewById<EmojiconEditText>(R.id.input_edit_text).selectionStart
        var end = mView!!.findViewById<EmojiconEditText>(R.id.input_edit_text).selectionEnd
        if (start < 0) {
            start = 0
        }
        if (start < 0) {
            end = 0
        }
        edit.replace(start, end, content)
        // After setText the cursor goes to the end of the text, not to the insertion point:
        // inserting "X" into "ab|cd" gives "abXcd" with the cursor at 5.
        mView!!.findViewById<EmojiconEditText>(R.id.input_edit_text).setText(edit)
        mView!!.findViewById<EmojiconEditText>(R.id.input_edit_text).setSelection(mView!!.findViewById<EmojiconEditText>(R.id.input_edit_text).text!!.length)
    }


}
