/*
 * A bottom gift panel that lets the current member pick a gift from a server-fetched list and pay
 * for it in roses, sending it to a target member. initData fetches the list into giftsResponse and
 * can then call open. open inflates the binding on first use, shows either the classic or the
 * exclusive list (or the empty view), wires the click handlers and builds the grid adapter once
 * per mode. A tap on a gift runs the balance check, then sendGiftDialog (whose confirmation a
 * stored preference can skip), then apiConsumeGifts, which turns viewType and sceneType into the
 * scene and box-category strings for the send call. setViewType and a non-null member are needed
 * before sending, and SendGiftListener and VisibleListener hear of opening, visibility, success
 * and member-info taps.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.network.response.GiftResponse;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.Member;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.GiftConsumeRecord;
import com.daltavia.view.adapter.GiftListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewSengGiftBinding;
import me.daltavia.growing.EventSendGiftManager;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 礼物赠送界面
 */
public class SendGiftsView extends RelativeLayout {

    private static final String TAG = SendGiftsView.class.getSimpleName();

    /**
     * viewType.pageName labels every StatUtil event and buy-rose source, and viewType.id is sent
     * as the scene id, so setViewType should run before the panel is used.
     */
    private ViewType viewType = ViewType.LIVE_ROOM; // 显示的界面，决定了上传数据的场景
    /**
     * Stays null until inflateView runs; every method that touches views calls inflateView first
     * or runs after open.
     */
    public DaltaviaViewSengGiftBinding layout;

    private CurrentMember currentMember;
    /**
     * Holds the last successful gift response and stays null until the first fetch succeeds; open
     * uses the null case to decide whether to fetch with auto-open.
     */
    private GiftResponse giftsResponse;
    private List<Gift> giftList = new ArrayList<>();
    private Gift currentSelectedGift = null;
    private int currentSelectedGiftCounts = 1;
    /**
     * Copied from giftsResponse.rose_count on every initGiftView and used only for the balance
     * label.
     */
    private int currRoseCounts;

    private Member member;
    private SendGiftListener sendGiftListener;
    /**
     * Read only by inflateView, so it takes effect on the next open or hide, and nothing here
     * shows the member info again.
     */
    private boolean hideMemberInfo;
    /**
     * True once the adapter is built for the current giftMode; changeGiftMode clears it so the
     * other list gets its own adapter.
     */
    private boolean hasInit;

    private GiftMode giftMode = GiftMode.CLASSIC;
    private GiftSceneType sceneType;
    private GiftListAdapter giftListAdapter;
    private VisibleListener visibleListener;
    private CustomHintDialog customHintDialog;

    public enum ViewType {
        LIVE_ROOM("page_live_love_room"),
        CONVERSATION("conversation_detail"),
        VIDEO_ROOM("page_live_video_room"),
        TEAM_CONVERSATION("page_team_conversations");
        public final String pageName;
        /**
         * Enum constants are single shared objects, so the id set here is seen by every
         * SendGiftsView using the same ViewType, and the last setViewType call wins.
         */
        private String id;

        ViewType(String pageName) {
            this.pageName = pageName;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * value is sent as the scene query to getGifts and, for live rooms and the other views, as the
     * boxCategory of a send.
     */
    public enum GiftSceneType {
        AUDIO("audio"),
        AUDIO_SEVEN("audio_seven"),
        AUDIO_SEVEN_BLIND_DATE("audio_seven_blind_date"),
        VIDEO("video"),
        AUDIO_BLIND_DATE("audio_blind_date"),
        PRIVATE_VIDEO("private_video"),
        CONVERSATION("conversation"),
        TEAM_CONVERSATION("team_conversation"),
        MEMBER("member");

        public String value;

        GiftSceneType(String value) {
            this.value = value;
        }
    }

    /**
     * CLASSIC shows giftsResponse.gift and EXCLUSIVE shows giftsResponse.special.
     */
    public enum GiftMode {
        CLASSIC("classic"),
        EXCLUSIVE("exclusive");

        public String name;


        GiftMode(String name) {
            this.name = name;
        }
    }

    /**
     * Called with true at the end of open and with false at the start of hide.
     */
    interface VisibleListener {
        void onVisible(boolean visible);
    }

    public SendGiftsView(Context context) {
        super(context);
        init(context, null);
    }

    public SendGiftsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SendGiftsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Only caches the logged-in member; the layout is not inflated here but on the first call that
     * needs it.
     */
    private void init(Context context, AttributeSet attrs) {
        this.currentMember = CurrentMember.mine(context);
    }

    /**
     * A null target is ignored, so the earlier recipient is kept rather than cleared.
     */
    private void setMember(Member targetMember) {
        if (targetMember != null) {
            this.member = targetMember;
        }
    }

    public void setVisibleListener(VisibleListener visibleListener) {
        this.visibleListener = visibleListener;
    }

    public void hideMemberInfo() {
        this.hideMemberInfo = true;
    }

    /**
     * Inflates and attaches the binding only once, replacing any existing children; later calls
     * just reapply the target's avatar and nickname and the conversation and hide-member-info
     * visibility rules.
     */
    private void inflateView() {
        if (layout == null) {
            layout = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_seng_gift, null, false);
            removeAllViews();
            addView(layout.getRoot());
        }
        if (viewType == ViewType.CONVERSATION) {
            layout.targetLayout.setVisibility(View.GONE);
        }
        if (member != null) {
            ImageDownloader.getInstance().loadCirCle(getContext(), layout.targetAvatar, member.avatar_url, R.drawable.mi_ic_launcher);
            layout.targetNick.setText(member.nickname);
        }
        if (hideMemberInfo) {
            layout.textMemberInfo.setVisibility(View.GONE);
        }
    }


    /**
     * Fetches gifts asynchronously; on success the response replaces giftsResponse and, if open is
     * true, the panel is reopened with openWithAnim. Failures are only logged, so the panel keeps
     * its old data or the empty view. For example, open(m, s, true) with no data calls initData(m,
     * s, true, false), whose response reopens the panel without replaying the slide-in.
     */
    public void initData(Member member, GiftSceneType sceneType, final boolean open, final boolean openWithAnim) {
        setMember(member);
        this.sceneType = sceneType;

        // sceneType must not be null, because its value is read here and sent as the query.
        Logger.i(TAG, "initData :: member id = " + currentMember.id + ", sceneType = " + sceneType.value);
        MiApi.getInstance().getGifts(currentMember.id, sceneType.value).enqueue(new Callback<GiftResponse>() {
            @Override
            public void onResponse(@NotNull Call<GiftResponse> call, @NotNull Response<GiftResponse> response) {
                if (response.isSuccessful()) {
                    giftsResponse = response.body();
                    // Retrofit delivers callbacks on the Android main thread, so open can touch
                    // views from here.
                    if (open) {
                        open(member, sceneType, openWithAnim);
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<GiftResponse> call, @NotNull Throwable t) {
                Logger.i(TAG, "apiGetGifts :: onFailure :: fail message = " + t.getMessage());
            }
        });
    }

    /**
     * 设置礼物数据
     */
    public void open(Member member, GiftSceneType sceneType, boolean openWithAnim) {
        setMember(member);
        inflateView();
        this.sceneType = sceneType;

        setVisibility(View.VISIBLE);
        // Only the animated path counts as a user opening: it notifies the listener, refetches,
        // slides in and logs a stat; the non-animated calls from callbacks and mode switches just
        // redraw.
        if (openWithAnim) {
            if (sendGiftListener != null) {
                sendGiftListener.onViewOpened();
            }
            // If data already exists, this fetch only replaces giftsResponse without reopening, so
            // a new balance or list shows on the next open.
            initData(member, sceneType, giftsResponse == null, false);
            startAnim("in");
            StatUtil.count(getContext(), "click_show_gift", viewType.pageName);
        }
        // The empty view doubles as a retry button (see initListener), so it is shown whenever the
        // chosen list is missing or empty.
        if (giftMode == GiftMode.CLASSIC) {
            if (giftsResponse == null || giftsResponse.gift == null || giftsResponse.gift.size() == 0) {
                layout.giftRecyclerView.setVisibility(View.GONE);
                layout.daltaviaItemGiftEmpty.setVisibility(View.VISIBLE);
            } else {
                layout.daltaviaItemGiftEmpty.setVisibility(View.GONE);
                layout.giftRecyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            if (giftsResponse == null || giftsResponse.special == null || giftsResponse.special.size() == 0) {
                layout.giftRecyclerView.setVisibility(View.GONE);
                layout.daltaviaItemGiftEmpty.setVisibility(View.VISIBLE);
            } else {
                layout.daltaviaItemGiftEmpty.setVisibility(View.GONE);
                layout.giftRecyclerView.setVisibility(View.VISIBLE);
            }
        }

        // setOnClickListener replaces the previous handler, so wiring again on every open does not
        // stack handlers.
        initListener();
        if (visibleListener != null) {
            visibleListener.onVisible(true);
        }
        initGiftView();
    }

    /**
     * The balance label updates on every call, but the adapter is built only when hasInit is false
     * and the list is non-empty; an empty list leaves hasInit false so a later open retries.
     */
    private void initGiftView() {
        if (giftsResponse != null) {
            currRoseCounts = giftsResponse.rose_count;
            layout.daltaviaItemGiftAmount.setText("玫瑰：" + currRoseCounts + "支");

            if (!hasInit) {
                giftList = giftMode == GiftMode.CLASSIC ? giftsResponse.gift : giftsResponse.special;
                if (giftList != null && giftList.size() != 0) {
                    // Gifts are laid out four per row.
                    layout.giftRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
                    giftListAdapter = new GiftListAdapter(getContext(), giftList);
                    layout.giftRecyclerView.setAdapter(giftListAdapter);
                    giftListAdapter.setOnItemClickListener((gift, position, repeatClickView) -> {
                        currentSelectedGift = gift;
                        // A gift with no counts array gets {1}, which changes the shared Gift
                        // object in the list, so later taps see the default too.
                        if (currentSelectedGift.counts == null || currentSelectedGift.counts.length < 1) {
                            currentSelectedGift.counts = new Integer[]{1};
                        }
                        // The first allowed count is the quantity sent; counts {10, 99} gives 10.
                        currentSelectedGiftCounts = currentSelectedGift.counts[0];
                        sendGift(repeatClickView, position);
                    });
                    hasInit = true;
                }
            }
        }
    }

    private void initListener() {
        layout.daltaviaItemGiftEmpty.setOnClickListener(view -> {
            // Tapping the empty view refetches and reopens without animation.
            if (layout.daltaviaItemGiftEmpty.getVisibility() == View.VISIBLE) {
                initData(member, sceneType, true, false);
            }
        });

        // The empty handler makes the bottom area consume taps, so only the top area dismisses the
        // panel.
        layout.daltaviaItemGiftBottom.setOnClickListener(view -> {
        });

        layout.daltaviaItemGiftTop.setOnClickListener(view -> hide());

        layout.buyRose.setOnClickListener(view -> {
            CommonUtils.gotoBuyRose(getContext(), "click_buy_rose%" + viewType.pageName, viewType.id);
            hide();
            StatUtil.count(getContext(), "click_buy_rose", viewType.pageName);
        });

        // Tab 0 is classic and tab 1 is exclusive; see changeGiftMode.
        layout.giftClassic.setOnClickListener(v -> changeGiftMode(0));

        layout.giftExclusive.setOnClickListener(v -> changeGiftMode(1));

        layout.textMemberInfo.setOnClickListener(v -> {
            // Needs a listener, a target and a non-empty member id; otherwise the tap does nothing
            // and the panel stays open.
            if (sendGiftListener != null && member != null && !TextUtils.isEmpty(member.member_id)) {
                sendGiftListener.onCLickMemberInfo(member.member_id);
                hide();
            }
        });


    }

    /**
     * Cost is price times count, checked against the fetched balance. For example, price 52 and
     * count 10 give 520, which is more than a balance of 300, so the user sees a toast, the
     * buy-rose page opens and the panel hides; otherwise the confirmation dialog runs. The send
     * stat is counted in both cases.
     */
    private void sendGift(RepeatClickView repeatClickView, int position) {
        if (currentSelectedGift != null) {
            currentSelectedGift.count = currentSelectedGiftCounts;
            if (currentSelectedGift.price * currentSelectedGift.count > giftsResponse.rose_count) {
                Toast toast = Toast.makeText(getContext(), R.string.video_call_send_invite_no_roses, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                CommonUtils.gotoBuyRose(getContext(), "click_send_gift%" + viewType.pageName, viewType.id);
                hide();
            } else {
                sendGiftDialog(repeatClickView, position);
            }
            StatUtil.count(getContext(), "click_send_gift", viewType.pageName);
        }
    }

    /**
     * Any value but 0 selects EXCLUSIVE, while the tab styling tests 0 and 1 separately. Clearing
     * hasInit and then calling open rebuilds the grid with the other list.
     */
    private void changeGiftMode(int selected) {
        giftMode = (selected == 0) ? GiftMode.CLASSIC : GiftMode.EXCLUSIVE;
        layout.giftClassic.setBackgroundResource((selected == 0) ? R.drawable.daltavia_shape_sned_gift_bg2 : 0);
        layout.giftClassic.setTextColor(getContext().getResources().getColor(selected == 1 ? R.color.daltavia_send_gift_color5 : R.color.white));
        layout.giftExclusive.setBackgroundResource((selected == 1) ? R.drawable.daltavia_shape_sned_gift_bg2 : 0);
        layout.giftExclusive.setTextColor(getContext().getResources().getColor(selected == 0 ? R.color.daltavia_send_gift_color5 : R.color.white));
        hasInit = false;
        open(member, sceneType, false);
    }

    /**
     * inflateView comes first because startAnim needs the binding; the view becomes GONE only when
     * the slide-out ends.
     */
    public void hide() {
        if (visibleListener != null) {
            visibleListener.onVisible(false);
        }
        inflateView();
        startAnim("out");
    }

    /**
     * 送花并且处理返回结果
     */
    public void apiConsumeGifts(final Gift gift, RepeatClickView repeatClickView, final int position) {
        if (currentMember.id != null && member != null) {
            if (currentMember.id.equals(member.member_id)) {
                Toast toast = Toast.makeText(getContext(), R.string.live_error_rose_cannot_send_me, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                return;
            }
        }
        if (viewType == ViewType.LIVE_ROOM) {
            String boxCategory = GiftSceneType.AUDIO.value;
            if (sceneType == GiftSceneType.AUDIO_SEVEN) {
                boxCategory = GiftSceneType.AUDIO_SEVEN.value;
            } else if (sceneType == GiftSceneType.AUDIO_SEVEN_BLIND_DATE) {
                boxCategory = GiftSceneType.AUDIO_SEVEN_BLIND_DATE.value;
            } else if (sceneType == GiftSceneType.AUDIO_BLIND_DATE) {
                boxCategory = GiftSceneType.AUDIO_BLIND_DATE.value;
            }
            sendGift(gift, "room", boxCategory, repeatClickView, position);
        } else if (viewType == ViewType.CONVERSATION) {
            sendGift(gift, "conversation", GiftSceneType.CONVERSATION.value, repeatClickView, position);
        } else if (viewType == ViewType.TEAM_CONVERSATION) {
            sendGift(gift, "team", GiftSceneType.TEAM_CONVERSATION.value, repeatClickView, position);
        } else if (viewType == ViewType.VIDEO_ROOM) {
            sendGift(gift, "video_room", GiftSceneType.VIDEO.value, repeatClickView, position);
        }
    }

    /**
     * Without a target the user only gets a toast. On success the rose label, listener, analytics
     * and effect duration are updated. On an error status the failure goes to
     * makeTextWithCheckCode with the buy-rose source tag, and a network error goes to
     * makeExceptionText.
     */
    public void sendGift(final Gift gift, String sceneType, String boxCategory, final RepeatClickView repeatClickView, final int position) {
        if (member == null) {
            Toast toast = Toast.makeText(getContext(), "发送失败，赠送对象为空了，请关闭礼物选择窗，重新选择对象赠送", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);

        } else {
            Logger.i(TAG, "sendGift :: gift id = " + gift.gift_id + ", target id = " + member.member_id + ", sceneType = " + sceneType
                    + ", sceneType id = " + viewType.id + ", count = " + gift.count + ", boxCategory = " + boxCategory);
            MiApi.getInstance().sendGift(gift.gift_id, member.member_id, sceneType, viewType.id, gift.count, boxCategory).enqueue(new Callback<GiftConsumeRecord>() {
                @Override
                public void onResponse(@NotNull Call<GiftConsumeRecord> call, @NotNull Response<GiftConsumeRecord> response) {
                    if (response.isSuccessful()) {
                        // Sets the stored single-rose effect counter to 10 after each successful
                        // send.
                        PrefUtils.putInt(getContext(), "single_rose_effect_count", 10);
                        StatUtil.count(getContext(), "click_send_gift_success", viewType.pageName);
                        GiftConsumeRecord giftConsumeRecord = response.body();
                        if (giftConsumeRecord != null && giftConsumeRecord.member != null) {
                            // The label takes the balance from the returned record, while the
                            // affordability check keeps reading giftsResponse.rose_count until the
                            // next fetch.
                            layout.daltaviaItemGiftAmount.setText("玫瑰：" + giftConsumeRecord.member.rose_count + "支");
                        }
                        if (sendGiftListener != null && member != null) {
                            sendGiftListener.onSuccess(member.member_id, giftConsumeRecord);
                        }
                        EventSendGiftManager.Companion.getInstance().afterSend(getContext(), gift);
                        // The listed gift ids play for 7000 ms, other gifts priced 199 or less for
                        // 3000 ms, and the rest for 5000 ms; a price of 150 gives 3000 and a price
                        // of 520 gives 5000.
                        long effectTime = 5000;
                        if (currentSelectedGift.gift_id == 8 || currentSelectedGift.gift_id == 21 || currentSelectedGift.gift_id == 49 || currentSelectedGift.gift_id == 87 || currentSelectedGift.gift_id == 88 || currentSelectedGift.gift_id == 89) {
                            effectTime = 7000;
                        } else {
                            if (currentSelectedGift.price <= 199) {
                                effectTime = 3000;
                            }
                        }
                        if (repeatClickView != null) {
                            repeatClickView.showRepeatClick(currentSelectedGiftCounts, effectTime);
                        }
                    } else {
                        MiApi.makeTextWithCheckCode(getContext(), "click_send_gift%" + viewType.pageName,
                                getContext().getString(R.string.video_call_send_invite_no_roses), response, viewType.id);
                    }
                }

                @Override
                public void onFailure(@NotNull Call<GiftConsumeRecord> call, @NotNull Throwable t) {
                    MiApi.makeExceptionText(getContext(), "赠送失败", t);
                }
            });
        }

    }

    /**
     * Any type other than "in" plays the slide-out. The view becomes visible at the start of "in"
     * and GONE at the end of "out", so it stays visible while sliding out.
     */
    public void startAnim(final String type) {
        Animation animation;
        if ("in".equals(type)) {
            animation = AnimationUtils.loadAnimation(getContext(), R.anim.daltavia_bottom_translate_in);
        } else {
            animation = AnimationUtils.loadAnimation(getContext(), R.anim.daltavia_bottom_translate_out);
        }

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if ("in".equals(type)) {
                    setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if ("out".equals(type)) {
                    setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Cancels any running slide so a quick open and close do not overlap.
        layout.getRoot().clearAnimation();
        layout.getRoot().startAnimation(animation);
    }

    /**
     * Inflates first because the description text view is set here; VIDEO_ROOM and
     * TEAM_CONVERSATION get the video-specific description.
     */
    public void setViewType(ViewType viewType, String typeId) {
        inflateView();
        this.viewType = viewType;
        this.viewType.setId(typeId);
        if (this.viewType == ViewType.VIDEO_ROOM || this.viewType == ViewType.TEAM_CONVERSATION) {
            layout.sendGiftDesc.setText(R.string.live_video_send_gift_desc);
        }
    }

    public void setSendGiftListener(SendGiftListener sendGiftListener) {
        this.sendGiftListener = sendGiftListener;
    }

    /**
     * Implemented by the host screen: onSuccess gets the target id and the send record,
     * onViewOpened fires on animated opens, and onCLickMemberInfo gets the target id.
     */
    public interface SendGiftListener {
        void onSuccess(String memberId, GiftConsumeRecord giftConsumeRecord);

        void onViewOpened();

        void onCLickMemberInfo(String mid);
    }

    /**
     * Makes a new dialog unless one is already showing. The positive button saves the checkbox
     * under the same key passed to showSpendRosesDialog, and when that call returns false the gift
     * is sent without asking.
     */
    public void sendGiftDialog(RepeatClickView repeatClickView, int position) {
        if (customHintDialog == null || !customHintDialog.isShowing()) {
            customHintDialog = new CustomHintDialog(getContext(), new CustomHintDialog.CustomHintDialogCallback() {
                @Override
                public void onNegativeBtnClick(@NotNull CustomHintDialog dialog) {
                }

                @Override
                public void onPositiveBtnClick(@NotNull CustomHintDialog dialog) {
                    PrefUtils.putBoolean(getContext(),
                            "no_show_spend_gift_dialog", customHintDialog.getCheckBox().isChecked());
                    apiConsumeGifts(currentSelectedGift, repeatClickView, position);

                }
            });
        }

        // The prompt shows the total cost; price 52 with count 10 gives 520 roses.
        String content = getContext().getString(R.string.spend_roses_hint_dialog_content, currentSelectedGift.price * currentSelectedGiftCounts);
        boolean isShow = customHintDialog.showSpendRosesDialog(content, true, "no_show_spend_gift_dialog");
        if (!isShow) {
            apiConsumeGifts(currentSelectedGift, repeatClickView, position);
        }
    }
}
