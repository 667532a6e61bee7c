/*
 * Plays SVGA animations in this image view, loaded from an asset name, a file on disk or a URL,
 * and can swap named images inside the animation for image URLs. Each show call stores the
 * caller's callback in mCallback, creates one SVGAParser on first use and reuses it, and passes
 * the parse result to an SVGAParseCompletion. That completion builds the drawable, applies the
 * loop count and clear-after-stop flag, starts playback and reports success. Because mCallback is
 * a single field, a later show call replaces the callback that an earlier, still-pending parse
 * will report to.
 */
package com.daltavia.view

import android.content.Context
import android.util.AttributeSet
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.elvavik.utils.Logger
import java.io.File
import java.io.FileInputStream
import java.net.URL

class CustomSVGAImageView : SVGAImageView {

    private val TAG = CustomSVGAImageView::class.java.simpleName
    /**
     * Read only when a parse completes, so it must be set before then to affect that playback;
     * stopEffect ignores it.
     */
    private var effectClearsAfterStop = true
    /**
     * Copied into loops in onComplete, so a change after playback has started does not alter the
     * running animation.
     */
    private var effectLoops = 1
    private var mCallback: SVGAAnimationCallback? = null
    /**
     * Null until the first show call of any kind, then shared by all of them.
     */
    private var svgaParser: SVGAParser? = null

    constructor (context: Context) : super(context)

    constructor (context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setEffectClearsAfterStop(effectClearsAfterStop: Boolean) {
        this.effectClearsAfterStop = effectClearsAfterStop
    }

    fun setEffectLoops(effectLoops: Int) {
        this.effectLoops = effectLoops
    }

    fun showEffect(assetsName: String, callback: SVGAAnimationCallback?) {
        showEffect(assetsName, null, null, callback)
    }

    /**
     * A null key or URL becomes an empty array rather than null, and two empty arrays still pass
     * the size check in onComplete, giving a dynamic entity with no images.
     */
    fun showEffect(
        assetsName: String, dynamicImageKey: String?, dynamicImageUrl: String?,
        callback: SVGAAnimationCallback?
    ) {
        showEffectTo(
            assetsName,
            if (dynamicImageKey == null) arrayOf() else arrayOf(dynamicImageKey),
            if (dynamicImageUrl == null) arrayOf() else arrayOf(dynamicImageUrl),
            callback
        )
    }

    /**
     * The result arrives later through SVGAParseCompletion; only exceptions thrown synchronously
     * by the parse call reach this catch and are turned into onError.
     */
    fun showEffectTo(
        assetsName: String,
        dynamicImageKeys: Array<String>?,
        dynamicImageUrls: Array<String>?,
        callback: SVGAAnimationCallback?
    ) {
        mCallback = callback
        try {
            if (svgaParser == null) svgaParser = SVGAParser(context)
            svgaParser?.parse(
                assetsName, SVGAParseCompletion(
                    dynamicImageKeys,
                    dynamicImageUrls
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            mCallback?.onError()
        }
    }

    fun showEffectWithPath(
        path: String, dynamicImageKey: String?,
        dynamicImageUrl: String?, callback: SVGAAnimationCallback?
    ) {
        showEffectWithPathTo(
            path,
            if (dynamicImageKey == null) arrayOf() else arrayOf(dynamicImageKey),
            if (dynamicImageUrl == null) arrayOf() else arrayOf(dynamicImageUrl),
            callback
        )
    }

    fun showEffectWithPathTo(
        path: String,
        dynamicImageKeys: Array<String>?,
        dynamicImageUrls: Array<String>?,
        callback: SVGAAnimationCallback?
    ) {
        Logger.i(
            TAG,
            "showEffectWithPath :: path = " + path + ", dynamicImageKeys = " + dynamicImageKeys
                + ", dynamicImageUrls = " + dynamicImageUrls
        )
        var path = path
        mCallback = callback
        try {
            val baseFilePath: String = context.filesDir.absolutePath
            // Paths are made absolute under the app files directory. For example, "gift.svga"
            // becomes "<filesDir>/svga_res/gift.svga", "/svga_res/gift.svga" is appended directly
            // to filesDir, and a path already containing filesDir is left as is.
            if (!path.contains(baseFilePath)) {
                //兼容+加固文件夹路径的问题
                if (!path.contains("svga_res")) {
                    path = "$baseFilePath/svga_res/$path"
                } else {
                    path = baseFilePath + path
                }
            }
            Logger.i(TAG, "showEffectWithPath :: filePath = $path")
            val file = File(path)
            // A missing or zero-length file reports onError without creating the parser or
            // parsing.
            if (file.exists() && file.length() != 0L) {
                if (svgaParser == null) svgaParser = SVGAParser(context)
                // The cache key is the file name without its extension: ".../svga_res/gift.svga"
                // gives "gift". If there is no dot after the last slash, substring gets an end
                // before its start, throws, and the catch reports onError.
                val begin = path.lastIndexOf("/") + 1
                val end = path.lastIndexOf(".")
                val cacheKey = path.substring(begin, end)
                Logger.i(TAG, "showEffectWithPath :: cacheKey = $cacheKey")
                // 强缓存
                svgaParser?.parse(
                    FileInputStream(file), cacheKey, SVGAParseCompletion(
                        dynamicImageKeys,
                        dynamicImageUrls
                    ), true
                )
            } else {
                mCallback?.onError()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mCallback?.onError()
        }
    }

    @Throws(Throwable::class)
    fun showEffect(url: URL, callback: SVGAAnimationCallback?) {
        showEffect(url, null, null, callback)
    }

    @Throws(Throwable::class)
    fun showEffect(
        url: URL,
        dynamicImageKey: String?,
        dynamicImageUrl: String?,
        callback: SVGAAnimationCallback?
    ) {
        showEffectTo(
            url,
            if (dynamicImageKey == null) arrayOf() else arrayOf(dynamicImageKey),
            if (dynamicImageUrl == null) arrayOf() else arrayOf(dynamicImageUrl),
            callback
        )
    }

    @Throws(Throwable::class)
    fun showEffectTo(
        url: URL,
        dynamicImageKeys: Array<String>?,
        dynamicImageUrls: Array<String>?,
        callback: SVGAAnimationCallback?
    ) {
        mCallback = callback
        try {
            if (svgaParser == null) svgaParser = SVGAParser(context)
            svgaParser?.parse(
                url, SVGAParseCompletion(
                    dynamicImageKeys,
                    dynamicImageUrls
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            mCallback?.onError()
        }
    }

    /**
     * Stops with the clear argument set to true, regardless of effectClearsAfterStop.
     */
    fun stopEffect() {
        stopAnimation(true)
    }

    /**
     * One instance per request, so each parse keeps its own keys and URLs even when several
     * requests overlap.
     */
    private inner class SVGAParseCompletion(
        private val dynamicImageKeys: Array<String>?,
        private val dynamicImageUrls: Array<String>?
    ) : SVGAParser.ParseCompletion {
        override fun onComplete(videoItem: SVGAVideoEntity) {
            Logger.i(
                TAG,
                "SVGAParseCompletion -> onComplete :: videoItem = " + videoItem
                    + ", dynamicImageKeys = " + dynamicImageKeys + ", dynamicImageUrls = " + dynamicImageUrls
            )
            // Keys are paired with URLs by index and used only when neither array is null and
            // there are no more keys than URLs. For example, keys ["avatar"] with URLs ["u1",
            // "u2"] maps avatar to u1 and ignores u2. More keys than URLs, or a null array, gives
            // a plain drawable.
            this@CustomSVGAImageView.setImageDrawable(
                if (dynamicImageKeys != null && dynamicImageUrls != null
                    && dynamicImageKeys.size <= dynamicImageUrls.size
                ) {
                    val dynamicEntity = SVGADynamicEntity()
                    dynamicImageKeys.forEachIndexed { index, key ->
                        dynamicEntity.setDynamicImage(dynamicImageUrls[index], key)
                    }
                    SVGADrawable(videoItem, dynamicEntity)
                } else {
                    SVGADrawable(videoItem)
                }
            )
            // The drawable is set first, then loops and the clear flag, then playback starts.
            // onSuccess comes last, so the callback receives a view that is already running.
            this@CustomSVGAImageView.loops = effectLoops
            this@CustomSVGAImageView.setClearsAfterStop(effectClearsAfterStop)
            this@CustomSVGAImageView.startAnimation()
            mCallback?.onSuccess(this@CustomSVGAImageView)
        }

        override fun onError() {
            Logger.i(TAG, "SVGAParseCompletion -> onError ::")
            mCallback?.onError()
        }
    }

    /**
     * Receives either onSuccess or onError for each request, whether the parse fails or a
     * synchronous exception is caught.
     */
    interface SVGAAnimationCallback {
        fun onSuccess(view: CustomSVGAImageView)
        fun onError()
    }
}
