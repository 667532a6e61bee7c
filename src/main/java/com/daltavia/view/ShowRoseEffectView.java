/*
 * Shows a column of gift banners in a live room and merges repeat gifts from the same sender to
 * the same target into one banner whose counter climbs. showGiftEffect looks for an on-screen
 * banner whose SameGift tag matches the message. A match raises that tag's count. Otherwise
 * showEffect builds a new tag and either inserts the banner at the top or queues it when four are
 * already running. startEffect fills in names and icons and slides the banner in. When the slide
 * ends, the counter steps up to the tagged count, an SVGA overlay may play, and showWaitRose
 * schedules removal, which then starts the oldest queued banner.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.elvavik.common.CommonUtils;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.daltavia.model.SameGift;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.utils.NumberToImageUtils;
import com.daltavia.utils.YDHandler;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ViewRoseEffectBinding;
import me.daltavia.databinding.DaltaviaViewMsgSidebarBinding;

import org.jetbrains.annotations.NotNull;

/**
 * Each child of self.viewRoseEffect is a banner root whose tag is a SameGift, and every getTag()
 * below is cast without a check. showEffect therefore sets the tag before a root is added to the
 * screen or to the queue.
 */
public class ShowRoseEffectView extends LinearLayout {
    /**
     * Built on the main looper in init; it carries the delayed removal runnables and the posts
     * that hand off to showWaitRose.
     */
    protected YDHandler handler;
    private ViewRoseEffectBinding self;
    /**
     * waitRoseMsgs and waitRoseBinding are parallel queues: entry i of one belongs with entry i of
     * the other. Both are appended in addToWaitMsg and both drop index 0 in the removal runnable.
     */
    protected List<CustomMsg> waitRoseMsgs;
    /**
     * Counts banners whose slide-in has started and that have not yet been removed. It goes up in
     * onAnimationStart and down in the removal runnable, and it is compared with 4 to decide
     * whether a banner shows at once or waits.
     */
    private int roseCount;
    private List<DaltaviaViewMsgSidebarBinding> waitRoseBinding;

    // 最近一次新建的礼物条 binding
    private DaltaviaViewMsgSidebarBinding rose;

    /**
     * Lets the host place and release the extra flash SVGA view that repeat gifts create.
     * onFlashEffect receives a newly built view, and onFinish receives the same view when its
     * banner is removed.
     */
    interface RepeaGiftListener {
        void onFlashEffect(SVGAImageView imageView);

        void onFinish(SVGAImageView imageVie);
    }

    private RepeaGiftListener flashListener;

    public ShowRoseEffectView(Context context) {
        super(context);
        init(context);
    }

    public ShowRoseEffectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShowRoseEffectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Called by every constructor. It inflates the container detached and adds its root here, so
     * banners go into self.viewRoseEffect and not directly into this layout.
     */
    public void init(Context context) {
        self = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_rose_effect, null, false);
        addView(self.getRoot());

        waitRoseMsgs = new ArrayList<>();

        handler = new YDHandler(Looper.getMainLooper());
        waitRoseBinding = new ArrayList<>();
    }

    /**
     * Entry point for each incoming gift message. The freshly inflated binding is used only when
     * no matching banner is on screen or the match is marked removed. A live match instead has its
     * tagged count raised and, if its counter is idle, restarted with isSame true. Example: a
     * banner counting toward 3 receives 2 more, so its target becomes 5 and the counter runs on to
     * X5.
     */
    public void showGiftEffect(final Context context, final CustomMsg customMsg) {
        rose = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_view_msg_sidebar, null, false);
        View newView = findViewByCustomMsg(customMsg);
        if (newView != null) {
            SameGift giftMessage = (SameGift) newView.getTag();
            // isRemove is set by the removal runnable. A tag with it set is treated as gone, so
            // the gift gets a banner of its own.
            if (giftMessage.isRemove) {
                showEffect(context, customMsg, rose);
            } else {
                giftMessage.count += customMsg.gift.count;
                // numberAnimEnd is true only once counting has stopped. While a step is still
                // running, its end listener re-reads the raised count by itself, so no restart is
                // needed.
                if (giftMessage.numberAnimEnd) {
                    startCountAnimation(context, DataBindingUtil.bind(newView), true);
                }
            }
        } else {
            showEffect(context, customMsg, rose);
        }
    }

    /**
     * Precondition: rose's root already carries its SameGift tag from showEffect, because
     * addImageNumber and beginAnimation read it. Names come from the consume record when there is
     * one; otherwise async user lookups fill the text views later, while the slide-in starts at
     * once.
     */
    public void startEffect(final Context context, CustomMsg customMsg, DaltaviaViewMsgSidebarBinding rose) {
        if (customMsg.giftConsumeRecord != null) {
            setUserInfo(context, customMsg, rose);
        } else {
            fetchUserInfo(context, customMsg, rose);
        }
        beginAnimation(context, customMsg, rose);
    }

    /**
     * 设置用户信息
     *
     * @param context
     * @param customMsg
     * @param rose
     */
    private void setUserInfo(Context context, CustomMsg customMsg, DaltaviaViewMsgSidebarBinding rose) {

        // Fills the banner only when sender and target are both present; otherwise the views keep
        // their layout defaults. The shown count is clamped to at most 1, so a count of 7 shows
        // X1, and startCountAnimation then climbs from there.
        if (customMsg.giftConsumeRecord != null && customMsg.giftConsumeRecord.member != null && customMsg.giftConsumeRecord.target != null) {
            LiveMember sendMember = customMsg.giftConsumeRecord.member;
            LiveMember targetMember = customMsg.giftConsumeRecord.target;
            rose.txtNick.setText(sendMember.nickname);
            ImageDownloader.getInstance().loadCirCle(context, rose.imgAvatar, sendMember.avatar_url, R.drawable.daltavia_img_avatar_bg);

            rose.txtToNick.setText(context.getString(R.string.daltavia_live_sidebar_text_content, targetMember.nickname));
            ImageDownloader.getInstance().load(context, rose.iconRose, customMsg.giftConsumeRecord.gift.icon_url, R.drawable.daltavia_img_reward_roses_icon);
            int roseCounts = customMsg.giftConsumeRecord.count > 1 ? 1 : customMsg.giftConsumeRecord.count;
            // Multi-count gifts keep the digit row invisible here; startCountAnimation makes it
            // visible once counting begins.
            rose.layoutRoseCounts.setVisibility(customMsg.giftConsumeRecord.count > 1 ? View.INVISIBLE : View.VISIBLE);
            addImageNumber(roseCounts, rose);

            rose.txtRoseCount.setText("X" + (customMsg.giftConsumeRecord.count > 1 ? 1 : customMsg.giftConsumeRecord.count));
        }

    }

    /**
     * 拉取用户信息
     *
     * @param context
     * @param customMsg
     * @param rose
     */
    private void fetchUserInfo(Context context, CustomMsg customMsg, DaltaviaViewMsgSidebarBinding rose) {
        // 以下是请求用户的 nickname 和 avatar 面的 CustomMsg 没有提供
        NimLiveUtils.fetchUserInfo(customMsg.account, true, new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> param) {
                // Only the first returned user is used. On failure or exception the sender's
                // nickname and avatar stay as the layout had them.
                if (param != null && param.size() > 0) {
                    rose.txtNick.setText(param.get(0).getName());
                    ImageDownloader.getInstance().loadCirCle(context, rose.imgAvatar, param.get(0).getAvatar(), R.drawable.daltavia_img_avatar_bg);
                }
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
        // Separate lookup for the receiver. The two requests are independent, so either text may
        // be filled first.
        NimLiveUtils.fetchUserInfo(customMsg.toAccount, true, new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> param) {
                if (param != null && param.size() > 0) {
                    rose.txtToNick.setText(context.getString(R.string.daltavia_live_sidebar_text_content, param.get(0).getName()));
                }
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });

        // Icon and count are set synchronously, before either lookup returns, and they come from
        // the message's plain gift field.
        ImageDownloader.getInstance().load(context, rose.iconRose, customMsg.gift.icon_url, R.drawable.daltavia_img_reward_roses_icon);
        int roseCounts = customMsg.gift.count > 1 ? 1 : customMsg.gift.count;
        rose.layoutRoseCounts.setVisibility(roseCounts > 1 ? View.INVISIBLE : View.VISIBLE);
        addImageNumber(roseCounts, rose);

        rose.txtRoseCount.setText("X" + (customMsg.gift.count > 1 ? 1 : customMsg.gift.count));
    }

    /**
     * 数字转图片拼接
     *
     * @param counts
     * @param rose
     */
    private void addImageNumber(int counts, DaltaviaViewMsgSidebarBinding rose) {
        // Digit colour follows the tagged price: 18888 or less gives white digit images, and above
        // that gives yellow. Old digits are cleared only when a non-empty list comes back, so a
        // null or empty result leaves the previous digits showing.
        SameGift tempGift = (SameGift) rose.getRoot().getTag();

        ArrayList<ImageView> imageList = NumberToImageUtils.Companion.getNumberImage(counts, getContext(), tempGift.price <= 18888 ? NumberToImageUtils.ImageType.WHITE : NumberToImageUtils.ImageType.YELLOW, 16);
        if (imageList != null && imageList.size() > 0) {
            rose.layoutRoseCounts.removeAllViews();
            for (int i = 0; i < imageList.size(); i++) {
                rose.layoutRoseCounts.addView(imageList.get(i));
            }
        }
    }

    /**
     * 开始动画
     *
     * @param context
     * @param customMsg
     * @param rose
     */
    private void beginAnimation(final Context context, final CustomMsg customMsg, final DaltaviaViewMsgSidebarBinding rose) {
        // Prices of 500 and up use the second slide-in animation. The listener chains the rest of
        // the sequence onto it: its start counts the banner in roseCount, and its end launches the
        // counter and the SVGA overlay.
        final SameGift tempGift = (SameGift) rose.getRoot().getTag();
        Animation animation = AnimationUtils.loadAnimation(context,
                tempGift.price >= 500 ? R.anim.live_rose_effect_left_in_mini2 : R.anim.live_rose_effect_left_in_mini);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                roseCount = roseCount + 1;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startCountAnimation(context, rose, false);
                showSvgaEffect(rose, tempGift);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        rose.getRoot().startAnimation(animation);
        handler.removeCallbacks(null);
    }

    private void showSvgaEffect(DaltaviaViewMsgSidebarBinding rose, final SameGift tempGift) {
        // Only gifts priced 500 or more get an overlay. From 9000 up the super_rose_effect asset
        // is used; below that, rose_effect is used with tier-coloured images swapped into the keys
        // img_19 and img_20.
        if (tempGift.price >= 500) {
            String svgaFile = "rose_effect.svga";
            if (tempGift.price >= 9000) {
                svgaFile = "super_rose_effect.svga";
            }
            new SVGAParser(getContext()).parse(svgaFile, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    if (tempGift.price < 9000) {
                        int resId = 0, bgResId = 0;
                        // Example: price 3000 falls in 2000–4999 and gets the blue pair. The
                        // background drawable goes to img_19 and the other drawable to img_20.
                        if (tempGift.price >= 500 && tempGift.price < 2000) {
                            resId = R.drawable.daltavia_icon_rose_effect_green2;
                            bgResId = R.drawable.daltavia_icon_rose_effect_green;
                        } else if (tempGift.price >= 2000 && tempGift.price < 5000) {
                            resId = R.drawable.daltavia_icon_rose_effect_blue2;
                            bgResId = R.drawable.daltavia_icon_rose_effect_blue;
                        } else if (tempGift.price >= 5000) {
                            resId = R.drawable.daltavia_icon_rose_effect_purple2;
                            bgResId = R.drawable.daltavia_icon_rose_effect_purple;
                        }

                        dynamicEntity.setDynamicImage(CommonUtils.getBitmap(getContext(), bgResId), "img_19");
                        dynamicEntity.setDynamicImage(CommonUtils.getBitmap(getContext(), resId), "img_20");
                    }
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                    rose.svgaImageView.setImageDrawable(drawable);
                    rose.svgaImageView.startAnimation();
                    // A loop count of 1000 keeps the overlay running for the banner's life, and
                    // clearsAfterStop empties the view when it stops. The content's background
                    // drawable is then removed.
                    rose.svgaImageView.setLoops(1000);
                    rose.svgaImageView.setClearsAfterStop(true);
                    rose.content.setBackgroundResource(0);
                }

                // On a parse failure nothing changes, so the banner keeps the tier background that
                // showEffect set.
                @Override
                public void onError() {

                }
            });
        }
    }

    /**
     * 开始数字的动画
     *
     * @param context
     * @param rose
     * @param isSame  同一个礼物
     */
    private void startCountAnimation(final Context context, final DaltaviaViewMsgSidebarBinding rose, boolean isSame) {
        // Runs with isSame false once, when the slide-in ends, and with isSame true when
        // showGiftEffect merges more of the same gift. A merge before that first run is skipped
        // here because hasStarted is still false; the first run then sees the raised count anyway.
        final SameGift tempGift = (SameGift) rose.getRoot().getTag(); // 临时 数组中相同礼物数量更新
        if (!isSame || (isSame && tempGift.hasStarted)) { // 如果是第一次入场，必须开始动画
            tempGift.hasStarted = true;
            final Animation anim = AnimationUtils.loadAnimation(context, R.anim.live_gift_count_big_small_hold);
            if (isSame) {
                // Cancels the pending removal so the banner stays on screen while counting
                // resumes. showWaitRose later re-posts the same runnable.
                handler.removeCallbacks(tempGift.runnable);
            }
            // A tagged count of 1 or less skips counting and goes straight to the removal timer.
            if (((SameGift) rose.getRoot().getTag()).count > 1) {
                // 这里是处理相同礼物，在一切动画结束之前闪现视频特效
                showRepeatSendFlashEffect(tempGift, tempGift.count);

                tempGift.numberAnimEnd = false;
                rose.layoutRoseCounts.setVisibility(View.VISIBLE);
                if (!isSame) { // 首次入场，从 1 开始计数
                    rose.txtRoseCount.setText("X1");
                    addImageNumber(1, rose);
                } else { // 相同礼物继续累加
                    // The next value is read back from the on-screen text: the text holds the
                    // counter's position and the tag holds its target. Example: the text shows X3
                    // and the target is 5, so X4 is shown here, the end listener then shows X5,
                    // and reading 6 it stops.
                    int count = Integer.parseInt(rose.txtRoseCount.getText().toString().replace("X", "")) + 1;
                    rose.txtRoseCount.setText("X" + count);
                    addImageNumber(count, rose);
                }
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Each step reuses this same listener on a fresh animation and loops until
                        // the text passes the tagged count. Because the target is re-read from the
                        // tag on every step, merges that arrive during counting extend the run.
                        int count = Integer.parseInt(rose.txtRoseCount.getText().toString().replace("X", "")) + 1;
                        // The flag ends up true only on the branch that stops counting, which
                        // tells showGiftEffect that a restart is needed.
                        tempGift.numberAnimEnd = true;
                        if (count <= ((SameGift) rose.getRoot().getTag()).count) {
                            showRepeatSendFlashEffect(tempGift, count);

                            rose.txtRoseCount.setText("X" + count);
                            addImageNumber(count, rose);
                            Animation anim = AnimationUtils.loadAnimation(context, R.anim.live_gift_count_big_small_hold);
                            anim.setAnimationListener(this);
                            rose.layoutRoseCounts.startAnimation(anim);
                            tempGift.numberAnimEnd = false;
                        } else {
                            // Posted rather than called directly, so the removal timer is
                            // scheduled after this callback has returned.
                            handler.post(() -> showWaitRose(context, rose, tempGift));
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                rose.layoutRoseCounts.startAnimation(anim);
            } else {
                handler.post(() -> showWaitRose(context, rose, tempGift));
            }
        }
    }

    /**
     * Creates at most one flash view per banner, once the price is 999 or more and the count
     * reaches 5. The view is stored on the tag even when no listener is set, and it is passed to
     * onFinish only if a listener exists.
     */
    private void showRepeatSendFlashEffect(SameGift tempGift, int count) {
        if (tempGift.price >= 999 && count >= 5 && (tempGift.svgaImageView == null)) {
            tempGift.svgaImageView = new SVGAImageView(getContext());
            if (flashListener != null) {
                flashListener.onFlashEffect(tempGift.svgaImageView);
            }
        }
    }

    /**
     * 延迟显示礼物
     *
     * @param context
     * @param rose
     * @param sameGift
     */
    private void showWaitRose(Context context, final DaltaviaViewMsgSidebarBinding rose, final SameGift sameGift) {
        // Display time is 7000 ms for the listed gift ids, 5000 ms for prices above 199 and 3000
        // ms otherwise. The runnable is posted 500 ms earlier than that; for example, price 300
        // gives 5000, so removal comes after 4500 ms.
        long duration;
        // 这几种礼物停留更久
        if (sameGift.gift_id == 8
                || sameGift.gift_id == 21
                || sameGift.gift_id == 49
                || sameGift.gift_id == 87
                || sameGift.gift_id == 88
                || sameGift.gift_id == 89
                ) {
            duration = 7000;
        } else {
            duration = sameGift.price > 199 ? 5000 : 3000;
        }
        final SameGift tempGift = (SameGift) rose.getRoot().getTag();
        Runnable runnable = () -> {
            // Marks the tag removed, releases the flash view, detaches the banner and frees a
            // slot. If fewer than four banners remain and the queue is not empty, the oldest
            // queued binding is inserted at the top, started, and then dropped from both queues.
            tempGift.isRemove = true;

            if (tempGift.svgaImageView != null && flashListener != null) {
                flashListener.onFinish(tempGift.svgaImageView);
            }

            self.viewRoseEffect.removeView(rose.getRoot());
            roseCount = roseCount - 1;
            if (roseCount < 4 && waitRoseMsgs.size() > 0) {
                self.viewRoseEffect.addView(waitRoseBinding.get(0).getRoot(), 0);
                startEffect(context, waitRoseMsgs.get(0), waitRoseBinding.get(0));
                waitRoseMsgs.remove(0);
                waitRoseBinding.remove(0);
            }
        };
        // Only the first runnable is kept on the tag, so later calls re-post that same instance
        // and startCountAnimation can cancel it by reference.
        if (tempGift.runnable == null) {
            tempGift.runnable = runnable;
        }
        handler.postDelayed(tempGift.runnable, duration - 500);
    }

    /**
     * Linear scan of the on-screen banners. It returns the first one whose tag matches the
     * message's sender, target and gift id, or null when none does.
     */
    private View findViewByCustomMsg(CustomMsg customMsg) {
        for (int i = 0; i < self.viewRoseEffect.getChildCount(); i++) {
            SameGift giftMessage = (SameGift) self.viewRoseEffect.getChildAt(i).getTag();
            if (compareGift(giftMessage, customMsg)) {
                return self.viewRoseEffect.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * 判断是否是同一个礼物。
     *
     * @param giftMessage
     * @param customMsg
     * @return 相同 true，不相同 false
     */
    private boolean compareGift(SameGift giftMessage, CustomMsg customMsg) {
        // Uses the consume record's member ids when the record carries a gift, otherwise the
        // message's account, toAccount and gift. It expects the tag's memberId and targetId to be
        // set, because equals is called on them.
        if (customMsg.giftConsumeRecord != null && customMsg.giftConsumeRecord.gift != null) {
            return giftMessage.memberId.equals(customMsg.giftConsumeRecord.member.member_id)
                    && giftMessage.targetId.equals(customMsg.giftConsumeRecord.target.member_id)
                    && giftMessage.gift_id == customMsg.giftConsumeRecord.gift.gift_id;
        } else {
            return customMsg.gift != null && giftMessage.memberId.equals(customMsg.account)
                    && giftMessage.targetId.equals(customMsg.toAccount)
                    && giftMessage.gift_id == customMsg.gift.gift_id;
        }
    }

    /**
     * Queues a banner that cannot be shown yet. If a queued banner already matches, its tagged
     * count grows by customMsg.gift.count and the new binding is not queued. Example: 2 queued
     * roses plus 3 more give one queued entry with count 5.
     */
    private void addToWaitMsg(CustomMsg customMsg, DaltaviaViewMsgSidebarBinding rose) {
        boolean isAdd = false;
        if (waitRoseMsgs.size() == 0) {
            waitRoseMsgs.add(customMsg);
            waitRoseBinding.add(rose);
        } else {
            int i;
            for (i = 0; i < waitRoseBinding.size(); i++) {
                SameGift tempMsg = (SameGift) waitRoseBinding.get(i).getRoot().getTag(); // 用来判断是否是相同的礼物
                if (compareGift(tempMsg, customMsg)) { // 如果相同的话
                    tempMsg.count += customMsg.gift.count;
                    isAdd = true;
                    break;
                }
            }

            if (!isAdd) {
                waitRoseMsgs.add(customMsg);
                waitRoseBinding.add(rose);
            }

        }

    }

    /**
     * Builds the banner's tag from the consume record when it has a gift, member and target.
     * Failing that, it uses the plain gift fields when both accounts are non-empty; with neither,
     * the tag keeps SameGift's defaults.
     */
    private void showEffect(Context context, CustomMsg customMsg, DaltaviaViewMsgSidebarBinding rose) {
        SameGift tempGift = new SameGift();
        if (customMsg.giftConsumeRecord != null && customMsg.giftConsumeRecord.gift != null && customMsg.giftConsumeRecord.member != null && customMsg.giftConsumeRecord.target != null) {
            tempGift.memberId = customMsg.giftConsumeRecord.member.member_id;
            tempGift.targetId = customMsg.giftConsumeRecord.target.member_id;
            tempGift.gift_id = customMsg.giftConsumeRecord.gift.gift_id;
            tempGift.count = customMsg.giftConsumeRecord.count;
            tempGift.isSuperCount = customMsg.giftConsumeRecord.gift.count >= 520;
            tempGift.price = customMsg.giftConsumeRecord.gift.price;
        } else if (customMsg.gift != null && !TextUtils.isEmpty(customMsg.account) && !TextUtils.isEmpty(customMsg.toAccount)) {
            tempGift.memberId = customMsg.account;
            tempGift.targetId = customMsg.toAccount;
            tempGift.gift_id = customMsg.gift.gift_id;
            tempGift.count = customMsg.gift.count;
            tempGift.isSuperCount = customMsg.gift.count >= 520;
            tempGift.price = customMsg.gift.price;
        }
        rose.getRoot().setTag(tempGift);

        // Background tier by price: 100–499, 500–1999, 2000–4999, 5000–8999 and 9000 up each get
        // their own shape, and prices under 100 keep the layout background.
        if (tempGift.price >= 100 && tempGift.price < 500) {
            rose.content.setBackgroundResource(R.drawable.daltavia_shape_rose_effect2);
        } else if (tempGift.price >= 500 && tempGift.price < 2000) {
            rose.content.setBackgroundResource(R.drawable.daltavia_shape_rose_effect3);
        } else if (tempGift.price >= 2000 && tempGift.price < 5000) {
            rose.content.setBackgroundResource(R.drawable.daltavia_shape_rose_effect4);
        } else if (tempGift.price >= 5000 && tempGift.price < 9000) {
            rose.content.setBackgroundResource(R.drawable.daltavia_shape_rose_effect5);
        } else if (tempGift.price >= 9000) {
            rose.content.setBackgroundResource(R.drawable.daltavia_shape_rose_effect6);
        }
        // With fewer than four banners running, this one shows at once at index 0, the top.
        // Otherwise it waits in the queue for a removal to free a slot.
        if (roseCount < 4) {
            self.viewRoseEffect.addView(rose.getRoot(), 0);
            startEffect(context, customMsg, rose);
        } else {
            addToWaitMsg(customMsg, rose);
        }
    }

    /**
     * Optional. Without a listener, flash views are still created but are never handed to the
     * host.
     */
    public void setFlashEffectLsitener(RepeaGiftListener listener) {
        this.flashListener = listener;
    }
}
