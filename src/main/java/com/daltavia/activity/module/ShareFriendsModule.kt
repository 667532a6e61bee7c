/*
 * Fetches share settings from the server, decides whether to show an invite dialog, and sends the
 * chosen content to WeChat through the open SDK. getShareFriendsData caches the response and
 * passes it to showShareFriendsDialog, whose positive button calls shareWithTypeAndLoadBitmap.
 * That method may first download an image, then shareWithType hands off to the text, image,
 * webpage or mini-program sender. The type and scene set through the setters are read only inside
 * shareMiniProgram, so they must be set before that share is sent. The requestEnd flag and the
 * lazily built dialog are the module's shared mutable state.
 */
package com.daltavia.activity.module

import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import android.widget.Toast
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.growingio.android.sdk.autoburry.VdsAgent
import com.elvavik.common.CommonDefine
import com.elvavik.common.CommonUtils
import com.elvavik.model.CurrentMember
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.DateUtils
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.ApplicationUtils
import com.elvavik.utils.ImageDownloader
import com.elvavik.utils.Logger
import com.elvavik.utils.PrefUtils
import com.elvavik.utils.StatUtil
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.daltavia.model.ShareFriendsData
import com.daltavia.model.ShareFriendsResponse
import com.daltavia.utils.AppUtils
import com.daltavia.view.ShareFriendsDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The context, the WeChat API handle and the current member are all taken once, when the module is
 * constructed.
 */
class ShareFriendsModule(context: Context) {

    private val TAG = ShareFriendsModule::class.java.simpleName

    /**
     * Sent as the userName of every mini-program object, which tells WeChat which mini program to
     * open.
     */
    private val MINI_PROGRAM_USER_NAME = "YOUR_MINI_PROGRAM_USER_NAME"

    /**
     * The value becomes the shareType parameter inside the encoded sharePath, and is also the type
     * reported to statistics after a mini-program share.
     */
    enum class PathShareType(val value: String) {
        APP_TO_MINI("appToMini")
    }

    /**
     * The value becomes the shareScene parameter of sharePath. A shareScene found in the incoming
     * mini-program path takes priority over the one set here.
     */
    enum class PathShareScene(val value: String) {
        VIDEOROOMS("videoRooms"),
        VIDEOROOM("videoRoom"),
        CONVERSATION("conversation"),
        OTHER("other"),
        TURNTABLE("turnTable"),
        MYINVITE("myInvite")
    }

    private var pathShareType = PathShareType.APP_TO_MINI

    private var pathShareScene = PathShareScene.OTHER

    private var context: Context? = context

    var shareFriendsDialog: ShareFriendsDialog? = null
        private set

    interface ApiResultCallback {
        fun onSuccess(shareFriendsResponse: ShareFriendsResponse)
    }

    /**
     * True while no request is in flight. getShareFriendsData clears it before enqueueing and both
     * callbacks set it back, so calls made during a request are dropped, not queued.
     */
    private var requestEnd = true

    /**
     * When this is null, every sendReq check below evaluates to false and the failure toast is
     * shown.
     */
    private var wxApi: IWXAPI? = ApplicationUtils.initWxPayApi(context)

    private var currentMember: CurrentMember? = CurrentMember.mine(context)

    fun setShareType(pathShareType: PathShareType) {
        this.pathShareType = pathShareType
    }

    fun setShareScene(pathShareScene: PathShareScene) {
        this.pathShareScene = pathShareScene
    }

    /**
     * On a successful response with a body, the response is stored, the dialog is offered under
     * the isRestrict rules, and then the callback runs. A failed or bodiless response ends with
     * only a log line, and the callback is not called.
     */
    fun getShareFriendsData(isRestrict: Boolean, apiResultCallback: ApiResultCallback?) {
        Logger.i(TAG, "getShareFriendsData :: requestEnd = " + requestEnd)
        if (requestEnd) {
            requestEnd = false
            MiApi.getInstance().getShareFriendsData(null).enqueue(object : Callback<ShareFriendsResponse> {
                override fun onFailure(call: Call<ShareFriendsResponse>?, throwable: Throwable?) {
                    requestEnd = true
                    Logger.i(TAG, "getShareFriendsData :: onFailure :: message = " + throwable?.message)
                }

                override fun onResponse(call: Call<ShareFriendsResponse>?, response: Response<ShareFriendsResponse>?) {
                    // The flag is reset before the context check, so it is cleared even when the
                    // result is discarded.
                    requestEnd = true
                    // A result that arrives after the context is gone is dropped, and neither the
                    // dialog nor the callback runs.
                    if (AppUtils.contextExist(context)) {
                        if (response != null && response.isSuccessful) {
                            val shareFriendsResponse = response.body()
                            Logger.i(TAG, "getShareFriendsData :: onResponse :: shareFriendsResponse = $shareFriendsResponse")
                            if (shareFriendsResponse != null) {
                                // The key is prefixed with the string from DateUtils.today(), so
                                // each distinct value of that string keeps its own stored
                                // response.
                                PrefUtils.putString(context, DateUtils.today() + "_share_response", Gson().toJson(shareFriendsResponse))
                                showShareFriendsDialog(shareFriendsResponse, isRestrict)
                                apiResultCallback?.onSuccess(shareFriendsResponse)
                            }
                        } else {
                            Logger.i(TAG, "getShareFriendsData :: onResponse :: error text = " + MiApi.getErrorText(context, response))
                        }
                    }
                }
            })
        }
    }

    /**
     * With isRestrict false the dialog is always shown. With it true, the dialog must pass a
     * per-day cap, a wealth ceiling and a minimum account age, or the method returns without
     * showing anything.
     */
    fun showShareFriendsDialog(shareFriendsResponse: ShareFriendsResponse, isRestrict: Boolean) {
        Logger.i(TAG, "showShareFriendsDialog ::")
        if (AppUtils.contextExist(context)) {
            if (isRestrict) {
                // The counter key includes DateUtils.today(), so each new value of that string
                // starts counting again from 0.
                var dialogShowedCount = PrefUtils.getInt(context, DateUtils.today() + "_share_dialog_showed_count", 0)
                val currentTimeMillis = System.currentTimeMillis()
                // register_at is multiplied by 1000 to match the millisecond clock. A null
                // register_at counts as 0, which makes the difference the whole current time, so
                // the age check passes.
                val registerTimeDifference = currentTimeMillis - (currentMember!!.register_at?.toLong() ?: 0) * 1000
                Logger.i(TAG, "showShareFriendsDialog :: dialogShowedCount = " + dialogShowedCount +
                        ", dialog_show_count = " + shareFriendsResponse.dialog_show_count +
                        ", wealth = " + currentMember!!.wealth +
                        ", min_wealth = " + shareFriendsResponse.min_wealth +
                        ", registerTimeDifference = " + registerTimeDifference +
                        ", register_days = " + shareFriendsResponse.register_days * CommonDefine.TimeExtra.ONE_DAY)
                // The == 0 test lets the first showing through even when dialog_show_count is 0 or
                // less. Example with dialog_show_count = 3: stored counts 0, 1 and 2 pass, and the
                // fourth call sees 3 and returns.
                if (dialogShowedCount == 0 || dialogShowedCount < shareFriendsResponse.dialog_show_count) {
                    // Both conditions must hold: wealth strictly below min_wealth, and an account
                    // older than register_days times ONE_DAY. Wealth equal to min_wealth is
                    // rejected.
                    if (currentMember!!.wealth < shareFriendsResponse.min_wealth &&
                            registerTimeDifference > shareFriendsResponse.register_days * CommonDefine.TimeExtra.ONE_DAY) {
                        // The count is raised and saved before the dialog appears, so a showing
                        // counts even if the user closes it without sharing.
                        dialogShowedCount += 1
                        PrefUtils.putInt(context, DateUtils.today() + "_share_dialog_showed_count", dialogShowedCount)
                    } else {
                        Logger.i(TAG, "showShareFriendsDialog :: go beyond restrict，so return!")
                        return
                    }
                } else {
                    Logger.i(TAG, "showShareFriendsDialog :: go beyond restrict，so return!")
                    return
                }
            }
            // The dialog is built once and reused. Later calls only show it again and replace its
            // data.
            if (shareFriendsDialog == null) {
                shareFriendsDialog = ShareFriendsDialog(context!!, object : ShareFriendsDialog.CustomDialogCallback {
                    override fun onPositiveBtnClick(shareFriendsResponse: ShareFriendsResponse?) {
                        shareWithTypeAndLoadBitmap(shareFriendsResponse?.share_data)
                    }
                })
            }
            val dialog = shareFriendsDialog!!
            dialog.show()
            VdsAgent.showDialog(dialog)
            // setData runs on every call, so a reused dialog always displays the latest response.
            shareFriendsDialog!!.setData(shareFriendsResponse)
        }
    }

    /**
     * Null data, a null share_type or an unlisted type does nothing. Webpage and mini-program
     * shares get their thumbnail only if image_bitmap was filled first, which
     * shareWithTypeAndLoadBitmap does.
     */
    fun shareWithType(shareFriendsData: ShareFriendsData?) {
        Logger.i(TAG, "shareWithType :: share_type = " + shareFriendsData?.share_type)
        if (shareFriendsData?.share_type != null) {
            when (shareFriendsData.share_type) {
                ShareFriendsData.ShareType.TEXT -> {
                    shareText(shareFriendsData)
                }
                ShareFriendsData.ShareType.IMG -> {
                    shareImg(shareFriendsData)
                }
                ShareFriendsData.ShareType.WEBPAGE -> {
                    shareWebpage(shareFriendsData)
                }
                ShareFriendsData.ShareType.MINI_PROGRAM -> {
                    shareMiniProgram(shareFriendsData)
                }
                else -> {
                }
            }
        }
    }

    fun shareWithTypeAndLoadBitmap(shareFriendsData: ShareFriendsData?) {
        Logger.i(TAG, "shareWithTypeAndLoadBitmap :: image_bitmap = " + shareFriendsData?.image_bitmap + ", share_type = " + shareFriendsData?.share_type)
        // Only webpage and mini-program shares wait for a download here, because they use the
        // bitmap as a thumbnail. Image shares download inside shareImg, and text needs no image. A
        // bitmap already present skips the download.
        if (shareFriendsData != null && shareFriendsData.image_bitmap == null && !TextUtils.isEmpty(shareFriendsData.image_url) &&
                (shareFriendsData.share_type === ShareFriendsData.ShareType.WEBPAGE || shareFriendsData.share_type === ShareFriendsData.ShareType.MINI_PROGRAM)) {
            // The toast appears before the download starts, so the user sees feedback while
            // waiting.
            with(Toast.makeText(context, "正在打开微信分享...", Toast.LENGTH_SHORT)) {
                show()
                VdsAgent.showToast(this)
            }
            ImageDownloader.getInstance().loadToBitmap(context, shareFriendsData.image_url, object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The bitmap is stored on the data object, so a later share of the same object
                    // skips the download.
                    shareFriendsData.image_bitmap = resource
                    shareWithType(shareFriendsData)
                }
            })
        } else {
            shareWithType(shareFriendsData)
        }
    }

    /**
     * Empty or null text sends nothing and shows no toast.
     */
    fun shareText(shareFriendsData: ShareFriendsData?) {
        Logger.i(TAG, "shareText :: text = " + shareFriendsData?.text)
        if (!TextUtils.isEmpty(shareFriendsData?.text)) {
            val textObj = WXTextObject()
            textObj.text = shareFriendsData!!.text
            val msg = WXMediaMessage()
            msg.mediaObject = textObj
            // An empty description falls back to the shared text itself.
            msg.description = if (TextUtils.isEmpty(shareFriendsData.description)) shareFriendsData.text else shareFriendsData.description
            val req = SendMessageToWX.Req()
            req.transaction = ApplicationUtils.buildTransaction("text")
            req.message = msg
            req.scene = getShareScene(shareFriendsData.share_scene)
            // A false result from sendReq, or a null wxApi, shows the failure toast.
            if (! (wxApi?.sendReq(req) ?: false)) {
                with(Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT)) {
                    show()
                    VdsAgent.showToast(this)
                }
            }
        }
    }

    /**
     * A bitmap already on the object is shared at once. Otherwise the URL is downloaded and that
     * bitmap is shared without being stored on the object. With neither, nothing is sent.
     */
    fun shareImg(shareFriendsData: ShareFriendsData?) {
        Logger.i(TAG, "shareImg :: image_bitmap = " + shareFriendsData?.image_bitmap + ", image_url = " + shareFriendsData?.image_url)
        if (shareFriendsData?.image_bitmap != null) {
            ApplicationUtils.shareImageToWX(context, shareFriendsData.image_bitmap, getShareScene(shareFriendsData.share_scene))
        } else if (!TextUtils.isEmpty(shareFriendsData?.image_url)) {
            with(Toast.makeText(context, "正在打开微信分享...", Toast.LENGTH_SHORT)) {
                show()
                VdsAgent.showToast(this)
            }
            ImageDownloader.getInstance().loadToBitmap(context, shareFriendsData!!.image_url, object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    ApplicationUtils.shareImageToWX(context, resource, getShareScene(shareFriendsData.share_scene))
                }
            })
        }
        // This statistic is recorded whenever gioShareType is present, whichever branch above ran.
        if (!TextUtils.isEmpty(shareFriendsData?.gioShareType)) {
            StatUtil.gioShareToMiniSuccess(shareFriendsData!!.gioShareType, shareFriendsData.gioShareScene)
        }
    }

    /**
     * A webpage_url is required. A thumbnail is attached only when a bitmap was loaded beforehand.
     */
    fun shareWebpage(shareFriendsData: ShareFriendsData?) {
        Logger.i(TAG, "shareWebpage :: webpage_url = " + shareFriendsData?.webpage_url)
        if (!TextUtils.isEmpty(shareFriendsData?.webpage_url)) {
            val webpage = WXWebpageObject()
            webpage.webpageUrl = shareFriendsData!!.webpage_url
            val msg = WXMediaMessage(webpage)
            msg.title = shareFriendsData.title
            msg.description = shareFriendsData.description
            Logger.i(TAG, "shareWebpage :: image_bitmap = " + shareFriendsData.image_bitmap)
            if (shareFriendsData.image_bitmap != null) {
                msg.setThumbImage(shareFriendsData.image_bitmap)
            }
            val req = SendMessageToWX.Req()
            req.transaction = ApplicationUtils.buildTransaction("webpage")
            req.message = msg
            req.scene = getShareScene(shareFriendsData.share_scene)
            if (! (wxApi?.sendReq(req) ?: false)) {
                with(Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT)) {
                    show()
                    VdsAgent.showToast(this)
                }
            }
        }
    }

    fun shareMiniProgram(shareFriendsData: ShareFriendsData?) {
        Logger.i(TAG, "shareMiniProgram :: mini_program_path = " + shareFriendsData?.mini_program_path)
        if (!TextUtils.isEmpty(shareFriendsData?.mini_program_path)) {
            val miniProgramObj = WXMiniProgramObject()
            miniProgramObj.webpageUrl = shareFriendsData!!.webpage_url
            // Debug builds mark the object with the preview type.
            if (CommonUtils.isDebugModel())
                miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW
            miniProgramObj.userName = MINI_PROGRAM_USER_NAME
            // Starts from the scene set through setShareScene and may be replaced by a scene found
            // in the path.
            var pathShareScene = this.pathShareScene.value
            var path = shareFriendsData.mini_program_path
            // Append the member's own Base64-encoded share path unless the path already carries one
            if (!path!!.contains("sharePath=")) {
                val shareSceneFromPath = getPathShareScene(path)
                Logger.i(TAG, "shareMiniProgram :: shareSceneFromPath = $shareSceneFromPath")
                // Example: the path "/pages/a?id=7&shareScene=videoRoom" yields "videoRoom". That
                // value replaces the configured scene both in sharePath and in the statistic at
                // the end.
                if (!TextUtils.isEmpty(shareSceneFromPath))
                    pathShareScene = shareSceneFromPath
                // The member id and invite code come from the member read at construction.
                val sharePath = "/pages/turntable/turntable?from=" + currentMember!!.member_id + "&inviteCode=" + currentMember!!.invite_code + "&shareType=" + pathShareType.value + "&shareScene=" + pathShareScene
                Logger.i(TAG, "shareMiniProgram :: sharePath = $sharePath")
                // NO_WRAP keeps the encoded text free of line breaks, so it stays a single query
                // value.
                val encodeSharePath = Base64.encodeToString(sharePath.toByteArray(), Base64.NO_WRAP)
                // Example: "/pages/a" becomes "/pages/a?sharePath=<encoded>", while
                // "/pages/a?id=7" becomes "/pages/a?id=7&sharePath=<encoded>".
                path += (if (path.contains("?")) "&sharePath=$encodeSharePath" else "?sharePath=$encodeSharePath")
                if (CommonUtils.isDebugModel()) {
                    with(Toast.makeText(context, "分享mini：$sharePath", Toast.LENGTH_LONG)) {
                        show()
                        VdsAgent.showToast(this)
                    }
                }
            }
            Logger.i(TAG, "shareMiniProgram :: path = $path")
            miniProgramObj.path = path
            val msg = WXMediaMessage(miniProgramObj)
            msg.title = shareFriendsData.title
            msg.description = shareFriendsData.description
            Logger.i(TAG, "shareMiniProgram :: image_bitmap = " + shareFriendsData.image_bitmap)
            if (shareFriendsData.image_bitmap != null) {
                msg.setThumbImage(shareFriendsData.image_bitmap)
            }
            val req = SendMessageToWX.Req()
            req.transaction = ApplicationUtils.buildTransaction("miniProgram")
            req.message = msg
            // Mini-program shares always target a chat session, whatever share_scene says.
            req.scene = 0 //SendMessageToWX.Req.WXSceneSession
            if (! (wxApi?.sendReq(req) ?: false)) {
                with(Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT)) {
                    show()
                    VdsAgent.showToast(this)
                }
            }
            // Recorded after the send attempt, with the scene possibly taken from the path above.
            StatUtil.gioShareToMiniSuccess(pathShareType.value, pathShareScene)
        }
    }

    /**
     * Maps SESSION, TIMELINE and FAVORITE to 0, 1 and 2, matching the SDK constants noted beside
     * them. A null scene falls back to 0, a chat session.
     */
    private fun getShareScene(shareScene: ShareFriendsData.ShareScene?): Int {
        Logger.i(TAG, "getShareScene :: shareScene = $shareScene")
        var scene: Int = 0
        if (shareScene != null) {
            when (shareScene) {
                ShareFriendsData.ShareScene.SESSION -> {
                    scene = 0 //SendMessageToWX.Req.WXSceneSession
                }
                ShareFriendsData.ShareScene.TIMELINE -> {
                    scene = 1 //SendMessageToWX.Req.WXSceneTimeline
                }
                ShareFriendsData.ShareScene.FAVORITE -> {
                    scene = 2 //SendMessageToWX.Req.WXSceneFavorite
                }
            }
        }
        return scene
    }

    /**
     * Returns the text after "shareScene=" in the first &-separated segment that contains it, or
     * "" if no segment does. Example: "/p?shareScene=turnTable&x=1" splits into
     * "/p?shareScene=turnTable" and "x=1", which gives "turnTable".
     */
    private fun getPathShareScene(path: String?): String {
        var shareScene: String = ""
        if (!TextUtils.isEmpty(path) && path!!.contains("shareScene=")) {
            var arr: Array<String> = path.split("&").toTypedArray()
            if (arr.isNotEmpty()) {
                for (part: String in arr) {
                    if (part.contains("shareScene=")) {
                        var arr2 = part.split("shareScene=")
                        // A segment ending in "shareScene=" gives an empty second part. That empty
                        // value is taken and stops the search, and the caller then treats it as no
                        // scene.
                        if (arr2.size > 1) {
                            shareScene = arr2[1]
                            break
                        }
                    }
                }
            } else {
                arr = path.split("shareScene=").toTypedArray()
                if (arr.size > 1)
                    shareScene = arr[1]
            }
        }
        return shareScene
    }
}
