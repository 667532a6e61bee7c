/*
 * Fills two rows of gift icons with counts: addGuardGiftItem puts every gift of the list in the
 * guardian row, and addNormalGiftItem puts at most the first three in the normal row. Each call
 * replaces the row's earlier items, but a null or empty list returns at once and leaves the row
 * unchanged.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.elvavik.utils.ImageDownloader;
import com.daltavia.model.live.Gift;

import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemGuradianGift2Binding;
import me.daltavia.databinding.DaltaviaItemGuradianGiftBinding;
import me.daltavia.databinding.DaltaviaViewGuardianGiftBinding;

public class GuardianGiftView extends RelativeLayout {

    private DaltaviaViewGuardianGiftBinding binding;

    public GuardianGiftView(Context context) {
        super(context);
        init();
    }

    public GuardianGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GuardianGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_guardian_gift, this, true);

    }

    public void addGuardGiftItem(List<Gift> guardGiftList) {
        if (guardGiftList == null || guardGiftList.size() == 0) {
            return;
        }
        // Clearing first keeps repeated calls from stacking items.
        binding.layoutGuradianGift.removeAllViews();
        for (int i = 0; i < guardGiftList.size(); i++) {
            // Inflated with the row as parent for its layout params but not attached, then added
            // explicitly below.
            DaltaviaItemGuradianGiftBinding guardGiftItemBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_item_guradian_gift, binding.layoutGuradianGift, false);
            // Appending an empty string makes the count a String; passing an int to setText would
            // be taken as a resource ID.
            guardGiftItemBinding.textCount.setText(guardGiftList.get(i).gift_count + "");
            // String concatenation turns a null icon_url into the text "null" rather than passing
            // null.
            ImageDownloader.getInstance().loadCirCle(getContext(), guardGiftItemBinding.imageGift, guardGiftList.get(i).icon_url + "", R.drawable.mi_img_avatar_default);
            binding.layoutGuradianGift.addView(guardGiftItemBinding.getRoot());
        }
    }

    public void addNormalGiftItem(List<Gift> guardGiftList) {
        if (guardGiftList == null || guardGiftList.size() == 0) {
            return;
        }
        binding.layoutNormalGift.removeAllViews();
        // Caps the normal row at three: five gifts show the first three, two gifts show both.
        int size = guardGiftList.size() > 3 ? 3 : guardGiftList.size();
        for (int i = 0; i < size; i++) {
            DaltaviaItemGuradianGift2Binding guardGiftItemBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_item_guradian_gift2, binding.layoutNormalGift, false);
            guardGiftItemBinding.textCount.setText(guardGiftList.get(i).gift_count + "");
            ImageDownloader.getInstance().loadCirCle(getContext(), guardGiftItemBinding.imageGift, guardGiftList.get(i).icon_url + "", R.drawable.mi_img_avatar_default);
            binding.layoutNormalGift.addView(guardGiftItemBinding.getRoot());
        }
    }

}
