/*
 * Callbacks from a live video view to its host: button clicks, gift and rose actions, loading
 * visibility, detail dialogs, and like counts after a laud succeeds.
 */
package com.daltavia.interfaces;

import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.VideoRoom;

public interface LiveVideoClickListener {

    void onClickMoreButton();

    void onClickOpenGiftView(LiveMember liveMember);

    void onClickSendSingleRose();

    void putVideoNoticeSuccess(VideoRoom videoRoom);

    void notifyLoadingSetVisibility(int visibility);

    /**
     * Same argument shape as ButtonCallBack.onButton, with the payload and the args left untyped.
     */
    void notifyDataClickDialogButton(ActionType type, Object data, Object args, int position);

    void onClickShowDetailDialog(String msg);

    void onLaudSuccess(int likes);
}
