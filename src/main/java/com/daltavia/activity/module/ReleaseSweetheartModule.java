/*
 * Drives a two-step dialog flow for ending a sweetheart relationship. The hint dialog offers
 * either a video invite to the target, sent through a new ConversationRequestModule, or the
 * confirm dialog. The confirm dialog's positive button sends the release request. The module holds
 * no state; the context and callback are passed down through each step, and the callback gets
 * onStart, onEnd and onSuccess from whichever request runs.
 */
package com.daltavia.activity.module;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.ApiResult;
import com.daltavia.model.Configuration;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.CustomTextDialog;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 解除情侣关系的相关操作处理
 */
public class ReleaseSweetheartModule {


    /**
     * 解除关系的弹窗
     */
    public void showReleaseSweetheartHintDialog(final Context context, final String targetId, String desc,
                                                final ApiRequestCallBack callBack) {
        // A dead context or empty target id shows no dialog and calls nothing on the callback.
        if (!AppUtils.contextExist(context) || TextUtils.isEmpty(targetId)) return;
        CustomTextDialog dialog = new CustomTextDialog(context, new CustomTextDialog.CustomTextDialogCallback() {
            @Override
            public void onNegativeBtnClick(CustomTextDialog dialog) {
                // A fresh request module is built per click, with the same page tag the stats use.
                // inviteVideoLive then sends sceneType "default" and no room id.
                ConversationRequestModule conversationRequestModule = new ConversationRequestModule(context, "page_release_sweethear");
                conversationRequestModule.inviteVideoLive(targetId, null, null, callBack);
                StatUtil.count(context, "click_team_invite_video", "page_release_sweethear");
            }

            @Override
            public void onPositiveBtnClick(CustomTextDialog dialog) {
                // The confirm dialog gets the same context and callback, so a later release
                // reports to the caller of this hint dialog.
                showReleaseSweetheartConfirmDialog(context, callBack);
                StatUtil.count(context, "click_release_sweethear", "page_release_sweethear");
            }
        });
        dialog.show();
        VdsAgent.showDialog(dialog);
        // Content and button texts are set after show and applied to the already visible dialog.
        dialog.setCloseBtnVisibility(View.VISIBLE)
                .setContentText(desc)
                .setNegativeMainText("邀请相亲")
                .setPositiveMainText("解除关系");
    }


    /**
     * 解除关系确认弹窗
     */
    public void showReleaseSweetheartConfirmDialog(final Context context, final ApiRequestCallBack callBack) {
        if (!AppUtils.contextExist(context)) return;
        CustomTextDialog dialog = new CustomTextDialog(context, new CustomTextDialog.CustomTextDialogCallback() {
            // The negative button runs no action here.
            @Override
            public void onNegativeBtnClick(CustomTextDialog dialog) {

            }

            @Override
            public void onPositiveBtnClick(CustomTextDialog dialog) {
                releaseSweetheartRequest(context, callBack);
                StatUtil.count(context, "click_confirm_release_sweethear", "page_release_sweethear");
            }
        });
        dialog.show();
        VdsAgent.showDialog(dialog);
        // Stays empty for members whose sex is not 1, so the confirm text is formatted with an
        // empty cost part.
        String spendRoseString = "";
        CurrentMember mine = CurrentMember.mine(context);
        if (mine.sex == 1) {
            // With no stored configuration the cost shown is 1999. Otherwise the configured count
            // is used, so a value of 520 is formatted into the spend-roses string.
            Configuration configuration = PrefUtils.getConfig(context);
            spendRoseString = context.getString(R.string.release_sweetheart_spend_roses,
                    configuration != null ? configuration.getRemoveSweetheartRoseCount() : 1999);
        }
        dialog.setContentText(Html.fromHtml(context.getString(R.string.release_sweetheart_confirm_dialog, spendRoseString)));
    }

    /**
     * 解除情侣关系请求
     */
    private void releaseSweetheartRequest(final Context context, final ApiRequestCallBack callBack) {
        if (callBack != null) {
            callBack.onStart();
        }
        // The release request carries no target id; only the callback and context tie it to this
        // flow.
        MiApi.getInstance().releaseSweetheart().enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                // With no live context, it returns before onEnd, so the caller's onStart gets no
                // matching onEnd.
                if (!AppUtils.contextExist(context)) return;

                if (callBack != null) {
                    callBack.onEnd();
                }

                if (response.isSuccessful()) {
                    // The success toast is shown before onSuccess, so the caller reacts after the
                    // user is told.
                    Toast toast = Toast.makeText(context, "已解除情侣关系", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    if (callBack != null) {
                        callBack.onSuccess(response.body());
                    }
                } else {
                    // A non-2xx reply shows a check-code message that reuses the video-invite
                    // no-roses text, with a stat key for the confirm click.
                    MiApi.makeTextWithCheckCode(context, "click_confirm_release_sweethear%page_release_sweethear",
                            context.getString(R.string.video_call_send_invite_no_roses), response);
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                if (!AppUtils.contextExist(context)) return;
                if (callBack != null) {
                    callBack.onEnd();
                }
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }
}
