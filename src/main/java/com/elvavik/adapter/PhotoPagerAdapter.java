/*
 * Shows one ImageView page per URL in a ViewPager, building each view in code rather than from a
 * layout. Photos under review are swapped for a blurred variant. The view itself is the page key,
 * so isViewFromObject compares by identity and destroyItem removes it.
 */
package com.elvavik.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;

import java.util.List;

import me.daltavia.R;

public class PhotoPagerAdapter extends PagerAdapter{
	
	private static final String TAG = PhotoPagerAdapter.class.getSimpleName();
	
	private Context context;
	
	private List<String> mPhotoUrls;
	
	public PhotoPagerAdapter(Context context,List<String> urls) {
		this.context = context;
		mPhotoUrls = urls;
	}
	
	@Override
	public int getCount() {
		int count = 0;
		Logger.i(TAG, "getCount :: ");
		count = mPhotoUrls.size();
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
	public Object instantiateItem(ViewGroup container, int position) {
		Logger.i(TAG, "instantiateItem :: position =" + position);
		ImageView mImgView = new ImageView(context);
		String photoUrl = mPhotoUrls.get(position);
		// 审核中的照片显示模糊图
		if(photoUrl.contains("@!checking")){
			// Keeps the part before the first "@" and adds "@!blur40". For example,
			// "p.jpg@!checking" becomes "p.jpg@!blur40".
			photoUrl = photoUrl.split("@")[0] + "@!blur40";
		}
		ImageDownloader.getInstance().load(context, mImgView, photoUrl,R.drawable.mi_img_avatar_default_gray);
		
		container.addView(mImgView);
		
		
		return mImgView;
	}
	
	@Override
    public int getItemPosition(Object object) {
        // Marks every page stale, so a data-change notice rebuilds all pages.
        return POSITION_NONE;
    }

}
