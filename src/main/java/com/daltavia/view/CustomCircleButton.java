/*
 * Circular button that inflates its layout into itself and offers two setTheme overloads. Both set
 * the background; one sets the icon from a drawable resource and the other loads it from a URL.
 * repeatClickGift forwards a count unchanged to the icon view's repeat-click display.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewCustomCircleButtonBinding;

public class CustomCircleButton extends RelativeLayout {
    public DaltaviaViewCustomCircleButtonBinding binding;

    public CustomCircleButton(Context context) {
        super(context);
        init();
    }

    public CustomCircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomCircleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_custom_circle_button, this, true);
    }

    public void setTheme(int bgId, int res){
        binding.buttonBg.setBackgroundResource(bgId);
        binding.buttonImg.getImageView().setImageResource(res);
    }

    public void setTheme(int bgId, String url){
        binding.buttonBg.setBackgroundResource(bgId);
        // A null or empty URL changes only the background and leaves the previous icon in place; 0
        // is passed as the downloader's placeholder argument.
        if (!TextUtils.isEmpty(url)){
            ImageDownloader.getInstance().load(getContext(), binding.buttonImg.getImageView(), url, 0);
        }
    }

    public void repeatClickGift(int repeatClickTimeLeftRemain){
        binding.buttonImg.showRepeatClick(repeatClickTimeLeftRemain);
    }
}
