/*
 * Runs the report and block flows for a given Context: wheel dialogs build a reason string and
 * post a report about a member or about a moment or comment scene, a confirm dialog blocks or
 * unblocks a member, and a text dialog sends a prostitution report that carries a screenshot when
 * one can be taken. For member reports, photos come back from ChosePhotoActivity through
 * choosePhotoComplte. They are downsampled into the adapter's bitmap list, their Uris are kept in
 * fileList, and report() turns the files that exist into multipart parts. The instance keeps state
 * across calls: the items list, the dialog fields, the two image lists, and the
 * prostitution-report fields that captureListener reads later. Every network callback checks
 * AppUtils.contextExist before it touches the UI or calls back.
 */
package com.daltavia.activity.module

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Toast

import com.growingio.android.sdk.autoburry.VdsAgent
import com.fennovo.screencapture.ScreenCapture
import com.elvavik.common.CommonUtils
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.Logger
import com.elvavik.view.CustomDialog
import com.daltavia.activity.AgoraBaseActivity
import com.daltavia.activity.ChosePhotoActivity
import com.daltavia.interfaces.ApiRequestCallBack
import com.daltavia.model.ApiResult
import com.daltavia.model.Report
import com.daltavia.utils.AppUtils
import com.daltavia.view.CustomTextDialog
import com.daltavia.view.adapter.MomentPhotoAdapter

import java.io.File
import java.io.FileNotFoundException

import me.daltavia.R

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements ChoosePhotoListener so ChosePhotoActivity can hand the picked image Uris back.
 * clickAddPhoto registers this instance as that activity's static listener.
 */
class ReportModule(private val context: Context) : ChosePhotoActivity.ChoosePhotoListener {

    private val TAG = ReportModule::class.java.simpleName
    /**
     * Labels for both wheel dialogs. The selected label plus " -> " starts the reason text. Extra
     * reasons are inserted at index 3, so the fixed entries that were at 3, 4 and 5 move after
     * them. For example, two extras make the list eight long, and the fixed last entry moves to
     * index 7.
     */
    private val items = mutableListOf("代孕", "酒托", "钱财欺骗", "资料虚假", "昵称不雅", "其他")
    /**
     * A dialog field is kept so that a second show call while it is still showing returns early.
     */
    private var reportDialog: CustomDialog? = null
    private var defriendDialog: CustomDialog? = null
    private var reportSceneDialog: CustomDialog? = null
    /**
     * Created once in showReportProstitutionDialog and reused by every later call.
     */
    private var reportProstitutionDialog: CustomTextDialog? = null
    /**
     * These five fields are set by showReportProstitutionDialog. They are read later, either on
     * confirm or from captureListener, because the capture result arrives with no report arguments
     * of its own.
     */
    private var targetId: String? = null
    private var micType: String? = null
    private var micId = 0
    private var videoRoomId: String? = null
    private var reason: String? = null
    private var callback: ReportCallback? = null


    /**
     * Records the room id, then opens the same member report dialog as showReportDialog.
     */
    fun showVideoLiveReportDialog(targetId: String?, videoRoomId: String, reasonParams: List<String>, defaultIndex: Int, callBack: ApiRequestCallBack<ApiResult>?) {
        this.videoRoomId = videoRoomId
        showReportDialog(targetId, reasonParams, defaultIndex, callBack)
    }

    /**
     * Does nothing when the target is empty, when the dialog is already showing, or when the
     * context no longer exists. Otherwise it builds a wheel dialog over items and resets the
     * report images.
     */
    fun showReportDialog(targetId: String?, reasonParams: List<String>?, defaultIndex: Int, callBack: ApiRequestCallBack<ApiResult>?) {
        if (TextUtils.isEmpty(targetId)) {
            return
        }

        if (reportDialog != null && reportDialog!!.isShowing) {
            return
        }

        if (!AppUtils.contextExist(context)) {
            return
        }

        // defaultIndex and the selected wheel index both refer to positions after this insertion.
        if (reasonParams != null && reasonParams.isNotEmpty()) {
            items.addAll(3, reasonParams)
        }

            // Ignores a selection outside items. The reason is the label, " -> " and then any
            // typed text. For example, index 0 with text "abc" gives items[0] + " -> abc"; with no
            // text, the reason ends in " -> ".
            reportDialog = CustomDialog(context, CustomDialog.DialogType.WHEEL_SELECT, object : CustomDialog.CustomDialogCallback {
                override fun onPositiveBtnClick(dialog: CustomDialog) {
                    if (dialog.selectedIndex1 < 0 || dialog.selectedIndex1 >= items.size) {
                        return
                    }

                    val extra = dialog.editTextContent.text.toString()

                    var reason = items[dialog.selectedIndex1] + " -> "

                    if (!TextUtils.isEmpty(extra)) {
                        reason += extra
                    }

                    // Sends the report together with whatever images fileList holds when the
                    // button is pressed.
                    report(targetId, reason, callBack)
                }

                override fun onNegativeBtnClick(dialog: CustomDialog) {}
            })
            reportDialog!!.editTextContent.visibility = View.VISIBLE
            reportDialog!!.editTextContent.setHint(R.string.mi_reporter_reason_add_hint)
            reportDialog!!.textHeader.setText(R.string.mi_reporter_center)
            reportDialog!!.wheeListContent.setOffset(1)
            reportDialog!!.setWheeSelectItems(items, defaultIndex)

       // Clears earlier picks each time the dialog is built, so old images are not attached to a
       // new report.
       addReportImages()
    }

    /**
     * Only the capture outcomes are handled. On success the saved screenshot is sent. On failure
     * the report is sent without an image. Both read the fields stored by
     * showReportProstitutionDialog, and the record callbacks do nothing.
     */
    private val captureListener = object : ScreenCapture.OnCaptureListener {

        override fun onScreenCaptureSuccess(bitmap: Bitmap, savePath: String) {
            Logger.i(TAG, "captureListener -> onScreenCaptureSuccess :: bitmap = $bitmap, savePath = $savePath")
            reportProstitutionWithImage(targetId, savePath, micType, micId, reason, callback)
        }

        override fun onScreenRecordStart() {

        }

        override fun onScreenRecordSuccess(savePath: String) {

        }

        override fun onScreenRecordFailed(errorMsg: String) {

        }

        override fun onScreenCaptureFailed(errorMsg: String) {
            Logger.i(TAG, "captureListener -> onScreenCaptureFailed :: errorMsg = $errorMsg")
            reportProstitution(targetId, micType, micId, reason, callback)
        }

        override fun onScreenRecordStop() {

        }
    }

    /**
     * Adapter data: picked bitmaps in pick order, followed by a trailing null entry that addBitmap
     * drops once three bitmaps are held.
     */
    private val list = ArrayList<Bitmap?>()
    /**
     * Bound to the same list object, so every change to list shows after notifyDataSetChanged.
     */
    private val imageAdpter = MomentPhotoAdapter(context, list)

    /**
     * Resets both lists, seeds the single null entry, and shows the image grid inside the report
     * dialog.
     */
    private fun addReportImages() {
        list.clear()
        fileList.clear()
        list.add(null)
        reportDialog?.layoutReportImages?.visibility = View.VISIBLE
        reportDialog?.gridViewImages?.visibility = View.VISIBLE
        reportDialog?.gridViewImages?.adapter = imageAdpter
        imageAdpter.setListener(object : MomentPhotoAdapter.ClickListener {
            override fun clickDelete(position: Int) {
                // When the list is full with three bitmaps and no null, the null entry is re-added
                // first so a delete brings it back. Example: [b0,b1,b2] with a delete at 1 becomes
                // [b0,b1,b2,null] and then [b0,b2,null].
                if (list.size == 3 && list[list.size - 1] != null) {
                    list.add(null)
                }
                if (position < 0 || position >= list.size) {
                } else {
                    list.removeAt(position)
                }
                // Removes the same index from fileList, so [u0,u1,u2] becomes [u0,u2] in the
                // example above. An out-of-range position leaves each list unchanged.
                if (position < 0 || position >= fileList.size) {
                } else {
                    fileList.removeAt(position)
                }
                imageAdpter.notifyDataSetChanged()
            }

            override fun clickAddPhoto() {
                val intent = Intent(context, ChosePhotoActivity::class.java)
                intent.putExtra("type", "photo")
                // The allowed count is 4 minus list.size. An empty grid, which holds only the null
                // entry, allows 3, and one picked bitmap allows 2.
                intent.putExtra("imageCounts", 4 - list.size)
                context.startActivity(intent)
                // Set after startActivity. The picked Uris then arrive in choosePhotoComplte.
                ChosePhotoActivity.listener = this@ReportModule
            }
        })
    }

    /**
     * Uris of the picked images in pick order. report() reads them to build the upload parts.
     */
    private val fileList = ArrayList<Uri>()

    /**
     * Logs the count, returns on a null or empty list, decodes each non-null Uri, and shows a
     * toast for each null entry.
     */
    override fun choosePhotoComplte(uriList: ArrayList<Uri>?) {
        Logger.i("ReportModule", uriList?.size.toString() + "")

        // Decodes in two passes. The first pass reads only the bounds. The sample size then
        // doubles until the longer side divided by it is no more than the screen width. Example:
        // 4000x3000 on a 1080-wide screen tries 1, then 2 (2000), then 4 (1000), so it decodes at
        // about 1000x750.
        fun setBitmap(uri: Uri) {
            try {
                val opts = BitmapFactory.Options()
                opts.inJustDecodeBounds = true
                BitmapFactory.decodeStream(context.contentResolver.openInputStream(uri), null, opts)
                val target = context.resources.displayMetrics.widthPixels
                opts.inSampleSize = 1
                // If the bounds pass cannot read the image, outWidth and outHeight stay -1 and the
                // loop ends at sample size 1.
                while (Math.max(opts.outWidth, opts.outHeight) / opts.inSampleSize > target)
                    opts.inSampleSize *= 2
                opts.inJustDecodeBounds = false
                val bitmap = BitmapFactory.decodeStream(context.contentResolver.openInputStream(uri), null, opts)
                addBitmap(bitmap)
                // The Uri is recorded after addBitmap, whatever the decoded bitmap turned out to
                // be.
                fileList.add(uri)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                val toast = Toast.makeText(context, "显示图片出错", Toast.LENGTH_SHORT)
                toast.show()
                VdsAgent.showToast(toast)
            }
        }


        if (uriList == null || uriList.isEmpty()) {
            return
        }
        val size = uriList.size
        for (i in 0 until size) {
            val imgUri = uriList[i]
            if (imgUri != null) {
                // 选取照片 (1.显示到UI上 2.存储文件)
                setBitmap(imgUri)
            } else {
                val toast = Toast.makeText(context, "获取照片失败", Toast.LENGTH_SHORT)
                toast.show()
                VdsAgent.showToast(toast)
            }
        }
    }

    /**
     * Inserts before the trailing null. When the size reaches 4 (three bitmaps and the null), it
     * removes the null so no add cell remains. Example: [b0,b1,null] becomes [b0,b1,b2,null] and
     * then [b0,b1,b2]. A null bitmap only shows a toast.
     */
    private fun addBitmap(bitmap: Bitmap?) {
        if (bitmap != null) {
            list.add(list.size - 1, bitmap)
            if (list.size == 4) {
                list.removeAt(list.size - 1)
            }
            Logger.i("ReportModule", "list.size : :  " + list.size)
            imageAdpter.notifyDataSetChanged()
        } else {
            val toast = Toast.makeText(context, "选择照片出错，请重新选择", Toast.LENGTH_SHORT)
            toast.show()
            VdsAgent.showToast(toast)
        }
    }

    /**
     * Builds one part per existing file, named images[imageN], where N is the file's index in
     * fileList. A missing file is skipped without renumbering, so three Uris with the second
     * missing give image0 and image2.
     */
    private fun report(targetId: String?, reason: String?, callBack: ApiRequestCallBack<ApiResult>?) {
        val tempList = ArrayList<MultipartBody.Part>()

        if (fileList != null && fileList.isNotEmpty()) {
            var tempFile: File? = null
            var path: String
            var i = 0
            val size = fileList.size
            while (i < size) {
                path = fileList[i].path
                tempFile = File(path)
                if (tempFile.exists()) {
                    val requestBody = RequestBody.create(MediaType.parse("multipart/form-data")!!, tempFile)
                    val body = MultipartBody.Part.createFormData("images[image$i]", tempFile.name, requestBody)
                    tempList.add(body)
                }
                i++
            }
        }

        // onStart comes before the request. onEnd comes from reportResult or onFailure, and only
        // while the context exists.
        callBack?.onStart()

        // Uses the upload overload only when at least one part was built. Both branches send a
        // null micType and a micId of 0.
        if (tempList.size > 0) {
            MiApi.getInstance().postReport(targetId, null, 0, reason, Report.Type.REPORT.value, tempList).enqueue(object : Callback<ApiResult> {
                override fun onResponse(call: Call<ApiResult>, response: Response<ApiResult>) {
                    reportResult(response, callBack)
                }

                override fun onFailure(call: Call<ApiResult>, t: Throwable) {
                    // When the context is gone, onEnd is skipped together with the error text.
                    if (!AppUtils.contextExist(context)) {
                        return
                    }

                    callBack?.onEnd()
                    MiApi.makeExceptionText(context, "请求失败", t)
                }
            })
        } else {
            MiApi.getInstance().postReport(targetId, null, 0, reason, Report.Type.REPORT.value).enqueue(object : Callback<ApiResult> {
                override fun onResponse(call: Call<ApiResult>, response: Response<ApiResult>) {
                    reportResult(response, callBack)
                }

                override fun onFailure(call: Call<ApiResult>, t: Throwable) {
                    if (!AppUtils.contextExist(context)) {
                        return
                    }

                    callBack?.onEnd()
                    MiApi.makeExceptionText(context, "请求失败", t)
                }
            })
        }


    }

    /**
     * Handles the response for both member-report branches. It calls onEnd first, then either
     * shows the success toast and passes the body, which may be null, to onSuccess, or hands a
     * non-2xx response to MiApi.makeText.
     */
    private fun reportResult(response: Response<ApiResult>, callBack: ApiRequestCallBack<ApiResult>?) {
        if (!AppUtils.contextExist(context)) {
            return
        }

        callBack?.onEnd()

        if (response.isSuccessful) {
            val toast = Toast.makeText(context, "已举报", Toast.LENGTH_SHORT)
            toast.show()
            VdsAgent.showToast(toast)
            callBack?.onSuccess(response.body())
        } else {
            MiApi.makeText(context, response)
        }
    }

    /**
     * value is the scene type string sent with the scene report.
     */
    enum class SceneType(var value: String) {
        MOMENT("moment"), MOMENT_COMMENT("moment_comment")
    }

    /**
     * Reports a moment or a comment instead of a member. It has no target check here, because
     * sceneId is checked in report(). It inserts into the same items list, and it attaches no
     * images.
     */
    fun showReportDialog(sceneId: Int, sceneType: SceneType, reasonParams: List<String>?, defaultIndex: Int,
                         callBack: ApiRequestCallBack<ApiResult>?) {

        if (reportSceneDialog != null && reportSceneDialog!!.isShowing) {
            return
        }

        if (!AppUtils.contextExist(context)) {
            return
        }

        if (reasonParams != null && reasonParams.isNotEmpty()) {
            items.addAll(3, reasonParams)
        }

            reportSceneDialog = CustomDialog(context, CustomDialog.DialogType.WHEEL_SELECT, object : CustomDialog.CustomDialogCallback {
                override fun onPositiveBtnClick(dialog: CustomDialog) {
                    if (dialog.selectedIndex1 < 0 || dialog.selectedIndex1 >= items.size) {
                        return
                    }

                    val extra = dialog.editTextContent.text.toString()

                    var reason = items[dialog.selectedIndex1] + " -> "

                    if (!TextUtils.isEmpty(extra)) {
                        reason += extra
                    }

                    report(sceneId, sceneType, reason, callBack)
                    // The cast yields null when the context is not an Activity.
                    CommonUtils.hintSoftInput(context as? Activity, null)
                }

                override fun onNegativeBtnClick(dialog: CustomDialog) {}
            })
            reportSceneDialog!!.editTextContent.visibility = View.VISIBLE
            reportSceneDialog!!.editTextContent.setHint(R.string.mi_reporter_reason_add_hint)
            reportSceneDialog!!.textHeader.setText(R.string.mi_reporter_center)
            reportSceneDialog!!.wheeListContent.setOffset(1)
            reportSceneDialog!!.setWheeSelectItems(items, defaultIndex)
    }

    /**
     * A sceneId of 0 sends nothing and skips onStart. Otherwise the response handling matches
     * reportResult.
     */
    private fun report(sceneId: Int, sceneType: SceneType, reason: String, callBack: ApiRequestCallBack<ApiResult>?) {
        if (sceneId == 0) {
            return
        }

        callBack?.onStart()
        MiApi.getInstance().postReportScene(sceneId, sceneType.value, reason).enqueue(object : Callback<ApiResult> {
            override fun onResponse(call: Call<ApiResult>, response: Response<ApiResult>) {
                if (!AppUtils.contextExist(context)) {
                    return
                }

                callBack?.onEnd()

                if (response.isSuccessful) {
                    val toast = Toast.makeText(context, "已举报", Toast.LENGTH_SHORT)
                    toast.show()
                    VdsAgent.showToast(toast)
                    callBack?.onSuccess(response.body())
                } else {
                    MiApi.makeText(context, response)
                }
            }

            override fun onFailure(call: Call<ApiResult>, t: Throwable) {
                if (!AppUtils.contextExist(context)) {
                    return
                }

                callBack?.onEnd()
                MiApi.makeExceptionText(context, "请求失败", t)
            }
        })
    }


    /**
     * Chooses both the confirm prompt and whether confirming blocks or unblocks.
     */
    enum class BlackMode {
        BLACK, REMOVE_BLACK
    }

    /**
     * Uses the same guards as the member report: an empty target, a dialog already showing, or a
     * missing context returns early. The dialog has no wheel type, and its top area is hidden, so
     * it shows only centered text and the two buttons.
     */
    fun showDefriendDialog(mode: BlackMode, targetId: String?, callBack: ApiRequestCallBack<ApiResult>?) {
        if (TextUtils.isEmpty(targetId)) {
            return
        }

        if (defriendDialog != null && defriendDialog!!.isShowing) {
            return
        }

        if (!AppUtils.contextExist(context)) {
            return
        }


            defriendDialog = CustomDialog(context, null, object : CustomDialog.CustomDialogCallback {
                override fun onPositiveBtnClick(dialog: CustomDialog) {
                    if (mode == BlackMode.REMOVE_BLACK) {
                        removeBlack(targetId, callBack)
                    } else {
                        defriend(targetId, callBack)
                    }
                }

                override fun onNegativeBtnClick(dialog: CustomDialog) {

                }
            })
            defriendDialog!!.layoutTop.visibility = View.GONE
            defriendDialog!!.textContent.text = if (mode == BlackMode.REMOVE_BLACK)
                "是否取消拉黑该用户?"
            else
                "是否确定拉黑该用户?"
            defriendDialog!!.textContent.gravity = Gravity.CENTER
            defriendDialog!!.textContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            defriendDialog!!.btnNegative.setText(R.string.mi_dialog_btn_negative_title)
            defriendDialog!!.btnPositive.setText(R.string.mi_dialog_btn_positive_title)

    }

    /**
     * Calls onStart before the block request. On a response, onEnd runs before the toast and
     * onSuccess.
     */
    private fun defriend(targetId: String?, callBack: ApiRequestCallBack<ApiResult>?) {
        callBack?.onStart()
        MiApi.getInstance().defriend(targetId).enqueue(object : Callback<ApiResult> {
            override fun onResponse(call: Call<ApiResult>, response: Response<ApiResult>) {
                if (!AppUtils.contextExist(context)) {
                    return
                }

                callBack?.onEnd()

                if (response.isSuccessful) {
                    val toast = Toast.makeText(context, "已拉黑", Toast.LENGTH_SHORT)
                    toast.show()
                    VdsAgent.showToast(toast)
                    callBack?.onSuccess(response.body())
                } else {
                    MiApi.makeText(context, response)
                }
            }

            override fun onFailure(call: Call<ApiResult>, t: Throwable) {
                if (!AppUtils.contextExist(context)) {
                    return
                }

                callBack?.onEnd()
                MiApi.makeExceptionText(context, "请求失败", t)
            }
        })
    }

    /**
     * Unlike the other requests, this one never calls onStart. On a response, onEnd runs after the
     * toast or error handling instead of before it.
     */
    private fun removeBlack(targetId: String?, callBack: ApiRequestCallBack<ApiResult>?) {
        MiApi.getInstance().cancelBlack(targetId).enqueue(object : Callback<ApiResult> {
            override fun onResponse(call: Call<ApiResult>?, response: Response<ApiResult>) {
                if (!AppUtils.contextExist(context)) {
                    return
                }

                if (response.isSuccessful) {
                    val toast = Toast.makeText(context, "已取消拉黑", Toast.LENGTH_SHORT)
                    toast.show()
                    VdsAgent.showToast(toast)
                    callBack?.onSuccess(response.body())
                } else {
                    MiApi.makeText(context, response)
                }
                callBack?.onEnd()
            }

            override fun onFailure(call: Call<ApiResult>?, t: Throwable?) {
                if (!AppUtils.contextExist(context)) {
                    return
                }

                callBack?.onEnd()
                MiApi.makeExceptionText(context, "请求失败", t)
            }
        })
    }

    /**
     * Stores all arguments before the target check, so even a call with an empty target replaces
     * the earlier values. The dialog is built once, its confirm handler reads the fields at click
     * time, and the text is set after show.
     */
    fun showReportProstitutionDialog(targetId: String?, micType: String?, micId: Int, reason: String?, callback: ReportCallback?) {
        this.targetId = targetId
        this.micType = micType
        this.micId = micId
        this.reason = reason
        this.callback = callback
        Logger.i(TAG, "showReportProstitutionDialog :: targetId = $targetId, micType = $micType, micId = $micId, reason = $reason")
        if (TextUtils.isEmpty(targetId)) {
            return
        }

        if (reportProstitutionDialog == null) {
            reportProstitutionDialog = CustomTextDialog(context, object : CustomTextDialog.CustomTextDialogCallback {
                override fun onPositiveBtnClick(dialog: CustomTextDialog) {
                    // A screen capture is tried only when the context is an AgoraBaseActivity, the
                    // API level is at least Lollipop, and screenCapture is set. The result then
                    // arrives through captureListener. In every other case, the report is sent
                    // without an image.
                    if (context is AgoraBaseActivity && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && context.screenCapture != null) {
                        context.screenCapture(captureListener)
                        Logger.i(TAG, "showReportProstitutionDialog :: context is LiveBaseActivity, so screen capture!")
                    } else {
                        // The dialog is reused, so read the values of the latest call
                        reportProstitution(this@ReportModule.targetId, this@ReportModule.micType, this@ReportModule.micId,
                                this@ReportModule.reason, this@ReportModule.callback)
                    }
                }

                override fun onNegativeBtnClick(dialog: CustomTextDialog) {

                }
            })
        }
        reportProstitutionDialog?.let {
            it.show()
            VdsAgent.showDialog(it)
        }
        reportProstitutionDialog?.setContentText("对方涉黄，截屏举报？")
    }

    /**
     * Attaches the screenshot as the single part images[image0] when the saved file exists.
     * Otherwise it falls back to reportProstitution. An empty memberId sends nothing.
     */
    private fun reportProstitutionWithImage(memberId: String?, savePath: String?, micType: String?, micId: Int, reason: String?, callback: ReportCallback?) {
        Logger.i(TAG, "reportProstitutionWithImage :: memberId = $memberId, savePath = $savePath")
        if (TextUtils.isEmpty(memberId)) {
            return
        }

        val tempList = ArrayList<MultipartBody.Part>()

        if (!TextUtils.isEmpty(savePath)) {
            val tempFile = File(savePath)
            if (tempFile.exists()) {
                val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), tempFile)
                val body = MultipartBody.Part.createFormData("images[image0]", tempFile.name, requestBody)
                tempList.add(body)
                Logger.i(TAG, "reportProstitutionWithImage :: requestFile = $requestBody, body = $body")
            }
        }
        if (tempList.isEmpty()) {
            reportProstitution(memberId, micType, micId, reason, callback)
        } else {
            // setVisibility(VISIBLE) marks the start of the request. GONE is sent on both
            // outcomes, before the context check, so it fires even when the context is gone.
            callback?.setVisibility(View.VISIBLE)

            MiApi.getInstance().postReport(memberId, micType, micId, reason, Report.Type.REPORT_PROSTITUTION.value, tempList).enqueue(object : Callback<ApiResult> {
                override fun onResponse(call: Call<ApiResult>, response: Response<ApiResult>) {
                    callback?.setVisibility(View.GONE)
                    if (!AppUtils.contextExist(context)) {
                        return
                    }

                    if (response.isSuccessful) {
                        val toast = Toast.makeText(context, "已举报", Toast.LENGTH_SHORT)
                        toast.show()
                        VdsAgent.showToast(toast)
                        callback?.onSuccess(response.body())
                    } else {
                        MiApi.makeText(context, response)
                    }
                }

                override fun onFailure(call: Call<ApiResult>, t: Throwable) {
                    callback?.setVisibility(View.GONE)
                    if (!AppUtils.contextExist(context)) {
                        return
                    }

                    MiApi.makeExceptionText(context, "请求失败", t)
                }
            })
        }
    }

    /**
     * Sends the prostitution report with no image. It shows and hides the indicator the same way
     * as reportProstitutionWithImage.
     */
    private fun reportProstitution(memberId: String?, micType: String?, micId: Int, reason: String?, callback: ReportCallback?) {
        Logger.i(TAG, "reportProstitution :: memberId = $memberId")
        if (TextUtils.isEmpty(memberId)) {
            return
        }

        callback?.setVisibility(View.VISIBLE)


        MiApi.getInstance().postReport(memberId, micType, micId, reason, Report.Type.REPORT_PROSTITUTION.value).enqueue(object : Callback<ApiResult> {
            override fun onResponse(call: Call<ApiResult>, response: Response<ApiResult>) {
                callback?.setVisibility(View.GONE)
                if (!AppUtils.contextExist(context)) {
                    return
                }

                if (response.isSuccessful) {
                    val toast = Toast.makeText(context, "已举报", Toast.LENGTH_SHORT)
                    toast.show()
                    VdsAgent.showToast(toast)
                    callback?.onSuccess(response.body())
                } else {
                    MiApi.makeText(context, response)
                }
            }

            override fun onFailure(call: Call<ApiResult>, t: Throwable) {
                callback?.setVisibility(View.GONE)
                if (!AppUtils.contextExist(context)) {
                    return
                }

                MiApi.makeExceptionText(context, "请求失败", t)
            }
        })
    }

    /**
     * setVisibility receives View.VISIBLE when a prostitution report starts and View.GONE when it
     * completes. onSuccess gets the response body only on a successful response.
     */
    interface ReportCallback {
        fun onSuccess(result: ApiResult?)
        fun setVisibility(visibility: Int)
    }
}
