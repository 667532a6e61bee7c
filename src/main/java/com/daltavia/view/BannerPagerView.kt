/*
 * Shows a horizontally paging, self-advancing banner carousel with a row of position dots. setView
 * copies the given list into bannerList, creates the adapter or reuses it, rebuilds the dots and
 * restarts the timer. The adapter reports Int.MAX_VALUE pages and maps each page to a banner by
 * position modulo the list size, so swiping never reaches an end. A page-change listener moves the
 * highlight between dots. A Handler advances one page every 8000 ms until stopPlay is called or
 * AppUtils.contextExist rejects the stored context. The view hides itself whenever setView gets no
 * banners.
 */
package com.daltavia.view

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.elvavik.DetailWebViewActivity
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.ImageDownloader
import com.elvavik.utils.Logger
import com.elvavik.utils.PrefUtils
import com.daltavia.fragment.MomentFragment
import com.daltavia.model.BannerModel
import com.daltavia.utils.AppUtils

import kotlinx.android.synthetic.main.yidui_view_banner_pager.view.*

import me.daltavia.R

class BannerPagerView : RelativeLayout {

    private var mContext: Context? = null
    private var pagerAdapter: BannerPagerAdapter? = null
    /**
     * Index in bannerList of the highlighted dot. It starts at 0 to match the first dot that
     * initSeatView highlights.
     */
    private var previousPosition: Int = 0
    private var view: View? = null
    private val TAG = MomentFragment::class.java.simpleName
    /**
     * Read by the adapter, the page listener and the dot builder. setView only refills it with a
     * non-empty list, so the modulo divisions by its size never divide by zero.
     */
    private val bannerList: ArrayList<BannerModel> = java.util.ArrayList()
    private val imageRadius = context.resources.getDimensionPixelSize(R.dimen.radius_7dp)
    private val seatImageSize = context.resources.getDimensionPixelSize(R.dimen.image_size_6dp)
    private val seatImageMargin = context.resources.getDimensionPixelSize(R.dimen.margin_width_4dp)
    /**
     * Created in the constructors, so it posts to the Looper of the thread that built the view.
     * stopPlay sets it to null and setAutoPlay creates a new one.
     */
    private var mHandler: Handler? = null


    constructor(context: Context) : super(context) {
        mHandler = Handler()
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mHandler = Handler()
        init()
    }

    private fun init() {
        view = View.inflate(context, R.layout.daltavia_view_banner_pager, this)

        val dm = resources.displayMetrics
        var widthPixels = dm.widthPixels
        // When the display metrics report a width of 0, the width stored through PrefUtils is used
        // instead.
        if (widthPixels == 0)
            widthPixels = PrefUtils.getScreenWidth(context)

        val margin = resources.getDimensionPixelSize(R.dimen.margin_width_18dp)
        // Example: widthPixels 1080 and margin 54 give width 972 and height 972 / 2.46 = 395.
        val width = widthPixels - margin * 2 // 轮播图左右边距总计36dp
        val height = (width / 2.46).toInt() // 轮播图宽高比

        Logger.i(TAG, "BannerPagerView -> setView :: widthPixels = $widthPixels, margin = $margin, width = $width, height = $height")

        view!!.viewPager.layoutParams.width = width
        view!!.viewPager.layoutParams.height = height

        // Stays hidden until setView receives at least one banner.
        visibility = View.GONE
    }

    fun setView(mContext: Context, bannerList: List<BannerModel>?) {
        Logger.i(TAG, "BannerPagerView -> setView :: banner list size = ${bannerList?.size}")
        this.mContext = mContext
        if (bannerList != null && bannerList.isNotEmpty()) {
            visibility = View.VISIBLE
            this.bannerList.clear()
            this.bannerList.addAll(bannerList)
            // An existing adapter rebuilds its pages from the new list, because getItemPosition
            // returns POSITION_NONE.
            pagerAdapter?.notifyDataSetChanged()

            initPagerAdapter()

            initSeatView()

            // setAutoPlay needs the adapter and the VISIBLE state set above, so it has to be
            // called last.
            setAutoPlay()
        } else
            visibility = View.GONE
    }

    private fun initPagerAdapter() {
        // The adapter and the listener are attached only once; later calls only move the pager to
        // its start page.
        if (pagerAdapter == null) {
            pagerAdapter = BannerPagerAdapter()

            view!!.viewPager.adapter = pagerAdapter
            view!!.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(position: Int) {
                    // Maps the virtual page to a banner; for example, page 1073741821 with 4
                    // banners gives index 1.
                    val actualPosition = position % bannerList.size
                    Logger.i(TAG, "BannerPagerView -> initPagerAdapter :: onPageSelected :: actualPosition = $actualPosition, previousPosition = $previousPosition")
                    // After initSeatView the dot count equals the list size. The bounds checks
                    // also cover a previousPosition left over from an earlier, longer list.
                    if (actualPosition >= 0 && actualPosition < view!!.seatLayout.childCount) {
                        (view!!.seatLayout.getChildAt(actualPosition) as ImageView).setImageResource(R.drawable.daltavia_shape_circle_light_gray)
                    }
                    if (previousPosition != actualPosition && previousPosition >= 0 && previousPosition < view!!.seatLayout.childCount) {
                        (view!!.seatLayout.getChildAt(previousPosition) as ImageView).setImageResource(R.drawable.daltavia_shape_circle_white)
                    }
                    previousPosition = actualPosition
                }
            })
        }
        val defaultValue = Int.MAX_VALUE / 2
        // Starts in the middle of the virtual range so the user can swipe both ways. The value is
        // rounded down to a multiple of the list size so the first banner shows. With 4 banners:
        // 1073741823 - 3 = 1073741820, and 1073741820 % 4 = 0.
        val currentPosition = defaultValue - defaultValue % bannerList.size
        Logger.i(TAG, "BannerPagerView -> initPagerAdapter :: currentPosition = $currentPosition")
        view!!.viewPager.setCurrentItem(currentPosition)
    }

    private fun initSeatView() {
        view!!.seatLayout.removeAllViews()
        for (i in 0..bannerList.size - 1) {
            val imageView = ImageView(context)
            imageView.layoutParams = LinearLayout.LayoutParams(seatImageSize, seatImageSize).apply {
                setMargins(seatImageMargin, 0, seatImageMargin, 0)
            }
            // Only the first dot starts highlighted, matching the page that initPagerAdapter
            // selects.
            imageView.setImageResource(if (i == 0) R.drawable.daltavia_shape_circle_light_gray else R.drawable.daltavia_shape_circle_white)
            view!!.seatLayout.addView(imageView)
        }
    }

    inner class BannerPagerAdapter : PagerAdapter() {
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // instantiateItem returns the ImageView itself as the page key, so a reference
            // comparison is enough.
            return view === `object`
        }

        override fun getCount(): Int {
            // 为了实现无限滑动
            return Int.MAX_VALUE
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val mImgView = ImageView(context)
            val actualPosition = position % bannerList.size
            Logger.i(TAG, "BannerPagerView -> BannerPagerAdapter -> instantiateItem :: position = $position, actualPosition = $actualPosition")
            val banner = bannerList[actualPosition]
            if (!TextUtils.isEmpty(banner.image_url)) {
                ImageDownloader
                        .getInstance()
                        .loadWithCorner(context, mImgView, banner.image_url, imageRadius)
            }
            mImgView.scaleType = ImageView.ScaleType.FIT_XY
            container.addView(mImgView)
            // A click opens DetailWebViewActivity with the banner's url as the "url" extra. A
            // banner with an empty url ignores clicks.
            mImgView.setOnClickListener {
                if (TextUtils.isEmpty(banner.url)) {
                    return@setOnClickListener
                }
                Intent(context, DetailWebViewActivity::class.java).apply {
                    putExtra("url", banner.url)
                    context.startActivity(this)
                }
            }
            return mImgView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun getItemPosition(`object`: Any): Int {
            // POSITION_NONE makes each notifyDataSetChanged destroy and re-create every page.
            return PagerAdapter.POSITION_NONE
        }
    }


    fun setAutoPlay() {
        // Does nothing until setView has built the adapter and made the view visible.
        if (view == null
                || pagerAdapter == null
                || visibility != View.VISIBLE)
            return
        if (mHandler == null)
            mHandler = Handler()
        // Pending posts are cleared first, so repeated calls never run more than one timer at a
        // time.
        mHandler!!.removeCallbacksAndMessages(null)
        mHandler!!.postDelayed(object : Runnable {
            override fun run() {
                // Stop play
                if (!AppUtils.contextExist(mContext) || view == null) {
                    Logger.i(TAG, "BannerPagerView -> setAutoPlay :: stop play inner runnable!")
                    // Ends the loop once the stored context no longer exists or the inflated view
                    // is gone.
                    stopPlay()
                    return
                }
                // Play
                view!!.viewPager.setCurrentItem(view!!.viewPager.currentItem + 1)
                // The runnable reposts itself, so the pager advances every 8000 ms. After stopPlay
                // sets mHandler to null, the ?. call skips the repost and the loop ends.
                mHandler?.postDelayed(this, 8000)
                Logger.i(TAG, "BannerPagerView -> setAutoPlay :: post delayed inner runnable!")
            }
        }, 8000)
        Logger.i(TAG, "BannerPagerView -> setAutoPlay ::")
    }

    fun stopPlay() {
        Logger.i(TAG, "BannerPagerView -> stopPlay ::")
        // 停止轮播，清除Handler
        mHandler?.removeCallbacksAndMessages(null)
        // A later setAutoPlay creates a fresh Handler, so the carousel can be restarted.
        mHandler = null
    }
}
