/*
 * Hosts a gift-sending panel and several gift animation layers in one RelativeLayout that stays
 * hidden until a panel is opened or an effect is shown. Callers open the panel through sendGift,
 * which also records analytics state, and pass incoming gift, sweetheart or guardian messages to
 * the show methods, each of which makes the view visible and hands the message to a child view
 * from the data binding. The rose effect child is kept above the bottom edge by a margin that
 * grows while the panel is visible and shrinks when it hides. Flash effects that the rose effect
 * child asks for are added here as full-size SVGA views and removed when that child reports them
 * finished.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.daltavia.model.Member;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.SweetheartMessage;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.model.live.custom.CustomMsg;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewGiftSendEffectBinding;
import me.daltavia.growing.EventPaySuccessManager;
import me.daltavia.growing.EventSendGiftManager;

import org.jetbrains.annotations.NotNull;

/**
 * 送礼面板和礼物动画特效
 */

public class GiftSendAndEffectView extends RelativeLayout {
    private final String TAG = GiftSendAndEffectView.class.getSimpleName();

    /**
     * Public binding, so callers can reach the child views directly as well as through the
     * getters.
     */
    public DaltaviaViewGiftSendEffectBinding binding;
    /**
     * One LayoutParams object is shared by init and the panel visibility listener; its bottom
     * margin is changed in place and then reapplied to the rose effect view.
     */
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Screen height in pixels, the base for the rose effect view's bottom margin percentages.
     */
    private int height;

    public GiftSendAndEffectView(Context context) {
        super(context);
        init();
    }

    public GiftSendAndEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_gift_send_effect, this, true);
        // Hidden on creation; every show and open method sets it back to VISIBLE before
        // delegating.
        setVisibility(GONE);

        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Bottom alignment makes the bottom margin the distance of the rose effect view above the
        // layout's bottom edge.
        layoutParams.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        height = dm.heightPixels;
        // Falls back to the stored screen height when the display metrics report zero.
        if (height == 0) {
            height = PrefUtils.getScreenHeight(getContext());
        }

        // Multiplies before dividing to keep integer precision: with a 2000 px screen the margin
        // is 35 * 2000 / 100 = 700 px, and 1100 px while the panel is visible.
        layoutParams.setMargins(0, 0, 0, 35 * height / 100);
        binding.showRoseEffectView.setLayoutParams(layoutParams);

        binding.sendGiftsView.setVisibleListener(visible -> {
            if (visible) {
                layoutParams.setMargins(0, 0, 0, 55 * height / 100);
            } else {
                layoutParams.setMargins(0, 0, 0, 35 * height / 100);
            }

            // Reapplying the params is what makes the layout pick up the changed margin, because
            // only the shared object was modified.
            binding.showRoseEffectView.setLayoutParams(layoutParams);
        });
        // The flash callback adds the SVGA view to this layout through showFlashSvgaEffect, and
        // the finish callback stops it and removes it from this layout again.
        binding.showRoseEffectView.setFlashEffectLsitener(new ShowRoseEffectView.RepeaGiftListener() {
            @Override
            public void onFlashEffect(SVGAImageView svgaImageView) {
                showFlashSvgaEffect(svgaImageView);
            }

            @Override
            public void onFinish(SVGAImageView svgaImageView) {
                if (svgaImageView != null) {
                    svgaImageView.stopAnimation();
                    removeView(svgaImageView);
                }
            }
        });
    }

    /**
     * 往 GiftSendAndEffectView中的 SendGiftsView 传递消息
     *
     * @return SendGiftsView对象
     */
    public SendGiftsView getSendGiftsView() {
        return binding.sendGiftsView;
    }

    /**
     * 往 GiftSendAndEffectView中的 SuperGiftView 传递消息
     *
     * @return SuperGiftView对象
     */
    public SuperGiftView getSuperGiftView() {
        return binding.superGiftView;
    }

    /**
     * 弹出送礼面板
     *
     * @param targetMember 送礼对象
     */
    public void sendGift(Member targetMember, Object scene, SendGiftsView.GiftSceneType sceneType, boolean withAnim, SendGiftsView.SendGiftListener listener) {
        // The layout may still be GONE from init, so it is made visible before the panel opens.
        setVisibility(View.VISIBLE);
        binding.sendGiftsView.open(targetMember, sceneType, withAnim);
        binding.sendGiftsView.setSendGiftListener(listener);
        // Records the scene and target before any gift is sent, whatever the scene type.
        EventSendGiftManager.Companion.getInstance().beforeSend(scene, targetMember);
        // The pay-success before-event is set only when the scene is a VideoRoom and the panel is
        // opened in VIDEO mode.
        if (scene instanceof VideoRoom && sceneType == SendGiftsView.GiftSceneType.VIDEO) {
            EventPaySuccessManager.Companion.getInstance().setBeforeEvent(EventPaySuccessManager.BeforeEvent.CLICK_GIFT_BOX);
        }
    }

    /**
     * Copies avatar, id, nickname, sex and matchmaker flag into a new Member; a null target does
     * nothing, so the panel stays closed.
     */
    public void sendGift(V2Member targetMember, Object scene, SendGiftsView.GiftSceneType sceneType, boolean withAnim, SendGiftsView.SendGiftListener listener) {
        if (targetMember != null) {
            Member member = new Member();
            member.avatar_url = targetMember.avatar_url;
            member.member_id = targetMember.id;
            member.nickname = targetMember.nickname;
            member.sex = targetMember.sex;
            member.is_matchmaker = targetMember.is_matchmaker;
            sendGift(member, scene, sceneType, withAnim, listener);
        }
    }

    /**
     * Sets the view type and room id on the panel before initializing its data with the default
     * target, which may be null.
     */
    public void setViewTypeWithInitData(SendGiftsView.ViewType viewType, SendGiftsView.GiftSceneType sceneType, String roomId, Member defaultTarget) {
        binding.sendGiftsView.setViewType(viewType, roomId);
        binding.sendGiftsView.initData(defaultTarget, sceneType, false, false);
    }

    public void setViewTypeWithInitData(SendGiftsView.ViewType viewType, SendGiftsView.GiftSceneType sceneType, String roomId) {
        setViewTypeWithInitData(viewType, sceneType, roomId, null);
    }

    public void hideMemberInfo() {
        binding.sendGiftsView.hideMemberInfo();
    }

    /**
     * 显示礼物特效
     *
     * @param customMsg       自定义消息
     * @param withSuperEffect 是否显示超级礼物特效
     */
    public void showGiftEffect(CustomMsg customMsg, boolean withSuperEffect) {
        Logger.i(TAG, "showGiftEffect :: customMsg = " + customMsg);

        // Returns without changing visibility unless a gift is present, either on the message or
        // inside its consume record.
        if (customMsg == null || ((customMsg.giftConsumeRecord == null || customMsg.giftConsumeRecord.gift == null) && customMsg.gift == null)) {
            return;
        }

        setVisibility(View.VISIBLE);

        Gift gift = customMsg.gift;
        // When a consume record carries a gift, the message's own gift is replaced with one built
        // for the record's count, which changes the caller's message; the local gift is a count-1
        // copy with sender and target set, used only for the super effect check.
        if (customMsg.giftConsumeRecord != null && customMsg.giftConsumeRecord.gift != null) {
            customMsg.gift = customMsg.giftConsumeRecord.gift.liveGift(customMsg.giftConsumeRecord.count);
            gift = customMsg.giftConsumeRecord.gift.liveGift(1);
            gift.setMember(customMsg.giftConsumeRecord.member);
            gift.setTarget(customMsg.giftConsumeRecord.target);
        }

        // The super effect needs withSuperEffect plus a price of at least 99, the against flag or
        // a blind-date gift; for example price 98 with neither flag shows only the rose effect.
        if (withSuperEffect && (gift.price >= 99 || gift.against || gift.isBlindDateGift())) {
            binding.superGiftView.startEffect(gift);
        }

        //排除邀请视频礼物的刷屏特效
        if (customMsg.giftConsumeRecord == null || !"VideoInvite".equals(customMsg.giftConsumeRecord.sceneType)) {
            // The null-safe equals on the string constant means a record with a null scene type
            // still gets the rose effect, as does a message with no record.
            binding.showRoseEffectView.showGiftEffect(getContext(), customMsg);
        }
    }

    /**
     * 亲密信物礼物特效
     *
     * @param sweetheartMessage SweetheartMessage
     */
    public void showSweetheartsEffect(SweetheartMessage sweetheartMessage) {
        if (sweetheartMessage == null) {
            return;
        }
        setVisibility(View.VISIBLE);
        // Rose counts of 18888 and above use the super sweetheart view; 18887 uses the normal one.
        if (sweetheartMessage.rose_count >= 18888) {
            binding.sweetheartsSuperEffectView.showEffect(sweetheartMessage);
        } else {
            binding.sweetheartsEffectView.showEffect(sweetheartMessage);
        }
    }

    /**
     * 显示守护者礼物
     *
     * @param sweetheartMessage Rose消息
     */
    public void showGuardianAngelEffect(SweetheartMessage sweetheartMessage) {
        if (sweetheartMessage == null) {
            return;
        }

        setVisibility(View.VISIBLE);
        // Unlike sweetheart messages, guardian messages always go to the single guardian angel
        // view, whatever their rose count.
        binding.guardianAngelEffectView.showEffect(sweetheartMessage);
    }

    public void stopGiftEffect() {
        // Only the super gift view and both sweetheart views are stopped here; the layout's
        // visibility is left unchanged.
        binding.superGiftView.stopAllEffect();
        binding.sweetheartsEffectView.stopEffect();
        binding.sweetheartsSuperEffectView.stopEffect();
    }

    /**
     * 显示炫舞特效
     *
     * @param svgaImageView SVGAImageView
     */
    public void showFlashSvgaEffect(SVGAImageView svgaImageView) {
        if (svgaImageView != null) {
            // Match-parent params make the flash animation cover the whole layout.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            svgaImageView.setLayoutParams(params);
            addView(svgaImageView);
            // The view is added before parsing finishes, so it stays blank until onComplete sets
            // the drawable.
            SVGAParser parser = new SVGAParser(getContext());
            parser.parse("flash.svga", new SVGAParser.ParseCompletion() {

                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);

                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();
                    // Loop count and clearsAfterStop are set after starting, so the last frame is
                    // cleared when onFinish stops the animation.
                    svgaImageView.setLoops(1000);
                    svgaImageView.setClearsAfterStop(true);

                }

                // On a parse error nothing is done; the added view stays in the layout until the
                // finish callback removes it.
                @Override
                public void onError() {
                }
            });
        }
    }

}
