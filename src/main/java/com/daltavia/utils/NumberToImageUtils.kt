/*
 * Turns an integer into a row of digit ImageViews, with one extra image placed in front.
 * getNumberImage loads eleven drawable ids for the chosen ImageType into the shared imageList. It
 * then builds one sized view per decimal digit and inserts the image stored at index 10 at the
 * front. It also stores the context in the companion so dp2px can read the display density. dp2px
 * therefore needs getNumberImage to have set a non-null context first. Both imageList and context
 * are companion state that every call reuses.
 */
package com.daltavia.utils

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import com.elvavik.utils.Logger

import me.daltavia.R

//数字转换为图片工具
class NumberToImageUtils {

    companion object {
        /**
         * Digit drawables indexed by digit value 0–9, with the extra image at index 10; it is
         * refilled on every call to getNumberImage.
         */
        private var imageList: ArrayList<Int> = ArrayList()

        private var TAG = NumberToImageUtils::class.java.simpleName

        /**
         * Set by getNumberImage and read by dp2px, which has no context parameter of its own.
         */
        private var context: Context? = null
        /**
         * number 需要转换的数字
         * context 上下文
         * imageType 需要的图片是什么
         * size 图片宽度，为0时默认15，高度为宽度的1.5倍
         */
        fun getNumberImage(number: Int, context: Context?, imageType: ImageType, size: Int): ArrayList<ImageView> {
            this.context = context
            // Cleared first so repeated calls don't append a second set of ids and shift the digit
            // indexes.
            imageList.clear()
            // Any type other than WHITE, currently only YELLOW, takes the second drawable set.
            if (imageType == ImageType.WHITE) {
                imageList.add(R.drawable.daltavia_icon_number0)
                imageList.add(R.drawable.daltavia_icon_number1)
                imageList.add(R.drawable.daltavia_icon_number2)
                imageList.add(R.drawable.daltavia_icon_number3)
                imageList.add(R.drawable.daltavia_icon_number4)
                imageList.add(R.drawable.daltavia_icon_number5)
                imageList.add(R.drawable.daltavia_icon_number6)
                imageList.add(R.drawable.daltavia_icon_number7)
                imageList.add(R.drawable.daltavia_icon_number8)
                imageList.add(R.drawable.daltavia_icon_number9)
                imageList.add(R.drawable.daltavia_icon_numberx)
            } else {
                imageList.add(R.drawable.daltavia_icon_number_0)
                imageList.add(R.drawable.daltavia_icon_number_1)
                imageList.add(R.drawable.daltavia_icon_number_2)
                imageList.add(R.drawable.daltavia_icon_number_3)
                imageList.add(R.drawable.daltavia_icon_number_4)
                imageList.add(R.drawable.daltavia_icon_number_5)
                imageList.add(R.drawable.daltavia_icon_number_6)
                imageList.add(R.drawable.daltavia_icon_number_7)
                imageList.add(R.drawable.daltavia_icon_number_8)
                imageList.add(R.drawable.daltavia_icon_number_9)
                imageList.add(R.drawable.daltavia_icon_number_x)
            }
            var imageArrayList: ArrayList<ImageView> = ArrayList()
            // Each decimal character becomes one view; for example, 205 gives '2', '0', '5'.
            var arrayNumber = number.toString().toCharArray()

            var width: Int = 15
            // Zero falls back to 15 dp wide, which makes the height 22.5 dp.
            if (size != 0) {
                width = size
            }

            Logger.i(TAG, " imageList  " + imageList.size + "    " + number + "    " + arrayNumber.size + " ")

            for (index in arrayNumber.indices) {
                val image = ImageView(context)
                val layoutParams = ViewGroup.LayoutParams(dp2px(width.toFloat()), dp2px((width * 1.5).toFloat()))
                image.layoutParams = layoutParams
                // A digit character converts back to its numeric value, which is also its index in
                // imageList.
                val digitRes = imageList[arrayNumber[index].toString().toInt()]
                image.setImageResource(digitRes)
                imageArrayList.add(image)
            }

            val image = ImageView(this.context)
            val layoutParams = ViewGroup.LayoutParams(dp2px(width.toFloat()), dp2px((width * 1.5).toFloat()))
            image.layoutParams = layoutParams
            val timesRes = imageList[10]

            image.setImageResource(timesRes)
            // Inserted at position 0, so 205 yields [index-10 image, 2, 0, 5].
            imageArrayList.add(0, image)

            return imageArrayList
        }

        /**
         * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
         */
        fun dp2px(dpValue: Float): Int {
            // Throws if context was never set; the density scales the dp value to pixels.
            val scale = context?.getResources()?.getDisplayMetrics()!!.density
            // Adding 0.5 rounds to the nearest pixel: with density 3, 22.5 dp gives 67.5 + 0.5 =
            // 68 px.
            return (dpValue * scale + 0.5f).toInt()
        }
    }

    enum class ImageType {
        WHITE, YELLOW
    }

}
