/*
 * Plays one full-screen gift animation at a time inside this RelativeLayout and queues any gift
 * that arrives while another is showing. startEffect maps a gift's gift_id, an SVGA file on disk,
 * or its price to one of the inner SuperGift subclasses, creates it by reflection, passes the gift
 * through setIconUrl and then calls startShow. Each subclass lazily inflates and caches its own
 * child layout, animates it, and posts the shared stopRunnable on the main-thread handler. When
 * that runnable fires, stopEffect calls stopShow, which clears currentGift and every pending
 * handler callback, then starts the oldest queued gift. SVGA effects also go through
 * svgaAnimationCallback and svgaCallback, and fall back to a drawn effect when loading fails.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.opensource.svgaplayer.SVGACallback;
import com.elvavik.common.CommonUtils;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.daltavia.model.live.Gift;
import com.daltavia.utils.CustomRotateAnimation;
import com.daltavia.view.periscope.PeriscopeLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ViewSugerGiftAgainstBinding;
import me.daltavia.databinding.ViewSuperGift1314Binding;
import me.daltavia.databinding.ViewSuperGift166Binding;
import me.daltavia.databinding.ViewSuperGift199Binding;
import me.daltavia.databinding.ViewSuperGift200Binding;
import me.daltavia.databinding.ViewSuperGift5000Binding;
import me.daltavia.databinding.ViewSuperGift520Binding;
import me.daltavia.databinding.ViewSuperGift9999Binding;
import me.daltavia.databinding.ViewSuperGift999Binding;
import me.daltavia.databinding.ViewSuperGift99Binding;
import me.daltavia.databinding.ViewSuperGiftBinding;

import org.jetbrains.annotations.NotNull;

/**
 *  超级礼物
 */
public class SuperGiftView extends RelativeLayout {
    private static final String TAG = SuperGiftView.class.getSimpleName();
    
    /**
     * Binding of the base layout that init() adds as a full-size first child; the per-gift layouts
     * are added after it, so they sit above it in drawing order.
     */
    private ViewSuperGiftBinding self;
    /**
     * The effect now on screen; non-null means startEffect queues new gifts instead of starting
     * them. Only SuperGift.stopShow sets it back to null, and only startEffect and
     * restartEffectAfterSVGAFail assign it.
     */
    private SuperGift currentGift;
    /**
     * Int keys mapped to effect classes. Two things read it: the price fallback, which looks up
     * key 666 or 1314, and the icon check, which shows the gift icon only when the gift's price is
     * not one of these keys. For example, a price of 520 finds a key and hides the icon, and a
     * price of 300 shows it.
     */
    private SparseArray<Class<? extends SuperGift>> superGiftClasses = new SparseArray<Class<? extends SuperGift>>() {{
        append(99, Gift99.class);
        append(520, Gift520.class);
        append(199, Gift199.class);
        append(200, Gift200.class);
        append(666, Gift666.class);
        append(999, Gift999.class);
        append(1314, Gift1314.class);
        append(9999, Gift9999.class);
        append(18888, Gift18888.class);
        append(19, GiftAgainst.class);
        append(166, Gift166.class);
        append(5000, Gift5000.class);
    }};
    /**
     * One handler on the main looper shared by all effects. SuperGift.stopShow calls
     * removeCallbacksAndMessages(null) on it, so every runnable posted here (stop timers,
     * repeating heart batches, delayed starts) is cancelled when an effect stops.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The gift whose SVGA animation is loading or playing. It is kept in the outer class because
     * svgaAnimationCallback reads it; GiftSVGAEffect.setIconUrl sets it and
     * GiftSVGAEffect.stopShow clears it.
     */
    private Gift svgaGift;
    /**
     * Sound for the current SVGA effect, created in onSuccess once the animation has loaded and
     * released in GiftSVGAEffect.stopShow.
     */
    private MediaPlayer svgaSoundPlayer;
    /**
     * FIFO queue of gifts received while currentGift was non-null; stopEffect takes them out from
     * the front one at a time.
     */
    private List<Gift> toShowGifts = new ArrayList<>();
    /**
     * Cache of inflated data-binding layouts keyed by an int per effect. Each layout is inflated
     * and added as a child only once, then shown and hidden on later uses.
     */
    private HashMap<Integer, ViewDataBinding> viewAddedMap = new HashMap<>();
    /**
     * Cache of child views built in code rather than inflated, keyed the same way as viewAddedMap;
     * key 1001 holds the shared SVGA view.
     */
    private HashMap<Integer, View> viewMap = new HashMap<>();
    /**
     * Posted with a delay by every startShow and with no delay by svgaCallback. It ends the
     * current effect and moves on to the next queued gift.
     */
    private Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            stopEffect();
        }
    };
    /**
     * Receives the result of loading an SVGA animation into the CustomSVGAImageView. On success it
     * starts the matching sound and hooks svgaCallback so that the end of the animation stops the
     * effect; on error it replays the gift with a drawn effect.
     */
    private CustomSVGAImageView.SVGAAnimationCallback svgaAnimationCallback = new CustomSVGAImageView.SVGAAnimationCallback() {
        @Override
        public void onSuccess(@NotNull CustomSVGAImageView view) {
            Logger.i("CustomSVGAImageView", "SuperGiftView -> startShow :: onSuccess :: soundResid = " + (svgaGift == null ? "null" : svgaGift.soundResid) + ", soundFilePath = " + (svgaGift == null ? "null" : svgaGift.soundFilePath));
            // A sound file downloaded to disk takes precedence over the bundled raw resource.
            // prepare() is synchronous and reads the file on this thread before start() is called
            // below.
            if (svgaGift != null && !TextUtils.isEmpty(svgaGift.soundFilePath)) {
                try {
                    svgaSoundPlayer = new MediaPlayer();
                    svgaSoundPlayer.setDataSource(svgaGift.soundFilePath);
                    svgaSoundPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (svgaGift != null && svgaGift.soundResid != 0) {
                // MediaPlayer.create prepares the player itself; it can return null, and the null
                // check below skips playback in that case.
                svgaSoundPlayer = MediaPlayer.create(getContext(), svgaGift.soundResid);
            }
            if (svgaGift == null || svgaSoundPlayer == null) {
                // do nothing
            } else if ((svgaGift.svgaName != null && svgaGift.svgaName.contains("gift_id_8.svga")) || (svgaGift.svgaFilePath != null && svgaGift.svgaFilePath.contains("gift_id_8.svga"))) {
                svgaSoundPlayer.setLooping(true);
                svgaSoundPlayer.start();
            } else {
                svgaSoundPlayer.start();
            }
            // Set only after a successful load, so onFinished can fire only for an animation that
            // actually started.
            view.setCallback(svgaCallback);
        }

        @Override
        public void onError() {
            Logger.i("CustomSVGAImageView", "SuperGiftView -> startShow :: onError ::");
            // Uses the same gift to pick a drawn effect, replacing currentGift while the SVGA view
            // and svgaGift remain as they were.
            restartEffectAfterSVGAFail(svgaGift);
        }
    };
    /**
     * Only onFinished does any work: it ends the effect when the SVGA animation completes, which
     * can happen before the 8000 ms timer posted by GiftSVGAEffect.startShow.
     */
    private SVGACallback svgaCallback = new SVGACallback() {
        @Override
        public void onPause() {

        }

        @Override
        public void onFinished() {
            Logger.i("CustomSVGAImageView", "SuperGiftView -> svgaCallback -> onFinished ::");
            // Removing the pending 8000 ms timer first leaves exactly one stopRunnable queued.
            // Posting it with a zero delay, instead of calling stopEffect directly, runs the stop
            // and the start of the next gift after this SVGA callback has returned.
            handler.removeCallbacks(stopRunnable);
            handler.postDelayed(stopRunnable, 0);
        }

        @Override
        public void onRepeat() {

        }

        @Override
        public void onStep(int frame, double percentage) {

        }
    };

    /**
     * All three constructors call init so that the base layout exists however the view is created.
     */
    public SuperGiftView(Context context) {
        super(context);
        init(context);
    }


    public SuperGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SuperGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflated with no parent and not attached, so the match-parent size is given by the
        // addView call below.
        self = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_super_gift, null, false);
        addView(self.getRoot(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Lazy getter: it inflates the layout on first use, caches it and adds it as a child with the
     * default RelativeLayout params. Later calls return the same binding, so the layout stays in
     * the hierarchy and only its visibility changes. The getters below follow the same pattern
     * with their own keys.
     */
    private ViewSuperGift1314Binding get1314View() {
        ViewSuperGift1314Binding binding;
        if (viewAddedMap.get(1314) != null) {
            binding = (ViewSuperGift1314Binding) viewAddedMap.get(1314);
        } else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_super_gift1314, null, false);
            viewAddedMap.put(1314, binding);
            addView(binding.root);
        }
        return binding;
    }

    private ViewSuperGift9999Binding get9999View() {
        ViewSuperGift9999Binding binding;
        if (viewAddedMap.get(9999) != null) {
            binding = (ViewSuperGift9999Binding) viewAddedMap.get(9999);
        } else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_super_gift9999, null, false);
            viewAddedMap.put(9999, binding);
            addView(binding.root);
        }
        return binding;
    }

    private ViewSuperGift999Binding get999View() {
        ViewSuperGift999Binding binding;
        if (viewAddedMap.get(999) != null) {
            binding = (ViewSuperGift999Binding) viewAddedMap.get(999);
        } else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_super_gift999, null, false);
            viewAddedMap.put(999, binding);
            addView(binding.root);
        }
        return binding;
    }

    private ViewSuperGift199Binding get199View() {
        ViewSuperGift199Binding binding;
        if (viewAddedMap.get(199) != null) {
            binding = (ViewSuperGift199Binding) viewAddedMap.get(199);
        } else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_super_gift199, null, false);
            viewAddedMap.put(199, binding);
            addView(binding.root);
        }
        return binding;
    }

    private ViewSuperGift99Binding get99View() {
        ViewSuperGift99Binding binding;
        if (viewAddedMap.get(99) != null) {
            binding = (ViewSuperGift99Binding) viewAddedMap.get(99);
        } else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_super_gift99, null, false);
            viewAddedMap.put(99, binding);
            addView(binding.root);
        }
        return binding;
    }

    private ViewSuperGift520Binding get520View() {
        ViewSuperGift520Binding binding;
        if (viewAddedMap.get(520) != null) {
            binding = (ViewSuperGift520Binding) viewAddedMap.get(520);
        } else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_super_gift520, null, false);
            viewAddedMap.put(520, binding);
            addView(binding.root);
        }
        return binding;
    }

    /**
     * Same caching pattern, but the view is built in code and stored in viewMap under 18888.
     */
    private Gift18888View get18888View() {
        Gift18888View view;
        if (viewMap.get(18888) != null) {
            view = (Gift18888View) viewMap.get(18888);
        } else {
            view = new Gift18888View(getContext());
            viewMap.put(18888, view);
            addView(view);
        }
        return view;
    }

    private ViewSuperGift200Binding get200View() {
        ViewSuperGift200Binding binding;
        if (viewAddedMap.get(200) != null) {
            binding = (ViewSuperGift200Binding) viewAddedMap.get(200);
        } else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_super_gift200, null, false);
            viewAddedMap.put(200, binding);
            addView(binding.root);
        }
        return binding;
    }

    /**
     * A second, separate instance of the 999 layout cached under 666, so Gift666 and Gift999 never
     * share state. The car image is set to the crown once here, at inflation; Gift666.setIconUrl
     * may replace it each time.
     */
    private ViewSuperGift999Binding get666View() {
        ViewSuperGift999Binding binding;
        if (viewAddedMap.get(666) != null) {
            binding = (ViewSuperGift999Binding) viewAddedMap.get(666);
        } else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_super_gift999, null, false);
            binding.car.setImageResource(R.drawable.daltavia_img_gift_crown);
            viewAddedMap.put(666, binding);
            addView(binding.root);
        }
        return binding;
    }

    private ViewSuperGift166Binding get166View() {
        ViewSuperGift166Binding binding;
        if (viewAddedMap.get(166) != null) {
            binding = (ViewSuperGift166Binding) viewAddedMap.get(166);
        } else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_super_gift166, null, false);
            viewAddedMap.put(166, binding);
            addView(binding.root);
        }
        return binding;
    }

    private ViewSugerGiftAgainstBinding getAgainstView() {
        ViewSugerGiftAgainstBinding binding;
        if (viewAddedMap.get(19) != null) {
            binding = (ViewSugerGiftAgainstBinding) viewAddedMap.get(19);
        } else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_suger_gift_against, null, false);
            viewAddedMap.put(19, binding);
            addView(binding.root);
        }
        return binding;
    }

    private Gift5200View get5200View() {
        Gift5200View view;
        if (viewMap.get(5200) != null) {
            view = (Gift5200View) viewMap.get(5200);
        } else {
            view = new Gift5200View(getContext());
            viewMap.put(5200, view);
            addView(view);
        }
        return view;
    }

    private ViewSuperGift5000Binding get5000View() {
        ViewSuperGift5000Binding binding;
        if (viewAddedMap.get(5000) != null) {
            binding = (ViewSuperGift5000Binding) viewAddedMap.get(5000);
        } else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_super_gift_5000, null, false);
            viewAddedMap.put(5000, binding);
            addView(binding.root);
        }
        return binding;
    }

    /**
     * Shared SVGA player view cached under 1001 in viewMap. Unlike the other lazy children it is
     * given match-parent params pinned to the bottom of this layout before it is added.
     */
    private CustomSVGAImageView getCustomSVGAImageView() {
        CustomSVGAImageView view;
        if (viewMap.get(1001) != null) {
            view = (CustomSVGAImageView) viewMap.get(1001);
        } else {
            view = new CustomSVGAImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.addRule(ALIGN_PARENT_BOTTOM, TRUE);
            view.setLayoutParams(params);
            viewMap.put(1001, view);
            addView(view);
        }
        return view;
    }

    /**
     * 开始礼物特效
     *
     * @param gift 礼物模型
     */
    public void startEffect(Gift gift) {
        // Entry point for every gift. If an effect is showing, the gift is only appended to
        // toShowGifts and nothing else happens; otherwise its effect starts at once. A null gift
        // is queued in the first case, and in the second it throws at gift.gift_id because that
        // line is outside the try block.
        Logger.i(TAG, "startEffect :: gift = " + gift);
        if (currentGift != null) {
            // 缓存
            toShowGifts.add(gift);
        } else {
            // Three sources pick the effect, in order of priority: an SVGA name or file from the
            // switch and the files dir, then the class chosen by the switch or the blind-date
            // rule, then a class based on price. Gift ids missing from the switch skip straight to
            // the later checks.
            Class<? extends SuperGift> giftClass = null;
            String svgaName = "";
            int soundResid = 0;
            switch (gift.gift_id) {
                case 5:
                    // 99朵玫瑰
                    giftClass = Gift99.class;
                    break;
                case 6:
                    // 520朵玫瑰
                    giftClass = Gift520.class;
                    break;
                case 7:
                    // 1314朵玫瑰
                    giftClass = Gift1314.class;
                    break;
                case 8:
                    // 9999朵玫瑰
                    svgaName = "gift_id_8.svga";
                    soundResid = R.raw.music_8;
                    giftClass = Gift9999.class;
                    break;
                case 17:
                    // 200玫瑰
                    giftClass = Gift200.class;
                    break;
                case 18:
                    // 女哥必备
                    giftClass = Gift199.class;
                    break;
                case 19:
                    // 666礼物
                    giftClass = Gift666.class;
                    break;
                case 20:
                    // 999礼物
                    giftClass = Gift999.class;
                    break;
                case 21:
                    // 初恋十八岁
                    svgaName = "gift_id_21.svga";
                    soundResid = R.raw.music_21;
                    giftClass = Gift18888.class;
                    break;
                case 22:
                    // 166礼物
                    giftClass = Gift166.class;
                    break;

                case 49:
                    // 星光斩
                    svgaName = "gift_id_49.svga";
                    soundResid = R.raw.music_49;
                    break;

                case 81:
                    // 激爽巨星
                    giftClass = Gift1314.class;
                    break;
                case 82:
                    // 激爽BOOM
                    giftClass = Gift666.class;
                    break;


                case 87:
                    // 吾皇抽水
                    svgaName = "gift_id_87.svga";
                    break;
                case 88:
                    // 吾皇来了
                    svgaName = "gift_id_88.svga";
                    soundResid = R.raw.music_88;
                    break;
                case 89:
                    // Taylor&dear
                    svgaName = "gift_id_89.svga";
                    soundResid = R.raw.music_89;
                    break;
            }
            // Looks for files downloaded under the app files dir, named after the gift id; for
            // gift_id 49 that is svga_res/gift_id_49.svga and svga_res/music_49.mp3. A missing or
            // empty file yields "", so any gift id can gain an SVGA effect just by having its file
            // present.
            String svgaFilePath = checkFileExists("svga_res/gift_id_" + gift.gift_id + ".svga");
            String musicFilePath = checkFileExists("svga_res/music_" + gift.gift_id + ".mp3");
            Logger.i(TAG, "startEffect :: gift id = " + gift.gift_id + ", svgaName = " + svgaName + ", svgaFilePath = " + svgaFilePath + ", gift class = " + giftClass);
            // An SVGA name from the switch or a file on disk overrides any class picked above. The
            // names and paths are written onto the Gift itself, because GiftSVGAEffect and
            // svgaAnimationCallback read them back from that object.
            if (!TextUtils.isEmpty(svgaName) || !TextUtils.isEmpty(svgaFilePath)) {
                giftClass = GiftSVGAEffect.class;
                gift.svgaName = svgaName;
                gift.svgaFilePath = svgaFilePath;
                gift.soundResid = soundResid;
                gift.soundFilePath = musicFilePath;
            }
            // Reached only when neither the switch nor an SVGA source chose a class.
            if (giftClass == null && gift.isBlindDateGift()) {
                giftClass = Gift200.class;
            }
            // 没有配置的特效就按照价钱来显示
            if (giftClass == null) {
                // Worked example: an unlisted gift with price 800 gets key 666 and so Gift666;
                // price 1000 or more gets key 1314 and so Gift1314.
                giftClass = superGiftClasses.get(gift.price < 1000 ? 666 : 1314);
            }
            try {
                String url = null;
                // Each SuperGift subclass is a non-static inner class, so its only declared
                // constructor takes the enclosing SuperGiftView as a parameter and is looked up
                // that way here.
                currentGift = giftClass.getDeclaredConstructor(SuperGiftView.class).newInstance(this);
                // Gift 49 always gets its icon URL, and other gifts get it only when their price
                // is not a key of superGiftClasses. Only Gift1314, Gift666 and Gift5000 use the
                // URL; GiftSVGAEffect only keeps the gift.
                if (superGiftClasses.get(gift.price) == null || gift.gift_id == 49) {
                    // 没有特殊动画效果的礼品或 49 号礼物才显示礼品图片
                    url = gift.icon_url;
                }
                // setIconUrl must run before startShow: Gift1314 and Gift666 read the stored
                // gift's price in startShow, and GiftSVGAEffect only sets svgaGift here.
                currentGift.setIconUrl(url, gift);
                currentGift.startShow();
            } catch (Exception e) {
                e.printStackTrace();
                // Any reflection or startup failure is treated as a finished effect, so the queue
                // keeps moving; stopEffect also stops a partly started currentGift.
                stopEffect();
            }
        }
    }

    /**
     * Returns an absolute path only for a file that exists and has a non-zero length, and ""
     * otherwise, including for an empty path. Callers test the result with TextUtils.isEmpty.
     */
    private String checkFileExists(String path) {
        Logger.i(TAG, "isFileExists :: filePath = " + path);
        if (TextUtils.isEmpty(path)) {
            // do nothing
        } else {
            // 文件目录
            String filesDir = getContext().getFilesDir().getAbsolutePath();
            String filePath = path;
            // Paths that already contain the files dir are used unchanged; relative ones such as
            // svga_res/music_8.mp3 are resolved under it.
            if (!path.contains(filesDir)) {
                filePath = filesDir + File.separator + path;
            }
            File file = new File(filePath);
            if (!file.exists()) {
                return "";
            }
            if (file.length() <= 0) {
                // 空文件
                return "";
            }
            return filePath;
        }
        return "";
    }

    /**
     * Picks a drawn effect for a gift whose SVGA effect could not play. Its gift_id table is wider
     * than the one in startEffect: the long run of cases that fall through ends in Gift1314, and
     * 82 and 19 share Gift666. After that the blind-date and price fallbacks apply as in
     * startEffect.
     */
    private void restartEffectAfterSVGAFail(Gift gift) {
        Class<? extends SuperGift> giftClass = null;
        switch (gift.gift_id) {
            case 5:
                // 99朵玫瑰
                giftClass = Gift99.class;
                break;
            case 6:
                // 520朵玫瑰
                giftClass = Gift520.class;
                break;
            case 7:
                // 1314朵玫瑰
            case 23:
                // 虫草花
            case 24:
                // 巧克力
            case 25:
                // 麻薯
            case 26:
                // 包子
            case 27:
                // 甜甜圈
            case 28:
                // 甜甜圈
            case 34:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 42:
            case 43:
            case 48:
            case 49:
                // 星光斩
            case 51:
            case 52:
            case 53:
            case 54:
            case 56:
                // 爱心摩天轮
            case 57:
                // 老司机的帽子
            case 58:
                // 记忆蛋糕
            case 59:
                // 国玺
            case 60:
                // 灵猴吉瑞
            case 61:
                // 蔬菜派对
            case 62:
                // 单身男青年
            case 63:
                // 帝王专属
            case 64:
                // 四角兽
            case 65:
                // 许愿瓶
            case 66:
                // 挺湖南
            case 67:
                // 三角兽
            case 68:
                // 今日咖啡
            case 70:
            case 71:
            case 72:
            case 73:
            case 74:
                // 太阳浴
            case 75:
                // 太阳女神
            case 76:
                // 爱心快跑
            case 78:
                // 天使之剑
            case 79:
                // 天使之羽
            case 80:
                // 炎武
            case 81:
                // 激爽巨星
                giftClass = Gift1314.class;
                break;
            case 82:
                // 激爽boom
            case 19:
                // 666礼物
                giftClass = Gift666.class;
                break;
            case 8:
                // 9999朵玫瑰
                giftClass = Gift9999.class;
                break;
            case 17:
                // 200朵玫瑰
                giftClass = Gift200.class;
                break;
            case 18:
                // 女哥必备
                giftClass = Gift199.class;
                break;
            case 20:
                // 999礼物
                giftClass = Gift999.class;
                break;
            case 21:
                // 初恋十八岁
                giftClass = Gift18888.class;
                break;
            case 22:
                // 166礼物
                giftClass = Gift166.class;
                break;
            default:
                // do nothing
                break;
        }
        if (giftClass == null && gift.isBlindDateGift()) {
            giftClass = Gift200.class;
        }
        // 没有配置的特效就按照价钱来显示
        if (giftClass == null) {
            giftClass = superGiftClasses.get(gift.price < 1000 ? 666 : 1314);
        }
        try {
            String url = null;
            currentGift = giftClass.getDeclaredConstructor(SuperGiftView.class).newInstance(this);
            // Unlike startEffect, gift 49 gets no special case here: its icon is shown only when
            // its price is not a key of superGiftClasses.
            if (superGiftClasses.get(gift.price) == null) {
                // 如果是没有特殊动画效果的礼品的话再显示礼品图片
                url = gift.icon_url;
            }
            currentGift.setIconUrl(url, gift);
            currentGift.startShow();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure here is handled as in startEffect, so the queue still advances.
            stopEffect();
        }
    }

    /**
     * Null when nothing is playing; callers can use it to tell whether a new gift will be queued.
     */
    public SuperGift getCurrentGift() {
        return currentGift;
    }

    /**
     * 隐藏礼物效果
     */
    public void stopEffect() {
        // stopShow clears currentGift, hides this view and cancels all handler callbacks, so the
        // call to startEffect below runs with currentGift null and shows the gift at once.
        if (currentGift != null) {
            currentGift.stopShow();
        }
        if (toShowGifts.size() > 0) {
            // Only the first queued gift is started. It leaves the queue before it starts, so an
            // effect that fails and comes back here moves on to the next gift, and the loop breaks
            // right after, so the list is never modified again during the iteration.
            for (Gift gift : toShowGifts) {
                toShowGifts.remove(gift);
                startEffect(gift);
                break;
            }
        }
    }

    /**
     * Stops only the current effect and leaves toShowGifts as it is. Queued gifts then wait until
     * the next startEffect or stopEffect call; a new startEffect shows its own gift immediately,
     * ahead of them.
     */
    public void stopAllEffect() {
        if (currentGift != null) {
            currentGift.stopShow();
        }
    }

    /**
     * Base of every effect. Subclasses supply the layout to toggle and may override startShow and
     * stopShow; overrides call super first, so the outer view is visible before any animation and
     * the handler is cleared before any clean-up of their own.
     */
    private abstract class SuperGift {
        protected abstract View getGiftLayout();

        protected abstract void setIconUrl(String url, Gift gift);

        /**
         * Both this view and the effect's layout must be visible, because the last stopShow made
         * them INVISIBLE.
         */
        protected void startShow() {
            setVisibility(VISIBLE);
            getGiftLayout().setVisibility(VISIBLE);
        }

        /**
         * Clearing currentGift here is what lets startEffect accept the next gift. INVISIBLE
         * rather than GONE keeps the laid-out size, so the next effect can animate without waiting
         * for a new layout pass.
         */
        protected void stopShow() {
            currentGift = null;
            setVisibility(INVISIBLE);
            getGiftLayout().setVisibility(INVISIBLE);
            // Cancels everything on the shared handler, including the stop timers and repeating
            // batches of every effect, so no runnable from this effect can fire after it has
            // stopped.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Star burst plus a pulsing centre image; it has no icon or sound and ends after 5000 ms.
     */
    private class Gift520 extends SuperGift {
        // 通过反射创建，构造方法不能是 private
        Gift520() {
        }

        @Override
        protected View getGiftLayout() {
            return get520View().root;
        }

        @Override
        protected void setIconUrl(String url, Gift gift) {

        }

        @Override
        public void startShow() {
            super.startShow();
            // 每隔 1.5 秒飘出一批星星
            startHeartsEffect(get520View().favor, R.drawable.super_gift_520_star_0, R.drawable.super_gift_520_star_1, R.drawable.super_gift_520_star_2);
            // 中心的大心跳动画
            get520View().w0.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_520_big_heart));


            // 幻灯片动画播放完后执行隐藏动画
            handler.removeCallbacks(stopRunnable);
            // Any stop timer left over is removed before the new one is posted, so only this
            // effect's 5000 ms deadline remains.
            handler.postDelayed(stopRunnable, 5000);
        }
    }

    private class Gift99 extends SuperGift {
        // 通过反射创建，构造方法不能是 private
        Gift99() {
        }

        @Override
        protected View getGiftLayout() {
            return get99View().root;
        }

        @Override
        protected void setIconUrl(String url, Gift gift) {

        }

        @Override
        public void startShow() {
            super.startShow();
            get99View().favor.setVisibility(View.VISIBLE);
            // Adds 20 stars, then re-posts itself every 1500 ms; only the handler clear in
            // stopShow ends the loop.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (int j = 0; j < 20; j++) {
                        get99View().favor.addHeart(CommonUtils.getDrawableFromResource(SuperGiftView.this, R.drawable.super_gift_star));
                    }
                    handler.postDelayed(this, 1500);
                }
            });
            // 箭头
            get99View().w2.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_big_arrow2));
            // 幻灯片动画播放完后执行隐藏动画
            handler.removeCallbacks(stopRunnable);
            // The effect ends after 3000 ms, so the star loop gets about two batches.
            handler.postDelayed(stopRunnable, 3000);
        }
    }

    /**
     * Rotating gift or crown image with arrows, diamonds and stars; the background set and sound
     * depend on the gift's price.
     */
    private class Gift1314 extends SuperGift {
        private MediaPlayer soundPlayer;
        private Gift gift;

        // 通过反射创建，构造方法不能是 private
        Gift1314() {
        }

        @Override
        protected View getGiftLayout() {
            return get1314View().root;
        }

        /**
         * Keeps the gift for startShow. A non-empty URL loads the gift icon into w0 and otherwise
         * w0 gets a default image. Backgrounds use three price tiers: 4999 or more gets the
         * super_gift set, 1999 to 4998 the blue set, and anything lower or a null gift the purple
         * set; for example, price 3000 gets the blue set.
         */
        @Override
        protected void setIconUrl(String url, Gift gift) {
            // 显示礼品/王冠/皇冠...
            this.gift = gift;
            if (!TextUtils.isEmpty(url)) {
                ImageDownloader.getInstance().load(getContext(), get1314View().w0, url, R.drawable.daltavia_icon_default_gift);
            } else {
                get1314View().w0.setImageResource(R.drawable.super_gift_w0);
            }
            // 背景
            if (gift != null && gift.price >= 4999) {
                get1314View().w3.setImageResource(R.drawable.super_gift_w3);
                get1314View().w5.setImageResource(R.drawable.super_gift_w5);
                get1314View().w4.setImageResource(R.drawable.super_gift_w4);
            } else if (gift != null && gift.price >= 1999) {
                get1314View().w3.setImageResource(R.drawable.daltavia_icon_blue2);
                get1314View().w5.setImageResource(R.drawable.daltavia_icon_blue1);
                get1314View().w4.setImageResource(R.drawable.daltavia_icon_blue3);
            } else {
                get1314View().w3.setImageResource(R.drawable.super_gift_purple_w3);
                get1314View().w5.setImageResource(R.drawable.super_gift_purple_w5);
                get1314View().w4.setImageResource(R.drawable.super_gift_purple_w4);
            }
        }

        @Override
        public void startShow() {
            super.startShow();
            get1314View().favor.setVisibility(View.VISIBLE);
            get1314View().root.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.daltavia_anim_1314_fade_in));
            // 图片持续旋转
            startRotateWithScaleAnimation(get1314View().w0);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (int j = 0; j < 20; j++) {
                        get1314View().favor.addHeart(CommonUtils.getDrawableFromResource(SuperGiftView.this, R.drawable.super_gift_star));
                    }
                    handler.postDelayed(this, 1500);
                }
            });
            // 箭头
            get1314View().w1.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_big_arrow));
            get1314View().w2.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_big_arrow2));
            // 底部两排钻石
            get1314View().w4.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_big_diamond));
            get1314View().w5.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_big_diamond2));

            // 幻灯片动画播放完后执行隐藏动画
            handler.removeCallbacks(stopRunnable);
            // Only gifts priced 4999 or more play a sound; this player lives in the instance and
            // is released in stopShow.
            if (gift != null && gift.price >= 4999) {
                soundPlayer = MediaPlayer.create(getContext(), R.raw.super_music_than_4999);
                soundPlayer.start();
            }

            // The fade-out starts 400 ms before the 5000 ms stop so the layout has faded out when
            // it is hidden.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    get1314View().root.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.daltavia_anim_1314_fade_out));
                }
            }, 4600);
            handler.postDelayed(stopRunnable, 5000);
        }

        @Override
        protected void stopShow() {
            super.stopShow();
            if (soundPlayer != null) {
                soundPlayer.stop();
                soundPlayer.release();
                soundPlayer = null;
            }
        }
    }

    /**
     * Long effect with a looping sound, repeating stars, a rotating image and a meteor view; it
     * ends after 10000 ms.
     */
    private class Gift9999 extends SuperGift {
        private MediaPlayer soundPlayer;

        // 通过反射创建，构造方法不能是 private
        Gift9999() {
        }

        @Override
        protected View getGiftLayout() {
            return get9999View().root;
        }

        @Override
        protected void setIconUrl(String url, Gift gift) {

        }

        @Override
        public void startShow() {
            super.startShow();
            // Looping means the sound plays until stopShow stops and releases it; the 10000 ms
            // timer sets the length.
            soundPlayer = MediaPlayer.create(getContext(), R.raw.music_8);
            soundPlayer.setLooping(true);
            soundPlayer.start();

            // 爱心暴炸
            get9999View().favor.setVisibility(View.VISIBLE);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (int j = 0; j < 20; j++) {
                        get9999View().favor.addHeart(CommonUtils.getDrawableFromResource(SuperGiftView.this, R.drawable.super_gift_star));
                    }
                    handler.postDelayed(this, 1500);
                }
            });
            // 图片持续旋转
            startRotateWithScaleAnimation(get9999View().w0);
            // 箭头
            get9999View().w1.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_big_arrow));
            get9999View().w2.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_big_arrow2));
            // 运动钻石
            get9999View().w4.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_big_diamond));
            get9999View().w5.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_big_diamond2));
            // 流星
            get9999View().starView.showEffect();

            // 幻灯片动画播放完后执行隐藏动画
            handler.removeCallbacks(stopRunnable);
            handler.postDelayed(stopRunnable, 10000);
        }

        /**
         * Besides the base clean-up, stops the meteor view and releases the looping player.
         */
        @Override
        protected void stopShow() {
            super.stopShow();
            get9999View().starView.stopEffect();
            if (soundPlayer != null) {
                soundPlayer.stop();
                soundPlayer.release();
                soundPlayer = null;
            }
        }
    }

    /**
     * 初恋十八岁
     */
    private class Gift18888 extends SuperGift {
        private MediaPlayer soundPlayer;

        // 通过反射创建，构造方法不能是 private
        Gift18888() {
        }

        @Override
        protected View getGiftLayout() {
            return get18888View();
        }

        @Override
        protected void setIconUrl(String url, Gift gift) {

        }

        /**
         * Plays a one-shot sound and the custom view's effect, then stops after 20000 ms, the
         * longest timer in this class apart from queue waits.
         */
        @Override
        public void startShow() {
            super.startShow();

            soundPlayer = MediaPlayer.create(getContext(), R.raw.super_gift_18888);
            soundPlayer.start();

            get18888View().showEffect();
            // 幻灯片动画播放完后执行隐藏动画
            handler.removeCallbacks(stopRunnable);
            handler.postDelayed(stopRunnable, 20000);
        }

        @Override
        protected void stopShow() {
            super.stopShow();
            if (soundPlayer != null) {
                soundPlayer.stop();
                soundPlayer.release();
                soundPlayer = null;
            }
        }
    }

    private class Gift999 extends SuperGift {
        // 通过反射创建，构造方法不能是 private
        Gift999() {
        }

        @Override
        protected View getGiftLayout() {
            return get999View().root;
        }

        @Override
        protected void setIconUrl(String url, Gift gift) {

        }

        /**
         * Animates the car image, starts the rain view 1300 ms later and stops after 5000 ms;
         * stopShow cancels the rain start if it has not yet fired and stops the rain view.
         */
        @Override
        public void startShow() {
            super.startShow();
            // 车来了
            get999View().car.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_car));
            // 下雨
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    get999View().star.startEffect();
                }
            }, 1300);
            // 幻灯片动画播放完后执行隐藏动画
            handler.removeCallbacks(stopRunnable);
            handler.postDelayed(stopRunnable, 5000);
        }

        @Override
        protected void stopShow() {
            super.stopShow();
            get999View().star.stopEffect();
        }
    }

    /**
     * Uses its own copy of the 999 layout. The gift's price chooses the car animation, the hearts
     * and the duration.
     */
    private class Gift666 extends SuperGift {
        private Gift gift;

        // 通过反射创建，构造方法不能是 private
        Gift666() {
        }

        @Override
        protected View getGiftLayout() {
            return get666View().root;
        }

        /**
         * A non-empty URL loads the gift icon into car; otherwise it is set back to the crown,
         * which overwrites an icon left there by a previous gift.
         */
        @Override
        protected void setIconUrl(String url, Gift gift) {
            this.gift = gift;
            // 显示礼品/王冠/皇冠...
            // 加载礼品
            if (!TextUtils.isEmpty(url)) {
                ImageDownloader.getInstance().load(getContext(), get666View().car, url, R.drawable.daltavia_icon_default_gift2);
            } else {
                get666View().car.setImageResource(R.drawable.daltavia_img_gift_crown);
            }
        }

        @Override
        public void startShow() {
            super.startShow();
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_castle_set_anim);
            // Price tiers, for example: 300 gets pink hearts in layoutHeart, 700 gets the second
            // castle animation with stars in favor, and prices under 200 or above 998 get neither.
            if (gift != null && gift.price >= 200 && gift.price < 500) {
                startHeartsEffect(get666View().layoutHeart, R.drawable.daltavia_icon_heart_pink);
            } else if (gift != null && gift.price >= 500 && gift.price <= 998) {
                animation = AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_castle_set_anim2);
                startHeartsEffect(get666View().favor, R.drawable.daltavia_icon_star7, R.drawable.daltavia_icon_star5, R.drawable.daltavia_icon_star6);
            }
            get666View().car.startAnimation(animation);
            // 星星特效
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    get666View().star.startEffect();
                }
            }, 1000L);
            // 幻灯片动画播放完后执行隐藏动画
            handler.removeCallbacks(stopRunnable);
            // 3 seconds for prices up to 199 and 5 otherwise, so 150 ends after 3000 ms and 300
            // after 5000 ms.
            int duration = 5;
            if (gift != null && gift.price <= 199) {
                duration = 3;
            }
            handler.postDelayed(stopRunnable, duration * 1000);
        }

        /**
         * Removes hearts that startHeartsEffect added but has not yet removed, and hides both
         * containers, so a later showing starts with them empty.
         */
        @Override
        protected void stopShow() {
            super.stopShow();
            get666View().star.stopEffect();
            get666View().layoutHeart.removeAllViews();
            get666View().layoutHeart.setVisibility(GONE);
            get666View().favor.removeAllViews();
            get666View().favor.setVisibility(GONE);
        }
    }

    /**
     * Two cup animations and floating hearts, ending after 3000 ms.
     */
    private class Gift199 extends SuperGift {
        // 通过反射创建，构造方法不能是 private
        Gift199() {
        }

        @Override
        protected View getGiftLayout() {
            return get199View().root;
        }

        @Override
        protected void setIconUrl(String url, Gift gift) {

        }

        /**
         * With a 3000 ms stop, only hearts 0 to 5 (revealed at 800 to 2800 ms) appear; the rest
         * stay hidden until stopShow removes them.
         */
        @Override
        public void startShow() {
            super.startShow();
            // 杯子
            get199View().cup.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_cup));
            get199View().cup2.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_cup2));
            // 心动画
            startHeartsEffect(get199View().layoutHeart, R.drawable.daltavia_icon_gift_cup_heart);
            // 幻灯片动画播放完后执行隐藏动画
            handler.removeCallbacks(stopRunnable);
            handler.postDelayed(stopRunnable, 3000);
        }

        /**
         * Removes the hearts that never appeared or never reached their removal callback because
         * the handler was cleared.
         */
        @Override
        protected void stopShow() {
            super.stopShow();
            get199View().layoutHeart.removeAllViews();
        }
    }

    /**
     * Rose shower plus the pulsing image shared with Gift520's animation; it ends after 5000 ms.
     */
    private class Gift200 extends SuperGift {
        // 通过反射创建，构造方法不能是 private
        Gift200() {
        }

        @Override
        protected View getGiftLayout() {
            return get200View().root;
        }

        @Override
        protected void setIconUrl(String url, Gift gift) {

        }

        @Override
        public void startShow() {
            super.startShow();
            get200View().favor.setVisibility(View.VISIBLE);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Ten roses per batch. rose1 is used only when j % 3 == 1, that is j = 1, 4
                    // and 7, so 3 of every 10 are rose1 and the rest rose2.
                    for (int j = 0; j < 10; j++) {
                        int drawableId = R.drawable.super_gift_200_rose2;
                        if (j % 3 == 1) {
                            drawableId = R.drawable.super_gift_200_rose1;
                        }
                        if (j % 3 == 2) {
                            drawableId = R.drawable.super_gift_200_rose2;
                        }
                        get200View().favor.addHeart(CommonUtils.getDrawableFromResource(SuperGiftView.this, drawableId), 0.46f, 1);
                    }
                    handler.postDelayed(this, 1500);
                }
            });
            get200View().w0.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_520_big_heart));

            // 幻灯片动画播放完后执行隐藏动画
            handler.removeCallbacks(stopRunnable);
            handler.postDelayed(stopRunnable, 5000);
        }
    }

    /**
     * Fire and star animations that end after 3000 ms; the star image is set GONE when its own
     * animation ends.
     */
    private class Gift166 extends SuperGift {
        // 通过反射创建，构造方法不能是 private
        Gift166() {
        }

        @Override
        protected View getGiftLayout() {
            return get166View().root;
        }

        @Override
        protected void setIconUrl(String url, Gift gift) {

        }

        @Override
        public void startShow() {
            super.startShow();
            get166View().imageFire.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_birthday));
            final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_birthday_star);
            get166View().imageStar.startAnimation(animation);
            // The listener is attached right after startAnimation; the animation does not run
            // until the next frame, so its end callback is still delivered.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    get166View().imageStar.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // 幻灯片动画播放完后执行隐藏动画
            handler.removeCallbacks(stopRunnable);
            handler.postDelayed(stopRunnable, 3000);
        }

        @Override
        protected void stopShow() {
            super.stopShow();

        }
    }

    /**
     * Short effect of 2000 ms with a one-shot sound that stopShow releases.
     */
    private class GiftAgainst extends SuperGift {

        private MediaPlayer soundPlayer;

        // 通过反射创建，构造方法不能是 private
        GiftAgainst() {
        }

        @Override
        protected View getGiftLayout() {
            return getAgainstView().root;
        }

        @Override
        protected void setIconUrl(String url, Gift gift) {

        }

        @Override
        public void startShow() {
            super.startShow();
            soundPlayer = MediaPlayer.create(getContext(), R.raw.against);
            soundPlayer.start();
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.suger_gift_against2);
            getAgainstView().againstGift.startAnimation(animation);
            // 幻灯片动画播放完后执行隐藏动画
            handler.removeCallbacks(stopRunnable);
            handler.postDelayed(stopRunnable, 2000);

        }

        @Override
        protected void stopShow() {
            super.stopShow();
            if (soundPlayer != null) {
                soundPlayer.stop();
                soundPlayer.release();
                soundPlayer = null;
            }
        }
    }

    /**
     * Uses the custom view cached under 5200 in viewMap and stops after 10000 ms.
     */
    private class Gift5200 extends SuperGift {
        // 通过反射创建，构造方法不能是 private
        Gift5200() {
        }

        @Override
        protected View getGiftLayout() {
            return get5200View();
        }

        @Override
        protected void setIconUrl(String url, Gift gift) {

        }

        @Override
        public void startShow() {
            super.startShow();
            get5200View().showEffect();
            // 幻灯片动画播放完后执行隐藏动画
            handler.removeCallbacks(stopRunnable);
            handler.postDelayed(stopRunnable, 10000);
        }

        @Override
        protected void stopShow() {
            super.stopShow();
        }
    }

    /**
     * Scales in the image, starts the flower view after 3000 ms and stops after 10000 ms.
     */
    private class Gift5000 extends SuperGift {
        // 通过反射创建，构造方法不能是 private
        Gift5000() {
        }

        @Override
        protected View getGiftLayout() {
            return get5000View().root;
        }

        /**
         * The image is replaced only when a URL is given; without one it keeps whatever it showed
         * before.
         */
        @Override
        protected void setIconUrl(String url, Gift gift) {
            if (!TextUtils.isEmpty(url)) {
                ImageDownloader.getInstance().load(getContext(), get5000View().imageView, url,
                        R.drawable.mi_img_avatar_default);
            }
        }

        @Override
        public void startShow() {
            super.startShow();
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_5000);
            get5000View().imageView.startAnimation(animation);
            // Scheduled on the shared handler, so a stop before 3000 ms cancels it and the flower
            // view never starts.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    get5000View().flowerEffectView.showEffect(null, 3000L, 40L, 0.7f);
                }
            }, 3000L);

            // 幻灯片动画播放完后执行隐藏动画
            handler.removeCallbacks(stopRunnable);
            handler.postDelayed(stopRunnable, 10000);
        }

        @Override
        protected void stopShow() {
            super.stopShow();
            get5000View().flowerEffectView.stopEffect();
        }
    }

    /**
     * Plays an SVGA animation in the shared CustomSVGAImageView. Loading is asynchronous:
     * svgaAnimationCallback starts the sound, and svgaCallback or the 8000 ms timer ends the
     * effect.
     */
    private class GiftSVGAEffect extends SuperGift {

        // 通过反射创建，构造方法不能是 private
        GiftSVGAEffect() {
        }

        @Override
        protected View getGiftLayout() {
            return getCustomSVGAImageView();
        }

        /**
         * The URL is ignored; only the gift matters, because startShow and the load callbacks read
         * svgaGift.
         */
        @Override
        protected void setIconUrl(String url, Gift gift) {
            svgaGift = gift;
        }

        @Override
        public void startShow() {
            super.startShow();
            Logger.i("CustomSVGAImageView", "SuperGiftView -> startShow :: gift svgaName = " + (svgaGift == null ? "null" : svgaGift.svgaName) + ", svgaFilePath = " + (svgaGift == null ? "null" : svgaGift.svgaFilePath));
            // Without a name or a file there is nothing to load, so the gift goes straight to the
            // drawn fallback.
            if (svgaGift == null || (TextUtils.isEmpty(svgaGift.svgaName) && TextUtils.isEmpty(svgaGift.svgaFilePath))) {
                restartEffectAfterSVGAFail(svgaGift);
            } else {
                String dynamicImageKey = "";
                String dynamicImageUrl = "";
                // Only the gift_id_88 animation gets a dynamic image: the key is fixed, and the
                // URL comes from the sender's avatar through CommonUtils.getImageUrlWithCircle. It
                // stays empty when member is null.
                if ((svgaGift.svgaName != null && svgaGift.svgaName.contains("gift_id_88.svga")) || (svgaGift.svgaFilePath != null && svgaGift.svgaFilePath.contains("gift_id_88.svga"))) {
                    dynamicImageKey = "psd_358";
                    if (svgaGift.member != null) {
                        dynamicImageUrl = CommonUtils.getImageUrlWithCircle(svgaGift.member.avatar_url);
                    }
                }
                Logger.i("CustomSVGAImageView", "SuperGiftView -> startShow :: dynamicImageKey = " + dynamicImageKey + ", dynamicImageUrl = " + dynamicImageUrl);
                // A downloaded file path takes precedence over the bundled asset name, matching
                // the sound choice in onSuccess.
                if (TextUtils.isEmpty(svgaGift.svgaFilePath)) {
                    if (!TextUtils.isEmpty(svgaGift.svgaName)) {
                        getCustomSVGAImageView().showEffect(svgaGift.svgaName, dynamicImageKey, dynamicImageUrl, svgaAnimationCallback);
                    }
                } else {
                    getCustomSVGAImageView().showEffectWithPath(svgaGift.svgaFilePath, dynamicImageKey, dynamicImageUrl, svgaAnimationCallback);
                }
                // 幻灯片动画播放完后执行隐藏动画
                handler.postDelayed(stopRunnable, 8000);
            }
        }

        /**
         * Stops the SVGA view, releases the shared sound player and clears svgaGift so a late
         * callback finds no gift.
         */
        @Override
        protected void stopShow() {
            Logger.i("CustomSVGAImageView", "SuperGiftView -> stopShow ::");
            super.stopShow();
            getCustomSVGAImageView().stopEffect();
            if (svgaSoundPlayer != null) {
                svgaSoundPlayer.stop();
                svgaSoundPlayer.release();
                svgaSoundPlayer = null;
            }
            svgaGift = null;
        }
    }

    /**
     * 让图片旋转缩放
     */
    private void startRotateWithScaleAnimation(final ImageView imageView) {
        // The pivot uses half the layout-param width for both axes, which assumes a square image
        // with an explicit pixel width; for example, a width of 200 gives a pivot of 100, 100.
        float cxy = imageView.getLayoutParams().width / 2.0f;
        // Two full turns (0 to 720 degrees) about the Y axis over 800 ms.
        final CustomRotateAnimation customRotateAnimation = new CustomRotateAnimation(0, 720, cxy, cxy, 0, CustomRotateAnimation.ROTATE_Y_AXIS, true);
        customRotateAnimation.setDuration(800);
        // When the rotation ends, the view's animation is cleared, the rotate animation's release
        // method is called, and the image moves on to the translate animation.
        customRotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.clearAnimation();
                customRotateAnimation.relese();
                imageView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_translate));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // false means each child keeps its own interpolator, so the rotation and the scale run
        // side by side with independent easing.
        AnimationSet animationSet = new AnimationSet(false);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.daltavia_anim_scale_1314);
        animationSet.addAnimation(customRotateAnimation);
        animationSet.addAnimation(animation);
        imageView.startAnimation(animationSet);

    }

    /**
     * 开始心形漂浮动画
     *
     * @param layout 父 view
     */
    private void startHeartsEffect(final RelativeLayout layout, final int ids) {
        // Adds 20 hidden images now and reveals them one at a time on the handler, so anything the
        // handler has not run when stopShow clears it stays in the layout hidden.
        if (handler != null) {
            for (int i = 0; i < 20; i++) {
                final int temp = i;
                final ImageView imageView = new ImageView(getContext());
                imageView.setImageResource(ids);
                imageView.setVisibility(View.GONE);
                layout.addView(imageView);
                // Image i appears at 800 + 400 * i ms (i = 0 at 800, i = 19 at 8400), alternates
                // between two animations by parity, and is removed 1000 ms later. The layout is
                // made visible only on the first reveal.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layout.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.VISIBLE);
                        if (temp % 2 == 0) {
                            imageView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_cup_heart));
                        } else {
                            imageView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_cup_heart2));
                        }
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layout.removeView(imageView);
                            }
                        }, 1000);
                    }
                }, 800 + 400 * i);
            }
        }
    }

    /**
     * Periscope variant: it shows the layout at once and adds a batch of 10 drawables immediately
     * and then every 1500 ms until stopShow clears the handler.
     */
    private void startHeartsEffect(final PeriscopeLayout periscopeLayout, final int ids, final int ids2, final int ids3) {
        periscopeLayout.setVisibility(View.VISIBLE);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The three drawables rotate by j % 3: 0 gives ids, 1 gives ids2 and 2 gives ids3,
                // so a batch of 10 holds 4, 3 and 3 of them.
                for (int j = 0; j < 10; j++) {
                    int id = ids;
                    if (j % 3 == 1) {
                        id = ids2;
                    }
                    if (j % 3 == 2) {
                        id = ids3;
                    }
                    Drawable drawable = CommonUtils.getDrawableFromResource(SuperGiftView.this, id);
                    periscopeLayout.addHeart(drawable, 1.52f, 1);
                }
                handler.postDelayed(this, 1500);
            }
        });
    }

}
