/*
 * Shows the signed-in member's own profile tab: the avatar, nickname, age and location, an ID with
 * a copy button, a set of menu rows and a horizontal photo strip. Each resume fetches the member
 * from MiApi, saves it through CurrentMember and passes it to three holder objects (TopLayout,
 * LineItems, PhotosLayout), which fill their views and bind click handlers. The counter
 * getInfoCount lets the profile check, which may open a prompt dialog, run only on the first
 * fetch. Tapping a photo opens a dialog to view or delete it; a delete, or a success reported by
 * the auth view, triggers a fresh fetch.
 */
package com.daltavia.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elvavik.DetailWebViewActivity;
import com.elvavik.EditInfoActivity;
import com.elvavik.ProductVipsActivity;
import com.elvavik.UploadAvatarActivity;
import com.elvavik.adapter.MyPhotoAdapter;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.model.Photo;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.CustomDialog;
import com.tianliani.widget.HorizontalListView;
import com.daltavia.activity.ImageViewerActivity;
import com.daltavia.activity.ProductRosesActivity;
import com.daltavia.activity.SendPhotoActivity;
import com.daltavia.activity.SettingActivity;
import com.daltavia.activity.TagsInfosActivity;
import com.daltavia.activity.WalletActivity;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.ApiResult;
import com.daltavia.model.V2Member;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.WalletsUtils;
import com.daltavia.view.AuthLayoutView;
import com.daltavia.view.CustomDialogContentView;
import com.daltavia.view.CustomSingleButtonDialog;
import com.daltavia.view.FragMeLineItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.growing.EventPaySuccessManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的
 */
public class DaltaviaMeFragment extends DaltaviaBaseFragment {
    /**
     * Root view, inflated once and reused across later onCreateView calls, so the holders below
     * stay bound to the same widgets.
     */
    private View view;
    private LineItems lineItems;
    private PhotosLayout photosLayout;
    private TopLayout topLayout;
    private CustomSingleButtonDialog perfectInfoDialog;
    private CustomDialog customDialog;

    /**
     * Last member returned by a successful fetch; checkMyInfo reads it, and it stays null until
     * the first response arrives.
     */
    private V2Member memberInfo;
    /**
     * Photo URLs kept index for index with PhotosLayout.photoList, so a list position can be
     * handed straight to the image viewer.
     */
    private ArrayList<String> photoUrlList = new ArrayList<>();
    /**
     * Number of apiGetMyInfo calls made so far; it is 0 only before the first call, which is what
     * limits checkMyInfo to the first response.
     */
    private int getInfoCount;

    private final String TAG = DaltaviaMeFragment.class.getSimpleName();

    @Override
    protected void getDataWithRefresh() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating and binding only when no cached view exists keeps the holders and their
        // listeners from being built twice.
        if (view == null) {
            view = inflater.inflate(R.layout.daltavia_fragment_me, container, false);
            initView(view);
        }

        // A reused view may still be attached to the container it was last added to, and Android
        // throws when a view that already has a parent is added again, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // 页面统计
        StatUtil.viewPage(context, "mine");

        return view;
    }

    private void initView(View view) {
        lineItems = new LineItems(view);
        photosLayout = new PhotosLayout(view);
        topLayout = new TopLayout(view.findViewById(R.id.top_layout));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume so that changes made in screens opened from here (editing
        // info, uploading photos) show up on return. The field is passed, so the first resume
        // passes 0 and later ones pass 1 or more.
        apiGetMyInfo(getInfoCount);

        EventPaySuccessManager.Companion.getInstance().setPayScene(
                EventPaySuccessManager.PayScene.TAB_ME);

    }

    /*
     * 检测是否符合自己的条件
     */
    private void checkMyInfo() {
        // Checks run in priority order and at most one prompt is shown. Avatar status other than 0
        // or 1 asks for an avatar upload. Failing that, a matching channel without a PASS
        // zhima_auth shows the auth dialog. Failing both, an unvalidated phone shows the phone
        // dialog.
        if (memberInfo != null) {
            // 判断是否符合要求
            if (memberInfo.avatar_status != 0 && memberInfo.avatar_status != 1) {
                String content = context.getString(R.string.mi_dialog_upload_avatar_text1);
                showPerfectInfoDialog(null, content, CustomSingleButtonDialog.Model.UPLOAD_AVATAR);
            } else if (isSpecificChannel() && (memberInfo.zhima_auth == null || memberInfo.zhima_auth != V2Member.ZhimaAuth.PASS)) {
                MiApi.showAuthDialog(context);
            }else if (!memberInfo.phone_validate) {
                String content = context.getString(R.string.mi_dialog_upload_photoNumber_text);
                CustomSingleButtonDialog.Companion.showPhoneAuthDialog(context, content,
                    "mine");
            }
        }
    }

    private boolean isSpecificChannel() {
        String channel = "market_gxzhifubaotest";
        Logger.i(TAG, "isSpecificChannel :: channel = " + channel);
        return !com.elvavik.notification.utils.TextUtils.isEmpty(channel) && "market_QQ".equals(channel);
    }

    // 显示完善资料对话框
    private void showPerfectInfoDialog(String avatarUrl, String content, CustomSingleButtonDialog.Model model) {
        // The dialog is created once and reused for later prompts; each call refills its content
        // with the given avatar, text, page name and model.
        if (perfectInfoDialog == null) {
            perfectInfoDialog = new CustomSingleButtonDialog(context, null);
        }

        perfectInfoDialog.show();
        VdsAgent.showDialog(perfectInfoDialog);
        String statePage =  "mine";
        perfectInfoDialog.setPerfectInfoView(avatarUrl, content, statePage, model);
    }

    /**
     * Only the exact value "avatar" opens the avatar upload screen; any other value opens the
     * photo upload screen with a title extra.
     */
    public void uploadImage(String img_type) {
        Intent intent = new Intent();
        if ("avatar".equals(img_type)) {
            intent.setClass(context, UploadAvatarActivity.class);
        } else {
            intent.setClass(context, SendPhotoActivity.class);
            intent.putExtra("title", "上传照片");
        }
        startActivity(intent);
    }

    private void onClickPhoto(final Photo photo, final int position) {
        // A null photo is ignored, so no dialog opens.
        if (photo != null) {
            // Built lazily; it is nulled after each choice below, so the next tap creates a new
            // dialog whose listener holds the new photo and position.
            if (customDialog == null)
                customDialog = new CustomDialog(context, CustomDialog.DialogType.NO_BUTTON, null);

            customDialog.viewContent.setViewStyle(CustomDialogContentView.ViewType.ITEM_CONTENT, "编辑或替换");
            customDialog.viewContent.setOnItemClickListener(
                new CustomDialogContentView.OnItemClickListener() {
                    @Override
                    public void clickItem(CustomDialogContentView.ItemType type) {
                        customDialog.dismiss();
                        customDialog = null;
                        // WATCH opens the viewer on the full URL list starting at the tapped
                        // index; DELETE sends the delete request; any other item type only closes
                        // the dialog.
                        if (type == CustomDialogContentView.ItemType.WATCH) {
                            Intent intent = new Intent(context, ImageViewerActivity.class);
                            intent.putStringArrayListExtra("imgList", photoUrlList);
                            intent.putExtra("position", position);
                            context.startActivity(intent);
                        } else if (type == CustomDialogContentView.ItemType.DELETE) {
                            // 删除图片
                            apiDeletePicture(photo.getId());
                        }
                    }
                });
            customDialog.show();
            VdsAgent.showDialog(customDialog);
        }
    }

    private void apiDeletePicture(String pictureId) {
        // Skipped when TextUtils.isEmpty reports the id as empty, so no request is sent.
        if (!TextUtils.isEmpty(pictureId)) {
            MiApi.getInstance().deletePicture(currentMember.id, pictureId)
                .enqueue(new Callback<ApiResult>() {
                    @Override
                    public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                        ApiResult result = response.body();
                        // Success needs all three: an HTTP success code, a parsed body, and a
                        // result field equal to "success". Anything else, including an empty body,
                        // shows the failure toast.
                        if (response.isSuccessful()
                            && result != null
                            && "success".equals(result.result)) {
                            Toast toast = Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                            // 重新获取用户信息
                            apiGetMyInfo(getInfoCount);
                        } else {
                            Toast toast = Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult> call, Throwable t) {
                        Toast toast = Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                });
        }
    }

    @SuppressWarnings("resource")
    private void copyDb2Sdcard(String dbName) {
        try {
            File sd = context.getExternalFilesDir(null);
            File data = Environment.getDataDirectory();
            FileChannel source = null;
            FileChannel destination = null;
            if (sd != null && sd.canWrite()) {
                String currentDBPath = "//data//" + context.getPackageName()
                    + "//databases//" + dbName;
                String backupDBPath = "backupname.db";
                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(sd, backupDBPath);
                if (currentDB.exists()) {
                    source = new FileInputStream(currentDB).getChannel();
                    destination = new FileOutputStream(backupDB).getChannel();
                    // Copies the whole file in one call, from offset 0 for source.size() bytes.
                    destination.transferFrom(source, 0, source.size());
                    source.close();
                    destination.close();
                    Toast toast = Toast.makeText(context, "数据库复制到" + backupDB.getPath(), Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                } else {
                    Toast toast = Toast.makeText(context, "未找到数据库文件!", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
            } else {
                Toast toast = Toast.makeText(context, "SD card 不可写", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter holds the count before this call, and the field is raised before the request
     * goes out. Example: the first resume passes 0, sets the field to 1, and its response runs
     * checkMyInfo. A second resume passes 1, sets 2, and skips it. If the first request fails, the
     * dialog check never runs during this fragment's life, because the field is already 1.
     */
    private void apiGetMyInfo(final int getInfoCount) {
        Logger.i(TAG, "apiGetMyInfo :: getInfoCount = " + getInfoCount);
        this.getInfoCount = getInfoCount + 1;
        MiApi.getInstance().getMyInfo().enqueue(new Callback<V2Member>() {
            @Override
            public void onResponse(Call<V2Member> call, Response<V2Member> response) {
                // Returns early when AppUtils.contextExist reports no usable context, so no views
                // are touched after the screen has gone.
                if (!AppUtils.contextExist(context)) {
                    return;
                }
                if (response.isSuccessful()) {
                    V2Member member = response.body();
                    if (member != null) {
                        // 保存会员信息
                        CurrentMember.save(context, member);

                        lineItems.initData(member);
                        photosLayout.initData(member);
                        topLayout.initData(member);

                        // Assigned before checkMyInfo because that method reads the field rather
                        // than a parameter.
                        memberInfo = member;

                        // 检测用户信息
                        if (getInfoCount == 0) { // 只弹一次对话框
                            checkMyInfo();
                        }
                    }
                } else {
                    // A non-2xx response is handed to MiApi.makeErrorText; a response with a 2xx
                    // code but an empty body does nothing.
                    MiApi.makeErrorText(context, response);
                }
            }

            @Override
            public void onFailure(Call<V2Member> call, Throwable t) {
                if (!AppUtils.contextExist(context)) {
                    return;
                }
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }

    /**
     * Contract shared by the three holders: initData writes member values into the views, and
     * initEvent binds the click handlers. Each initData shown here ends by calling initEvent.
     */
    interface Layout {
        void initData(V2Member member);

        void initEvent(V2Member member);
    }

    /*
     * 头部
     */
    class TopLayout implements Layout {
        ImageView imgVip;
        ImageView imgMine;
        LinearLayout baseInfoLayout;
        TextView txtNickName;
        LinearLayout daltaviaIdLayout;
        TextView textId;
        TextView baseInfoText;
        Button btnCopy;

        TopLayout(View view) {
            imgVip = view.findViewById(R.id.mi_my_vip);
            imgMine = view.findViewById(R.id.mi_my_avatar);
            baseInfoLayout = view.findViewById(com.gxmilian.ddhl.R.id.baseInfoLayout);
            txtNickName = view.findViewById(R.id.mi_my_nickname);
            baseInfoText = view.findViewById(com.gxmilian.ddhl.R.id.baseInfoText);
            textId = view.findViewById(R.id.text_id);
            btnCopy = view.findViewById(R.id.btn_copy);
            daltaviaIdLayout = view.findViewById(R.id.daltaviaIdLayout);
        }

        @Override
        public void initData(V2Member member) {
            // 头像
            if (member.avatar_status == 0 && !member.avatar_url.contains("/default/")
                || member.avatar_status == 1) {
                ImageDownloader.getInstance().loadCirCle(DaltaviaMeFragment.this, imgMine,
                     member.avatar_url,
                    R.drawable.daltavia_img_avatar_bg);
            } else {
                imgMine.setImageResource(R.drawable.mi_user_upload_avatar);
            }
            txtNickName.setText(member.nickname);
            // Joins age and location with " | " only when both are non-empty. Example: age 25 with
            // a location gives "25岁 | <location>", and age 0 gives the location alone.
            String ageText = (member.age == 0) ? "" : member.age + "岁";
            String location = member.getLocationWithProvince();

            baseInfoText.setText(ageText
                + (((!TextUtils.isEmpty(ageText) && !TextUtils.isEmpty(location)) ? " | " : "")
                + location));

            if (member.is_vip) {
                imgVip.setVisibility(View.VISIBLE);
                txtNickName.setTextColor(Color.parseColor("#ff0000"));
            } else {
                imgVip.setVisibility(View.GONE);
            }

            // Final because the copy listener below captures it; each refresh replaces the
            // listener, so the copied text always matches the ID currently shown.
            final String daltaviaId = member.getDaltaviaID();
            if (!TextUtils.isEmpty(daltaviaId)) {
                daltaviaIdLayout.setVisibility(View.VISIBLE);
                textId.setText("伊对ID: " + daltaviaId);
            } else {
                daltaviaIdLayout.setVisibility(View.GONE);
            }

            btnCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // 得到剪贴板管理器
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Uses the setText method of the ClipboardManager, which takes plain text.
                    cm.setText(daltaviaId);
                    Toast toast = Toast.makeText(context, "已复制到粘贴板", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
            });

            initEvent(member);
        }

        @Override
        public void initEvent(V2Member member) {
            baseInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Opens the detail page for the id stored by CurrentMember, which apiGetMyInfo
                    // updates before this holder is filled.
                    CommonUtils.gotoMemberDetail(context,
                        CurrentMember.mine(context).id, null);
                }
            });

            imgMine.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    StatUtil.count(context, "click_upload_avatar", "mine");
                    uploadImage("avatar");
                }
            });
        }
    }

    class LineItems implements Layout {

        /**
         * Member captured by the latest initEvent call; the moment row's listener reads its own
         * final parameter instead.
         */
        V2Member member;

        FragMeLineItem lineMoment;
        FragMeLineItem lineBasic;
        FragMeLineItem lineFriends;
        FragMeLineItem lineMyTags;
        FragMeLineItem lineVip;
        FragMeLineItem lineRose;
        FragMeLineItem lineMoney;
        FragMeLineItem lineMyInviteCode;
        FragMeLineItem lineSetting;
        FragMeLineItem lineContact;
        AuthLayoutView authLayoutView;

        LineItems(View view) {
            lineMoment = view.findViewById(R.id.my_moment);
            lineBasic = view.findViewById(R.id.basic_item);
            lineFriends = view.findViewById(R.id.friends_item);
            lineMyTags = view.findViewById(R.id.tags_item);
            lineVip = view.findViewById(R.id.vip_item);
            lineRose = view.findViewById(R.id.rose_item);
            lineMoney = view.findViewById(R.id.money_item);
            lineMyInviteCode = view.findViewById(R.id.my_invite_code_item);
            lineSetting = view.findViewById(R.id.setting_item);
            lineContact = view.findViewById(R.id.contact_item);
            authLayoutView = view.findViewById(R.id.authLayoutView);

            // Called with null so the rows are clickable before the first fetch. Until data
            // arrives, the moment row ignores taps because it needs a member id.
            initEvent(null);
        }

        @Override
        public void initData(V2Member member) {
            this.member = member;
            // The moment count is written only when moment data is present; otherwise the row
            // keeps whatever text it already had.
            if (member.moment != null) {
                lineMoment.setTxtRight(member.moment.getCount() + "条动态");
            }
            lineBasic.setTxtRight(member.basicFinished() ? "已完善" : "需完善");

            lineFriends.setTxtRight(member.rspProposalFinished() ? "已完善" : "需完善");

            lineMyTags.setTxtRight(member.tagsFinished() ? "已完善" : "需完善");

            // 会员
            String vipText = member.is_vip ? getActivity().getString(R.string.mi_remain_days, member.vip_remain + "") : getActivity().getString(R.string.mi_view_privilege_service);
            lineVip.setTxtRight(vipText);

            lineRose.setTxtRight("购买");
            // A positive rose count shows as "N支"; zero or less clears the text.
            if (member.rose_count > 0) {
                lineRose.setTxtRight(member.rose_count + "支");
            } else {
                lineRose.setTxtRight("");
            }

            // Money is formatted by WalletsUtils.getMoney before "元" is added; zero or less clears
            // the text.
            if (member.money > 0) {
                lineMoney.setTxtRight(WalletsUtils.getMoney(member.money) + "元");
            } else {
                lineMoney.setTxtRight("");
            }

            //region 女生只显示会员,男生显示会员和玫瑰
            if (CurrentMember.mine(context).isFemale()) {
                lineVip.setVisibility(View.VISIBLE);//显示会员菜单
            } else {
                lineVip.setVisibility(View.VISIBLE);
                lineRose.setVisibility(View.VISIBLE);
            }
            //endregion

            //认证布局View
            authLayoutView.setView(member, new MyApiRequestCallBack());

            initEvent(member);
        }

        @Override
        public void initEvent(final V2Member member) {
            this.member = member;
            // Both rows open EditInfoActivity; only the action string set below tells the two
            // editing screens apart.
            Intent basicIntent = new Intent(context, EditInfoActivity.class);
            Intent friendsIntent = new Intent(context, EditInfoActivity.class);

            basicIntent.setAction("edit.member.basic");
            friendsIntent.setAction("edit.member.relationProposal");

            lineMoment.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (member != null) {
                        CommonUtils.gotoMemberMoment(context, member.id);
                    }
                }
            });

            // These rows open screens through the Intent stored in clickIntent rather than through
            // a listener set here.
            lineBasic.clickIntent = basicIntent;
            lineFriends.clickIntent = friendsIntent;

            lineMyTags.clickIntent = new Intent(context, TagsInfosActivity.class);
            lineMyTags.clickIntent.putExtra("page_from", "me_page");


            lineVip.clickIntent = new Intent(context, ProductVipsActivity.class);
            lineRose.clickIntent = new Intent(context, ProductRosesActivity.class);
            lineMoney.clickIntent = new Intent(context, WalletActivity.class);

            lineMyInviteCode.clickIntent = new Intent(context, DetailWebViewActivity.class);
            lineMyInviteCode.clickIntent.putExtra("url", "http://img.example/webview/page/invite_reward/invite_reward.html");
            lineMyInviteCode.txtRight.setTextColor(ContextCompat.getColor(context, R.color.mi_primary_red_color));

            lineSetting.clickIntent = new Intent(context, SettingActivity.class);

            lineContact.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    CommonUtils.goCustomerService(context);
                }
            });
            // 伊对助手长按复制DB
            lineContact.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    copyDb2Sdcard("daltavia.db");
                    return true;
                }
            });
        }
    }

    class PhotosLayout implements Layout, AdapterView.OnItemClickListener {
        /**
         * The same list object is given to the adapter and is always refilled in place, never
         * replaced.
         */
        List<Photo> photoList = new ArrayList<>();
        ImageView imgUpload;
        HorizontalListView photosListView;
        MyPhotoAdapter photoAdapter;

        PhotosLayout(View view) {
            imgUpload = view.findViewById(R.id.mi_upload_photo);
            photosListView = view.findViewById(R.id.mi_my_photos);
            photoAdapter = new MyPhotoAdapter(context, DaltaviaMeFragment.this, photoList);
            photosListView.setAdapter(photoAdapter);
            photosListView.setOnItemClickListener(this);
        }

        @Override
        public void initData(V2Member member) {
            // Both lists are cleared together so they stay aligned by index.
            photoList.clear();
            photoUrlList.clear();

            List<Photo> photos = member.photos;
            if (photos != null && photos.size() > 0) {
                photoList.addAll(photos);
            }

            // This loop runs only when photos was non-null, because photoList is filled from
            // photos alone, so photos.get(i) reaches only indexes that exist.
            for (int i = 0; i < photoList.size(); i++) {
                photoUrlList.add(photos.get(i).getUrl());
            }
            photoAdapter.notifyDataSetChanged();

            initEvent(member);
        }

        @Override
        public void initEvent(V2Member member) {
            imgUpload.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    StatUtil.count(context, "click_upload_picture", "mine");
                    uploadImage("picture");
                }
            });
        }

        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VdsAgent.onItemClick(this, parent, view, position, id);
            // Positions at or beyond the photo count are ignored, so only real photo entries open
            // the dialog.
            if (position < photoList.size()) {
                onClickPhoto(photoList.get(position), position);
            }
        }
    }

    private class MyApiRequestCallBack implements ApiRequestCallBack {

        @Override
        public void onStart() {
        }

        @Override
        public void onEnd() {
        }

        @Override
        public void onSuccess(Object object) {
            // Passes the current counter, which is already at least 1, so the refetch only redraws
            // the views and shows no prompt dialog.
            apiGetMyInfo(getInfoCount);
        }

        @Override
        public void onError(String error) {
        }
    }
}
