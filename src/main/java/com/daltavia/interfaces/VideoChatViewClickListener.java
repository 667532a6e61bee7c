/*
 * Callbacks from the chat view to send a single rose, send a text message, or open gifts for a
 * member.
 */
package com.daltavia.interfaces;

import com.daltavia.model.live.LiveMember;

public interface VideoChatViewClickListener {

    void onClickSendSingleRoseFromChat(LiveMember liveMember);

    void onClickSendTextMessageFromChat();

    void onClickOpenGiftViewFromChat(LiveMember liveMember);

}
