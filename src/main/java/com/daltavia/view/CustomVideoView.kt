/*
 * Wraps a VideoView with a cover image, a loading indicator and a play icon, all inflated from one
 * layout, and keeps the whole view hidden until setUp gets a non-empty path. setUp stores the
 * path, fills the cover from a downloaded image or a frame taken from the video, and sets
 * MediaPlayer listeners that switch the cover, loading indicator and play icon as playback moves
 * on. start reads the stored path, so it does nothing useful before setUp has run. The shared
 * hasVideoPrepared flag keeps a late cover frame from replacing the image once playback is ready.
 */
package com.daltavia.view

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.support.annotation.RequiresApi
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import android.widget.VideoView

import com.growingio.android.sdk.autoburry.VdsAgent
import com.elvavik.MiApplication
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.ImageDownloader
import com.daltavia.utils.VideoToImageUtils

import me.daltavia.R

class CustomVideoView : RelativeLayout {
    val TAG = CustomVideoView::class.java.simpleName
    var view: View? = null
    var mHandler: Handler? = null
    private var videoPath: String? = null //视频文件地址

    enum class Mode {
        AUTO_PLAY,
        NORMAL
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * Inflates the layout into this view and hides it, so an unused instance takes no space; the
     * no-argument Handler is tied to the Looper of the thread that builds the view.
     */
    private fun init() {
        view = View.inflate(context, R.layout.daltavia_view_video_play, this)
        visibility = View.GONE
        mHandler = Handler()
    }

    /**
     * Set on the first onPrepared and never reset, so a cover frame that is ready after that point
     * is dropped.
     */
    var hasVideoPrepared = false

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    fun setUp(videoPath: String, imageurl: String?, mode: Mode) {
        // With an empty path nothing is set up and the view stays GONE.
        if (!TextUtils.isEmpty(videoPath)) {
            visibility = View.VISIBLE
            this.videoPath = videoPath
            val loading = view!!.findViewById<Loading>(R.id.loading)
            loading.show()
            val imageBg = view!!.findViewById<ImageView>(R.id.image_bg)
            imageBg.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(imageurl)) {
                ImageDownloader.getInstance().load(context, view!!.findViewById<ImageView>(R.id.image_bg), imageurl,
                        R.drawable.mi_img_avatar_default)
            } else {
                // Used only when there is no image URL; the bitmap comes back through the
                // callback, so it can arrive after playback has already started.
                VideoToImageUtils.getBitmap(videoPath, object : VideoToImageUtils.AsyncTaskListener {
                    override fun getBitmap(bitmap: Bitmap?) {
                        if (bitmap != null) {
                            if (!hasVideoPrepared) {
                                view!!.findViewById<ImageView>(R.id.image_bg).setImageBitmap(bitmap)
                            }
                        }
                    }
                })
            }
            view!!.findViewById<VideoView>(R.id.videoView).visibility = View.VISIBLE
            // AUTO_PLAY plays at once, while NORMAL shows the play icon and waits for a click.
            if (mode == Mode.AUTO_PLAY) {
                start()
                view!!.findViewById<Loading>(R.id.loading).show()
            } else {
                view!!.findViewById<ImageView>(R.id.icon_play).visibility = View.VISIBLE
            }
            view!!.findViewById<VideoView>(R.id.videoView).setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                override fun onPrepared(mediaPlayer: MediaPlayer) {
                    Log.i(TAG, "onPrepared: ")
                    // The cover stays up for 500 ms after prepare before it is hidden; after
                    // destroy() mHandler is null, so this delayed hide is skipped.
                    mHandler?.postDelayed(object : Runnable {
                        override fun run() {
                            view!!.findViewById<ImageView>(R.id.image_bg).visibility = View.GONE
                        }

                    }, 500)
                    view!!.findViewById<Loading>(R.id.loading).hide()
                    view!!.findViewById<ImageView>(R.id.icon_play).visibility = View.GONE
                    hasVideoPrepared = true
                }
            })
            view!!.findViewById<VideoView>(R.id.videoView).setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                override fun onCompletion(mp: MediaPlayer) {
                    Log.i(TAG, "onCompletion: ")
                    // AUTO_PLAY loops by loading the path again through start(); NORMAL brings
                    // back the cover and play icon so the user can replay.
                    view!!.findViewById<VideoView>(R.id.videoView).stopPlayback()
                    if (mode == Mode.AUTO_PLAY) {
                        start()
                    } else {
                        view!!.findViewById<ImageView>(R.id.icon_play).visibility = View.VISIBLE
                        view!!.findViewById<ImageView>(R.id.image_bg).visibility = View.VISIBLE
                    }
                }
            })
            view!!.findViewById<VideoView>(R.id.videoView).setOnErrorListener(object : MediaPlayer.OnErrorListener {
                override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
                    val toast = Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT)
                    toast.show()
                    VdsAgent.showToast(toast)
                    // Returning false marks the error as not handled here, so VideoView goes on
                    // with its own error handling after the toast.
                    return false
                }
            })
            view!!.findViewById<VideoView>(R.id.videoView).setOnInfoListener(object : MediaPlayer.OnInfoListener {
                override fun onInfo(mp: MediaPlayer, what: Int, extra: Int): Boolean {
                    Log.i(TAG, "onInfo:  what ::" + what + "   extra::  " + extra)
                    // Any info event hides the cover, whatever its code; only the buffering-start
                    // and render-start codes also change the loading indicator.
                    view!!.findViewById<ImageView>(R.id.image_bg).visibility = View.GONE
                    when (what) {
                        MediaPlayer.MEDIA_INFO_BUFFERING_START -> view!!.findViewById<Loading>(R.id.loading).show()
                        MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> view!!.findViewById<Loading>(R.id.loading).hide()
                        else -> {
                        }
                    }
                    return false
                }
            })
            // Stopping first makes start() reload the path, so a click always plays from the
            // beginning.
            view!!.findViewById<ImageView>(R.id.icon_play).setOnClickListener {
                view!!.findViewById<Loading>(R.id.loading).show()
                stop()
                start()
            }
        }
    }

    fun start() {
        // The same failure toast as the error listener is shown when start() runs before setUp or
        // with an empty path.
        if (TextUtils.isEmpty(videoPath)) {
            val toast = Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT)
            toast.show()
            VdsAgent.showToast(toast)
        } else {
            val lowerPath = videoPath!!.toLowerCase()
            if (lowerPath.startsWith("http")) {
                val proxy = MiApplication.getProxy(context.applicationContext)
                val proxyUrl = proxy.getProxyUrl(videoPath)
                view!!.findViewById<VideoView>(R.id.videoView).setVideoPath(proxyUrl)
            } else view!!.findViewById<VideoView>(R.id.videoView).setVideoPath(videoPath)
            view!!.findViewById<VideoView>(R.id.videoView).start()
        }
    }

    fun stop() {
        view!!.findViewById<VideoView>(R.id.videoView).stopPlayback()
    }

    /**
     * Nulling the handler only affects later onPrepared calls; the view stays usable, and start()
     * can still be called.
     */
    fun destroy() {
        mHandler = null
        view!!.findViewById<VideoView>(R.id.videoView).stopPlayback()
    }
}
