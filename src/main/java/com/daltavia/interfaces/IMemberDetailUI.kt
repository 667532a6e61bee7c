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

    fun notifyTitleBar(member: V2Member)

    fun notifyJoinedTeam(member: V2Member)

    fun notifySendGiftList(member: V2Member)

    fun notifyLoading(visibility: Int)

    fun notifyButtonView(member: V2Member)

    fun notifyLiveStatus(member: V2Member)

    /**
     * error may be null, and isEmpty decides whether the empty view is shown at all.
     */
    fun notifyEmptyDataView(isEmpty: Boolean, error: String?)

    fun notifyViewPager(member: V2Member)

    fun notifyTags(member: V2Member)

    fun notifyBaseInfo(member: V2Member)

    /**
     * Called when the member object itself is replaced, unlike the notify methods that redraw one
     * section of the current member.
     */
    fun notifyMemberChanged(member: V2Member)

    fun notifyConditions(member: V2Member)

    fun notifyMoment(member: V2Member)

    fun notifyMonologue(member: V2Member)

    fun notifyVideoLiveRecord(member: V2Member)

    fun notifyPursueButtonChanged()

    /**
     * button may be null, so implementations must not assume a button is passed.
     */
    fun notifyChatButtonChanged(button: Button?)

    fun notifyPhoneWechatAuth(member: V2Member)

    /**
     * Needs a Context from the caller because the interface holds none of its own.
     */
    fun apiDataStat(context: Context, actionName: String)

    fun notifySituation(member: V2Member)
}
