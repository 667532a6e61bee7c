/*
 * Themed dialog that inflates one shared layout and shows or hides regions based on the DialogType
 * given at construction: title, text, edit box, up to three wheel pickers, lists or a custom
 * content view. The constructor calls show(), which runs onCreate synchronously, so every view
 * field is bound before the constructor returns and callers can fill texts or call the
 * setWhee/setMulti methods right away. Button taps and wheel confirmations report to a
 * CustomDialogCallback before dismissing. A nonzero updateType makes the dialog ignore outside
 * touches and the back key.
 */
package com.elvavik.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elvavik.model.Option;
import com.elvavik.service.PushNotifyService;
import com.elvavik.utils.Logger;
import com.daltavia.view.CustomDialogContentView;
import com.daltavia.view.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.daltavia.R;

/**
 * Listens to its own buttons through onClick below, which tells them apart by view id.
 */
public class CustomDialog extends AlertDialog implements View.OnClickListener {

    private static final String TAG = CustomDialog.class.getSimpleName();

    private Context context; // 当前上下文
    private DialogType type; // Dialog类型
    private CustomDialogCallback callback; // 回调

    private View convertView; // 总览View
    private RelativeLayout layoutBase; // 基层布局, 大小固定; 用作View的背景
    private LinearLayout layoutRoot; // Dialog 根布局, 大小根据内容自适应
    public LinearLayout layoutTop; // 对话框上部布局
    private LinearLayout layoutMiddle; // 对话框中部布局
    private LinearLayout layoutBottom; // 对话框底部布局
    public View bottomLine;
    private ImageView imgRabbit; // 兔头顶部
    public TextView textHeader; // 对话框标题
    public TextView textContent; // 对话框内容
    public ScrollView textScroll; // 可滚动的对话框内容
    private TextView textScrollContent; // 实际可滚动内容
    public EditText editTextContent; // 编辑文本框
    public LinearLayout layoutBtnGroup; // 按钮的父容器
    public Button btnNegative; // 否定按钮
    public Button btnPositive; // 肯定按钮
    public Button btnPositiveBig; // 一个通栏大按钮
    public WheelView wheeListContent; // 滚动选择器
    public View layoutTopBottomLine;
    public ListView multipleContent; // 多选列表

    /**
     * Index of the chosen item in the first wheel's list. It stays -1 until setWheeSelectItems
     * runs, then tracks the user's pick with the wheel offset removed.
     */
    public int selectedIndex1 = -1;

    private LinearLayout wheeListLinearLayout; // 三个滚动选择器的父容器
    private LinearLayout wheeListLinearLayout2; // 三个滚动选择器的父容器
    private LinearLayout wheeListLinearLayout3; // 三个滚动选择器的父容器
    private com.daltavia.view.WheelView wheeListContent2; // 滚动选择器
    private com.daltavia.view.WheelView wheeListContent3; // 滚动选择器
    /**
     * Same scheme for wheels 2 and 3: -1 until setWheeSelectItems2/3, or
     * setOneLevelWheeSelectItems for wheel 2, assigns a starting selection.
     */
    public int selectedIndex2 = -1;
    public int selectedIndex3 = -1;

    public CustomDialogContentView viewContent; // 自定义内容布局

    public GridView gridViewImages;
    public RelativeLayout layoutReportImages;

    private ListView listViewContent; // 列表内容
    public CheckBox btnCheckbox;

    // 自定义View交互接口
    public interface CustomDialogCallback {
        // 肯定按钮点击事件
        void onPositiveBtnClick(CustomDialog dialog);

        // 否定按钮点击事件
        void onNegativeBtnClick(CustomDialog dialog);
    }

    // Dialog类型
    public enum DialogType {
        CONFIRM_WITH_TITLE, // 带标题的普通确认对话框
        CONFIRM_NO_TITLE, // 无标题的普通确认对话框
        CONTENT_WITH_CHECKBOX, // 带选择按钮的内容
        EDIT, // 编辑文本框对话框
        WHEEL_SELECT, // 滚动选择框对话框
        WHEEL_RANGE_SELECT, // 两个滚动选择器对话框
        SELECT, // 选择框对话框
        MULTIPLE_SELECT, //多选列表
        CONTENT, // 通用内容对话框, 无标题及按钮
        NO_BUTTON, //没有按钮
        WHEEL_THREE_SELECT, // 三个滚动选择对话框
    }

    /**
     * Custom Dialog 构造函数
     */
    public CustomDialog(Context context, DialogType type, CustomDialogCallback callback) {
        super(context);
        this.type = type;
        this.context = context;
        this.callback = callback;
        // An empty callback is substituted so onClick and the wheel listeners can call callback
        // methods without null checks; passing null just gives buttons that only dismiss.
        if (this.callback == null) {
            this.callback = new CustomDialogCallback() {
                @Override
                public void onPositiveBtnClick(CustomDialog dialog) {
                }

                @Override
                public void onNegativeBtnClick(CustomDialog dialog) {
                }
            };
        }

        // Showing here runs onCreate immediately, inflating and binding every view field, so the
        // dialog appears as soon as it is constructed and its public view fields are usable on the
        // caller's next line.
        super.show();
        VdsAgent.showDialog(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 1. 加载自定义布局View R.layout.mi_dialog_custom
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the dialog window becomes its container through
        // setContentView below.
        convertView = inflater.inflate(R.layout.mi_dialog_custom, null);

        // 2. 获取View上所有控件
        layoutBase = convertView.findViewById(R.id.mi_dialog_base_layout);
        layoutRoot = convertView.findViewById(R.id.mi_dialog_root);
        layoutTop = convertView.findViewById(R.id.mi_dialog_layout_top);
        layoutMiddle = convertView.findViewById(R.id.mi_dialog_layout_middle);
        layoutBottom = convertView.findViewById(R.id.mi_dialog_layout_bottom);
        bottomLine = convertView.findViewById(R.id.mi_dialog_bottom_line);
        layoutBtnGroup = convertView.findViewById(R.id.mi_dialog_btn_group);
        multipleContent = convertView.findViewById(R.id.mi_dialog_multiple_content);
        imgRabbit = convertView.findViewById(R.id.mi_dialog_img_rabbit);
        textHeader = convertView.findViewById(R.id.mi_dialog_text_header);
        textContent = convertView.findViewById(R.id.mi_dialog_text_content);
        editTextContent = convertView.findViewById(R.id.mi_dialog_edit_content);
        wheeListContent = convertView
                .findViewById(R.id.mi_dialog_wheellist_content);
        listViewContent = convertView.findViewById(R.id.mi_dialog_listview_content);
        btnCheckbox = convertView.findViewById(R.id.mi_dialog_check_btn);

        wheeListLinearLayout = convertView
                .findViewById(R.id.mi_dialog_wheellist_linearLayout);
        wheeListLinearLayout2 = convertView
                .findViewById(R.id.mi_dialog_wheellist_linearLayout2);
        wheeListLinearLayout3 = convertView
                .findViewById(R.id.mi_dialog_wheellist_linearLayout3);
        wheeListContent2 = convertView
                .findViewById(R.id.mi_dialog_wheellist_content2);
        wheeListContent3 = convertView
                .findViewById(R.id.mi_dialog_wheellist_content3);

        layoutTopBottomLine = convertView.findViewById(R.id.mi_dialog_layout_top_bottom_line);
        textScroll = convertView.findViewById(R.id.mi_dialog_scroll);
        textScrollContent = convertView.findViewById(R.id.mi_dialog_text_scroll);
        btnNegative = convertView.findViewById(R.id.mi_dialog_btn_negative);
        btnPositive = convertView.findViewById(R.id.mi_dialog_btn_positive);
        btnPositiveBig = convertView.findViewById(R.id.mi_dialog_big_btn_positive);
        viewContent = convertView.findViewById(R.id.mi_dialog_custom_content);
        gridViewImages = convertView.findViewById(R.id.gridView_images);
        layoutReportImages = convertView.findViewById(R.id.layout_report_image);

        // 3.1 设置Dialog对象View
        setContentView(convertView);
        // 3.2 初始化显示控件
        initDialogStyle();
    }

    /**
     * 初始化CustomDialog的风格
     */
    private void initDialogStyle() {
        // 1. 初始化背景效果
        getWindow().setBackgroundDrawableResource(android.R.color.transparent); // 透明背景
        // Clearing both flags lets the window take focus and lets the soft keyboard appear for
        // editTextContent when the EDIT type shows it.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // 2. 初始化点击事件
        btnNegative.setOnClickListener(this);
        // Buttons hidden by a type still keep this listener; visibility alone decides which one
        // the user can press.
        btnPositive.setOnClickListener(this);
        btnPositiveBig.setOnClickListener(this);

        // 3. 根据视图模式显示样式
        if (type != null) {
            switch (type) {
                case CONFIRM_WITH_TITLE:
                    break;
                case CONFIRM_NO_TITLE:
                    layoutTop.setVisibility(View.GONE);
                    break;
                case CONTENT_WITH_CHECKBOX:
                    layoutTop.setVisibility(View.GONE);
                    btnCheckbox.setVisibility(View.VISIBLE);
                    // Only the bottom padding changes, to 12 raw pixels since setPadding takes
                    // pixels, to leave room next to the checkbox made visible above.
                    textContent.setPadding(textContent.getPaddingLeft(), textContent.getPaddingTop(), textContent.getPaddingRight(), 12);
                    break;
                case EDIT:
                    editTextContent.setVisibility(View.VISIBLE);
                    textContent.setVisibility(View.GONE);
                    break;
                case WHEEL_SELECT:
                    textContent.setVisibility(View.GONE); // 隐藏内容区
                    wheeListContent.setVisibility(View.VISIBLE); // 展示滚动选择器区
                    // The wheel listeners read this offset back through getOffset() to turn the
                    // wheel's reported index into a list index.
                    wheeListContent.setOffset(2);
                    bottomLine.setVisibility(View.GONE);
                    // The two-button group is replaced by the single full-width button, which
                    // onClick treats exactly like btnPositive.
                    layoutBtnGroup.setVisibility(View.GONE);
                    btnPositiveBig.setVisibility(View.VISIBLE);
                    setRootTopMargin0();
                    break;
                case WHEEL_RANGE_SELECT:
                    textContent.setVisibility(View.GONE); // 隐藏内容区
                    bottomLine.setVisibility(View.GONE);
                    layoutBtnGroup.setVisibility(View.GONE);
                    btnPositiveBig.setVisibility(View.VISIBLE);

                    // Range mode uses only wheels 2 and 3; wheel 1's container is hidden, so
                    // selectedIndex1 carries no user choice here.
                    wheeListLinearLayout.setVisibility(View.GONE);
                    wheeListLinearLayout2.setVisibility(View.VISIBLE);
                    wheeListLinearLayout3.setVisibility(View.VISIBLE);
                    wheeListContent2.setOffset(2);
                    wheeListContent3.setOffset(2);
                    setRootTopMargin0();
                    break;
                case SELECT:
                    textContent.setVisibility(View.GONE);
                    listViewContent.setVisibility(View.VISIBLE);
                    // SELECT hides the whole bottom bar, so this type shows no buttons and never
                    // reaches onClick.
                    layoutBottom.setVisibility(View.GONE);
                    setRootTopMargin0();
                    break;
                case MULTIPLE_SELECT:
                    textContent.setVisibility(View.GONE);
                    multipleContent.setVisibility(View.VISIBLE);
                    setRootTopMargin0();
                    break;
                case CONTENT:
                    layoutTop.setVisibility(View.GONE);
                    layoutMiddle.setVisibility(View.GONE);
                    // CONTENT keeps the bottom buttons but swaps title and middle areas for
                    // viewContent; NO_BUTTON below also hides the bottom bar, leaving only
                    // viewContent.
                    viewContent.setVisibility(View.VISIBLE);
                    break;
                case NO_BUTTON:
                    layoutTop.setVisibility(View.GONE);
                    layoutMiddle.setVisibility(View.GONE);
                    layoutBottom.setVisibility(View.GONE);
                    viewContent.setVisibility(View.VISIBLE);
                    break;
                case WHEEL_THREE_SELECT:
                    textContent.setVisibility(View.GONE); // 隐藏内容区
                    bottomLine.setVisibility(View.GONE);
                    layoutBtnGroup.setVisibility(View.GONE);
                    btnPositiveBig.setVisibility(View.VISIBLE);
                    // All three wheel containers are shown and each wheel gets offset 2, so
                    // selectedIndex1, 2 and 3 are all in use for this type.
                    wheeListLinearLayout.setVisibility(View.VISIBLE);
                    wheeListLinearLayout2.setVisibility(View.VISIBLE);
                    wheeListLinearLayout3.setVisibility(View.VISIBLE);
                    wheeListContent.setOffset(2);
                    wheeListContent2.setOffset(2);
                    wheeListContent3.setOffset(2);
                    setRootTopMargin0();
                    break;
            }
        }
    }

    /**
     * 0 means a normal update per the branches below; any other value blocks outside touches and
     * the back key. As an int field it starts at 0, so dialogs not used for updates behave
     * normally.
     */
    private int updateType; // 升级类型

    /**
     * Turns the dialog into an update prompt with scrolling description text, an update button
     * that starts the download, and a later button only when updateType is 0. For example,
     * updateType 1 hides btnNegative, and with the touch and back overrides the only way out is
     * the update button.
     */
    public void checkUpdateDialog(int updateType, String desc, final String url) {
        this.updateType = updateType;
        textContent.setVisibility(View.GONE);
        textHeader.setText(R.string.mi_check_update_version);
        textScroll.setVisibility(View.VISIBLE);
        textScrollContent.setText(desc);
        layoutTopBottomLine.setVisibility(View.GONE);

        btnPositive.setText(R.string.mi_check_update_right_away);
        // Replaces the listener set in initDialogStyle, so this button no longer goes through
        // onClick; the order is download request, dismiss, then callback.
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                backgroundDownload(url);
                dismiss();
                if (callback != null) {
                    callback.onPositiveBtnClick(CustomDialog.this);
                }
            }
        });
        if (updateType == 0) { // 普通升级(0)提供取消更新按钮; 强制升级不提供
            btnNegative.setText(R.string.mi_check_update_exit_later);
        } else {
            btnNegative.setVisibility(View.GONE);
        }
        // The constructor already showed the dialog, so this only reshows one that was dismissed
        // before being reused.
        if (!isShowing()) {
            show();
            VdsAgent.showDialog(this);
        }
    }

    private void backgroundDownload(String url) {
        // Hands the download to PushNotifyService as a started service, passing the action string
        // and the URL under the "apk_url" extra, so the work is not tied to this dialog's window.
        Intent intent = new Intent(context, PushNotifyService.class);
        intent.setAction("com.daltavia.download_apk");
        intent.putExtra("apk_url", url);
        context.startService(intent);
    }

    public void showTitleImageRabbit () {
        imgRabbit.setVisibility(View.VISIBLE);
        // getDimension returns pixels already scaled for the screen; adding 0.5 before the int
        // cast rounds to the nearest pixel, so 20.6 becomes 21 rather than 20.
        float scale = context.getResources().getDimension(R.dimen.daltavia_dialog_base_layout_top);
        int topPadding = (int) (scale + 0.5f);
        layoutBase.setPadding(0, topPadding, 0, 0);
    }

    // Root的top设置为0
    private void setRootTopMargin0 () {
        // The cast requires layoutRoot's parent to be a RelativeLayout; the wheel and list types
        // call this to drop the root's top margin.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutRoot.getLayoutParams();
        params.topMargin = 0;
        layoutRoot.setLayoutParams(params);
    }

    /**
     * 设置滚动列表对话框控件数值, 并设置默认选择项上下标
     * */
    public void setWheeSelectItems(List<String> items, int selection) {
        wheeListContent.setItems(items);
        wheeListContent.setSeletion(selection);
        // Seeded with the caller's index so selectedIndex1 is valid even if the user never
        // scrolls.
        selectedIndex1 = selection;
        wheeListContent.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Removes the offset from the wheel's reported index; with offset 2, a report of 5
                // stores 3, the fourth item.
                selectedIndex1 = selectedIndex - wheeListContent.getOffset();
                Logger.d(TAG, "selectedIndex: " + selectedIndex
                        + ", item: " + item);
            }

            @Override
            public void onSureSelected() {
                super.onSureSelected();
                // Confirming on the wheel acts like the positive button: callback first, then
                // dismiss, matching onClick's order.
                callback.onPositiveBtnClick(CustomDialog.this);
                dismiss();
            }
        });
    }

    /**
     * 设置第二个滚动列表对话框控件数值, 并设置默认选择项上下标
     * */
    public void setWheeSelectItems2(List<String> items, int selection) {
        // The second argument is passed to com.daltavia.view.WheelView. Its meaning is defined by
        // that class.
        wheeListContent2.setItems(items, 5);
        wheeListContent2.setSeletion(selection);
        selectedIndex2 = selection;
        wheeListContent2.setOnWheelViewListener(new com.daltavia.view.WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Same offset removal as wheel 1, stored in selectedIndex2.
                selectedIndex2 = selectedIndex - wheeListContent2.getOffset();
                Logger.d(TAG, "selectedIndex: " + selectedIndex
                        + ", item: " + item);
            }

            @Override
            public void onSureSelected() {
                super.onSureSelected();
                callback.onPositiveBtnClick(CustomDialog.this);
                dismiss();
            }
        });
    }

    /**
     * 设置第三个滚动列表对话框控件数值, 并设置默认选择项上下标
     * */
    public void setWheeSelectItems3(List<String> items, int selection) {
        // Each call replaces wheel 3's items, selection and listener, which
        // setOneLevelWheeSelectItems relies on when it reloads this wheel after every pick on
        // wheel 2.
        wheeListContent3.setItems(items, 3);
        wheeListContent3.setSeletion(selection);
        selectedIndex3 = selection;
        wheeListContent3.setOnWheelViewListener(new com.daltavia.view.WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                selectedIndex3 = selectedIndex - wheeListContent3.getOffset();
                Logger.d(TAG, "selectedIndex: " + selectedIndex
                        + ", item: " + item);
            }

            @Override
            public void onSureSelected() {
                super.onSureSelected();
                callback.onPositiveBtnClick(CustomDialog.this);
                dismiss();
            }
        });
    }


    /**
     * 滚动列表对话框控件数值(一级联动)
     *
     * @param items 滚轮第一级数据
     * @param selection 滚轮第一级默认选项
     * @param optionsByKey 滚轮第二级数据
     * */
    public List<Option> twoLevelList = new ArrayList<>();

    /**
     * Links two wheels: picking on wheel 2 reloads wheel 3 with that key's options. optionsByKey
     * must hold a list for every item, or addAll throws NullPointerException.
     */
    public void setOneLevelWheeSelectItems(final List<String> items, int selection,
                                           final HashMap<String, List<Option>> optionsByKey) {
        // Wheel 2 holds the keys; selection must be a valid index into items because it is used
        // directly to look up the first option list.
        wheeListContent2.setItems(items, 5);
        wheeListContent2.setSeletion(selection);
        selectedIndex2 = selection;
        // 初始化第二级数据
        twoLevelList.clear();
        // Only twoLevelList is seeded here; wheel 3 itself is not filled by this method until the
        // user picks on wheel 2.
        twoLevelList.addAll(optionsByKey.get(items.get(selectedIndex2)));

        wheeListContent2.setOnWheelViewListener(new com.daltavia.view.WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                selectedIndex2 = selectedIndex - wheeListContent2.getOffset();
                Logger.d(TAG, "selectedIndex: " + selectedIndex
                        + ", item: " + item);
                // Reported indexes that fall outside items after offset removal leave both lists
                // unchanged, though selectedIndex2 already holds the out-of-range value.
                if (selectedIndex2 >= 0 && selectedIndex2 < items.size()) {
                    List<Option> optionList = optionsByKey.get(items.get(selectedIndex2)); // 获取第二级数据
                    twoLevelList.clear();
                    // twoLevelList is kept in the same order as the texts given to wheel 3, so
                    // selectedIndex3 indexes the matching Option in it.
                    twoLevelList.addAll(optionList);
                    List<String> itemsList = new ArrayList<>();
                    for (Option option : optionList) {
                        itemsList.add(option.getText());
                    }
                    // Reloading wheel 3 at 0 also resets selectedIndex3 to 0 and installs a fresh
                    // listener, so a new pick on wheel 2 discards any earlier wheel 3 choice.
                    setWheeSelectItems3(itemsList, 0);
                }
            }

            @Override
            public void onSureSelected() {
                // Unlike the other wheel listeners, confirming on wheel 2 here neither calls the
                // callback nor dismisses; it only runs the default handling.
                super.onSureSelected();
            }
        });
    }

    /**
     * Lets a caller block outside touches and the back key without checkUpdateDialog; any nonzero
     * value does this.
     */
    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    /**
     * 通用多选列表的建造函数
     * */
    public void setMultiChoiceItems(final List<String> items, final List<Boolean> selectionPositions) {
        // The adapter keeps the caller's own selectionPositions list, so toggles below are visible
        // both to the rows and to the caller after a button callback. That list must be mutable
        // and hold one entry per item.
        final MultipleSelectAdapter adapter = new MultipleSelectAdapter(items, selectionPositions);
        multipleContent.setAdapter(adapter);
        multipleContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Flips the flag in place and redraws the rows; the checkbox state comes only from
                // the list on the next bind.
                selectionPositions.set(position, !selectionPositions.get(position));
                adapter.notifyDataSetChanged();
            }
        });
        // Density is truncated to an int before scaling, so 2.75 becomes 2 and the middle area is
        // 800 pixels tall; at density 1.5 it is 400.
        int dpHeight = ((int) context.getResources().getDisplayMetrics().density) * 400;
        layoutMiddle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpHeight));
    }

    /**
     * getCount uses items while getView also reads selections by the same position, so both lists
     * must be the same length.
     */
    private class MultipleSelectAdapter extends BaseAdapter {

        private List<String> items;
        private List<Boolean> selections;

        public MultipleSelectAdapter(List<String> items, List<Boolean> selections) {
            this.items = items;
            this.selections = selections;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MultipleSelectAdapter.ItemHolder holder;
            // Rows are recycled: a new row is inflated and its child views cached in an ItemHolder
            // tag once, and later reuses skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.mi_dialog_custom_multiple_select_item, null);
                holder = new MultipleSelectAdapter.ItemHolder();
                holder.checkBox = convertView.findViewById(R.id.select_checkbox);
                holder.textView = convertView.findViewById(R.id.select_text);
                convertView.setTag(holder);
            } else {
                holder = (MultipleSelectAdapter.ItemHolder) convertView.getTag();
            }
            // Check state is set from selections on every bind, so a recycled row never keeps the
            // previous row's state.
            holder.checkBox.setChecked(selections.get(position));
            holder.textView.setText(items.get(position));
            return convertView;
        }

        class ItemHolder {
            CheckBox checkBox;
            TextView textView;
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Both positive ids call the same callback method; in every case the callback runs before
        // dismiss, so it sees the dialog's state as the user left it.
        switch (v.getId()) {
            // 否定按钮事件
            case R.id.mi_dialog_btn_negative:
                callback.onNegativeBtnClick(this);
                dismiss();
                break;

            // 肯定按钮事件
            case R.id.mi_dialog_btn_positive:
                callback.onPositiveBtnClick(this);
                dismiss();
                break;
            case R.id.mi_dialog_big_btn_positive:
                callback.onPositiveBtnClick(this);
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // With updateType 0, touches get normal Dialog handling, which may cancel on an outside
        // touch; any other value consumes every touch so the dialog stays open.
        if (updateType == 0) { // 普通升级, 和普通Dialog一样处理
            return super.onTouchEvent(event);
        }
        return true; // 强制升级则屏蔽触摸事件
    }

    @Override
    public void onBackPressed() {
        // Skipping super for a nonzero updateType means the back key neither cancels nor dismisses
        // the dialog.
        if (updateType == 0) { // 仅普通升级响应返回键, 强制升级屏蔽
            super.onBackPressed();
        }
    }

    /**
     * Returns the view inflated in onCreate, which the constructor's show() has already run.
     */
    public View getDialogView() {
        return convertView;
    }
}
