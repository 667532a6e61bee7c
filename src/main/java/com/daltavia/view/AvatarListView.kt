/*
 * Builds a horizontal row of overlapping avatar images from a list of URLs. Each addItems call
 * removes every child and rebuilds the row. Each URL gets a centred container with a white
 * background. That container holds an ImageView whose size is reduced by the stroke dimension
 * times stokenScale, so a rim of the background shows around the image. setStrokenSize only
 * affects rows built by later addItems calls.
 */
package com.daltavia.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.elvavik.common.CommonUtils
import com.elvavik.utils.ImageDownloader

import me.daltavia.R

class AvatarListView : LinearLayout {

  companion object {
    // 正序
    const val POSITIVE_SEQUENCE = 0
    // 倒序
    const val REVERSE_ORDER = 1
  }

  private var stokenScale: Float = 1f

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


  fun addItems(width: Int, height: Int, stackMargin: Int, sort: Int, urlList: List<String>?) {

    // With REVERSE_ORDER on API 17 or later, the layout direction becomes right-to-left, so the
    // first URL is placed at the right end of the row.
    if (sort == REVERSE_ORDER && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      layoutDirection = View.LAYOUT_DIRECTION_RTL
    }
    // Old children are removed before the empty check, so a null or empty list leaves the row
    // empty.
    removeAllViews()
    if (urlList == null || urlList.isEmpty()) {
      return
    }
    for (i in 0..urlList.lastIndex) {
      val layout = LinearLayout(context)
      val params0 = LinearLayout.LayoutParams(CommonUtils.dp2px(context, width.toFloat()), CommonUtils.dp2px(context, height.toFloat()))
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        // Each item after the first gets a negative start margin of stackMargin, which pulls it
        // over its neighbour. For example, width 40 and stackMargin 10 leave 30 units of each
        // later avatar uncovered.
        if (i != 0)
          params0.marginStart = -CommonUtils.dp2px(context, stackMargin.toFloat())
        else {
        }
      else
        if (i != 0)
          // Before API 17 there is no marginStart, so the same negative offset goes on the left
          // margin.
          params0.leftMargin = -CommonUtils.dp2px(context, stackMargin.toFloat())
        else {
        }
      layout.layoutParams = params0
      layout.gravity = Gravity.CENTER
      layout.background = context.resources.getDrawable(R.drawable.daltavia_shape_circle_white_bg)
      val image = ImageView(context)
      val strokeSize = resources.getDimensionPixelSize(R.dimen.stroke_size_1dp)

      image.layoutParams = LinearLayout.LayoutParams(CommonUtils.dp2px(context, width - strokeSize * stokenScale), CommonUtils.dp2px(context, height - strokeSize * stokenScale))
      ImageDownloader.getInstance().loadCirCle(context, image, urlList[i], R.drawable.daltavia_img_avatar_bg)
      layout.addView(image)
      addView(layout)
    }
  }

  fun setStrokenSize(size: Float) {
    stokenScale = size
  }
}
