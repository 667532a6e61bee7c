/*
 * Builds an avatar from an image, a frame around it and two role badges by inflating a
 * data-binding layout into this layout and sizing each part from styled attributes. All three
 * constructors route through init, so the binding exists before any setter runs. The setters
 * return this so calls can be chained. The public binding also lets callers reach the child views
 * directly.
 */
package com.daltavia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewCustomAvatarBinding;

public class CustomAvatarWithRole extends RelativeLayout {
    public DaltaviaViewCustomAvatarBinding binding;

    public CustomAvatarWithRole(Context context) {
        super(context);
        init(null, 0);
    }

    public CustomAvatarWithRole(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CustomAvatarWithRole(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // attachToRoot is true, so the inflated root becomes a child of this view; getView returns
        // that child, not this.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_custom_avatar, this, true);

        // Attributes are read by their index in the styleable array, and each fallback is a raw
        // pixel value rather than dp.
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.CustomAvatarWithRole, defStyle, 0);

        // getDimension yields pixels as a float and the cast truncates, so 30.9 px becomes 30.
        int avatarSize = (int) a.getDimension(2, 30f);
        // Layout params are changed in place; since this runs during construction, the new sizes
        // apply at the first layout pass.
        binding.imgAvatar.getLayoutParams().width = avatarSize;
        binding.imgAvatar.getLayoutParams().height = avatarSize;

        int avatarLayoutSize = (int) a.getDimension(1, 32f);
        binding.customAvatarLayout.getLayoutParams().width = avatarLayoutSize;
        binding.customAvatarLayout.getLayoutParams().height = avatarLayoutSize;

        int adminIconSize = (int) a.getDimension(0, 16f);
        binding.adminIcon.getLayoutParams().width = adminIconSize;
        binding.adminIcon.getLayoutParams().height = adminIconSize;

        int guardIconSize = (int) a.getDimension(3, 16f);
        binding.guardIcon.getLayoutParams().width = guardIconSize;
        binding.guardIcon.getLayoutParams().height = guardIconSize;

        a.recycle();
    }

    public CustomAvatarWithRole setAvatarBackground(int resId){
        binding.customAvatarLayout.setBackgroundResource(resId);
        return this;
    }

    public CustomAvatarWithRole setAvatar(String url){
        // A null or empty URL shows the placeholder drawable directly; otherwise the same drawable
        // is handed to the downloader as its placeholder.
        if (TextUtils.isEmpty(url)){
            binding.imgAvatar.setImageResource(R.drawable.daltavia_img_avatar_bg);
        }else {
            ImageDownloader.getInstance().loadCirCle(getContext(), binding.imgAvatar, url, R.drawable.daltavia_img_avatar_bg);
        }
        return this;
    }

    public CustomAvatarWithRole setAdminIcon(CharSequence userDesc, int visibility){
        binding.adminIcon.setVisibility(visibility);
        // visibility goes straight to the view, so callers pass View constants; null text becomes
        // empty so an earlier label is cleared.
        binding.adminIcon.setText((userDesc == null) ? "" : userDesc);
        return this;
    }

    public CustomAvatarWithRole setGuardIcon(int resId){
        binding.guardIcon.setImageResource(resId);
        return this;
    }

    public View getView(){
        return binding.getRoot();
    }
}
