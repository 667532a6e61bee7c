package com.daltavia.interfaces

import android.content.Context
import android.widget.Button
import com.daltavia.model.V2Member

/**
 * UI刷新的接口
 */
interface IMemberDetailUI {
    fun notifyReportView()

    fun notifyReceivedGift(member: V2Member)

    fun notifyTitleBar(currentMember: V2Member)

    fun notifyJoinedTeam(member: V2Member)

    fun notifySendGiftList(currentMember: V2Member)

    fun notifyLoading(visibility: Int)

    fun notifyButtonView(currentMember: V2Member)

    fun notifyLiveStatus(currentMember: V2Member)

    /**
     * nodataType may be null, and showView decides whether the empty view is shown at all.
     */
    fun notifyEmptyDataView(showView: Boolean, nodataType: String?)

    fun notifyViewPager(currentMember: V2Member)

    fun notifyTags(currentMember: V2Member)

    fun notifyBaseInfo(currentMember: V2Member)

    /**
     * Called when the member object itself is replaced, unlike the notify methods that redraw one
     * section of the current member.
     */
    fun ontifyMemberChanged(member: V2Member)

    fun notifyConditions(currentMember: V2Member)

    fun notifyMoment(currentMember: V2Member)

    fun notifyMonologue(currentMember: V2Member)

    fun notifyVideoLiveRecord(currentMember: V2Member)

    fun notifyPursueButtonChanged()

    /**
     * gotChatBtn may be null, so implementations must not assume a button is passed.
     */
    fun notifyChatButtonChanged(gotChatBtn: Button?)

    fun notifyPhoneWechatAuth(currentMember: V2Member)

    /**
     * Needs a Context from the caller because the interface holds none of its own.
     */
    fun apiDataStat(context: Context, actionName: String)

    fun notifySituation(currentMember: V2Member)
}
