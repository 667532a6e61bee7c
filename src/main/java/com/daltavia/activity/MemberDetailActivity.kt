/*
 * Shows another member's profile. It reads the target id from saved state or the launching intent,
 * switches the gift view to team or video-room mode when those extras are present, and asks
 * MemberDetailManager to load the target and the viewer. The manager is built with this activity
 * as its IMemberDetailUI, and each notify method fills one section of the page. Photo viewing,
 * gift sends, follow, report and block actions all end by calling getMemberInfo(targetId,
 * "default") again. The clickPursue flag and the manager's conversation id are collected along the
 * way and returned to the caller in onBackPressed.
 */
package com.daltavia.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.PopupMenu
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.squareup.otto.Subscribe
import com.elvavik.BaseActivity
import com.elvavik.adapter.AvatarPhotoPagerAdapter
import com.elvavik.common.CommonDefine
import com.elvavik.common.CommonUtils
import com.elvavik.model.CurrentMember
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.Logger
import com.elvavik.utils.StatUtil
import com.umeng.analytics.MobclickAgent
import com.daltavia.activity.module.ReportModule
import com.daltavia.interfaces.ApiRequestCallBack
import com.daltavia.interfaces.IMemberDetailUI
import com.daltavia.model.ABPostModel
import com.daltavia.model.ApiResult
import com.daltavia.model.LiveStatus
import com.daltavia.model.MomentImage
import com.daltavia.model.V2Member
import com.daltavia.model.live.GiftConsumeRecord
import com.daltavia.model.live.custom.CustomMsg
import com.daltavia.model.live.custom.CustomMsgType
import com.daltavia.presenter.MemberDetailManager
import com.daltavia.utils.AppBus
import com.daltavia.utils.AppUtils
import com.daltavia.utils.NimLiveUtils
import com.daltavia.view.DoubleButtonView
import com.daltavia.view.SendGiftsView
import com.daltavia.view.TopNotificationQueueView
import com.daltavia.view.adapter.MyGridViewAdapter

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_member_detail.*

import me.daltavia.R
import me.daltavia.growing.EventPaySuccessManager

/**
 * Implements IMemberDetailUI for the manager's callbacks, and View.OnClickListener for the
 * title-bar buttons and the report text.
 */
class MemberDetailActivity : BaseActivity(), IMemberDetailUI, View.OnClickListener {

    private val TAG = MemberDetailActivity::class.java.simpleName
    /**
     * Id of the member being shown; compared with currentMember's id to hide the report text on
     * the viewer's own profile.
     */
    private var targetId: String? = null
    /**
     * Passed on to buttonView and to BigPictureActivity.
     */
    private var comeFrom: String? = null
    /**
     * Forwarded to manager.requestFriend when the chat button is used.
     */
    private var actionFrom: String? = null
    /**
     * Non-empty only when the screen is opened from a video room; it then switches the gift view
     * to VIDEO_ROOM mode.
     */
    private var videoRoomId: String? = null
    private var teamId: String? = null
    /**
     * Set in onCreate before anything reads it, so the later context!! calls rely on onCreate
     * having run.
     */
    private var context: Context? = null
    private var manager: MemberDetailManager? = null
    private var currentMember: CurrentMember? = null

    private var viewPagerAdapter: AvatarPhotoPagerAdapter? = null
    /**
     * One list, cleared and refilled on every notifyViewPager call and shared with the pager
     * adapter and BigPictureActivity; it holds the single entry "default" when the member has no
     * visible photo.
     */
    private val photoUrls: ArrayList<String> = ArrayList()

    /**
     * Only ever set to true, never back to false, and sent back to the caller in onBackPressed.
     */
    private var clickPursue: Boolean = false

    /**
     * Latest member pushed by notifyMemberChanged; sendGift receives it together with the member
     * captured by the button listener.
     */
    private var target: V2Member? = null

    /**
     * Holds the view that AppBus.receiveTopNotificationMessage returns, so the next bus message is
     * handed the same queue view.
     */
    private var topNotificationQueueView: TopNotificationQueueView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_member_detail)
        context = this
        manager = MemberDetailManager(this, this)
        currentMember = CurrentMember.mine(this)
        AppBus.getInstance().register(this)
        // Adds the empty-data view before any data arrives, so notifyEmptyDataView can toggle it
        // later.
        addEmptyDataView(baseLayout, 0)

        // A saved state takes priority over the intent, so a recreated activity keeps its target.
        // If the bundle exists but has no "target_id", targetId becomes null.
        savedInstanceState?.let {
            targetId = savedInstanceState.getString("target_id")
        } ?: run {
            targetId = intent?.getStringExtra("target_id")
        }

        intent?.apply {
            comeFrom = getStringExtra("detail_from")
            teamId = getStringExtra("team_id")
            // 群礼物消息
            if (!teamId.isNullOrEmpty()) {
                giftSendAndEffectView.hideMemberInfo()
                giftSendAndEffectView.setViewTypeWithInitData(SendGiftsView.ViewType.TEAM_CONVERSATION, SendGiftsView.GiftSceneType.VIDEO, teamId)
            }

            // If both team_id and video_room_id are present, this second setViewTypeWithInitData
            // call runs last, so VIDEO_ROOM mode is the one that stays.
            videoRoomId = getStringExtra("video_room_id")
            // 视频房礼物消息
            if (!videoRoomId.isNullOrEmpty()) {
                giftSendAndEffectView.hideMemberInfo()
                giftSendAndEffectView.setViewTypeWithInitData(SendGiftsView.ViewType.VIDEO_ROOM, SendGiftsView.GiftSceneType.VIDEO, videoRoomId)
            }

            actionFrom = getStringExtra("action_from") ?: null
        }

        // The first load uses the "detail" tag, while every later reload in this class passes
        // "default".
        manager?.getMemberInfo(targetId, "detail")
        manager?.getMyInfo()

        StatUtil.viewPage(this, "member_detail")
        apiDataStat(context!!, "member_detail_page")
    }

    override fun getDataWithRefresh() {
        // Reloads with the same "default" tag that the result, button and callback paths use.
        manager?.getMemberInfo(targetId, "default")
    }

    /**
     * Otto delivers ABPostModel posts only between register in onCreate and unregister in
     * onDestroy. A message is shown only when this activity is the top activity, and it is dropped
     * when the layout or the model is null.
     */
    @Subscribe
    fun receiveAppBusMessage(abPostModel: ABPostModel?) {
        Logger.i(TAG, "receiveAppBusMessage :: baseLayout = ${baseLayout}, abPostModel = $abPostModel")
        baseLayout ?: return
        abPostModel ?: return
        if (AppUtils.getTopActivity(this) is MemberDetailActivity) {
            topNotificationQueueView = AppBus.receiveTopNotificationMessage(this, abPostModel, topNotificationQueueView, baseLayout)
        }
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
        // Sets the pay scene to MEMBER every time the screen comes back to the foreground, because
        // another screen may have changed it in between.
        EventPaySuccessManager.instance.payScene = EventPaySuccessManager.PayScene.MEMBER
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppBus.getInstance().unregister(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written here so that onCreate can read it back from savedInstanceState when the activity
        // is recreated.
        outState.putString("target_id", targetId)
        super.onSaveInstanceState(outState)
    }

    // 通过 manager 通知 UI 上层更新成员信息
    override fun notifyMemberChanged(member: V2Member) {
        // Only caches the member; the sections are filled by the separate notify methods.
        target = member
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        Logger.i(TAG, "onActivityResult :: requestCode = $requestCode, resultCode = $resultCode")
        // Reacts only to a successful return from BigPictureActivity. It reloads the member,
        // copies clickPursue only when it is true so an earlier true is never cleared, and treats
        // a conversationId of 0 as absent.
        if ((requestCode == CommonDefine.RequestCode.REQUEST_CODE_BIG_PICTURE) && (resultCode == Activity.RESULT_OK)) {
            manager?.getMemberInfo(targetId, "default")
            data?.apply {
                getBooleanExtra("clickPursue", false).let {
                    if (it) clickPursue = true
                }
                getIntExtra("conversationId", 0).takeIf { it != 0 }?.let {
                    manager?.setConversatiobnId(getIntExtra("conversationId", 0))
                }
            }

        }
    }

    override fun notifyTitleBar(member: V2Member) {
        barBackBtn.setOnClickListener(this@MemberDetailActivity)
        layout_right_image.setOnClickListener(this@MemberDetailActivity)
        // The right-hand menu (report and block) is hidden when the viewer is looking at their own
        // profile.
        layout_right_image.visibility = if (member.id == currentMember!!.id) View.GONE else View.VISIBLE
    }

    /**
     * Builds the photo list for the pager. A status-0 avatar counts only if its URL has no
     * "/default/" part, a status-1 avatar always counts, and status-0 photos are then appended.
     * Example: a status-0 avatar at ".../default/a.png" plus photos with statuses 0, 1 and 0 gives
     * 2 URLs and the indicator "1/2".
     */
    override fun notifyViewPager(member: V2Member) {
        photoUrls.clear()
        if (member.avatar_status == 0 && !member.avatar_url.contains("/default/")) {
            photoUrls.add(member.avatar_url)
        } else if (member.avatar_status == 1) {
            photoUrls.add(member.avatar_url)
        }

        if (null != member.photos && member.photos.size > 0) {
            for (p in member.photos) {
                if (p.status == 0) {
                    photoUrls.add(p.url)
                }
            }
        }

        // With nothing to show, a "default" placeholder keeps one page in the adapter while the
        // page indicator is hidden; clicks on that page are ignored further down.
        if (photoUrls.size == 0) {
            photoUrls.add("default")
            photoPageLayout.visibility = View.GONE
        } else {
            photoPageLayout.visibility = View.VISIBLE
            val numStr = photoPageText.text
            // Sets the indicator only while it is still empty, so a reload does not overwrite the
            // page number the user has already moved to.
            if (null == numStr || numStr.isEmpty()) {
                photoPageText.text = "1/" + photoUrls.size
            }
        }
        // Creates the adapter once, sized to the screen width and the top-image height; later
        // calls only pass it the refilled list.
        if (null == viewPagerAdapter) {
            val dm = resources.displayMetrics
            val dimen = resources.getDimensionPixelSize(R.dimen.mi_user_top_image_height)
            viewPagerAdapter = AvatarPhotoPagerAdapter(this, photoUrls, dm.widthPixels, dimen)
            viewPager.adapter = viewPagerAdapter
        }
        viewPagerAdapter!!.setData(photoUrls)
        viewPagerAdapter!!.setClickListener(object : AvatarPhotoPagerAdapter.ViewPagerItemClickListener {
            override fun onItemClick(position: Int) {
                if (photoUrls.size <= 0 || photoUrls[0] == "default") {
                    return
                }
                context?.apply {
                    val intent = Intent(this, BigPictureActivity::class.java)
                    intent.putExtra("targetId", targetId)
                    intent.putExtra("comeFrom", comeFrom)
                    intent.putExtra("videoRoomId", videoRoomId)
                    intent.putExtra("team_id", teamId)
                    intent.putStringArrayListExtra("photoUrls", photoUrls)
                    intent.putExtra("currentPosition", position)
                    // The result comes back to onActivityResult with REQUEST_CODE_BIG_PICTURE,
                    // which triggers a reload.
                    startActivityForResult(intent, CommonDefine.RequestCode.REQUEST_CODE_BIG_PICTURE)

                    StatUtil.count(context, "click_photos", "member_detail")
                    apiDataStat(context!!, "click_photo@member_detail_page")
                }
            }
        })
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                val urlsSize = photoUrls.size
                if (urlsSize > 0) {
                    // position is zero-based, so the third page of five reads "3/5".
                    val textNum = "${position + 1}/$urlsSize"
                    photoPageText.text = textNum
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        viewPagerAdapter!!.notifyDataSetChanged()
    }

    override fun notifyBaseInfo(member: V2Member) {
        baseInfoLayout.notifyBaseInfo(member)
    }

    /**
     * Hidden by default. The list is shown only when the viewer is a matchmaker, the target is
     * not, the target's sex is 0 and the target has at least one gift entry. Each sender's
     * rightDesc is set from the send_gift_count string filled with that entry's rose_count.
     */
    override fun notifySendGiftList(member: V2Member) {
        sendGiftList.visibility = View.GONE
        sendGiftListDivide.visibility = View.GONE
        if (currentMember!!.isMatchmaker && !member.is_matchmaker
                && member.sex == 0
                && null != member.member_gift_list && member.member_gift_list.size > 0) {
            val dataList = ArrayList<V2Member>()
            for (g in member.member_gift_list) {
                val m = g.member
                m.rightDesc = CommonUtils.fromHtml(getString(R.string.send_gift_count, g.rose_count))
                dataList.add(m)
            }
            sendGiftList.addRecyclerList(dataList)
            sendGiftList.visibility = View.VISIBLE
            sendGiftListDivide.visibility = View.VISIBLE
        }
    }

    /**
     * Same conditions as the gift list, except there is no sex check. For each record it shows the
     * female side when the target's sex is 0 and the male side otherwise, with the record's
     * created_at as the right-hand text.
     */
    override fun notifyVideoLiveRecord(member: V2Member) {
        videoLiveRecord.visibility = View.GONE
        videoLiveRecordDivide.visibility = View.GONE
        if (currentMember!!.isMatchmaker && !member.is_matchmaker
                && null != member.blind_date_record && member.blind_date_record.size > 0) {
            val dataList = ArrayList<V2Member>()
            for (r in member.blind_date_record) {
                val m = if (member.sex == 0) r.female else r.male
                m.rightDesc = r.created_at
                dataList.add(m)
            }
            videoLiveRecord.addRecyclerList(dataList)
            videoLiveRecord.visibility = View.VISIBLE
            videoLiveRecordDivide.visibility = View.VISIBLE
        }
    }

    override fun notifyTags(member: V2Member) {
        tagsView.notifyTags(member)
    }

    override fun notifyMonologue(member: V2Member) {
        // The monologue is shown only when its text passes notNull and monologue_status is 0;
        // otherwise the section and its divider are hidden.
        if (notNull(member.monologue) && 0 == member.monologue_status) {
            monologueDivide.visibility = View.VISIBLE
            monologueView.visibility = View.VISIBLE
            monologueText.text = member.monologue
        } else {
            monologueDivide.visibility = View.GONE
            monologueView.visibility = View.GONE
        }
    }

    /**
     * Returns false for null, for an empty string, and for the single fixed placeholder literal,
     * so that value is handled like missing text.
     */
    private fun notNull(string: String?): Boolean {
        return !TextUtils.isEmpty(string) && "保密" != string
    }

    override fun notifySituation(member: V2Member) {
        situationView.notifySituation(member)
    }

    override fun notifyConditions(member: V2Member) {
        // This section is always visible. It falls back to the default conditions string when the
        // proposal is null or its content is empty.
        conditionsDivide.visibility = View.VISIBLE
        conditionsView.visibility = View.VISIBLE
        if (null != member.relationship_proposal) {
            val proposal = member.relationship_proposal
            if (!TextUtils.isEmpty(proposal.content)) {
                conditionsText.text = proposal.content
                return
            }
        }
        conditionsText.setText(R.string.mi_info_partner_conditions_default)
    }

    override fun notifyPhoneWechatAuth(member: V2Member) {
        // Hidden first, then shown again only if some auth row is visible; the WeChat row is
        // always hidden, so in practice the phone row alone decides.
        phoneWechatAuthDivide.visibility = View.GONE
        phoneWechatAuthView.visibility = View.GONE

        val phone = member.phone
        if (member.phone_validate && !TextUtils.isEmpty(phone)) {
            phoneAuthLayout.visibility = View.VISIBLE
            // Masks the characters at index 3 to 6; for example, "13812345678" is shown as
            // "138****5678".
            phoneNum.text = phone.replace(phone.substring(3, 7), "****")
        } else {
            phoneAuthLayout.visibility = View.GONE
        }

        wechatAuthLayout.visibility = View.GONE

        if (phoneAuthLayout.visibility == View.VISIBLE || wechatAuthLayout.visibility == View.VISIBLE) {
            phoneWechatAuthDivide.visibility = View.VISIBLE
            phoneWechatAuthView.visibility = View.VISIBLE
        }
    }

    override fun notifyJoinedTeam(member: V2Member) {
        joinedTeamView.notifyJoinedTeam(member)
    }

    override fun notifyReceivedGift(member: V2Member) {
        receivedGiftView.notifyReceivedGift(member)
    }

    override fun notifyReportView() {
        // The report link is hidden on the viewer's own profile; its clicks go to onClick.
        if (currentMember!!.id == targetId) {
            reportText.visibility = View.GONE
        } else {
            reportText.visibility = View.VISIBLE
        }
        reportText.text = CommonUtils.fromHtml(getString(R.string.member_detail_report_text))
        reportText.setOnClickListener(this)
    }

    /**
     * Routes the three buttons: chat requests a friendship, gift opens the gift sender with
     * SendGiftChatListener, and pursue asks the manager to follow the member.
     */
    override fun notifyButtonView(member: V2Member) {
        buttonView.setView(member, comeFrom, object : DoubleButtonView.OnClickButtonListener {
            override fun createChat(button: Button) {
                manager?.requestFriend(member.id, actionFrom, button)
            }

            override fun createChatBySendGift() {
                giftSendAndEffectView.sendGift(member, target, SendGiftsView.GiftSceneType.VIDEO, true, SendGiftChatListener())
                StatUtil.count(context, "click_member_detail_send_gifts", "page_choose_gifts_view")
            }

            override fun pursue() {
                manager?.clickFollow(member.id)
            }
        })
    }

    /**
     * Also called by SendGiftChatListener after a successful gift; it marks clickPursue and
     * reloads the member.
     */
    override fun notifyChatButtonChanged(button: Button?) {
        manager?.getMemberInfo(targetId, "default")
        clickPursue = true
    }

    override fun notifyPursueButtonChanged() {
        clickPursue = true
        manager?.getMemberInfo(targetId, "default")
    }

    /**
     * Hidden first, then shown only when live_status is present and is_live is true.
     */
    override fun notifyLiveStatus(member: V2Member) {
        liveStatus.visibility = View.GONE
        liveStatusDivide.visibility = View.GONE

        val liveStatus = member.live_status
        if (null != liveStatus && liveStatus.is_live) {
            this.liveStatus.visibility = View.VISIBLE
            liveStatusDivide.visibility = View.VISIBLE
            this.liveStatus.findViewById<TextView>(R.id.title).text = if (!TextUtils.isEmpty(member.live_status)) member.live_status.desc else "相亲中"
            // Picks the icon. A ROOM scene whose desc contains the first phrase gets the audio
            // icon, and any other ROOM scene keeps the default icon. A non-ROOM scene gets the
            // video icon, or the private icon when its desc contains the second phrase.
            var imid = R.drawable.daltavia_icon_home_page_more_video2
            if (liveStatus.isCurrentSceneType(LiveStatus.SceneType.ROOM) && liveStatus.containsSimpleDesc("语音相亲")) {
                imid = R.drawable.daltavia_icon_audio_blind_date
            }
            if (!liveStatus.isCurrentSceneType(LiveStatus.SceneType.ROOM)) {
                imid = R.drawable.daltavia_icon_home_page_video2
                if (liveStatus.containsSimpleDesc("私密相亲"))
                    imid = R.drawable.daltavia_icon_home_page_private_video2
            }

            this.liveStatus.findViewById<ImageView>(R.id.liveStatusImage).setBackgroundResource(imid)

            this.liveStatus.findViewById<ImageView>(R.id.arrow_right).visibility = View.VISIBLE
            this.liveStatus.findViewById<ImageView>(R.id.liveStatusImage).visibility = View.VISIBLE
            this.liveStatus.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    StatUtil.count(this@MemberDetailActivity.context, "click_enter_viedo_room", "member_detail")
                    // live_status was already checked to be non-null above, for this same member.
                    NimLiveUtils.startLiveOrVideoRoom(this@MemberDetailActivity, member.live_status!!)
                }
            })
        }
    }

    /**
     * Does nothing when the member has no moment, so the moment views keep whatever state they
     * already had. Images take priority: the text preview is used only when the image list is null
     * or empty.
     */
    override fun notifyMoment(member: V2Member) {
        var hasMoment = false
        member.moment?.let {
            if (null != it.image && it.image.size > 0) {
                hasMoment = true
                val dataList = ArrayList<MomentImage>()
                val size = it.image.size
                // Copies the images into a new list before handing it to the grid adapter.
                for (i in 0 until size) {
                    dataList.add(it.image[i])
                }
                if (dataList.size > 0) {
                    val adapter = MyGridViewAdapter(context)
                    adapter.setLoadCornerImg(true, member.id)
                    adapter.setList(dataList)
                    myGriView.adapter = adapter
                    myGriView.visibility = View.VISIBLE
                }
            } else if (!android.text.TextUtils.isEmpty(it.content)) {
                hasMoment = true
                momentLayout.visibility = View.VISIBLE
                momentText.text = it.content
                momentLayout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        gotoMoment(member)
                    }
                })
            }
            if (hasMoment) {
                momentDivide.visibility = View.VISIBLE
                moment.visibility = View.VISIBLE
                moment.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        gotoMoment(member)
                    }
                })
                moment.findViewById<ImageView>(R.id.arrow_right).visibility = View.VISIBLE
                moment.headerSecondTitle.visibility = View.VISIBLE
                // Shows the moment count in brackets, so a count of 12 reads "(12)". The size is
                // taken from a px dimension and applied in pixel units.
                moment.headerSecondTitle.text = "(" + it.count + ")"
                moment.headerSecondTitle.setTextColor(ContextCompat.getColor(context!!, R.color.mi_text_gray_color))
                moment.headerSecondTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.text_size_35px).toFloat())
            } else {
                momentDivide.visibility = View.GONE
                moment.visibility = View.GONE
            }
            barBackBtn.requestFocus()
            barBackBtn.isFocusableInTouchMode = true
        }
    }

    override fun notifyLoading(visibility: Int) {
        loading.visibility = visibility
    }

    override fun notifyEmptyDataView(isEmpty: Boolean, error: String?) {
        // The content layout and the empty-data view are shown in turn, never both at once.
        contentLayout.visibility = if (isEmpty) View.GONE else View.VISIBLE
        showEmptyDataView(isEmpty, error)
    }

    override fun apiDataStat(context: Context, actionName: String) {
        // Tags each stat with the viewer's id, so currentMember must already be loaded in
        // onCreate.
        StatUtil.stat(context, actionName, currentMember!!.id)
    }

    override fun onClick(view: View) {
        // The back button and the right-hand image get this listener in notifyTitleBar, and the
        // report text gets it in notifyReportView.
        when (view.id) {
            R.id.barBackBtn -> {
                onBackPressed()
            }
            R.id.reportText -> {
                // On success, MyApiRequestCallBack reloads the member so the page reflects the
                // report.
                ReportModule(this)
                        .showReportDialog(targetId, null, 2, MyApiRequestCallBack())
            }
            R.id.layout_right_image -> {
                openPopupMenu()
            }
        }
    }

    /**
     * Uses menu item ids 1, 2 and 3, which map to the report dialog, the BLACK mode and the
     * REMOVE_BLACK mode below. The unblock entry replaces the block entry only when the loaded
     * member's relation is known and is_black is true; otherwise the block entry is offered.
     */
    private fun openPopupMenu() {
        val member = manager!!.targetMember
        val popupMenu = PopupMenu(this, layout_right_image)
        val menu = popupMenu.menu
        menu.add(0, 1, 0, "举报")
        if (null != member && null != member!!.member_relation && member!!.member_relation.is_black) {
            menu.add(0, 3, 0, "取消拉黑")
        } else {
            menu.add(0, 2, 0, "拉黑")
        }
        popupMenu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(menuItem: MenuItem): Boolean {
                val which: Int = menuItem.getItemId()
                when (which) {
                    1 -> {
                        StatUtil.count(context, "click_report", "conversation_detail")
                        ReportModule(context!!)
                                .showReportDialog(targetId, null, 2, MyApiRequestCallBack())
                    }
                    2 -> {
                        StatUtil.count(context, "click_black", "conversation_detail")
                        ReportModule(context!!)
                                .showDefriendDialog(ReportModule.BlackMode.BLACK, targetId, MyApiRequestCallBack())
                    }
                    3 -> {
                        StatUtil.count(context, "click_cancel_black", "conversation_detail")
                        ReportModule(context!!)
                                .showDefriendDialog(ReportModule.BlackMode.REMOVE_BLACK, targetId, MyApiRequestCallBack())
                    }
                }
                return true
            }
        })
        popupMenu.show()
    }

    private fun gotoMoment(member: V2Member) {
        StatUtil.count(context, "click_member_moment", "member_detail")
        CommonUtils.gotoMemberMoment(context, member.id)
    }

    override fun onBackPressed() {
        // Always returns RESULT_OK with the collected clickPursue flag and the manager's
        // conversation id. isRemoveBlack is the negation of is_black, and it is added only when
        // the member's relation is known.
        val intent = Intent()
        intent.putExtra("clickPursue", clickPursue)
        intent.putExtra("conversationId", manager!!.getConversatiobnId())
        manager!!.targetMember?.apply {
            if (member_relation != null) intent.putExtra("isRemoveBlack", !member_relation.is_black)
        }

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Gift callback used by the send-gift button. Only onSuccess does any work: it toasts, reloads
     * through notifyChatButtonChanged (which also sets clickPursue), and plays the rose-gift
     * effect locally.
     */
    private inner class SendGiftChatListener : SendGiftsView.SendGiftListener {
        override fun onViewOpened() {

        }

        override fun onCLickMemberInfo(memberId: String?) {

        }

        override fun onSuccess(targetMemberId: String, giftConsumeRecord: GiftConsumeRecord) {
            Toast.makeText(context, "成功申请加好友，去打个招呼吧", Toast.LENGTH_SHORT).show()
            notifyChatButtonChanged(null)

            // Builds the effect message as sent from the viewer to the gift's target, carrying the
            // consume record that was returned.
            val customMsg = CustomMsg(CustomMsgType.SEND_GIFT_ROSE)
            customMsg.giftConsumeRecord = giftConsumeRecord
            customMsg.account = currentMember!!.id
            customMsg.toAccount = targetMemberId
            giftSendAndEffectView.showGiftEffect(customMsg, true)
        }
    }

    /**
     * Shared callback for the report and block dialogs. It shows the loading view for the length
     * of the request and reloads the member on success.
     */
    private inner class MyApiRequestCallBack : ApiRequestCallBack<ApiResult> {

        public override fun onStart() {
            notifyLoading(View.VISIBLE)
        }

        public override fun onEnd() {
            notifyLoading(View.GONE)
        }

        public override fun onSuccess(apiResult: ApiResult) {
            manager?.getMemberInfo(targetId, "default")
        }

        public override fun onError(error: String) {

        }
    }
}
