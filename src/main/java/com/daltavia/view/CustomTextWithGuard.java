/*
 * Shows a nickname, a badge holding a guard nickname between two icons, and a description. init
 * sizes and colours the three text views from styled attributes. The chained setters fill each
 * part and hide it when its text is empty. setGuardTheme swaps the badge background and both icons
 * together so they stay matched.
 */
package com.daltavia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elvavik.notification.utils.TextUtils;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewCustomTextBinding;

public class CustomTextWithGuard extends LinearLayout {

    private DaltaviaViewCustomTextBinding binding;

    public CustomTextWithGuard(Context context) {
        super(context);
        init(null, 0);
    }

    public CustomTextWithGuard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CustomTextWithGuard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_custom_text, this, true);

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.CustomTextWithGuard, defStyle, 0);
        // Attributes are read by index in the styleable array; getDimension returns pixels, so the
        // size is applied with COMPLEX_UNIT_PX, which also makes the 28 fallback a raw pixel
        // value. Without that unit, setTextSize would treat the number as sp and scale it again.
        float textSize = a.getDimension(1, 28f);
        binding.nickname.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // When the attribute is absent, the colour falls back to a colour resource resolved
        // through ContextCompat.
        int textColor = a.getColor(0, ContextCompat.getColor(getContext(), R.color.daltavia_team_counts));
        binding.nickname.setTextColor(textColor);

        // The badge text has its own size and colour pair, with a 26 px size fallback.
        float guardTextSize = a.getDimension(5, 26f);
        binding.guardNickname.setTextSize(TypedValue.COMPLEX_UNIT_PX, guardTextSize);
        int guardTextColor = a.getColor(4, ContextCompat.getColor(getContext(), R.color.mi_text_white_color));
        binding.guardNickname.setTextColor(guardTextColor);

        float descTextSize = a.getDimension(3, 28f);
        binding.desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, descTextSize);
        int descTextColor = a.getColor(2, ContextCompat.getColor(getContext(), R.color.daltavia_team_counts));
        binding.desc.setTextColor(descTextColor);
        // Recycled only after the last lookup, since the TypedArray must not be read afterwards.
        a.recycle();
    }

    public CustomTextWithGuard setNickname(CharSequence text) {
        // Null or empty text clears the view and sets it GONE so it takes no space in the row; any
        // other text makes it visible again.
        if (TextUtils.isEmpty(text)){
            binding.nickname.setText("");
            binding.nickname.setVisibility(View.GONE);
        }else{
            binding.nickname.setText(text);
            binding.nickname.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CustomTextWithGuard setGuardTheme(Theme theme) {
        // theme must not be null, since switching on a null enum throws NullPointerException;
        // default shares the GUARD_THEME branch.
        switch (theme) {
            case GUARD_THEME:
            default:
                binding.guardNicknameLayout.setBackgroundResource(R.drawable.daltavia_img_guard_bg);
                binding.guardLeftIcon.setImageResource(R.drawable.daltavia_img_star_white);
                binding.guardRightIcon.setImageResource(R.drawable.daltavia_img_star_white);
                break;
            case SWEETHEART_THEME:
                binding.guardNicknameLayout.setBackgroundResource(R.drawable.daltavia_img_sweetheart_bg);
                binding.guardLeftIcon.setImageResource(R.drawable.daltavia_img_heart_white);
                binding.guardRightIcon.setImageResource(R.drawable.daltavia_img_heart_white);
                break;
        }
        return this;
    }

    public CustomTextWithGuard setGuardText(CharSequence text){
        if (TextUtils.isEmpty(text)){
            binding.guardNickname.setText("");
            // The whole badge layout is hidden, taking the background and both icons with it, not
            // only the text.
            binding.guardNicknameLayout.setVisibility(View.GONE);
        }else {
            binding.guardNickname.setText(text);
            binding.guardNicknameLayout.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CustomTextWithGuard setDescText(CharSequence text){
        if (TextUtils.isEmpty(text)){
            binding.desc.setText("");
            binding.desc.setVisibility(View.GONE);
        }else {
            binding.desc.setText(text);
            binding.desc.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public enum Theme{
        GUARD_THEME,
        SWEETHEART_THEME
    }
}
