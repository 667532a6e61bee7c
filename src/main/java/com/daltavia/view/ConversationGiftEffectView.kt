/*
 * Shows gift animations for a chat conversation. checkGiftMsgs scans incoming messages, queues a
 * SendGift for each gift record and plays a rose shower for a hint containing a fixed marker text.
 * Each message is flagged in preferences so its effect plays only once. sendGiftsRunnable runs on
 * the main-looper handler and takes the queue head every 2000 ms: it shows a sidebar card through
 * showNormalGiftEffect and also starts the large effect for gifts priced at 99 or more. It
 * reschedules itself only while the queue is non-empty, so checkGiftMsgs has to start it again.
 */
package com.daltavia.view

import android.content.Context
import android.os.Build
import android.os.Looper
import android.support.annotation.LayoutRes
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.elvavik.model.CurrentMember
import com.elvavik.utils.ImageDownloader
import com.elvavik.utils.PrefUtils
import com.daltavia.model.Member
import com.daltavia.model.Msg
import com.daltavia.model.NewConversation
import com.daltavia.model.V2Member
import com.daltavia.model.live.Gift
import com.daltavia.utils.YDHandler
import kotlinx.android.synthetic.main.yidui_view_conversation_gift_effect.view.*
import me.daltavia.R

class ConversationGiftEffectView : RelativeLayout {

    /**
     * Bound to the main looper, so every posted runnable here runs on the UI thread that owns
     * these views.
     */
    private var handler = YDHandler(Looper.getMainLooper())

    /**
     * FIFO queue of pending gifts: filled by checkGiftMsgs and drained one item per tick by
     * sendGiftsRunnable.
     */
    private var sendGifts = java.util.ArrayList<SendGift>()

    var view: View? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private var currentMember: CurrentMember? = null

    private fun init() {
        // Inflating with this as root attaches the layout to this view; the synthetic accessors
        // such as flowerView read from it.
        view = RelativeLayout.inflate(context, R.layout.daltavia_view_conversation_gift_effect, this)
        currentMember = CurrentMember.mine(context)
    }

    /**
     * Returns at once when conversation is null. Nothing is queued or shown in that case, and no
     * message is flagged.
     */
    fun checkGiftMsgs(msgs: List<Msg>, conversation: NewConversation?) {

        conversation ?: return

        for (msg in msgs) {
            // The persisted per-message flag skips any message already handled, even across
            // restarts. Messages that match neither branch are never flagged, so they are checked
            // again on every call.
            if (PrefUtils.getBoolean(context, "msg_" + msg.msg_id + "_gift_showed", false)) {
                continue
            }
            if ("ConsumeRecord" == msg.meta_type && msg.consume_record != null && msg.consume_record.gift != null &&
                msg.member != null) {
                PrefUtils.putBoolean(context, "msg_" + msg.msg_id + "_gift_showed", true)
                val sendGift = SendGift()
                sendGift.fromMember = msg.member
                // When isTargetMember gives a non-null result for the sender's id, the receiver is
                // the member_conversation member. Otherwise it is the target_conversation member.
                sendGift.targetMember = if (conversation.isTargetMember(msg.member!!.member_id) != null) conversation.member_conversation?.member else conversation.target_conversation?.member
                sendGift.gift = msg.consume_record.gift.liveGift(msg.consume_record.count)
                sendGifts.add(sendGift)
            } else if ("Hint" == msg.meta_type && msg.hint != null && msg.hint.getContent(context, msg.member_id) != null) {
                // Only a hint whose content holds this exact marker text triggers the rose shower.
                if (msg.hint.getContent(context, msg.member_id).contains("开启畅聊模式")) {
                    PrefUtils.putBoolean(context, "msg_" + msg.msg_id + "_gift_showed", true)
                    view!!.flowerView.visibility = View.VISIBLE
                    // After 1000 ms, 20 roses are added in a burst. The view is hidden 3000 ms
                    // after that, which is 4000 ms after this call.
                    handler.postDelayed(object : Runnable {
                        override fun run() {

                            for (i in 0..19) {

                                // Context.getDrawable needs Lollipop or later. Older devices use
                                // the Resources overload instead.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    view!!.flowerView.addHeart(context.getDrawable(R.drawable.icon_rose)!!, 1.5f, 0)
                                } else {
                                    view!!.flowerView.addHeart(resources.getDrawable(R.drawable.icon_rose), 1.5f, 0)
                                }
                            }

                            handler.postDelayed(object : Runnable {
                                override fun run() {
                                    view!!.flowerView.visibility = View.GONE
                                }
                            }, 3000)

                        }
                    }, 1000)
                }
            }
        }

        // Starts the drain loop after about a second, even if nothing new was queued. An empty
        // queue makes the runnable end at once.
        handler.postThrottled(sendGiftsRunnable, 1000)

        // Made visible on every call that has a conversation, whether or not any gift was found.
        view!!.giftSendAndEffectView.visibility = View.VISIBLE

    }

    inner class SendGift {

        var fromMember: Member? = null
        var targetMember: V2Member? = null
        var gift: Gift? = null


        /**
         * True when the gift's receiver is the signed-in member, meaning the gift was sent to this
         * user. It picks the left-hand layout and the "你" wording.
         */
        val isLeft: Boolean
            get() = targetMember?.id == currentMember!!.id

    }


    private val sendGiftsRunnable = object : Runnable {

        override fun run() {
            // An empty queue ends the loop without rescheduling. This is how the animation cycle
            // stops.
            if (sendGifts.size >= 1) {
                val sendGift = sendGifts[0]

                val holder: NormalGiftEffectHolder
                if (sendGift.isLeft) {
                    holder = NormalGiftEffectHolder(R.layout.converstaion_gift_sidebar)
                    showNormalGiftEffect(sendGift, holder)
                } else {
                    holder = NormalGiftEffectHolder(R.layout.conversation_gift_sidebar_reverse)
                    showNormalGiftEffect(sendGift, holder)
                }

                val liveGift = sendGift.gift

                // Only gifts priced at 99 or more get the full-screen effect, which needs the
                // sender and receiver set on the gift.
                if (liveGift != null && liveGift.price >= 99) {
                    liveGift.setMember(sendGift.fromMember)
                    liveGift.target = sendGift.targetMember
                    view!!.giftSendAndEffectView.superGiftView.startEffect(liveGift)
                }

                sendGifts.removeAt(0)

                // Drop the oldest entries so the queue stays at most 100 long
                while (sendGifts.size > 100) {
                    sendGifts.removeAt(0)
                }

                // Removing before posting keeps at most one pending copy of this runnable on the
                // handler, so ticks stay 2000 ms apart.
                handler.removeCallbacks(this)

                handler.postDelayed(this, 2000)
            }
        }
    }

    /**
     * Inserts the card at child index 0 and fills in the avatar, gift icon and text. Then it plays
     * the slide-in animation. When that ends, it either counts up the quantity or removes the
     * card.
     */
    fun showNormalGiftEffect(sendGift: SendGift, holder: NormalGiftEffectHolder) {
        view!!.normalEffectLayout.addView(holder.rootView, 0)
        ImageDownloader.getInstance().loadCirCle(context, holder.imgAvatar, sendGift.fromMember?.avatar_url, R.drawable.daltavia_img_avatar_bg)
        ImageDownloader.getInstance().load(context, holder.iconRose, sendGift.gift?.icon_url, R.drawable.daltavia_img_gift_giving_icon)
        // A multi-gift card starts its label at X1 and counts up later, while a single gift shows
        // its own count directly.
        val giftCount = if (sendGift.gift != null && sendGift.gift!!.count > 1) 1 else sendGift.gift?.count
        holder.txtRoseCount!!.text = "X$giftCount"
        holder.txtRoseCount!!.visibility = View.INVISIBLE
        holder.txtToNick!!.text = "送" + (if (sendGift.isLeft) "你" else "TA") + sendGift.gift?.name
        holder.animation!!.setAnimationListener(object :Animation.AnimationListener{
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {

                // Example with count 3: the label goes X1, then each animation end reads the
                // label, adds one and replays, giving X2 and then X3. At the fourth end 4 > 3, so
                // the card is removed after 300 ms.
                if (sendGift.gift != null && sendGift.gift!!.count > 1) {

                    holder.txtRoseCount!!.text = "X1"
                    val smallLargeAnim = AnimationUtils.loadAnimation(context, R.anim.live_gift_count_big_small_hold)
                    // Counts up one by one until the gift count is reached, then removes the item
                    smallLargeAnim.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {

                        }

                        override fun onAnimationEnd(animation: Animation) {
                            // The label text is the counter's only state. It is parsed back after
                            // stripping the X.
                            val count = Integer.parseInt(holder.txtRoseCount!!.text.toString().replace("X", "")) + 1
                            if (count <= sendGift.gift!!.count) {

                                holder.txtRoseCount!!.text = "X$count"
                                val anim1 = AnimationUtils.loadAnimation(context, R.anim.live_gift_count_big_small_hold)
                                // The same listener is reused for each step, which turns the
                                // animation chain into a loop.
                                anim1.setAnimationListener(this)
                                holder.txtRoseCount!!.startAnimation(anim1)
                                return
                            }


                            handler.postDelayed(object : Runnable {
                                override fun run() {
                                    view!!.normalEffectLayout.removeView(holder.rootView)
                                }
                            }, 300)
                        }

                        override fun onAnimationRepeat(animation: Animation) {

                        }
                    })

                    holder.txtRoseCount!!.startAnimation(smallLargeAnim)
                } else {
                    // Removal is posted rather than done inside the animation callback, so the
                    // view tree is not changed while the animation is still being dispatched.
                    handler.post(object : Runnable {
                        override fun run() {
                            view!!.normalEffectLayout.removeView(holder.rootView)
                        }
                    })
                }
            }

            override fun onAnimationRepeat(animation: Animation) {

            }


        })
        holder.rootView!!.startAnimation(holder.animation)


    }

    /**
     * Builds one sidebar card from either of two layouts, together with its matching slide-in
     * animation. Any other layout id leaves every field null.
     */
    inner class NormalGiftEffectHolder {

        var rootView: View? = null
        var imgAvatar: ImageView? = null
        var iconRose: ImageView? = null
        var txtRoseCount: TextView? = null
        var txtToNick: TextView? = null
        var animation: Animation? = null
        var isLeft: Boolean = false

        constructor(@LayoutRes resource: Int) {

            when (resource) {
                R.layout.converstaion_gift_sidebar -> {
                    // Inflated without a parent. The card is attached later by
                    // showNormalGiftEffect and detached once its animation finishes.
                    rootView = inflate(context, R.layout.converstaion_gift_sidebar, null)
                    imgAvatar = rootView!!.findViewById(R.id.imgAvatar) as ImageView
                    iconRose = rootView!!.findViewById(R.id.iconRose) as ImageView
                    txtRoseCount = rootView!!.findViewById(R.id.txtRoseCount) as TextView
                    txtToNick = rootView!!.findViewById(R.id.txtToNick) as TextView
                    animation = AnimationUtils.loadAnimation(context, R.anim.live_rose_effect_left_in)
                    isLeft = true
                }
                R.layout.conversation_gift_sidebar_reverse -> {
                    rootView = inflate(context, R.layout.conversation_gift_sidebar_reverse, null)
                    imgAvatar = rootView!!.findViewById(R.id.imgAvatar) as ImageView
                    iconRose = rootView!!.findViewById(R.id.iconRose) as ImageView
                    txtRoseCount = rootView!!.findViewById(R.id.txtRoseCount) as TextView
                    txtToNick = rootView!!.findViewById(R.id.txtToNick) as TextView
                    animation = AnimationUtils.loadAnimation(context, R.anim.live_rose_effect_right_in)
                    isLeft = false
                }
            }
        }
    }
}
