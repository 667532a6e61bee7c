/*
 * Callbacks a conversation screen implements so other code can refresh each part of its view from
 * a NewConversation, along with loading visibility, card count and loaded history.
 */
package com.daltavia.interfaces

import com.daltavia.model.Msg
import com.daltavia.model.NewConversation

interface IConversationUI {
    fun notifyAdapterConversation(conversation: NewConversation)

    fun notifyTitleBar(conversation: NewConversation)

    fun notifyLoading(visibility: Int)

    fun notifyRecyclerView(conversation: NewConversation)

    fun notifyMsgInputLayout(conversation: NewConversation)

    /**
     * The only callback here that takes a nullable conversation, so implementations must handle
     * null.
     */
    fun notifyEmptyDataView(conversation: NewConversation?)

    fun notifyExperienceCardsCount(count: Int)

    fun loadHistoryMsgsNotify(needClearList: Boolean, msgs: List<Msg>)

    fun notifyTopFloatView(conversation: NewConversation)

    fun notifyInviteVideoCallBtn(conversation: NewConversation)
}
