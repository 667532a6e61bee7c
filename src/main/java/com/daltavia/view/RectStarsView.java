/*
 * Draws a frame of star images along the four screen edges for a gift effect. init places 10 stars
 * across the top and 10 across the bottom, and 18 down each side, using the screen size read
 * through PrefUtils. showEffect starts one shared animation per edge on every star not tagged
 * "hidden". The first top and bottom stars and the last left and right stars are tagged and made
 * invisible, so showStepAnim skips them and they stay invisible.
 */
package com.daltavia.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elvavik.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

public class RectStarsView extends FrameLayout {

    private List<ImageView> topStars  = new ArrayList<>();
    private List<ImageView> bottomStars = new ArrayList<>();
    private List<ImageView> leftStars = new ArrayList<>();
    private List<ImageView> rightStars = new ArrayList<>();
    private final int TOP_STAR_NUMBER = 10;
    private final int BOTTOM_STAR_NUMBER = 10;
    private final int LEFT_STAR_NUMBER = 18;
    private final int RIGHT_STAR_NUMBER = 18;

    public RectStarsView(Context context) {
        super(context);
        init();
    }

    public RectStarsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        int starSize = (int) getResources().getDimension(R.dimen.live_gift_star_size);
        int screenWidth = PrefUtils.getScreenWidth(getContext());
        int screenHeight = PrefUtils.getScreenHeight(getContext());
        int statusBarHeight = PrefUtils.getStatusBarHeight(getContext());//状态栏高度
        for (int i = 0; i < TOP_STAR_NUMBER; i++){
            LayoutParams params = new LayoutParams(starSize, starSize);
            // Stars are spaced by the truncated width divided by the count, plus a 5 px inset. A
            // width of 1080 gives 108 * i + 5, so x runs 5, 113, ... 977.
            params.leftMargin = (screenWidth / TOP_STAR_NUMBER) * i + 5;
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.live_gift_star);
            topStars.add(imageView);
            addView(imageView, params);
            if(i == 0){//为了处理有时候一迭动画是异步的， 大多数情况需要把第一个设为不可见，在第一个动画开始之前
                imageView.setTag("hidden");
                imageView.setVisibility(View.INVISIBLE);
            }
        }
        for (int i = 0; i < BOTTOM_STAR_NUMBER; i++){
            LayoutParams params = new LayoutParams(starSize, starSize);
            // Pins the row near the screen bottom, allowing for the status bar. Height 1920,
            // status bar 60 and star size 30 give 1920 - 60 - 30 - 12 = 1818.
            params.topMargin = screenHeight - statusBarHeight - starSize - 12;
            params.leftMargin = (screenWidth / BOTTOM_STAR_NUMBER) * i + 5;
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.live_gift_star);
            bottomStars.add(imageView);
            addView(imageView, params);
            if(i == 0){//为了处理有时候一迭动画是异步的， 大多数情况需要把第一个设为不可见，在第一个动画开始之前
                imageView.setTag("hidden");
                imageView.setVisibility(View.INVISIBLE);
            }
        }
        for (int i = 0; i < LEFT_STAR_NUMBER; i++){
            LayoutParams params = new LayoutParams(starSize, starSize);
            // Side stars begin one star plus 5 px down, so they sit under the top row. They step
            // by height over 19 with only 18 stars: height 1920 and star size 30 give 35, 136, ...
            // 1752 for index 17.
            params.topMargin = starSize + 5 + (screenHeight / 19) * i;
            params.leftMargin = 5;
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.live_gift_star);
            leftStars.add(imageView);
            addView(imageView, params);
            // Index 17 is the last of LEFT_STAR_NUMBER stars; changing that count without changing
            // this index would hide a different star.
            if(i == 17){//为了处理有时候一迭动画是异步的， 需要把最后一个设为不可见
                imageView.setTag("hidden");
                imageView.setVisibility(View.INVISIBLE);
            }
        }
        for (int i = 0; i < RIGHT_STAR_NUMBER; i++){
            LayoutParams params = new LayoutParams(starSize, starSize);
            params.topMargin = starSize + 5 + (screenHeight / 19) * i;
            // Placed at the right edge minus the star size and a 5 px gap, e.g. 1080 - 30 - 5 =
            // 1045.
            params.leftMargin = screenWidth - starSize - 5;
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.live_gift_star);
            rightStars.add(imageView);
            addView(imageView, params);
            if(i == 17){//为了处理有时候一迭动画是异步的， 需要把最后一个设为不可见
                imageView.setTag("hidden");
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void showEffect(){
        showStepAnim(topStars);
        showStepAnim(leftStars);
        showStepAnim(bottomStars);
        showStepAnim(rightStars);
    }

    private void showStepAnim(List<ImageView> stars){
        // One Animation object is loaded per edge and started on all of that edge's stars, so they
        // share timing and move together.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.super_gift_star_anim);
        for(int i = 0; i < stars.size(); i++){
            ImageView star = stars.get(i);
            // Tagged stars are skipped, so they keep the INVISIBLE state set in init.
            if(star.getTag() != null && star.getTag().toString().equals("hidden")){
                continue;
            }
            star.startAnimation(animation);
        }
    }

    public void stopEffect(){
    }
}
