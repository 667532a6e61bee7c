/*
 * Circular button that sends one preset gift, either the rose or the against gift, chosen by a
 * styled attribute. refreshButton stores the room, target, gift and callback, then resolves the
 * gift: first the one passed in, then the cached gift list, then a gifts request whose reply is
 * cached. Once a gift is known the button becomes visible and shows the gift's icon. When tapped,
 * it reports the send to EventSendGiftManager and asks VideoLiveRequestModule to send the gift
 * with the stored callback.
 */
package com.daltavia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.network.response.GiftResponse;
import com.daltavia.activity.module.VideoLiveRequestModule;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.VideoRoom;

import me.daltavia.R;
import me.daltavia.growing.EventSendGiftManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 单个礼物按钮（玫瑰或爆蛋）
 */
public class SingleGiftButton extends CustomCircleButton {

    private ApiRequestCallBack callBack;
    private CurrentMember currentMember;
    private GiftResponse mGiftResponse;
    private Type type;
    private VideoLiveRequestModule requestModule;
    private Gift gift;
    private String targetId;
    private VideoRoom videoRoom;

    /**
     * Values match the integer read from the styleable. typeOfValue falls back to ROSE for any
     * unknown number, so 5 gives ROSE.
     */
    public enum Type {
        ROSE(0),
        AGAINST_GIFT(1);

        public int value;

        Type(int value) {
            this.value = value;
        }

        public static Type typeOfValue(int value) {
            for (Type type : Type.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return ROSE;
        }
    }

    public SingleGiftButton(Context context) {
        super(context);
        init(null, 0);
    }

    public SingleGiftButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public SingleGiftButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Reads index 0 of the SingleGiftButton styleable with a default of 0, so a missing attribute
     * or a null attrs set yields ROSE.
     */
    private void init(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SingleGiftButton, defStyle, 0);
        int type = a.getInt(0, 0);
        this.type = Type.typeOfValue(type);
        a.recycle();
        currentMember = CurrentMember.mine(getContext());
        requestModule = new VideoLiveRequestModule(getContext());
    }

    /**
     * Must run before any tap, because the click handler reads videoRoom, targetId and callBack
     * from the fields stored here.
     */
    public void refreshButton(VideoRoom videoRoom, String targetId, Gift gift, ApiRequestCallBack callBack) {
        this.videoRoom = videoRoom;
        this.targetId = targetId;
        this.gift = gift;
        this.callBack = callBack;
        getGiftsInfo();
    }

    /**
     * With no gift passed in, no cached reply and no current member, nothing is requested and the
     * button stays as it is.
     */
    private void getGiftsInfo() {
        if (gift != null) {
            initSmashEggsAndSingleRoseBtn(gift);
        } else {
            if (mGiftResponse != null) {
                initSmashEggsAndSingleRoseBtn(type == Type.ROSE ? mGiftResponse.rose : mGiftResponse.against_gift);

            } else {
                if (currentMember != null) {
                    // The reply is cached in mGiftResponse, so later refreshes without a gift skip
                    // the request. Failures and unsuccessful responses leave the button unchanged.
                    MiApi.getInstance().getGifts(currentMember.id, "video").enqueue(new Callback<GiftResponse>() {
                        @Override
                        public void onResponse(Call<GiftResponse> call, Response<GiftResponse> response) {
                            if (response.isSuccessful()) {
                                mGiftResponse = response.body();
                                if (mGiftResponse != null) {
                                    initSmashEggsAndSingleRoseBtn(type == Type.ROSE
                                            ? mGiftResponse.rose : mGiftResponse.against_gift);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<GiftResponse> call, Throwable t) {

                        }
                    });
                }
            }
        }
    }

    /**
     * 设置爆蛋和单人玫瑰
     */
    private void initSmashEggsAndSingleRoseBtn(Gift gift) {
        // Returns early once the button is visible, so the theme and click handler are set only
        // for the first resolved gift. Gifts from later refreshes do not replace them, because the
        // handler keeps the gift captured here.
        if (gift == null || getVisibility() == View.VISIBLE) {
            return;
        }
        setVisibility(View.VISIBLE);
        setTheme(R.drawable.daltavia_selector_circle_gray_btn, gift.icon_url);
        binding.buttonImg.setView(null, 0, () -> {
            if (requestModule != null) {
                // The target is looked up in the room at tap time and reported to the event
                // manager before the send request goes out.
                LiveMember target = videoRoom.inVideoRoom(targetId);
                EventSendGiftManager.Companion.getInstance().beforeSend(videoRoom, target);
                requestModule.smashEggsOrSendSingleRose(videoRoom, gift, targetId, callBack);
            }
        });

    }
}
