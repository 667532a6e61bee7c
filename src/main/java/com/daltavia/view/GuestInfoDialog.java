/*
 * Loads one member's profile from the API and shows it as editable rows for profile fields and
 * partner requirements. The dialog must be created first, because onCreate inflates the binding
 * that getMemberInfo and refreshView use. When a row's selection changes, its listener writes the
 * value under a server field name into params (integer values) or stringParams (string values), so
 * unchanged rows are not sent. The commit button sends both maps, plus the remark, in one update
 * request, then closes the dialog. setVideoRoomId and setRoomId must be called before the member
 * response arrives if the avatar-match row is wanted.
 */
package com.daltavia.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.elvavik.model.Option;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.DateUtils;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.BlockListView;
import com.daltavia.model.Configuration;
import com.daltavia.model.Grade;
import com.daltavia.model.V2Member;
import com.daltavia.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemGuestInfoBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 嘉宾资料入口类
 */
public class GuestInfoDialog extends Dialog {
    private static String TAG = GuestInfoDialog.class.getSimpleName();
    /**
     * Integer-valued update fields keyed by server field name; entries persist across refreshes
     * and failed commits, so a retry resends earlier choices.
     */
    private Map<String, Integer> params = new HashMap<>();
    /**
     * String-valued update fields such as grade, birthday and remarks; the remark entry is always
     * written at commit time.
     */
    private Map<String, String> stringParams = new HashMap<>();
    /**
     * Binding inflated in onCreate; it is null before that, so every method that touches views
     * needs the dialog created first.
     */
    private DaltaviaItemGuestInfoBinding self;

    /**
     * Starts as the member's birthday formatted yyyy-MM-dd and is replaced by the picker's string
     * when the user changes it.
     */
    private String birthday;
    /**
     * Either room id being non-empty adds the avatar-match row; both are parsed with
     * Integer.parseInt when that row changes, so they must hold decimal integers.
     */
    private String videoRoomId;
    private String roomId;

    private Configuration configuration;
    /**
     * Last successfully loaded member; updateMemberInfo reads its id.
     */
    private V2Member member;
    private InputMethodManager inputMethodManager;

    public GuestInfoDialog(@NonNull Context context) {
        super(context);
    }

    public GuestInfoDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected GuestInfoDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, since Android rejects
        // window features requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        self = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_item_guest_info, null, false);
        setContentView(self.getRoot());

        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        AppUtils.setDialogTheme(this, 0.8, 0.8);

        // Supplies the option lists for profession, salary, province, marriage, age and height;
        // refreshView dereferences it.
        configuration = PrefUtils.getConfig(getContext());

        self.baseInfoList.setLeftImgVisible(false);
        self.friendsList.setLeftImgVisible(false);

    }

    /**
     * 刷新页面
     *
     * @param member
     */
    private void refreshView(V2Member member) {
        // A null member leaves the dialog without rows or button listeners.
        if (member != null) {

            self.friendsList.setVisibility(View.VISIBLE);
            self.baseInfoList.setVisibility(View.VISIBLE);

            birthday = DateUtils.formatDate(member.birthday, "yyyy-MM-dd");
            self.baseInfoList.addTwinStageItem("职业", member.detail != null ? member.detail.getProfession() : "", configuration.getNewProfession(), new BlockListView.SelectListener() {
                @Override
                public void onChanged(Option option) {
                    params.put("member_detail[profession]", option.getValue());
                }
            });
            List<Option> scoreList = new ArrayList<>();
            // Each option's value is the loop index i and its text is Grade.getGrade(i).valueName,
            // so for example index 2 shows the third grade's name.
            for (int i = 0; i < Grade.values().length; i++) {
                scoreList.add(new Option(i, Grade.getGrade(i).valueName));
            }
            Grade grade = Grade.getGrade(member.grade);
            self.baseInfoList.addItem("评分", grade != null ? grade.valueName : "", scoreList, new BlockListView.SelectListener() {
                @Override
                public void onChanged(Option option) {
                    // Maps the chosen index back to a Grade and stores its value string; an index
                    // with no grade stores an empty string.
                    Grade grade = Grade.getGrade(option.getValue());
                    stringParams.put("member[grade]", grade != null ? grade.value : "");
                }
            });

            // The avatar-match row only exists when a video or regular room id was set before this
            // refresh.
            if (!TextUtils.isEmpty(videoRoomId) || !TextUtils.isEmpty(roomId)) {
                List<Option> authList = new ArrayList<>();
                authList.add(new Option(0, "未认证"));
                authList.add(new Option(1, "相同"));
                authList.add(new Option(2, "不同"));
                // The initial text is "相同" when video_auth_success is true and "未认证" otherwise;
                // "不同" is only reachable by selection.
                self.baseInfoList.addItem("头像与本人", member.video_auth_success ? "相同" : "未认证", authList, new BlockListView.SelectListener() {
                    @Override
                    public void onChanged(Option option) {
                        // Each change rewrites avatar_result and adds whichever room ids are
                        // non-empty at that moment.
                        params.put("avatar_result", option.getValue());
                        if (!TextUtils.isEmpty(videoRoomId))
                            params.put("video_room_id", Integer.parseInt(videoRoomId));

                        if (!TextUtils.isEmpty(roomId))
                            params.put("room_id", Integer.parseInt(roomId));

                    }
                });
            }

            self.baseInfoList.addItem("月收入", member.detail != null ? member.detail.getSalary() : "", configuration.getSalarys(), new BlockListView.SelectListener() {
                @Override
                public void onChanged(Option option) {
                    params.put("member_detail[salary]", option.getValue());
                }
            });
            self.baseInfoList.addItem("家乡", !TextUtils.isEmpty(member.hometown) ? member.hometown
                    : "", configuration.getProvince(), new BlockListView.SelectListener() {
                @Override
                public void onChanged(Option option) {
                    params.put("member[hometown_id]", option.getValue());
                }
            });
            self.baseInfoList.addItem("婚姻状况", member.detail != null ? member.detail.getMarriage() : "", configuration.getMarriages(), new BlockListView.SelectListener() {
                @Override
                public void onChanged(Option option) {
                    params.put("member_detail[marriage]", option.getValue());
                }
            });

            // Passes the formatted birthday, the age, a year list and the month/day options for
            // the year derived from the member's age.
            self.baseInfoList.addThreeStageItem("生日", DateUtils.formatDate(member.birthday, "yyyy-MM-dd"), member.age, DateUtils.getYearList(), DateUtils.getMonthAndDay(DateUtils.getBirthdayYear(member.age)), new BlockListView.SelectListener2() {
                @Override
                public void onChanged(String str) {
                    birthday = str;
                    stringParams.put("member[birthday]", birthday);
                }
            });

            String age = "";
            String location = "";
            String height = "";
            String salary = "";
            String remarks = "";
            // Without a relationship proposal, all requirement rows and the remark start as empty
            // strings.
            if (member.relationship_proposal != null) {
                age = member.relationship_proposal.getAge();
                location = member.relationship_proposal.getLocation();
                height = member.relationship_proposal.getHeight();
                salary = member.relationship_proposal.getSalary();
                if (!TextUtils.isEmpty(member.relationship_proposal.remarks)) {
                    remarks = member.relationship_proposal.remarks;
                } else {
                    remarks = "";
                }
            }
            self.editRemark.setText(remarks);
            if (!TextUtils.isEmpty(remarks))
                self.editRemark.setSelection(remarks.length());

            // A range row: the option value becomes the start and its text, parsed as an integer,
            // the end; an option with value 20 and text "25" sends start_age 20 and end_age 25,
            // and non-numeric text throws.
            self.friendsList.addItem2("年龄要求", age, configuration.getAge(), configuration.getAge(), new BlockListView.SelectListener() {
                @Override
                public void onChanged(Option option) {
                    params.put("member_relation_proposal[start_age]", option.getValue());
                    params.put("member_relation_proposal[end_age]", Integer.valueOf(option.getText()));
                }
            });

            // A new list with a value-0 "不限" entry first, followed by the configured provinces, so
            // the configuration's own list is not modified.
            List<Option> options = new ArrayList<>();
            options.add(0, new Option(0, "不限"));
            options.addAll(configuration.getProvince());
            self.friendsList.addItem("地域要求", location, options, new BlockListView.SelectListener() {
                @Override
                public void onChanged(Option option) {
                    params.put("member_relation_proposal[location_id]", option.getValue());
                }
            });

            // Same start/end split as the age row: value is start_height and the parsed text is
            // end_height.
            self.friendsList.addItem2("身高要求", height, configuration.getHeights(), configuration.getHeights(), new BlockListView.SelectListener() {
                @Override
                public void onChanged(Option option) {
                    params.put("member_relation_proposal[start_height]", option.getValue());
                    params.put("member_relation_proposal[end_height]", Integer.valueOf(option.getText()));
                }
            });

            self.friendsList.addItem("最低收入", salary, configuration.getSalarys(), new BlockListView.SelectListener() {
                @Override
                public void onChanged(Option option) {
                    params.put("member_relation_proposal[lowest_salary]", option.getValue());
                }
            });

            // The commit listener is only attached here, after a non-null member was loaded, so
            // updateMemberInfo never runs without a member.
            self.btnCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateMemberInfo();
                    StatUtil.count(getContext(), "click_commit_guest_info", "page_guest_info");
                }
            });

            self.layoutRemark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (inputMethodManager != null) {
                        self.editRemark.setFocusable(true);
                        self.editRemark.requestFocus();
                        // Toggling with these flags shows the keyboard when it is hidden.
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            });

        }
    }

    /**
     * 获取嘉宾信息
     *
     * @param memberId
     */
    public void getMemberInfo(String memberId) {
        // An empty id sends no request and leaves the loading view hidden.
        if (!TextUtils.isEmpty(memberId)) {
            self.loading.show();
            MiApi.getInstance().getMemberInfo(memberId, "default", null).enqueue(new Callback<V2Member>() {
                @Override
                public void onResponse(Call<V2Member> call, Response<V2Member> response) {
                    // A non-success response keeps the previous member and view; the loading view
                    // is hidden in both branches.
                    if (response.isSuccessful()) {
                        member = response.body();
                        refreshView(member);
                    }
                    self.loading.hide();
                }

                @Override
                public void onFailure(Call<V2Member> call, Throwable t) {
                    // A network failure only hides the loading view, without a message.
                    self.loading.hide();
                }
            });
        }
    }


    /***
     * 更新用户信息
     */
    private void updateMemberInfo() {
        self.loading.show();
        // Whitespace-only text is sent as an empty remark; otherwise the untrimmed text is sent.
        String s = !TextUtils.isEmpty(self.editRemark.getText().toString().trim()) ? self.editRemark.getText().toString() : "";
        stringParams.put("member_relation_proposal[remarks]", s);
        MiApi.getInstance().updateMember(member.id, params, stringParams)
                .enqueue(new Callback<V2Member>() {
                    @Override
                    public void onResponse(Call<V2Member> call, Response<V2Member> response) {
                        // A successful response with an empty body shows no toast but still closes
                        // the dialog.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                Toast.makeText(getContext(), "信息保存成功", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            MiApi.makeErrorText(getContext(), response);
                        }
                        self.loading.hide();
                        // Closes after any HTTP response, including errors that were shown via
                        // makeErrorText.
                        dismiss();
                    }

                    @Override
                    public void onFailure(Call<V2Member> call, Throwable t) {
                        // On a network failure the dialog stays open with its maps intact, so the
                        // user can commit again.
                        MiApi.makeExceptionText(getContext(), "请求失败：", t);
                        self.loading.hide();
                    }
                });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Records a page view each time the dialog starts.
        StatUtil.viewPage(getContext(), "page_guest_info");
    }

    public void setVideoRoomId(String videoRoomId) {
        this.videoRoomId = videoRoomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
