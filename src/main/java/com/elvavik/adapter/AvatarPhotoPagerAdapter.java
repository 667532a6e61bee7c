/*
 * Feeds a ViewPager one page per URL, inflating a layout with an image and a state label for each.
 * The page view itself is the key returned by instantiateItem, so isViewFromObject compares by
 * identity and destroyItem removes that view. Photos are resized to the width and height fixed at
 * construction. A tap forwards the page index to the listener from setClickListener, which must be
 * set before any page is tapped.
 */
package com.elvavik.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elvavik.common.CommonUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

public class AvatarPhotoPagerAdapter extends PagerAdapter {

    private static final String TAG = AvatarPhotoPagerAdapter.class.getSimpleName();

    private Context context;


    private ViewPagerItemClickListener mListener;//viewpager点击事件监听

    private List<String> mPhotoUrls = new ArrayList<String>();//头像照片url列表

    /**
     * Pixel size passed to CommonUtils.resizeUrl for every URL except the lone "default"
     * placeholder.
     */
    private int width,height;

    public AvatarPhotoPagerAdapter(Context context, List<String> urls,int width,int height) {
        this.context = context;
        mPhotoUrls = urls;
        this.width = width;
        this.height = height;
    }

    /**
     * 变更照片数据
     */
    public void setData(List<String> urls) {
        // This only swaps the list reference. Existing pages change once the pager is told the
        // data changed, because getItemPosition then drops them all.
        this.mPhotoUrls = urls;
    }

    /**
     * 点击事件接口的set
     */
    public void setClickListener(ViewPagerItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        int count = 0;
        count = mPhotoUrls.size();
        Logger.i(TAG, "getCount :: count = " + count);
        return count;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Logger.i(TAG, "instantiateItem :: position =" + position);
        // The page is inflated with no parent so that addView below can attach it. destroyItem
        // detaches it again.
        final View view = LayoutInflater.from(context).inflate(R.layout.daltavia_item_avatar_photo, null);
        ImageView mImgView = view.findViewById(R.id.me_member_item_photo_img);
        TextView layoutState = view.findViewById(R.id.me_member_avatar_state);
        if (mPhotoUrls.size() > 0) {
            Logger.i(TAG, "instantiateItem :: photoUrl =" + mPhotoUrls.get(position));
            // A single entry equal to "default" is the placeholder case. That string goes to the
            // downloader unresized, and the label keeps the visibility set in the layout.
            if (mPhotoUrls.size() == 1 && "default".equals(mPhotoUrls.get(0))) {
                ImageDownloader.getInstance().load(context, mImgView, mPhotoUrls.get(position), R.drawable.mi_img_nophoto_default3);
            } else {
                String photoUrl = CommonUtils.resizeUrl(
                        mPhotoUrls.get(position),
                        this.width,
                        this.height);
                ImageDownloader.getInstance().load(context, mImgView,
                        photoUrl,
                        R.drawable.mi_img_avatar_default_black);
                // For example, with two URLs where only the second contains "@!checking", page 1
                // shows the label and page 0 hides it.
                if (mPhotoUrls.get(position).contains("@!checking")){
                    layoutState.setVisibility(View.VISIBLE);
                }else {
                    layoutState.setVisibility(View.GONE);
                }
            }
        } else {
            Logger.i(TAG, "instantiateItem :: set default image ");
            mImgView.setImageResource(R.drawable.mi_img_avatar_default_black);
        }
        mImgView.setScaleType(ImageView.ScaleType.FIT_XY);
        mImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // position is captured when the page is built, so it stays fixed after setData
                // until the page is rebuilt.
                mListener.onItemClick(position);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every existing page stale, so a data-change notice rebuilds all pages from the
        // current list.
        return POSITION_NONE;
    }

    public interface ViewPagerItemClickListener{
        void onItemClick(int position);
    }
}
