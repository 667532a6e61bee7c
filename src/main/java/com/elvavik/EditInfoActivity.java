/*
 * Lets the signed-in member edit their profile and partner conditions on one screen, and shows a
 * different set of blocks depending on the intent action that launched it. onCreate calls initView
 * once with no member, which only sets visibility and click handlers. getMemberInfo then fetches
 * the member and calls initView again, which fills the blocks from the member and the stored
 * configuration. Field edits collect in integerParams and stringParams and reveal the save button,
 * whose visibility also serves as the unsaved-changes flag. Tag edits are sent right away through
 * setTags, and saving posts both maps and finishes with RESULT_OK.
 */
package com.elvavik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.model.Detail;
import com.elvavik.model.Member;
import com.elvavik.model.Option;
import com.elvavik.model.RelationshipProposal;
import com.elvavik.network.MiApi;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatusBarUtils;
import com.elvavik.view.BlockListView;
import com.elvavik.view.CustomDialog;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.Configuration;
import com.daltavia.model.V2Member;
import com.daltavia.utils.RegionsTool;
import com.daltavia.view.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditInfoActivity extends Activity {
    private Context context;
    private final String TAG = EditInfoActivity.class.getSimpleName();

    private ImageButton mImageBack;
    private TextView mBtnSave;
    private Loading mLoadingLayout;

    private BlockListView mListCondition;
    private BlockListView mListMonologue;
    private BlockListView mListHobbies;
    private BlockListView mListBasic;
    private BlockListView mListDetail;
    private TextView conditionDesc;

    /**
     * Null until getMemberInfo succeeds. While it is null, initView fills no blocks and
     * apiUpdateMemberInfo does nothing.
     */
    private V2Member member;
    private Configuration configuration;
    /**
     * Kept so that showExitDialog does not build a second dialog while one is still showing.
     */
    private CustomDialog exitDialog;

    /**
     * Pending numeric changes, keyed by the form field names the update request expects, such as
     * member_info[age]. Picking the same field again overwrites the earlier entry, so only the
     * last choice is sent.
     */
    private Map<String, Integer> integerParams = new HashMap<>();
    /**
     * Pending text changes (monologue, nickname, WeChat ID), keyed and sent the same way as
     * integerParams.
     */
    private Map<String, String> stringParams = new HashMap<>();

    /**
     * Locally stored member. Its token authorizes the save request, and it receives any
     * relationship proposal the save returns.
     */
    private CurrentMember currentMember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_activity_edit_info);
        StatusBarUtils.initActivityStatusBarColor(this);
        context = this;
        currentMember = CurrentMember.mine(context);
        configuration = PrefUtils.getConfig(context);
        mImageBack = findViewById(com.gxmilian.ddhl.R.id.mi_navi_left_img);
        mBtnSave = findViewById(R.id.btn_save);
        mLoadingLayout = findViewById(R.id.mi_loading_data);

        // Starts hidden; getMemberInfo shows it while the member request runs.
        mLoadingLayout.hide();

        mListCondition = findViewById(R.id.list_condition);
        mListMonologue = findViewById(R.id.list_monologue);
        mListHobbies = findViewById(R.id.list_hobbies);
        mListBasic = findViewById(R.id.list_basic);
        mListDetail = findViewById(R.id.list_detail);
        conditionDesc = findViewById(R.id.condition_desc);

        // 把raw文件夹里的db文件提取出来缓存一下
        RegionsTool.Companion.copyDBfromRaw(this);

        // Runs before the member is loaded, so this first pass only applies the action-based
        // visibility and wires the two buttons. getMemberInfo runs initView again once the data
        // arrives.
        initView();
        getMemberInfo();
    }

    private void initView() {
        // Save stays hidden until a field change calls onInfoChanged. showExitDialog reads this
        // visibility to decide whether there are unsaved edits.
        mBtnSave.setVisibility(View.GONE);
        conditionDesc.setVisibility(View.GONE);


        // 根据不同的入口动作来决定信息区块的显示
        if ("edit.member.relationProposal".equals(getIntent().getAction()) || "edit.member.select".equals(getIntent().getAction())) {
            // The proposal and filter entries show only the partner-condition block, plus a
            // description filled from a string resource with one argument.
            mListMonologue.setVisibility(View.GONE);
            mListHobbies.setVisibility(View.GONE);
            mListBasic.setVisibility(View.GONE);
            mListDetail.setVisibility(View.GONE);

            conditionDesc.setVisibility(View.VISIBLE);
            conditionDesc.setText(getString(R.string.edit_info_condition_desc, "异性"));
        } else if ("edit.member.basic".equals(getIntent().getAction())) {
            // The basic entry keeps the monologue, basic and detail blocks and hides hobbies and
            // conditions.
            mListHobbies.setVisibility(View.GONE);
            mListCondition.setVisibility(View.GONE);
        }
        mImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showExitDialog();
            }
        });
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                apiUpdateMemberInfo();
            }
        });
        // Skipped on the first pass from onCreate. It is also skipped when the stored
        // configuration is null, which leaves every block empty.
        if (member != null && configuration != null) {
            Detail detail;
            RelationshipProposal rsp;
            // A missing detail or proposal is replaced with a new empty object, so the item setup
            // below needs no null checks of its own.
            if (member.detail != null) {
                detail = member.detail;
            } else {
                detail = new Detail();
            }
            if (member.relationship_proposal != null) {
                rsp = member.relationship_proposal;
            } else {
                rsp = new RelationshipProposal();
            }
            mListMonologue.getHeaderLine().setVisibility(View.GONE);
            mListMonologue.addItem("交友心声", member.monologue, "在此输入您的交友心声（140个字以内）", new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String temp = editable.toString();
                    // Text over 140 characters is not stored, so the map keeps the last accepted
                    // text. onInfoChanged still runs, so the save button appears even for a
                    // rejected edit.
                    if (temp.length() > 140) {
                        Toast toast = Toast.makeText(EditInfoActivity.this, "交友心声不能超过140个字", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    } else {
                        stringParams.put("member_monologue[title]", temp);
                    }
                    onInfoChanged();
                }
            });

            mListHobbies.getHeaderSecondTitle().setVisibility(View.VISIBLE);
            mListHobbies.getHeaderSecondTitle().setText("*让更多人匹配你");

            mListHobbies.addItem("性格",
                    member.getTags("性格特点", "、"), "、",
                    configuration.getCharacter(), new BlockListView.MultipleSelectListener() {
                        @Override
                        public void onChanged(List<Option> options) {
                            // Tag changes bypass the pending maps: setTags sends them at once,
                            // with type id 1 here, 2 for hobbies and 3 for charm parts. They do
                            // not reveal the save button.
                            setTags(1, options);
                        }
                    });
            mListHobbies.addItem("爱好",
                    member.getTags("个人爱好", "、"), "、",
                    configuration.getInterest(), new BlockListView.MultipleSelectListener() {
                        @Override
                        public void onChanged(List<Option> options) {
                            setTags(2, options);
                        }
                    });

            mListBasic.addItem("昵称", member.nickname, new BlockListView.TextListener() {
                @Override
                public boolean onTextChanged(String content) {
                    // Accepts 1 to 8 characters, all from the range U+4E00 to U+9FA5. Digits,
                    // Latin letters, spaces or a ninth character fail the match, and the method
                    // then returns false without storing the name.
                    Pattern pattern = Pattern.compile("^[\\u4e00-\\u9fa5]{1,8}$");          // 中文判断
                    Matcher matcher = pattern.matcher(content);
                    boolean result = true;
                    boolean isMatch = matcher.matches();
                    if (!isMatch) {
                        Toast toast = Toast.makeText(EditInfoActivity.this, "请输入8个字以内的中文", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                        result = false;
                    } else {
                        stringParams.put("member_info[nickname]", content);
                        onInfoChanged();
                    }

                    return result;
                }
            });
            mListBasic.addItem("微信", member.wechat, new BlockListView.TextListener() {
                @Override
                public boolean onTextChanged(String content) {
                    // The trimmed text is validated and stored. An invalid ID only shows a toast,
                    // and the method returns true in both cases, unlike the nickname item, which
                    // returns false on rejection.
                    boolean isMatch = CommonUtils.isMatchWXNo(content.trim());
                    if (isMatch) {
                        stringParams.put("member[wechat]", content.trim());
                        onInfoChanged();
                    } else {
                        Toast toast = Toast.makeText(context, context.getString(R.string.daltavia_wechatno_error_desc), Toast.LENGTH_LONG);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                    return true;
                }
            });
            mListBasic.addItem("年龄", member.age + "", configuration.getAge(), new BlockListView.SelectListener() {
                @Override
                public void onChanged(Option option) {
                    // Single-choice items store the option's numeric value, not its display text.
                    integerParams.put("member_info[age]", option.getValue());
                    onInfoChanged();
                }
            });
            mListBasic.addItem("学历", detail.getEducation(), configuration.getEducations(), new BlockListView.SelectListener() {
                @Override
                public void onChanged(Option option) {
                    integerParams.put("member_detail[education]", option.getValue());
                    onInfoChanged();
                }
            });
            mListBasic.addItem("婚姻状况", detail.getMarriage(), configuration.getMarriages(), new BlockListView.SelectListener() {
                @Override
                public void onChanged(Option option) {
                    integerParams.put("member_detail[marriage]", option.getValue());
                    onInfoChanged();
                }
            });
            mListBasic.addItem("身高", member.height + "", configuration.getHeights(), new BlockListView.SelectListener() {
                @Override
                public void onChanged(Option option) {
                    integerParams.put("member_info[height]", option.getValue());
                    onInfoChanged();
                }
            });
            mListBasic.addItem("月收入", detail.getSalary(), configuration.getSalarys(), new BlockListView.SelectListener() {
                @Override
                public void onChanged(Option option) {
                    integerParams.put("member_detail[salary]", option.getValue());
                    onInfoChanged();
                }
            });
            // Profession uses a two-level picker and is offered only when the configuration
            // supplies at least one profession entry.
            if (configuration.getNewProfession().size( ) > 0) {
                mListBasic.addTwinStageItem("职业", detail.getProfession(), configuration.getNewProfession(), new BlockListView.SelectListener( ) {
                    @Override
                    public void onChanged(Option option) {
                        Integer vl = option.getValue();
                        integerParams.put("member_detail[profession]", vl);
                        onInfoChanged();
                    }
                });
            }

            mListDetail.addItem("住房情况", detail.getLivingCondition(), configuration.getLivingConditions(), new BlockListView.SelectListener() {
                @Override
                public void onChanged(Option option) {
                    integerParams.put("member_detail[living_condition]", option.getValue());
                    onInfoChanged();
                }
            });
            mListDetail.addItem("魅力部位", member.getTags("魅力部位", "、"), "、", configuration.getCharmingParts(), new BlockListView.MultipleSelectListener() {
                @Override
                public void onChanged(List<Option> options) {
                    setTags(3, options);
                }
            });
            mListDetail.addItem("血型", detail.getBloodType(), configuration.getBloodTypes(), new BlockListView.SelectListener() {
                @Override
                public void onChanged(Option option) {
                    integerParams.put("member_detail[blood_type]", option.getValue());
                    onInfoChanged();
                }
            });
            mListDetail.addItem("婚后与父母同居", detail.getIsLivewithparent(), configuration.getLiveWithParent(), new BlockListView.SelectListener() {
                @Override
                public void onChanged(Option option) {
                    integerParams.put("member_detail[live_with_parent]", option.getValue());
                    onInfoChanged();
                }
            });
            mListDetail.addItem("婚前同居", detail.getIsTwoPlaceLove(), configuration.getTwoPlaceLoves(), new BlockListView.SelectListener() {
                @Override
                public void onChanged(Option option) {
                    integerParams.put("member_detail[two_place_love]", option.getValue());
                    onInfoChanged();
                }
            });

            // A first option with value 0 is added ahead of the provinces as the no-restriction
            // choice, so picking it sends location_id 0.
            List<Option> options = new ArrayList<>();
            options.add(0, new Option(0, "不限"));
            options.addAll(configuration.getProvince());
            mListCondition.addItem("所在地", rsp.getLocation(), options, new BlockListView.SelectListener() {
                @Override
                public void onChanged(Option option) {
                    integerParams.put("member_relation_proposal[location_id]", option.getValue());
                    onInfoChanged();
                }
            });
            mListCondition.addItem2("年龄", rsp.getAge(), configuration.getAge(), configuration.getAge(), new BlockListView.SelectListener() {
                @Override
                    public void onChanged(Option option) {
                        // The option's value is sent as the start bound, and its text, parsed with
                        // Integer.valueOf, as the end bound. For example, value 22 with text "30"
                        // sends start_age 22 and end_age 30. Text that is not a plain integer
                        // throws NumberFormatException.
                        integerParams.put("member_relation_proposal[start_age]", option.getValue());
                        integerParams.put("member_relation_proposal[end_age]", Integer.valueOf(option.getText( )));
                        onInfoChanged( );
                    }
            });

            // 筛选入口时去掉一些筛选条件
            if ("edit.member.select".equals(getIntent().getAction())) {
                ((TextView) findViewById(com.gxmilian.ddhl.R.id.mi_navi_title)).setText("筛选");
            } else {
                // Outside the filter entry, height, minimum education and minimum salary are also
                // added. The height range is split into start and end the same way as age.
                mListCondition.addItem2("身高", rsp.getHeight(), configuration.getHeights(), configuration.getHeights(), new BlockListView.SelectListener() {
                    @Override
                    public void onChanged(Option option) {
                        integerParams.put("member_relation_proposal[start_height]", option.getValue());
                        integerParams.put("member_relation_proposal[end_height]", Integer.valueOf(option.getText()));
                        onInfoChanged();
                    }
                });
                mListCondition.addItem("最低学历", rsp.getEducation(), configuration.getEducations(), new BlockListView.SelectListener() {
                    @Override
                    public void onChanged(Option option) {
                        integerParams.put("member_relation_proposal[lowest_education]", option.getValue());
                        onInfoChanged();
                    }
                });
                mListCondition.addItem("最低收入", rsp.getSalary(), configuration.getSalarys(), new BlockListView.SelectListener() {
                    @Override
                    public void onChanged(Option option) {
                        integerParams.put("member_relation_proposal[lowest_salary]", option.getValue());
                        onInfoChanged();
                    }
                });
            }
        }
    }

    /**
     * Only reveals the save button. Nothing after the initial load hides it again, so once any
     * edit is made, leaving the screen goes through the confirm dialog.
     */
    private void onInfoChanged() {
        mBtnSave.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches the member, stores it and reruns initView to build the blocks. A null body leaves
     * the screen empty, and both success and failure hide the loading view.
     */
    private void getMemberInfo() {
        mLoadingLayout.show();
        MiApi.getInstance().getMyInfo().enqueue(new Callback<V2Member>() {
            @Override
            public void onResponse(Call<V2Member> call, Response<V2Member> response) {
                if (response.isSuccessful()) {
                    V2Member myMember = response.body();
                    if (myMember != null) {
                        member = myMember;
                        initView();
                    }
                } else {
                    MiApi.makeErrorText(context, response);
                }
                mLoadingLayout.hide();
            }

            @Override
            public void onFailure(Call<V2Member> call, Throwable t) {
                MiApi.makeExceptionText(context, "请求失败", t);
                mLoadingLayout.hide();
            }
        });
    }

    /**
     * Converts the chosen options to their values and sends them immediately, using the id and
     * token from a fresh CurrentMember.mine lookup. For example, options with values 3 and 7 send
     * tagIds [3, 7]; an empty selection sends an empty array.
     */
    private void setTags(int tagTypeId, List<Option> tags) {
        mLoadingLayout.show();
        CurrentMember me = CurrentMember.mine(this);
        int[] tagIds = new int[tags.size()];
        for (int i = 0; i < tags.size(); i++) {
            tagIds[i] = tags.get(i).getValue();
        }
        MiApi.getInstance().setTags(me.id, me.token, tagTypeId, tagIds).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    Toast toast = Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                } else {
                    MiApi.makeErrorText(context, response);
                }
                mLoadingLayout.hide();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                MiApi.makeExceptionText(context, "请求失败", t);
                mLoadingLayout.hide();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void apiUpdateMemberInfo() {
        // Sends all pending changes in one request, using member.id with the stored token. Before
        // the member has loaded, nothing happens.
        if (member != null) {
            mLoadingLayout.show();
            MiApi.getInstance().apiUpdateMember(member.id, currentMember.token, integerParams, stringParams).enqueue(new Callback<Member>() {
                @Override
                public void onResponse(Call<Member> call, Response<Member> response) {
                    if (response.isSuccessful()) {
                        Member responseMember = response.body();
                        Intent intent = new Intent();

                        // Only when the response carries a relationship proposal is it copied into
                        // the stored member, persisted, and its location returned as the province
                        // extra.
                        if (responseMember != null && responseMember.relationship_proposal != null) {
                            currentMember.relationshipProposal = responseMember.relationship_proposal;
                            CurrentMember.saveMemberToPref(context, currentMember);
                            intent.putExtra("province", responseMember.relationship_proposal.getLocation());
                        }

                        Toast toast = Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);

                        // The base_info extra and RESULT_OK are set on every successful save. A
                        // failed save keeps the screen open with the edits still pending.
                        intent.putExtra("base_info", "base_info");
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        MiApi.makeErrorText(context, response);
                    }
                    mLoadingLayout.hide();
                }

                @Override
                public void onFailure(Call<Member> call, Throwable t) {
                    MiApi.makeExceptionText(context, "请求失败：", t);
                    mLoadingLayout.hide();
                }
            });
        }
    }

    public void showExitDialog() {
        // Hidden save means nothing was edited, so the screen closes at once without asking.
        if (mBtnSave.getVisibility() == View.GONE) {
            finish();
        } else {
            // A new dialog is built only when none is showing, so repeated back presses do not
            // stack dialogs. The negative button discards edits by finishing; the positive one
            // saves, and the screen then finishes only if the request succeeds.
            if (exitDialog == null || !exitDialog.isShowing()) {
                exitDialog = new CustomDialog(context, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
                    @Override
                    public void onNegativeBtnClick(CustomDialog dialog) {
                        finish();
                    }

                    @Override
                    public void onPositiveBtnClick(CustomDialog dialog) {
                        apiUpdateMemberInfo();
                    }
                });
                exitDialog.textContent.setText("是否保存当前修改");
                exitDialog.btnNegative.setText(R.string.live_video_exit_dialog_positive);
                exitDialog.btnPositive.setText(R.string.live_video_exit_dialog_negative);
            }
        }
    }

    /**
     * System back goes through the same unsaved-changes check as the toolbar back button.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }
}
