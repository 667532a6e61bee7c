/*
 * Declares the operations a live video screen exposes to whatever drives it. They cover room and
 * mic refreshes, stage video, timers, gift and rose controls, loading, network-status and error
 * displays, network quality, the contribution list, and a room-type check. Implementations decide
 * how each call is rendered.
 */
package com.daltavia.view;

import com.daltavia.model.LiveContribution;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AgoraManager;

import java.util.List;

/**
 * 视频匹配界面Interface
 */

public interface ILiveVideoUI {
    /**
     * 刷新界面
     *
     * @param videoRoom
     * @param manager
     * @param micStage
     */
    void refreshData(VideoRoom videoRoom, AgoraManager manager, boolean micStage);

    /**
     * 初始化麦位
     *
     * @param videoRoom
     * @param singleVideo
     */
    void refreshMic(VideoRoom videoRoom, String singleVideo, int callPosition);

    /**
     * 关闭直播页面
     */
    void finishActivity();

    /**
     * 显示loading或错误信息
     */
    void setTextLoadingVisibility(VideoRoom videoRoom, String s, int visibility);

    /**
     * 开启背景卡片Timer
     *
     * @param duration
     */
    void startCardTimer(int duration);

    /**
     * 关闭直播
     */
    void stopLiveAndResetView();

    /**
     * 显示直播条情况
     */
    void setLiveTimer(boolean isFree);

    /**
     * Receives the room, the video manager and whether the local user is on stage.
     */
    void refreshStageVideoView(VideoRoom videoRoom, AgoraManager agoraManager, boolean isInStage);

    /**
     * Takes the room and a visibility value for the add-time control.
     */
    void initAddTimeUsingRoses(VideoRoom videoRoom, int visibility);

    /**
     * 初始化赠送礼物按钮
     *
     * @param singleGift
     */
    void initSingleRoseBtn(Gift singleGift);

    /**
     * A single flag selects between registering and unregistering.
     */
    void registerImObserver(boolean isRegister);

    /**
     * 设置网络质量
     *
     * @param id
     * @param quality
     */
    void setNetworkQuality(int id, int quality);

    /**
     * 是否能上麦
     */
    void resetStageItem();
    /**
     * Overload of resetStageItem that is given a user id.
     */
    void resetStageItem(String UserId);

    /**
     * Takes a visibility value for the loading display.
     */
    void setLoadingVisibility(int visibility);

    /**
     * Takes a visibility value for the network-status display.
     */
    void setNetworkStatusVisibility(int visibility);

    /**
     * 刷新贡献榜
     *
     * @param contribution
     */
    void refreshContribution(List<LiveContribution> contribution);

    /**
     * 显示错误信息
     */

    void showErrorMsgLayout(String content);

    /**
     * 显示错误信息
     */
    void showErrorMsgLayout(String content, int count);

    /**
     * 隐藏错误信息
     */

    void hideErrorMsgLayout();


    /**
     * 防骚扰
     */
    void checkLiveSOSView(int roomType, VideoRoom videoRoom);
}
