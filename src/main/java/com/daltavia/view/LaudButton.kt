/*
 * Shows a liked or unliked icon for a moment or a moment comment, and on tap sends a request that
 * flips the like state on the server. setView must be called first: it draws the icon from the
 * item's is_like flag and sets the click handler for the moment path or the comment path. Each
 * path has its own busy flag, which ignores further taps until the queued request answers or
 * fails. The icon is redrawn only from the item the server returns, and the listener hears
 * onStart, then onEnd, then onSuccess.
 */
package com.daltavia.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import com.elvavik.network.MiApi
import com.elvavik.utils.StatUtil
import com.daltavia.interfaces.ApiRequestCallBack
import com.daltavia.model.Moment
import com.daltavia.model.MomentComment
import com.daltavia.utils.AppUtils

import me.daltavia.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LaudButton : ImageView {

    /**
     * Cleared when a moment request is sent and set again in both callbacks, so taps during a
     * pending request do nothing.
     */
    private var requestEnd = true
    /**
     * Same guard for comment requests, kept apart so the two paths never block each other.
     */
    private var laudCommentEnd = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * A null moment shows the unliked icon and makes every tap a no-op.
     */
    fun setView(mContext: Context, moment: Moment?, statPage: String?, listener: ApiRequestCallBack<Moment>?) {
        setImageView(moment?.is_like == true)
        setOnClickListener { laud(mContext, moment, statPage, listener) }
    }

    fun setView(mContext: Context, comment: MomentComment?, statPage: String?, listener: ApiRequestCallBack<MomentComment>?) {
        setImageView(comment?.is_like == true)
        setOnClickListener { laudComment(mContext, comment, statPage, listener) }
    }

    private fun setImageView(isLike: Boolean) = setImageResource(if (isLike) R.drawable.daltavia_icon_moment_praise2 else R.drawable.daltavia_icon_moment_praise)

    private fun laud(mContext: Context, moment: Moment?, statPage: String?, listener: ApiRequestCallBack<Moment>?) {
        // The action comes from the flag as passed to setView: is_like false sends "like", true
        // sends "cancel".
        if (moment != null && requestEnd) {
            StatUtil.count(context, if (!moment.is_like) "click_praise" else "click_un_praise", statPage)
            requestEnd = false
            listener?.onStart()
            MiApi.getInstance().praiseMoment(moment.moment_id, if (!moment.is_like) "like" else "cancel").enqueue(object : Callback<Moment> {

                override fun onResponse(call: Call<Moment>, response: Response<Moment>) {
                    requestEnd = true
                    listener?.onEnd()
                    // The guard and onEnd run before this check, so a closed screen still frees
                    // the button; only icon, listener and error work are skipped.
                    if (AppUtils.contextExist(mContext)) {
                        if (response.isSuccessful) {
                            val moment: Moment? = response.body()
                            // A successful response with no body leaves the icon unchanged and
                            // never calls onSuccess.
                            moment?.apply {
                                setImageView(is_like)
                                listener?.onSuccess(this)
                            }
                        } else MiApi.makeErrorText(context, response)
                    }
                }

                // Network or parsing failure also releases the guard and calls onEnd, but never
                // onSuccess.
                override fun onFailure(call: Call<Moment>, t: Throwable) {
                    requestEnd = true
                    listener?.onEnd()
                    if (AppUtils.contextExist(mContext)) MiApi.makeExceptionText(context, "请求失败", t)
                }
            })
        }
    }

    private fun laudComment(mContext: Context, comment: MomentComment?, statPage: String?, listener: ApiRequestCallBack<MomentComment>?) {
        // Mirrors laud for comments, keyed by comment.id and guarded by laudCommentEnd.
        if (comment != null && laudCommentEnd) {
            StatUtil.count(context, if (!comment.is_like) "click_praise" else "click_un_praise", statPage)
            laudCommentEnd = false
            listener?.onStart()
            MiApi.getInstance().praiseMomentComment(comment.id, if (!comment.is_like) "like" else "cancel").enqueue(object : Callback<MomentComment> {

                override fun onResponse(call: Call<MomentComment>, response: Response<MomentComment>) {
                    laudCommentEnd = true
                    listener?.onEnd()
                    if (AppUtils.contextExist(mContext)) {
                        if (response.isSuccessful) {
                            val comment: MomentComment? = response.body()
                            comment?.apply {
                                setImageView(is_like)
                                listener?.onSuccess(this)
                            }
                        } else MiApi.makeErrorText(context, response)
                    }
                }

                override fun onFailure(call: Call<MomentComment>, t: Throwable) {
                    laudCommentEnd = true
                    listener?.onEnd()
                    if (AppUtils.contextExist(mContext)) MiApi.makeExceptionText(context, "请求失败", t)
                }
            })
        }
    }
}
