/*
 * Plays a staged gift animation: pink clouds slide in, then white clouds, then a castle. When the
 * castle finishes, light beams rotate, a star effect starts and four clouds get reverse slides.
 * Each stage starts from the previous stage's animation listener, so showEffect only starts the
 * first stage and the rest follow on their own. The cloud and castle layouts are inflated lazily,
 * cached by key in viewDataBindingMap and attached once into containers of the root binding.
 * Hiding the view through setVisibility stops the animations and hides every piece already
 * created.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import java.util.HashMap;

import me.daltavia.R;
import me.daltavia.databinding.ViewCastleGift8888Binding;
import me.daltavia.databinding.ViewPinkCloudGift8888Binding;
import me.daltavia.databinding.ViewSuperGift8888Binding;
import me.daltavia.databinding.ViewWhiteCloudGift8888Binding;

public class Gift18888View extends RelativeLayout {

    /**
     * Root layout binding holding the cloud and castle containers, both light beams and the star
     * view.
     */
    private ViewSuperGift8888Binding binding;
    /**
     * Cache of lazily inflated sub-bindings under "pink_cloud_view", "white_cloud_view" and
     * "castle_view". Each getter inflates on first use and returns the same instance afterwards.
     */
    private HashMap<String, ViewDataBinding> viewDataBindingMap = new HashMap<>();
    /**
     * Created while the view is built, so delayed runnables run on that thread's looper.
     */
    private Handler handler = new Handler();

    public Gift18888View(Context context) {
        super(context);
        init();
    }

    public Gift18888View(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_super_gift8888, this, true);
    }

    public void showEffect() {
        // Entry point of the chain; every later stage is started by an animation listener.
        startPinkCloudEnterAnimation();
    }

    private ViewPinkCloudGift8888Binding getPinkCloudView() {
        ViewPinkCloudGift8888Binding viewPinkCloudGift8888Binding = null;
        if (viewDataBindingMap.get("pink_cloud_view") != null) {
            viewPinkCloudGift8888Binding = (ViewPinkCloudGift8888Binding) viewDataBindingMap.get("pink_cloud_view");
        } else {
            // Inflated without a parent so the root can be added to its container separately; the
            // getters never attach it.
            viewPinkCloudGift8888Binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_pink_cloud_gift8888, null, false);
            viewDataBindingMap.put("pink_cloud_view", viewPinkCloudGift8888Binding);
        }
        return viewPinkCloudGift8888Binding;
    }

    private ViewWhiteCloudGift8888Binding getWhiteCloudView() {
        ViewWhiteCloudGift8888Binding viewWhiteCloudGift8888Binding = null;
        if (viewDataBindingMap.get("white_cloud_view") != null) {
            viewWhiteCloudGift8888Binding = (ViewWhiteCloudGift8888Binding) viewDataBindingMap.get("white_cloud_view");
        } else {
            viewWhiteCloudGift8888Binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_white_cloud_gift8888, null, false);
            viewDataBindingMap.put("white_cloud_view", viewWhiteCloudGift8888Binding);
        }
        return viewWhiteCloudGift8888Binding;
    }

    private ViewCastleGift8888Binding getCastleView() {
        ViewCastleGift8888Binding viewCastleGift8888Binding = null;
        if (viewDataBindingMap.get("castle_view") != null) {
            viewCastleGift8888Binding = (ViewCastleGift8888Binding) viewDataBindingMap.get("castle_view");
        } else {
            viewCastleGift8888Binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_castle_gift8888, null, false);
            viewDataBindingMap.put("castle_view", viewCastleGift8888Binding);
        }
        return viewCastleGift8888Binding;
    }

    private void startPinkCloudEnterAnimation() {
        // The root is added only while the container is empty, because adding a view that already
        // has a parent throws. Replaying the effect therefore reuses the clouds already attached.
        if (binding.pinkCloudLayout.getChildCount() <= 0) {
            binding.pinkCloudLayout.addView(getPinkCloudView().getRoot());
        }
        Animation pinkCloud1Anim = AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_left_translate_anim);
        // Clouds 1 and 2 start together, with the left and right translation resources.
        pinkCloud1Anim.setAnimationListener(new MyAnimationListener(getPinkCloudView().pinkCloud1));
        getPinkCloudView().pinkCloud1.startAnimation(pinkCloud1Anim);
        Animation pinkCloud2Anim = AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_right_translate_anim);
        pinkCloud2Anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Clouds 3 and 4 are scheduled 500 ms after cloud 2 starts, not after it ends.
                getPinkCloudView().pinkCloud2.setVisibility(VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Animation pinkCloud3Anim = AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_left_translate_anim);
                        pinkCloud3Anim.setAnimationListener(new MyAnimationListener(getPinkCloudView().pinkCloud3));
                        getPinkCloudView().pinkCloud3.startAnimation(pinkCloud3Anim);
                        Animation fourthAnim = AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_right_translate_anim);
                        // Cloud 4 carries the listener that moves the chain on; cloud 3's listener
                        // only makes it visible.
                        fourthAnim.setAnimationListener(new FourthPinkCloudAnimationListener());
                        getPinkCloudView().pinkCloud4.startAnimation(fourthAnim);
                    }
                }, 500);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        getPinkCloudView().pinkCloud2.startAnimation(pinkCloud2Anim);
    }

    /**
     * Makes pink cloud 4 visible when it starts and starts the white cloud stage when it ends.
     */
    private class FourthPinkCloudAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
            getPinkCloudView().pinkCloud4.setVisibility(VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The white clouds thus begin 500 ms plus cloud 4's duration after cloud 2 started.
            startWhiteCloudEnterAnimation();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }


    /**
     * Shows its view when the animation starts, so each piece appears only once it begins moving;
     * a null view is ignored.
     */
    private class MyAnimationListener implements Animation.AnimationListener {
        private View view;

        public MyAnimationListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (view != null) {
                view.setVisibility(VISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (view != null) {
                // Only the castle's end triggers the finale; for clouds and light beams the end
                // does nothing.
                if (view.getId() == R.id.castle) {
                    startLightBeamAnimation();
                    binding.starView.showEffect(null);
                    startCloudReverseTranslateAnimation();
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    private void startWhiteCloudEnterAnimation() {
        if (binding.whiteCloudLayout.getChildCount() <= 0) {
            binding.whiteCloudLayout.addView(getWhiteCloudView().getRoot());
        }
        Animation leftWhiteAnim = AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_right_translate_anim);
        // Both white clouds override the resource's duration with 2000 ms.
        leftWhiteAnim.setDuration(2000);
        leftWhiteAnim.setAnimationListener(new MyAnimationListener(getWhiteCloudView().leftWhiteCloud));
        getWhiteCloudView().leftWhiteCloud.startAnimation(leftWhiteAnim);
        Animation rightWhiteAnim = AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_left_translate_anim);
        rightWhiteAnim.setDuration(2000);
        rightWhiteAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                getWhiteCloudView().rightWhiteCloud.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The right white cloud's end, not the left's, moves the chain on to the castle.
                startCastleAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        getWhiteCloudView().rightWhiteCloud.startAnimation(rightWhiteAnim);
    }


    private void startLightBeamAnimation() {
        Animation lightBeam1Anim = AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_reverse_rotate_anim);
        // Both beams start at once with separate rotation resources, and each becomes visible as
        // it starts.
        lightBeam1Anim.setAnimationListener(new MyAnimationListener(binding.lightBeam1));
        binding.lightBeam1.startAnimation(lightBeam1Anim);
        Animation lightBeam2Anim = AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_reverse_rotate_anim2);
        lightBeam2Anim.setAnimationListener(new MyAnimationListener(binding.lightBeam2));
        binding.lightBeam2.startAnimation(lightBeam2Anim);
    }

    private void startCastleAnimation() {
        if (binding.castleLayout.getChildCount() <= 0) {
            binding.castleLayout.addView(getCastleView().getRoot());
        }
        Animation castleAnim = AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_castle_set_anim);
        castleAnim.setAnimationListener(new MyAnimationListener(getCastleView().castle));
        getCastleView().castle.startAnimation(castleAnim);
    }

    private void startCloudReverseTranslateAnimation() {
        // These animations have no listeners, so the chain ends here. Each cloud gets the reverse
        // resource named for the side opposite its entry: pink cloud 3 entered with the left
        // translation and gets the right reverse one. Pink clouds 1 and 2 get none.
        getPinkCloudView().pinkCloud3.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_right_reverse_translate_anim));
        getPinkCloudView().pinkCloud4.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_left_reverse_translate_anim));
        getWhiteCloudView().leftWhiteCloud.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_left_reverse_translate_anim));
        getWhiteCloudView().rightWhiteCloud.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_right_reverse_translate_anim));
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only hiding resets anything; making the view visible again does not restart the effect,
        // which needs another showEffect call.
        if (visibility != View.VISIBLE) {
            // Checking the map instead of calling the getter avoids inflating a sub-layout merely
            // to hide it.
            if (viewDataBindingMap.get("pink_cloud_view") != null) {
                getPinkCloudView().pinkCloud1.clearAnimation();
                getPinkCloudView().pinkCloud1.setVisibility(INVISIBLE);
                getPinkCloudView().pinkCloud2.clearAnimation();
                getPinkCloudView().pinkCloud2.setVisibility(INVISIBLE);
                getPinkCloudView().pinkCloud3.clearAnimation();
                getPinkCloudView().pinkCloud3.setVisibility(INVISIBLE);
                getPinkCloudView().pinkCloud4.clearAnimation();
                getPinkCloudView().pinkCloud4.setVisibility(INVISIBLE);
            }
            if (viewDataBindingMap.get("white_cloud_view") != null) {
                getWhiteCloudView().leftWhiteCloud.clearAnimation();
                getWhiteCloudView().leftWhiteCloud.setVisibility(INVISIBLE);
                getWhiteCloudView().rightWhiteCloud.clearAnimation();
                getWhiteCloudView().rightWhiteCloud.setVisibility(INVISIBLE);
            }
            // The light beams and star view belong to the root binding, so they are reset without
            // a check.
            binding.lightBeam1.clearAnimation();
            binding.lightBeam1.setVisibility(INVISIBLE);
            binding.lightBeam2.clearAnimation();
            binding.lightBeam2.setVisibility(INVISIBLE);
            if (viewDataBindingMap.get("castle_view") != null) {
                getCastleView().castle.clearAnimation();
                getCastleView().castle.setVisibility(INVISIBLE);
            }
            binding.starView.stopEffect();
        }
    }
}
