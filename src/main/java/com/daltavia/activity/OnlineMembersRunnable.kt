/*
 * Refreshes the activity's audience from the chat room and merges new members into its
 * contribution list. Each run with a room set asks ChatRoomService for up to 10 GUEST members,
 * starting at offset 0. On success it replaces audienceList wholesale, then appends members whose
 * accounts are not yet in contributionIds, and then asks the activity to refresh. Failures and
 * exceptions only produce toasts.
 */
package com.daltavia.activity

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember
import com.elvavik.utils.Logger

internal class OnlineMembersRunnable(private val activity: LiveBaseActivity) : Runnable {

    override fun run() {
        if (activity.room != null) {
            NIMClient.getService(ChatRoomService::class.java)
                .fetchRoomMembers(activity.room!!.chat_room_id, MemberQueryType.GUEST, 0, 10)
                .setCallback(object : RequestCallback<List<ChatRoomMember>> {

                    override fun onSuccess(param: List<ChatRoomMember>?) {
                        if (param != null) {
                            activity.audienceList.clear()
                            activity.audienceList.addAll(param)
                            Logger.i(LiveBaseActivity.TAG, "onlineMembersRunnable :: param size = ${param.size}, contributionList size = ${activity.contributionList.size}, audienceList size = ${activity.audienceList.size}")
                            // The check runs once, before the loop, so the loop can push the list
                            // past the limit. For example, with a limit of 5, 4 entries and 3 new
                            // guests, the list ends at 7.
                            if (activity.contributionList.size < activity.DEFAULT_CONTRIBUTION_LIST_COUNT) {
                                for (chatRoomMember in activity.audienceList) {
                                    // contributionIds holds the accounts already in
                                    // contributionList, so an account is added only once across
                                    // runs.
                                    if (activity.contributionIds.size == 0 || !activity.contributionIds.contains(chatRoomMember.account)) {
                                        activity.contributionList.add(chatRoomMember)
                                        activity.contributionIds.add(chatRoomMember.account)
                                    }
                                }
                            }
                            activity.notifyAudienceListChanged()
                        }
                    }

                    override fun onFailed(code: Int) {
                        Logger.showToast(activity.context, "getNimMembers-failed:$code")
                    }

                    override fun onException(exception: Throwable) {
                        Logger.showToast(activity.context, "getNimMembers-exception:${exception.message}")
                    }
                })
        }
    }
}
