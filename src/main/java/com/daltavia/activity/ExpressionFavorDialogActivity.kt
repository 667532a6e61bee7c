/*
 * Shows a full-width dialog activity in which the current user answers an expression-favor message
 * about one member, with button actions chosen by Role. The companion show() filters out unwanted
 * launches, packs the message, role, scene and room into Intent extras, and starts the activity
 * through a fragment, an activity or a new task. onCreate reads those extras back, closes at once
 * if the member is missing, builds the card and buttons for the role, and schedules a one-minute
 * auto-close. Button taps call request methods that enqueue Retrofit calls, show a loading overlay
 * on the tapped button and finish when the call completes. postLike writes the
 * "expression_favor_state" preference on success, and show() reads it to skip a member the
 * audience user already liked.
 */
package com.daltavia.activity

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.growingio.android.sdk.autoburry.VdsAgent
import com.elvavik.MiApplication
import com.elvavik.common.CommonDefine
import com.elvavik.common.CommonUtils
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.ImageDownloader
import com.elvavik.utils.Logger
import com.elvavik.utils.PrefUtils
import com.elvavik.utils.StatUtil
import com.daltavia.fragment.TeamLiveVideoFragment
import com.daltavia.fragment.VideoBaseFragment
import com.daltavia.model.ApiResult
import com.daltavia.model.live.ExpressionFavorMessage
import com.daltavia.model.live.GiftConsumeRecord
import com.daltavia.model.live.VideoRoom
import com.daltavia.utils.AppUtils
import com.daltavia.view.Loading

import java.io.Serializable

import me.daltavia.R
import me.daltavia.growing.EventSendGiftManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/*
 * 表达好感弹窗
 */
class ExpressionFavorDialogActivity : Activity() {
    companion object {
        private val TAG = ExpressionFavorDialogActivity::class.java.simpleName

        /**
         * Shorthand with no fragment, action source or room. The start always takes the context
         * path, and the buy page opened later gets no room id.
         */
        fun show(context: Context, message: ExpressionFavorMessage?, role: Role, sceneType: String?, statePage: String) {
            show(context, null, message, role, sceneType, statePage, null, null)
        }

        /**
         * The dialog is not shown in three cases: no member, an instance already open and not
         * finishing, or an audience user whose last like was this member. Otherwise the result
         * goes to the fragment or activity that started it, under REQUEST_CODE_EXPRESSION_FAVOR.
         */
        fun show(
                context: Context,
                fragment: Fragment?,
                message: ExpressionFavorMessage?,
                role: Role,
                sceneType: String?,
                statePage: String,
                actionFrom: String?,
                videoRoom: VideoRoom?
        ) {
            // onCreate runs the same check again, and every later method relies on it when it
            // dereferences the member with !!.
            if (message?.member == null) {
                return
            }
            // The cast needs the application object to be MiApplication. A live instance of this
            // activity blocks a second one, so this path opens at most one dialog at a time.
            val miApplication = context.applicationContext as MiApplication
            val activity = miApplication.getActivity(ExpressionFavorDialogActivity::class.java)
            if (activity != null && !activity.isFinishing) {
                Logger.i(TAG, "ExpressionFavorDialogActivity -> show :: activity is showing，so return!")
                return
            }
            // Holds "<role value>_<member id>", for example "audience_123", written only by
            // postLike after a successful like.
            val savedState = PrefUtils.getString(context, "expression_favor_state")//存储的是上次喜欢的主持的状态
            val guestFemaleId = message.member!!.id
            Logger.i(TAG, "ExpressionFavorDialogActivity -> show :: role = $role, guestFemaleId = $guestFemaleId, savedState = $savedState")
            // Only AUDIENCE is suppressed. If the saved state is "audience_123", a message for
            // member 123 returns here and one for member 456 goes on. Only the last like is
            // stored, so liking 456 later lets 123 show again. An empty id never matches.
            if (role == Role.AUDIENCE && !TextUtils.isEmpty(guestFemaleId) && role.value + "_" + guestFemaleId == savedState) {
                Logger.i(TAG, "ExpressionFavorDialogActivity -> show :: has liked current guest female，so return!")
                return
            }
            val intent = Intent(context, ExpressionFavorDialogActivity::class.java)
            // Each cast to Serializable throws at runtime if the object's class does not implement
            // it. The keys must match the ones onCreate reads.
            intent.putExtra("expressionFavorMessage", message as Serializable)
            intent.putExtra("role", role as Serializable)
            intent.putExtra("sceneType", sceneType)
            intent.putExtra("statePage", statePage)
            intent.putExtra("videoRoom", videoRoom as Serializable?)
            intent.putExtra("action_from", actionFrom)
            // A fragment is used only if it is one of the two listed types and its attach flag is
            // true. Any other fragment falls through to the context checks.
            if (fragment != null && (fragment is VideoBaseFragment && fragment.attach || fragment is TeamLiveVideoFragment && fragment.attach)) {
                Logger.i(TAG, "ExpressionFavorDialogActivity -> show :: fragment is not null，and fragment is attach!")
                fragment.startActivityForResult(intent, CommonDefine.RequestCode.REQUEST_CODE_EXPRESSION_FAVOR)
            } else if (context is Activity) {
                context.startActivityForResult(intent, CommonDefine.RequestCode.REQUEST_CODE_EXPRESSION_FAVOR)
            } else {
                // A non-Activity context has no task to start into, so it needs
                // FLAG_ACTIVITY_NEW_TASK. On this path no result is delivered.
                intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK
                // NO_HISTORY drops the dialog from the back stack as soon as the user leaves it.
                context.startActivity(intent)
            }
        }
    }

    /**
     * Set in onCreate. Once onCreate passes its member check, the !! dereferences in the other
     * methods rely on it.
     */
    private var expressionFavorMessage: ExpressionFavorMessage? = null
    /**
     * Holds only the auto-close runnable. finish() clears and nulls it, so a dialog closed by hand
     * never gets a late second finish.
     */
    private var handler: Handler? = null
    /**
     * Null if the extra is missing. A null role gets the non-audience, non-guest-female layout, a
     * no-op left button, postLike on the right, and back presses ignored.
     */
    private var role: Role? = null
    private var sceneType: String? = null
    private var videoRoom: VideoRoom? = null
    /**
     * Source tag for the purchase pages. When it is empty or null, statePage is used in its place.
     */
    private var actionFrom: String? = ""
    private var statePage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_expression_favor_dialog)
        // -1 is MATCH_PARENT, so the dialog window spans the full screen width.
        window?.attributes?.width = -1
        // The safe cast as? gives null instead of throwing when an extra is missing or has another
        // type.
        role = intent.getSerializableExtra("role") as? Role
        sceneType = intent.getStringExtra("sceneType")
        statePage = intent.getStringExtra("statePage")
        expressionFavorMessage = intent.getSerializableExtra("expressionFavorMessage") as? ExpressionFavorMessage
        actionFrom = intent.getStringExtra("action_from")
        videoRoom = intent.getSerializableExtra("videoRoom") as? VideoRoom
        // A message that lost its member on the way is closed before any view is bound, which
        // keeps the !! dereferences in initInfo and initButton from failing.
        if (expressionFavorMessage?.member == null) {
            finish()
            return
        }
        Logger.i(TAG, "ExpressionFavorDialogActivity -> onCreate :: role = $role")
        initView()
        handler = Handler()
        // Closes the dialog after 60 * 1000 = 60,000 ms if nothing else has. The contextExist
        // check skips finish on an activity that is already gone.
        handler?.postDelayed(object : Runnable {
            override fun run() {
                Logger.i(TAG, "ExpressionFavorDialogActivity -> onCreate :: postDelayed :: activity exist = ${AppUtils.contextExist(this@ExpressionFavorDialogActivity)}")
                if (AppUtils.contextExist(this@ExpressionFavorDialogActivity)) {
                    finish()
                }
            }
        }, (60 * 1000).toLong())
        StatUtil.viewPage(this, statePage)
    }

    /**
     * Both steps need expressionFavorMessage and its member to be non-null, which onCreate ensures
     * before calling.
     */
    private fun initView() {
        initInfo()
        initButton()
    }

    /**
     * Binds the member's avatar, nickname, sex badge, age, height, location and the message text
     * into the card.
     */
    private fun initInfo() {
        val guest = expressionFavorMessage!!.member!!
        ImageDownloader.getInstance().loadCirCle(this, findViewById<ImageView>(R.id.avatarImage), guest.avatar_url, R.drawable.daltavia_img_avatar_bg)

        val nicknameText = this.findViewById<TextView>(R.id.nicknameText)
        nicknameText.text = guest.nickname
        val sexLayout = findViewById<LinearLayout>(R.id.sexLayout)
        // A sex of 0 picks the male badge colour and icon. Any other value, including unexpected
        // ones, picks the female styles.
        sexLayout.setBackgroundResource(if (guest.sex == 0) R.drawable.mi_shape_text_mark_age else R.drawable.mi_shape_text_pink_bg)
        val sexImage = findViewById<ImageView>(R.id.sexImage)
        sexImage.setImageResource(if (guest.sex == 0) R.drawable.daltavia_img_live_male_icon else R.drawable.daltavia_img_live_female_icon)
        val ageText = findViewById<TextView>(R.id.ageText)
        ageText.text = guest.age.toString() + ""
        // A height of 0 is treated as unknown and hidden. Otherwise 170 shows as "170cm".
        if (guest.height == 0) {
            findViewById<TextView>(R.id.heightText).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.heightText).text = guest.height.toString() + "cm"
            findViewById<TextView>(R.id.heightText).visibility = View.VISIBLE
        }
        // An empty or missing location hides the view rather than showing a blank label.
        if (TextUtils.isEmpty(guest.location)) {
            findViewById<TextView>(R.id.locationText).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.locationText).text = guest.location
            findViewById<TextView>(R.id.locationText).visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.descText).text = expressionFavorMessage!!.desc
    }

    /**
     * Left button: AUDIENCE gets the blue favor layout with the favor gift, and every other role
     * gets the yellow no-favor layout. Right button: GUEST_FEMALE gets continuous attention, and
     * every other role gets the like gift.
     */
    private fun initButton() {
        Logger.i(TAG, "ExpressionFavorDialogActivity -> initButton :: role = $role")

        // Hidden by default and shown again only for AUDIENCE. Guests can leave only through a
        // button, the back key where allowed, or the timeout.
        findViewById<LinearLayout>(R.id.closeBtn).visibility = View.GONE

        if (role == Role.AUDIENCE) {
            findViewById<RelativeLayout>(R.id.leftButton).setBackgroundResource(R.drawable.daltavia_selector_radius_blue_solid)
            val giftConsumeRecord = expressionFavorMessage!!.expression_favor_gift
            // With no favor gift the three gift views are hidden, but the button stays active.
            // Tapping it then reaches postFavor, which finishes without sending a request.
            if (giftConsumeRecord == null) {
                findViewById<TextView>(R.id.favorSendText).visibility = View.GONE
                findViewById<ImageView>(R.id.favorGiftImage).visibility = View.GONE
                findViewById<TextView>(R.id.favorGiftCountText).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.favorSendText).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.favorGiftImage).visibility = View.VISIBLE
                findViewById<TextView>(R.id.favorGiftCountText).visibility = View.VISIBLE
                ImageDownloader.getInstance().load(this, findViewById<ImageView>(R.id.favorGiftImage), giftConsumeRecord.gift_url, R.drawable.daltavia_icon_default_gift)
                // Shows the count with an "x" prefix, so a gift_count of 3 shows as "x3". The like
                // gift below follows the same pattern.
                findViewById<TextView>(R.id.favorGiftCountText).text = "x" + giftConsumeRecord.gift_count
            }
            findViewById<LinearLayout>(R.id.noFavorButtonLayout).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.favorButtonLayout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.closeBtn).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.leftButton).setBackgroundResource(R.drawable.daltavia_selector_radius_yellow_stroke)
            findViewById<RelativeLayout>(R.id.favorButtonLayout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.noFavorButtonLayout).visibility = View.VISIBLE
        }

        if (role == Role.GUEST_FEMALE) {
            findViewById<RelativeLayout>(R.id.likeButtonLayout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.continuousAttentionButtonLayout).visibility = View.VISIBLE
        } else {
            val giftConsumeRecord = expressionFavorMessage!!.like_gift
            if (giftConsumeRecord == null) {
                findViewById<TextView>(R.id.likeSendText).visibility = View.GONE
                findViewById<ImageView>(R.id.likeGiftImage).visibility = View.GONE
                findViewById<TextView>(R.id.likeGiftCountText).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.likeSendText).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.likeGiftImage).visibility = View.VISIBLE
                findViewById<TextView>(R.id.likeGiftCountText).visibility = View.VISIBLE
                ImageDownloader.getInstance().load(this, findViewById<ImageView>(R.id.likeGiftImage), giftConsumeRecord.gift_url, R.drawable.daltavia_icon_default_gift)
                findViewById<TextView>(R.id.likeGiftCountText).text = "x" + giftConsumeRecord.gift_count
            }
            findViewById<LinearLayout>(R.id.continuousAttentionButtonLayout).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.likeButtonLayout).visibility = View.VISIBLE
        }

        // AUDIENCE sends the favor gift and GUEST_MALE posts no-favor, and both return early.
        // GUEST_FEMALE and a null role fall through, count a no-favor click and just close.
        findViewById<RelativeLayout>(R.id.leftButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (role != null) {
                    when (role!!) {
                        Role.AUDIENCE -> {//当前用户是魅力用户
                            postFavor()
                            return
                        }
                        Role.GUEST_MALE -> {//当前用户是嘉宾且为男嘉宾
                            postNoFavor()
                            return
                        }
                        Role.GUEST_FEMALE -> {//当前用户是嘉宾且为女嘉宾
                            //do nothing
                        }
                    }
                }
                StatUtil.count(this@ExpressionFavorDialogActivity, "click_no_favor", statePage)
                finish()
            }
        })

        // Every role has its own request, and a null role falls back to postLike, the same request
        // an audience user sends.
        findViewById<RelativeLayout>(R.id.rightButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (role != null) {
                    when (role!!) {
                        Role.AUDIENCE -> {
                            postLike()
                            return
                        }
                        Role.GUEST_MALE -> {
                            postMaleLike()
                            return
                        }
                        Role.GUEST_FEMALE -> {
                            postContinuousAttention()
                            return
                        }
                    }
                }
                postLike()
            }
        })
        findViewById<LinearLayout>(R.id.closeBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    /**
     * An empty room id closes the dialog without a request. Otherwise the dialog closes once the
     * call ends in any way, and a failure shows an error toast first.
     */
    private fun postNoFavor() {
        Logger.i(TAG, "ExpressionFavorDialogActivity -> postNoFavor :: scene id = ${expressionFavorMessage!!.video_room_id}")
        if (TextUtils.isEmpty(expressionFavorMessage!!.video_room_id)) {
            finish()
            return
        }
        setLeftLoading(View.VISIBLE)
        // enqueue returns at once, so the click is counted just below before any response arrives.
        MiApi.getInstance().postNoFavor(expressionFavorMessage!!.video_room_id).enqueue(object : Callback<ApiResult> {
            override fun onResponse(call: Call<ApiResult>, response: Response<ApiResult>) {
                // Skips view updates and finish if the activity was already destroyed, for example
                // by the timeout, before the response came.
                if (AppUtils.contextExist(this@ExpressionFavorDialogActivity)) {
                    setLeftLoading(View.GONE)
                    finish()
                }
            }

            override fun onFailure(call: Call<ApiResult>, t: Throwable) {
                if (AppUtils.contextExist(this@ExpressionFavorDialogActivity)) {
                    setLeftLoading(View.GONE)
                    MiApi.makeExceptionText(this@ExpressionFavorDialogActivity, "请求失败", t)
                    finish()
                }
            }
        })
        StatUtil.count(this, "click_no_favor", statePage)
    }

    /**
     * Needs the favor gift, a scene type and a room id. Otherwise it closes without sending. A
     * successful send returns the response body as "expressionFavorGift" with RESULT_OK. Unlike
     * postLike, it does not record the member in "expression_favor_state".
     */
    private fun postFavor() {
        val giftConsumeRecord = expressionFavorMessage!!.expression_favor_gift
        Logger.i(TAG, "ExpressionFavorDialogActivity -> postFavor :: gift id = ${giftConsumeRecord?.gift_id}, target id = ${expressionFavorMessage!!.member!!.id}, scene type = $sceneType, scene id = ${expressionFavorMessage!!.video_room_id}, gift count = ${giftConsumeRecord?.gift_count}, boxCategory = ${giftConsumeRecord?.gift_box_category}")
        if (giftConsumeRecord == null || TextUtils.isEmpty(sceneType) || TextUtils.isEmpty(expressionFavorMessage!!.video_room_id)) {
            finish()
            return
        }
        // beforeSend runs before every attempt, but afterSend runs only after a successful
        // response.
        EventSendGiftManager.instance.beforeSend(videoRoom, expressionFavorMessage?.member)
        setLeftLoading(View.VISIBLE)
        MiApi.getInstance().sendGift(
                giftConsumeRecord.gift_id,
                expressionFavorMessage!!.member!!.id,
                sceneType!!,
                expressionFavorMessage!!.video_room_id,
                giftConsumeRecord.gift_count,
                giftConsumeRecord.gift_box_category
        ).enqueue(object : Callback<GiftConsumeRecord> {
            override fun onResponse(call: Call<GiftConsumeRecord>, response: Response<GiftConsumeRecord>) {
                if (AppUtils.contextExist(this@ExpressionFavorDialogActivity)) {
                    setLeftLoading(View.GONE)
                    // Left loading is switched off before the branch, so the button is tappable
                    // again if the dialog stays open.
                    if (response.isSuccessful) {
                        StatUtil.count(this@ExpressionFavorDialogActivity, "click_expression_favor_success", statePage)
                        val intent = Intent()
                        intent.putExtra("expressionFavorGift", response.body())
                        setResult(Activity.RESULT_OK, intent)
                        EventSendGiftManager.instance.afterSend(this@ExpressionFavorDialogActivity, giftConsumeRecord, "【表达好感】")
                        finish()
                    } else {
                        // Builds the purchase source tag from the action source, or from statePage
                        // when it is empty. For example, a null actionFrom and statePage "live"
                        // give "click_expression_favor%live". The dialog stays open only if
                        // isGotoBuyPage opened a purchase page.
                        if (!isGotoBuyPage("click_expression_favor%" + if (TextUtils.isEmpty(actionFrom)) statePage.toString() else actionFrom.toString(), response)) {
                            finish()
                        }
                    }
                }
            }

            override fun onFailure(call: Call<GiftConsumeRecord>, t: Throwable) {
                if (AppUtils.contextExist(this@ExpressionFavorDialogActivity)) {
                    setLeftLoading(View.GONE)
                    MiApi.makeExceptionText(this@ExpressionFavorDialogActivity, "请求失败", t)
                    finish()
                }
            }
        })
        StatUtil.count(this, "click_expression_favor", statePage)
    }

    /**
     * Same flow as postFavor, but it uses like_gift and the right button. On success it also saves
     * "<role>_<member id>", which show() uses to suppress this member for audience users.
     */
    private fun postLike() {
        val giftConsumeRecord = expressionFavorMessage!!.like_gift
        val guestFemaleId = expressionFavorMessage!!.member!!.id
        Logger.i(TAG, "ExpressionFavorDialogActivity -> postLike :: gift id = ${giftConsumeRecord?.gift_id}, target id = $guestFemaleId, scene type = $sceneType, scene id = ${expressionFavorMessage!!.video_room_id}, gift count = ${giftConsumeRecord?.gift_count}, boxCategory = ${giftConsumeRecord?.gift_box_category}")
        if (giftConsumeRecord == null || TextUtils.isEmpty(sceneType) || TextUtils.isEmpty(expressionFavorMessage!!.video_room_id)) {
            finish()
            return
        }

        // Locks the right button through setRightLoading, so repeated taps cannot queue a second
        // gift send while this one is pending.
        EventSendGiftManager.instance.beforeSend(videoRoom, expressionFavorMessage?.member)
        setRightLoading(View.VISIBLE)
        MiApi.getInstance().sendGift(
                giftConsumeRecord.gift_id,
                guestFemaleId,
                sceneType!!,
                expressionFavorMessage!!.video_room_id,
                giftConsumeRecord.gift_count,
                giftConsumeRecord.gift_box_category
        ).enqueue(object : Callback<GiftConsumeRecord> {
            override fun onResponse(call: Call<GiftConsumeRecord>, response: Response<GiftConsumeRecord>) {
                if (AppUtils.contextExist(this@ExpressionFavorDialogActivity)) {
                    setRightLoading(View.GONE)
                    if (response.isSuccessful) {
                        StatUtil.count(this@ExpressionFavorDialogActivity, "click_like_success", statePage)
                        // 把喜欢的主持的id存储起来
                        PrefUtils.putString(this@ExpressionFavorDialogActivity, "expression_favor_state", role!!.value + "_" + guestFemaleId)
                        EventSendGiftManager.instance.afterSend(this@ExpressionFavorDialogActivity, giftConsumeRecord, "【喜欢TA】")
                        val intent = Intent()
                        intent.putExtra("expressionFavorGift", response.body())
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    } else {
                        if (!isGotoBuyPage("click_like%" + if (TextUtils.isEmpty(actionFrom)) statePage.toString() else actionFrom.toString(), response)) {
                            finish()
                        }
                    }
                }
            }

            override fun onFailure(call: Call<GiftConsumeRecord>, t: Throwable) {
                if (AppUtils.contextExist(this@ExpressionFavorDialogActivity)) {
                    setRightLoading(View.GONE)
                    MiApi.makeExceptionText(this@ExpressionFavorDialogActivity, "请求失败", t)
                    finish()
                }
            }
        })
        StatUtil.count(this, "click_like", statePage)
    }

    /**
     * Sends a like by blind_date_id instead of a gift id. An id of 0 is treated as absent and
     * closes the dialog.
     */
    private fun postMaleLike() {
        Logger.i(TAG, "ExpressionFavorDialogActivity -> postMaleLike :: blind date id = ${expressionFavorMessage!!.blind_date_id}")
        if (expressionFavorMessage!!.blind_date_id == 0) {
            finish()
            return
        }

        EventSendGiftManager.instance.beforeSend(videoRoom, expressionFavorMessage?.member)
        setRightLoading(View.VISIBLE)
        MiApi.getInstance().postLike(expressionFavorMessage!!.blind_date_id).enqueue(object : Callback<GiftConsumeRecord> {
            override fun onResponse(call: Call<GiftConsumeRecord>, response: Response<GiftConsumeRecord>) {
                if (AppUtils.contextExist(this@ExpressionFavorDialogActivity)) {
                    setRightLoading(View.GONE)
                    if (response.isSuccessful) {
                        StatUtil.count(this@ExpressionFavorDialogActivity, "click_like_success", statePage)
                        // The body may be null. The nullable Serializable cast lets a null pass
                        // into the result extra and afterSend.
                        val giftConsumeRecord = response.body()
                        val intent = Intent()
                        intent.putExtra("expressionFavorGift", giftConsumeRecord as Serializable?)
                        setResult(Activity.RESULT_OK, intent)
                        EventSendGiftManager.instance.afterSend(this@ExpressionFavorDialogActivity, giftConsumeRecord, "【喜欢TA】")
                        // Stores 10 under "single_rose_effect_count" on every successful male
                        // like, replacing any earlier value.
                        PrefUtils.putInt(this@ExpressionFavorDialogActivity, "single_rose_effect_count", 10)
                        finish()
                    } else {
                        if (!isGotoBuyPage("click_like%" + if (TextUtils.isEmpty(actionFrom)) statePage.toString() else actionFrom.toString(), response)) {
                            finish()
                        }
                    }
                }
            }

            override fun onFailure(call: Call<GiftConsumeRecord>, t: Throwable) {
                if (AppUtils.contextExist(this@ExpressionFavorDialogActivity)) {
                    setRightLoading(View.GONE)
                    MiApi.makeExceptionText(this@ExpressionFavorDialogActivity, "请求失败", t)
                    finish()
                }
            }
        })
        StatUtil.count(this, "click_like", statePage)
    }

    /**
     * Unlike the like paths, this one does not call beforeSend or check for a purchase error. It
     * toasts on success, shows the server message on an HTTP error, and closes in both cases.
     */
    private fun postContinuousAttention() {
        Logger.i(TAG, "ExpressionFavorDialogActivity -> postContinuousAttention :: blind date id = ${expressionFavorMessage!!.blind_date_id}")
        if (expressionFavorMessage!!.blind_date_id == 0) {
            finish()
            return
        }

        setRightLoading(View.VISIBLE)
        MiApi.getInstance().postContinuousAttention(expressionFavorMessage!!.blind_date_id).enqueue(object : Callback<ApiResult> {
            override fun onResponse(call: Call<ApiResult>, response: Response<ApiResult>) {
                if (AppUtils.contextExist(this@ExpressionFavorDialogActivity)) {
                    setRightLoading(View.GONE)
                    if (response.isSuccessful) {
                        StatUtil.count(this@ExpressionFavorDialogActivity, "click_continuous_attention_success", statePage)
                        val toast = Toast.makeText(this@ExpressionFavorDialogActivity, "已传达给男嘉宾", Toast.LENGTH_SHORT)
                        toast.show()
                        VdsAgent.showToast(toast)
                    } else {
                        MiApi.makeText(this@ExpressionFavorDialogActivity, response)
                    }
                    finish()
                }
            }

            override fun onFailure(call: Call<ApiResult>, t: Throwable) {
                if (AppUtils.contextExist(this@ExpressionFavorDialogActivity)) {
                    setRightLoading(View.GONE)
                    MiApi.makeExceptionText(this@ExpressionFavorDialogActivity, "请求失败", t)
                    finish()
                }
            }
        })
        StatUtil.count(this, "click_continuous_attention", statePage)
    }

    // 返回true，表示需要跳转到购买页面
    private fun isGotoBuyPage(actionFrom: String?, response: Response<*>): Boolean {
        // Returns true only when a purchase page was opened. For error codes of 0 or above 10000,
        // 50002 shows the no-roses string and opens rose purchase with the room id, 50051 shows
        // the server error and opens VIP purchase, and any other such code, for example 20001,
        // only shows the error. A code like 500, or no parseable error, shows nothing and returns
        // false, and the caller then closes the dialog.
        val resMsg = MiApi.getErrorResMsg(response)
        if (resMsg != null) {
            if (resMsg.code == 0 || resMsg.code > 10000) {
                if (resMsg.code == 50002) {
                    val toast = Toast.makeText(this, getString(R.string.video_call_send_invite_no_roses), Toast.LENGTH_SHORT)
                    toast.show()
                    VdsAgent.showToast(toast)
                    CommonUtils.gotoBuyRose(this, actionFrom, videoRoom?.room_id)
                    return true
                } else if (resMsg.code == 50051) {
                    val toast = Toast.makeText(this, resMsg.error, Toast.LENGTH_SHORT)
                    toast.show()
                    VdsAgent.showToast(toast)
                    CommonUtils.gotoBuyVip(this, actionFrom)
                    return true
                } else {
                    val toast = Toast.makeText(this, resMsg.error, Toast.LENGTH_SHORT)
                    toast.show()
                    VdsAgent.showToast(toast)
                }
            }
        }
        return false
    }

    /**
     * Shows the left overlay and disables the left button while it is visible. Passing GONE
     * re-enables the button.
     */
    private fun setLeftLoading(visibility: Int) {
        findViewById<RelativeLayout>(R.id.leftLoadingLayout).visibility = visibility
        findViewById<Loading>(R.id.leftLoading).visibility = visibility
        findViewById<RelativeLayout>(R.id.leftButton).isClickable = visibility != View.VISIBLE
    }

    /**
     * Right-button counterpart of setLeftLoading, used by the like and continuous-attention
     * requests.
     */
    private fun setRightLoading(visibility: Int) {
        findViewById<RelativeLayout>(R.id.rightLoadingLayout).visibility = visibility
        findViewById<Loading>(R.id.rightLoading).visibility = visibility
        findViewById<RelativeLayout>(R.id.rightButton).isClickable = visibility != View.VISIBLE
    }

    /**
     * Turns off the close animation and removes the pending auto-close runnable. Nulling the
     * handler makes later calls, such as one from a late callback, skip the cleanup.
     */
    override fun finish() {
        super.finish()
        // Passing 0 for both animations closes the dialog without a transition.
        overridePendingTransition(0, 0)
        if (null != handler) {
            handler!!.removeCallbacksAndMessages(null)
            handler = null
        }
    }

    /**
     * The back key works only for GUEST_FEMALE and AUDIENCE. GUEST_MALE and a null role must use a
     * button or wait for the timeout.
     */
    override fun onBackPressed() {
        Logger.i(TAG, "ExpressionFavorDialogActivity -> onBackPressed :: role = $role")
        if (role == Role.GUEST_FEMALE || role == Role.AUDIENCE) {
            super.onBackPressed()
        }
    }

    /**
     * value is the prefix of the "expression_favor_state" preference, as in "audience_123", so
     * renaming a value stops show() from matching likes saved earlier.
     */
    enum class Role(var value: String) {
        GUEST_MALE("guest_male"),//男嘉宾
        GUEST_FEMALE("guest_female"),//女嘉宾
        AUDIENCE("audience")//魅力用户
    }
}
