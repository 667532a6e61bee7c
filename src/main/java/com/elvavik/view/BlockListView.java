/*
 * Builds a vertical settings-style block: a header (title, second title, two right texts, arrow,
 * left image and an embedded RecyclerView) followed by rows added one at a time below it. Every
 * row comes from the two-argument addItem, which inflates the row, sets its placeholder text and
 * colour, keeps the divider lines in order and returns an ItemHolder. The other overloads then
 * attach a click handler that opens a CustomDialog of a given type (text edit, single wheel, two-
 * or three-level wheel, range wheels or multi-choice), preset from the row's current text. On
 * confirm, the dialog callback checks the selected indices, notifies the listener and writes the
 * new text back to the row, so that text is the state the next opening parses.
 * setIncludeNationwide must be called before the addItem it should affect; changeHeightDefaultText
 * is read only when the dialog opens.
 */
package com.elvavik.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavik.common.CommonUtils;
import com.elvavik.model.Option;
import com.elvavik.notification.utils.DateUtils;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.daltavia.model.V2Member;
import com.daltavia.view.adapter.FriendsAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import me.daltavia.R;

public class BlockListView extends LinearLayout {

    /**
     * Used as the log tag by the overloads that log their option lists.
     */
    private static final String TAG = BlockListView.class.getSimpleName();
    /**
     * Kept so the inflaters, colour lookups, dialogs and member-detail navigation can use the
     * context the view was built with.
     */
    private Context context;
    private LinearLayout mHeaderLayout;
    private RelativeLayout mHeaderLayoutTop;
    private LinearLayout mHeaderLine;
    private TextView mHeaderTextTitle;
    private TextView mHeaderSecondTitle;
    private TextView mHeaderTextRight;
    private TextView mHeaderTextRight2;
    private ImageView mHeaderImgArrow;
    private RecyclerView recycler;
    private ImageView lefImg;
    /**
     * Holds every row created by the base addItem, in insertion order, so each new row can turn on
     * the divider of the rows above it.
     */
    private List<ItemHolder> mItemHolders = new ArrayList<>();
    /**
     * Read only by the single-wheel addItem with a SelectListener, and only when that addItem is
     * called; changing it afterwards does not affect rows already built.
     */
    private boolean includeNationwide;
    /**
     * Together with heightText, this replaces defaultText as the fallback wheel position for a row
     * titled "身高" in the defaultText overload.
     */
    private boolean isChange = false;
    private String heightText;

    /**
     * Code-only constructor: no AttributeSet is passed, so the header title stays as the layout
     * defines it until setTitle is called.
     */
    public BlockListView(Context context) {
        super(context);
        this.context = context;
        initView(null);
    }

    /**
     * XML constructor: the attrs are forwarded so initView can read the blockTitle attribute.
     */
    public BlockListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(attrs);
    }

    /**
     * Inflates the header once and keeps references to its children, so the getters can hand them
     * out for callers to change.
     */
    private void initView(AttributeSet attrs) {
        // Inflated with a null parent and then added explicitly, so the layout params are the ones
        // given to addView rather than any from the layout root.
        LinearLayout header = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.mi_block_listview_header, null);
        mHeaderLayout = header.findViewById(R.id.header_layout);
        mHeaderLayoutTop = header.findViewById(R.id.top_layout);
        mHeaderTextTitle = header.findViewById(R.id.title);
        mHeaderSecondTitle = header.findViewById(R.id.header_second_title);
        mHeaderLine = header.findViewById(R.id.header_line);
        mHeaderTextRight = header.findViewById(R.id.right_text);
        mHeaderTextRight2 = header.findViewById(R.id.right_text2);
        mHeaderImgArrow = header.findViewById(R.id.arrow_right);
        lefImg = header.findViewById(R.id.img_left);
        recycler = header.findViewById(R.id.recycler);
        // The header is the first child, so every row added later appears below it in the order
        // the rows were added.
        addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        if (attrs != null) {
            // A one-element attribute array, so the title is read from index 0 of the TypedArray.
            int[] mi_attrs = {R.attr.blockTitle};
            TypedArray typedArray = context.obtainStyledAttributes(attrs, mi_attrs);
            mHeaderTextTitle.setText(typedArray.getString(0));
            // The TypedArray must be recycled after use; it is released right after the single
            // read.
            typedArray.recycle();
        }
    }

    /**
     * Overrides any title set from the blockTitle XML attribute.
     */
    public void setTitle(String title) {
        mHeaderTextTitle.setText(title);
    }

    /**
     * Getters expose the header's child views so callers can restyle them or change their
     * visibility directly; none of them are rebuilt later, so the references stay valid for the
     * view's lifetime.
     */
    public LinearLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public RelativeLayout getHeaderTopLayout(){
        return mHeaderLayoutTop;
    }

    public LinearLayout getHeaderLine() {
        return mHeaderLine;
    }

    public TextView getHeaderTextTitle() {
        return mHeaderTextTitle;
    }

    public TextView getHeaderSecondTitle() {
        return mHeaderSecondTitle;
    }

    public TextView getHeaderTextRight() { return mHeaderTextRight; }

    public TextView getHeaderTextRight2() { return mHeaderTextRight2; }

    public ImageView getHeaderImgArrow() {
        return mHeaderImgArrow;
    }

    public RecyclerView getRecyclerView(){
        return recycler;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden left image takes no space in the header.
     */
    public void setLeftImgVisible(boolean isVisible) {
        lefImg.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Fills the header's RecyclerView with a member list and makes it visible.
     */
    public void addRecyclerList(List<V2Member> memberList) {
        // A null or empty list leaves the recycler untouched, including its current visibility and
        // adapter.
        if (memberList == null || memberList.size() == 0) {
            return;
        }
        // Each call installs a new layout manager and adapter, replacing any list shown before.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        FriendsAdapter adapter = new FriendsAdapter(context, memberList, false);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        recycler.setVisibility(View.VISIBLE);
        // Only item clicks do anything; the invite callback is empty.
        adapter.setListener(new FriendsAdapter.clickInviteListener() {
            @Override
            public void clickInvite(V2Member member) {
            }

            @Override
            public void clickItem(V2Member member) {
                // Opens the member detail for the tapped member's id, passing "member_detail" as
                // the source tag.
                CommonUtils.gotoMemberDetail(context, member.id, "member_detail");
            }
        });
    }

    /**
     * Returns a freshly inflated alert header with the given title; it is not added to this view,
     * so the caller decides where it goes.
     */
    public View inflateAlertHeader(String title) {
        LinearLayout item = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.mi_block_listview_alert_header, null);
        TextView textTitle = item.findViewById(R.id.title);
        textTitle.setText(title);
        return item;
    }

    /**
     * Base row builder that every other add method calls first; it returns the holder so the
     * caller can attach behaviour.
     */
    public ItemHolder addItem(String title, String text) {
        RelativeLayout item = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.mi_block_listview_item, null);
        ItemHolder holder = new ItemHolder(item);
        holder.textTitle.setText(title);
        // Empty text or the literal "保密" is shown as the placeholder "请选择" instead of the value.
        holder.textRight.setText(TextUtils.isEmpty(text) || "保密".equals(text) ? "请选择" : text);
        holder.textTitle.setTextColor(ContextCompat.getColor(context, R.color.mi_text_gray_color));
        // Placeholder-like values (empty, "保密" or "请选择" itself) get the light colour; any real
        // value gets the yellow highlight used after a selection.
        holder.textRight.setTextColor(ContextCompat.getColor(context, (TextUtils.isEmpty(text) || text.equals("保密") || text.equals("请选择") ? R.color.mi_text_light_dark_color : R.color.mi_text_yellow_color)));
        // The new row is the last one, so its divider is hidden; the arrow stays hidden until a
        // clickable overload shows it.
        holder.lineBottom.setPadding(0, 0, 0, 0);
        holder.lineBottom.setVisibility(INVISIBLE);
        holder.imgArrowRight.setVisibility(INVISIBLE);
        // Turns on the divider of every earlier row. Example: after three calls, rows one and two
        // show their bottom line and row three does not.
        for (ItemHolder h : mItemHolders){
           h.lineBottom.setVisibility(VISIBLE);
        }
        // Registered before addView so a later call sees this row as one that needs its divider
        // shown.
        mItemHolders.add(holder);
        addView(item, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        return holder;
    }

    /**
     * Text-edit row: tapping opens an EDIT dialog prefilled with the row's current text.
     */
    public void addItem(String title, String text, final TextListener callback) {
        final ItemHolder holder = addItem(title, text);
        // With a null callback the row is still added but stays without an arrow or click handler.
        if (callback != null) {
            holder.imgArrowRight.setVisibility(VISIBLE);
            holder.root.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialog customDialog = new CustomDialog(context, CustomDialog.DialogType.EDIT, new CustomDialog.CustomDialogCallback() {
                        @Override
                        public void onNegativeBtnClick(CustomDialog dialog) {
                        }

                        @Override
                        public void onPositiveBtnClick(CustomDialog dialog) {
                            // The listener decides whether the input is accepted: true updates the
                            // row text and colour, false leaves the row as it was.
                            String inputName = dialog.editTextContent.getText().toString();
                            if (callback.onTextChanged(inputName)) {
                                holder.textRight.setText(inputName);
                                holder.textRight.setTextColor(ContextCompat.getColor(context, R.color.mi_text_yellow_color));
                            }
                        }
                    });
                    if (customDialog != null && customDialog.getDialogView() != null) {
                        // The dialog header is "修改" followed by the row's title.
                        customDialog.textHeader.setText("修改" + holder.textTitle.getText());
                        // Prefills with whatever the row shows, which may be the "请选择" placeholder
                        // when no value has been set.
                        customDialog.editTextContent.setText(holder.textRight.getText());
                        // Puts the cursor after the prefilled text.
                        customDialog.editTextContent.setSelection(holder.textRight.getText().length());
                    }
                }
            });
        }
    }

    /**
     * Inline-edit row: with a non-null watcher the row becomes an editable field instead of a
     * tappable value.
     */
    public void addItem(String title, String text, String hint, TextWatcher callback) {
        ItemHolder holder = addItem(title, text);
        if (callback != null) {
            // Only non-empty text is copied into the edit field, and it is trimmed first; the hint
            // shows otherwise.
            if (!TextUtils.isEmpty(text)) {
                holder.editTextRight.setText(text.trim());
            }
            holder.editTextRight.setHint(hint);
            // The watcher is attached after the initial setText, so it does not receive the
            // prefilled value.
            holder.editTextRight.addTextChangedListener(callback);

            // The title, the right text and the arrow are all hidden, leaving only the edit field
            // visible in the row.
            holder.editTextRight.setVisibility(VISIBLE);
            holder.textRight.setVisibility(GONE);
            holder.imgArrowRight.setVisibility(GONE);
            holder.textTitle.setVisibility(GONE);
        }
    }

    /**
     * Must be called before the single-wheel addItem whose options should start with the "全国"
     * entry.
     */
    public void setIncludeNationwide(boolean include){
        includeNationwide = include;
    }

    /**
     * Single-wheel row: tapping opens a WHEEL_SELECT dialog over the option texts and reports the
     * chosen Option.
     */
    public void addItem(String title, String text, final List<Option> options, final SelectListener callback) {
        Logger.i(TAG, "addItem,options:" + options);
        // The options list is logged before the row is built; it is logged as passed, before any
        // prepend.
        final ItemHolder holder = addItem(title, text);
        if (callback != null) {
            final List<String> items = new ArrayList<>();
            if (includeNationwide){
                // Mutates the caller's list in place: each call with includeNationwide set inserts
                // another "全国" at index 0, so reusing the same list across calls stacks duplicates.
                // This must run before items is built so wheel positions and option indices stay
                // aligned.
                options.add(0, new Option(0, "全国"));
            }
            // Wheel labels are the option texts in list order, so wheel index i corresponds to
            // options.get(i).
            for (Option option : options) {
                items.add(option.getText());
            }
            holder.imgArrowRight.setVisibility(VISIBLE);
            holder.root.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is built on every click, so its starting position follows the
                    // row's current text.
                    CustomDialog customDialog = new CustomDialog(context, CustomDialog.DialogType.WHEEL_SELECT, new CustomDialog.CustomDialogCallback() {
                        @Override
                        public void onNegativeBtnClick(CustomDialog dialog) {
                        }

                        @Override
                        public void onPositiveBtnClick(CustomDialog dialog) {
                            // selectedIndex1 indexes options, which matches items one-to-one
                            // because both were built from the same list after any prepend.
                            if (dialog.selectedIndex1 >= 0 && dialog.selectedIndex1 < options.size()) {
                                Option option = options.get(dialog.selectedIndex1);
                                callback.onChanged(option);
                                holder.textRight.setText(option.getText());
                                holder.textRight.setTextColor(ContextCompat.getColor(context, R.color.mi_text_yellow_color));
                            }
                        }
                    });
                    if (customDialog != null && customDialog.getDialogView() != null) {
                        // The current row text, possibly the "请选择" placeholder, is used to find
                        // the starting wheel position.
                        String selectedText = "" + holder.textRight.getText();
                        customDialog.textHeader.setText("修改" + title);
                        // getSelectedOptionIndex falls back to 0 for the placeholder or any text
                        // not found, so the wheel then opens on the first option.
                        customDialog.setWheeSelectItems(items, getSelectedOptionIndex(options, selectedText));
                    }
                }
            });
        }
    }

    /**
     * Two-level row: the first wheel lists the map keys and the second lists the options of one
     * key, starting from the row's current "key option" text.
     */
    public void addTwinStageItem(String title, String text, final LinkedHashMap<String, List<Option>> optionsByKey, final SelectListener callback) {
        final ItemHolder holder = addItem(title, text);
        if (callback != null) {
            holder.imgArrowRight.setVisibility(VISIBLE);
            holder.root.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Parses the row text, e.g. "A B", into the first token as the key and the
                    // last token as the option.
                    String selectedText = "" + holder.textRight.getText();
                    // Without a space both tokens are the whole text. Example: a row showing "A"
                    // (saved with "不限" or an empty option) gives key "A" and option "A".
                    String[] selectedArray = selectedText.split(" ");
                    String selectedText1 = selectedArray[0];
                    String selectedText2 = selectedArray[selectedArray.length - 1];
                    final List<String> items = new ArrayList<String>();
                    final List<String> items2 = new ArrayList<String>();
                    String def1 = "";
                    List<Option> def2 = new ArrayList<>();
                    // The map keeps insertion order, so the first wheel lists keys in the order
                    // the caller inserted them and its index matches that order.
                    for (String key : optionsByKey.keySet()) {
                        items.add(key);
                        if (selectedText1.equals(key)) {
                            def1 = key;
                            List<Option> optionList = optionsByKey.get(key);
                            if (optionList != null) {
                                def2.clear();
                                def2.addAll(optionList);
                            }
                        }
                    }
                    // When the first token is not a key, the loop runs again, looking for the last
                    // token among every key's option texts.
                    if (TextUtils.isEmpty(def1)) {
                        items.clear();
                        for (String key : optionsByKey.keySet()) {
                            items.add(key);
                            List<Option> optionList = optionsByKey.get(key);
                            // Once def1 is set, later keys are not searched, so the first key
                            // whose list contains the text wins. Example: "B" under keys "X" and
                            // "Y" selects "X".
                            if (optionList != null && TextUtils.isEmpty(def1)) {
                                for (Option option : optionList) {
                                    if (selectedText2.equals(option.getText())) {
                                        def1 = key;
                                        def2.clear();
                                        def2.addAll(optionList);
                                    }
                                }
                            }
                        }
                    }
                    // With no match at all, the second key is preferred over the first when there
                    // are at least two. This throws if optionsByKey is empty, and passes null to
                    // addAll if that key maps to null.
                    if (def2.size() == 0) {
                        def2.clear();
                        def1 = items.get(items.size() > 1 ? 1 : 0);
                        def2.addAll(optionsByKey.get(def1));
                    }
                    for (Option option : def2) {
                        items2.add(option.getText());
                    }
                    // Confirming builds the row text from the first-wheel key and the option
                    // picked from the dialog's current second-level list.
                    CustomDialog customDialog = new CustomDialog(context, CustomDialog.DialogType.WHEEL_RANGE_SELECT, new CustomDialog.CustomDialogCallback() {
                        @Override
                        public void onNegativeBtnClick(CustomDialog dialog) {
                        }

                        @Override
                        public void onPositiveBtnClick(CustomDialog dialog) {
                            // selectedIndex2 is checked against the key list before use, so an
                            // out-of-range index leaves the row unchanged.
                            if (items.size() > 0 && dialog.selectedIndex2 >= 0 && dialog.selectedIndex2 < items.size()) {
                                String firstText = items.get(dialog.selectedIndex2);
                                // The option is taken from the dialog's twoLevelList, not from
                                // def2, so it reflects the key chosen on the first wheel at
                                // confirm time.
                                List<Option> options = dialog.twoLevelList;
                                if (options.size() > 0 && dialog.selectedIndex3 >= 0 && dialog.selectedIndex3 < options.size()) {
                                    Option option = options.get(dialog.selectedIndex3);
                                    // An empty or "不限" option is dropped from the text. Example:
                                    // key "A" with "B" shows "A B"; with "不限" it shows just "A".
                                    String text = firstText + (TextUtils.isEmpty(option.getText()) || option.getText().equals("不限") ? "" : " " + option.getText());
                                    // Only the Option reaches the listener; the key shows in the
                                    // row text but is not passed on.
                                    callback.onChanged(option);
                                    holder.textRight.setText(text);
                                    holder.textRight.setTextColor(ContextCompat.getColor(context, R.color.mi_text_yellow_color));
                                }
                            }
                        }
                    });
                    if (customDialog.getDialogView() != null) {
                        customDialog.textHeader.setText("修改" + title);
                        // The first wheel starts on def1, and the whole map is handed over along
                        // with the key list.
                        customDialog.setOneLevelWheeSelectItems(items, items.indexOf(def1), optionsByKey);
                        // The second wheel starts on the option matching the last token in def2's
                        // list, or on 0 if none matches.
                        customDialog.setWheeSelectItems3(items2, getSelectedOptionIndex(def2, selectedText2));
                    }
                }
            });
        }
    }

    /**
     * Three-level row: a wheel of tempList entries, then the map keys, then that key's options;
     * the result is joined with "-".
     */
    public void addThreeStageItem(String title, String text, int age,final List<String> tempList,final LinkedHashMap<String, List<Option>> optionsByKey, final SelectListener2 callback) {
        final ItemHolder holder = addItem(title, text);
        if (callback != null) {
            holder.imgArrowRight.setVisibility(VISIBLE);
            holder.root.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Row text of the form "first-key-option" is split on "-" to find the key and
                    // option to preselect.
                    String selectedText = "" + holder.textRight.getText();
                    String[] selectedArray = selectedText.split("-");
                    String selectedText1;
                    // The first wheel does not start from the row text: it starts on the birth
                    // year derived from age, or "1995" when age is zero or negative.
                    if (age > 0){
                       selectedText1 = String.valueOf(DateUtils.getBirthdayYear(age));
                    }else{
                        selectedText1 = "1995";
                    }

                    String selectedText2;
                    // With no "-" in the text, both the key and the option default to empty, so
                    // the first pass cannot match a key and the fallback below runs.
                    if (selectedArray.length > 1){
                        selectedText2=selectedArray[1];
                    }else {
                        selectedText2="";
                    }
                    String selectedText3;
                    // With exactly two parts, e.g. "1990-A", the key and the option are both "A",
                    // the same as the two-level row's handling.
                    if (selectedArray.length > 1){
                        selectedText3= selectedArray[selectedArray.length - 1];
                    }else {
                        selectedText3="";
                    }

                    final List<String> items1 = new ArrayList<String>();
                    final List<String> items2 = new ArrayList<String>();
                    final List<String> items3 = new ArrayList<String>();
                    // items1 is a copy of tempList, so the confirm callback indexes a list that
                    // later edits to tempList do not change.
                    items1.addAll(tempList);
                    String def2 = "";
                    List<Option> def3 = new ArrayList<>();
                    // Same key-then-option search as the two-level row, with the second and third
                    // tokens in place of the first and last.
                    for (String key : optionsByKey.keySet()) {
                        items2.add(key);
                        if (selectedText2.equals(key)) {
                            def2 = key;
                            List<Option> optionList = optionsByKey.get(key);
                            if (optionList != null) {
                                def3.clear();
                                def3.addAll(optionList);
                            }
                        }
                    }
                    // On a missing key, the first key whose option list contains the third token
                    // is chosen.
                    if (TextUtils.isEmpty(def2)) {
                        items2.clear();
                        for (String key : optionsByKey.keySet()) {
                            items2.add(key);
                            List<Option> optionList = optionsByKey.get(key);
                            if (optionList != null && TextUtils.isEmpty(def2)) {
                                for (Option option : optionList) {
                                    if (selectedText3.equals(option.getText())) {
                                        def2 = key;
                                        def3.clear();
                                        def3.addAll(optionList);
                                    }
                                }
                            }
                        }
                    }
                    // With nothing matched, the second key (or the only one) becomes the default;
                    // the same preconditions on the map hold as in the two-level row.
                    if (def3.size() == 0) {
                        def3.clear();
                        def2 = items2.get(items2.size() > 1 ? 1 : 0);
                        def3.addAll(optionsByKey.get(def2));
                    }
                    for (Option option : def3) {
                        items3.add(option.getText());
                    }
                    CustomDialog customDialog = new CustomDialog(context, CustomDialog.DialogType.WHEEL_THREE_SELECT, new CustomDialog.CustomDialogCallback() {
                        @Override
                        public void onNegativeBtnClick(CustomDialog dialog) {
                        }

                        @Override
                        public void onPositiveBtnClick(CustomDialog dialog) {
                            // Each of the three indices is bounds-checked in turn; if any is out
                            // of range, neither the listener nor the row is updated.
                            if (items1.size() > 0 && dialog.selectedIndex1 >= 0 && dialog.selectedIndex1 < items1.size()) {
                                String firstText = items1.get(dialog.selectedIndex1);
                                if (items2.size() > 0 && dialog.selectedIndex2 >= 0 && dialog.selectedIndex2 < items2.size()) {
                                    String secondText = items2.get(dialog.selectedIndex2);
                                    // The third value comes from the dialog's twoLevelList, i.e.
                                    // the options of the key chosen at confirm time.
                                    List<Option> options = dialog.twoLevelList;
                                    if (options.size() >0 && dialog.selectedIndex3 >= 0 && dialog.selectedIndex3 < options.size()){
                                        Option option = options.get(dialog.selectedIndex3);
                                        // Example: "1990", key "A" and option "B" give "1990-A-B";
                                        // an empty or "不限" option gives "1990-A".
                                        String text = firstText+"-"+secondText+(TextUtils.isEmpty(option.getText()) || option.getText().equals("不限") ? "" : "-" + option.getText());
                                        // The listener gets the joined string, not an Option,
                                        // because the three parts come from different sources.
                                        callback.onChanged(text);
                                        holder.textRight.setText(text);
                                        holder.textRight.setTextColor(ContextCompat.getColor(context, R.color.mi_text_yellow_color));
                                    }
                                }
                            }
                        }
                    });
                    if (customDialog.getDialogView() != null) {
                        customDialog.textHeader.setText("修改" + title);
                        // The key wheel and the option wheel are set up as in the two-level row;
                        // the first wheel is set last from items1.
                        customDialog.setOneLevelWheeSelectItems(items2, items2.indexOf(def2), optionsByKey);
                        customDialog.setWheeSelectItems3(items3, getSelectedOptionIndex(def3, selectedText3));
                        // indexOf yields -1 when the computed year is not in tempList.
                        customDialog.setWheeSelectItems(items1,items1.indexOf(selectedText1));
                    }
                }
            });
        }
    }

    /**
     * Range row: two wheels pick the ends of a range from options and options2, and the listener
     * receives them as one Option.
     */
    public void addItem2(String title, String text,  final List<Option> options,  final List<Option> options2, final SelectListener callback) {
        final ItemHolder holder = addItem(title, text);
        if (callback != null) {
            String stringName;
            String jumpName;
            // The unit is chosen by the length of the first option's text, so options needs at
            // least one entry. Example: "18" (two chars) gives "岁" and default "25"; "140" gives
            // "cm" and default "160".
            if (options.get(0).getText().length() == 2) {
                stringName = "岁";
                jumpName = "25";
            } else {
                stringName = "cm";
                jumpName = "160";
            }
            // Wheel labels carry the unit suffix, but the preselection lookups below match on
            // getText, which has no suffix.
            final List<String> items = new ArrayList<>();
            for (Option option : options) {
                items.add(option.getText() + stringName);
            }

            final List<String> items2 = new ArrayList<>();
            for (Option option : options2) {
                items2.add(option.getText() + stringName);
            }

            holder.imgArrowRight.setVisibility(VISIBLE);
            // A final copy so the click handler can use the default chosen above.
            final String finalJumpName = jumpName;
            holder.root.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialog customDialog = new CustomDialog(context, CustomDialog.DialogType.WHEEL_RANGE_SELECT, new CustomDialog.CustomDialogCallback() {
                        @Override
                        public void onNegativeBtnClick(CustomDialog dialog) {
                        }

                        @Override
                        public void onPositiveBtnClick(CustomDialog dialog) {
                            // Both indices are checked against their own lists before either
                            // Option is read.
                            if (dialog.selectedIndex2 >= 0 && dialog.selectedIndex2 < options.size()) {
                                if (dialog.selectedIndex3 >= 0 && dialog.selectedIndex3 < options2.size()) {
                                    Option option = options.get(dialog.selectedIndex2);
                                    Option option2 = options2.get(dialog.selectedIndex3);
                                    // The ends are ordered by value: the value holds the smaller
                                    // one and the text holds the larger as a string. Example:
                                    // values 30 and 20 give Option(20, "30").
                                    Option option3 = option.getValue() < option2.getValue() ? new Option(option.getValue(), option2.getValue() + "") : new Option(option2.getValue(), option.getValue() + "");
                                    callback.onChanged(option3);
                                    // Shown as "min-max", e.g. "20-30", which the next opening
                                    // splits on "-" to restore both wheels.
                                    holder.textRight.setText(option3.getValue() + "-" + option3.getText());
                                    holder.textRight.setTextColor(ContextCompat.getColor(context, R.color.mi_text_yellow_color));
                                }
                            }
                        }
                    });
                    if (customDialog != null && customDialog.getDialogView() != null) {
                        customDialog.textHeader.setText("修改" + title + "范围");
                        // The placeholder "请选择" is not ASCII, so an unset row takes the else
                        // branch and opens both wheels on the unit's default.
                        String selectedText = "" + holder.textRight.getText();
                        // ASCII-only text means a range "min-max" was already chosen
                        if (selectedText.getBytes().length == selectedText.length()) {
                            String[] strings = selectedText.split("-");
                            // Each half of "min-max" is looked up among its own list's option
                            // texts; a half with no match opens on index 0.
                            customDialog.setWheeSelectItems2(items, getSelectedOptionIndex(options, strings[0]));
                            customDialog.setWheeSelectItems3(items2, getSelectedOptionIndex(options2, strings[1]));
                        } else {
                            customDialog.setWheeSelectItems2(items, getSelectedOptionIndex(options, finalJumpName));
                            customDialog.setWheeSelectItems3(items2, getSelectedOptionIndex(options2, finalJumpName));
                        }
                    }
                }
            });
        }
    }

    /**
     * Single-wheel row with a fallback: if the current text gives index 0, the wheel opens on
     * defaultText, or on heightText for a "身高" row after changeHeightDefaultText(true, ...).
     */
    public void addItem(String title, String text, final String defaultText, final List<Option> options, final SelectListener callback) {
        Logger.i(TAG, "addItem,options:" + options);
        final ItemHolder holder = addItem(title, text);
        if (callback != null) {
            final List<String> items = new ArrayList<>();
            for (Option option : options) {
                items.add(option.getText());
            }
            holder.imgArrowRight.setVisibility(VISIBLE);
            holder.root.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialog customDialog = new CustomDialog(context, CustomDialog.DialogType.WHEEL_SELECT, new CustomDialog.CustomDialogCallback() {
                        @Override
                        public void onNegativeBtnClick(CustomDialog dialog) {
                        }

                        @Override
                        public void onPositiveBtnClick(CustomDialog dialog) {
                            if (dialog.selectedIndex1 >= 0 && dialog.selectedIndex1 < options.size()) {
                                Option option = options.get(dialog.selectedIndex1);
                                callback.onChanged(option);
                                holder.textRight.setText(option.getText());
                                holder.textRight.setTextColor(ContextCompat.getColor(context, R.color.mi_text_yellow_color));
                            }
                        }
                    });
                    // The lookup is repeated on every click, so the wheel starts from the latest
                    // confirmed value.
                    String selectedText = "" + holder.textRight.getText();
                    int index = getSelectedOptionIndex(options, selectedText);
                    // Index 0 means either no match or a match on the first option; both cases
                    // switch to the default. Example: options "150","160","170", row "请选择",
                    // default "160": the lookup gives 0, then 1.
                    if (index == 0){
                        // isChange and heightText are read here at click time, so calling
                        // changeHeightDefaultText after the row was built still takes effect.
                        index = getSelectedOptionIndex(options, "身高".equals(title) && isChange ? heightText : defaultText);
                    }
                    if (customDialog != null && customDialog.getDialogView() != null) {
                        customDialog.textHeader.setText("修改" + title);

                        // The dialog opens on the index found above, including the fallback when
                        // it applied.
                        customDialog.setWheeSelectItems(items, index);
                    }
                }
            });
        }
    }

   /**
    * Stores the height default for the defaultText overload; it applies to every "身高" row of this
    * view on its next click.
    */
   public void changeHeightDefaultText(boolean isChange,String heightText){
        this.isChange = isChange;
        this.heightText = heightText;
   }

    /**
     * Multi-choice row: the row text is the chosen option texts joined by split, and confirming
     * reports every checked Option.
     */
    public void addItem(String title, String text, final String split, final List<Option> options, final MultipleSelectListener callback) {
        Logger.i(TAG, "addItem,options:" + options);
        final ItemHolder holder = addItem(title, text);
        if (callback != null) {
            holder.imgArrowRight.setVisibility(VISIBLE);
            holder.root.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    String selectedText = String.valueOf(holder.textRight.getText());
                    // String.split treats split as a regular expression, so a separator with regex
                    // meaning must be passed escaped.
                    String[] selectedArray = selectedText.split(split);
                    final List<Boolean> itemSelectes = new ArrayList<>();
                    final String[] items = new String[options.size()];
                    // Each option starts unchecked and is checked if its text equals one of the
                    // parts. Example: split "," and row "A,C" check the options "A" and "C".
                    for (int i = 0; i < options.size(); i++) {
                        items[i] = options.get(i).getText();
                        itemSelectes.add(false);
                        for (int j = 0; j < selectedArray.length; j++) {
                            if (items[i].equals(selectedArray[j])) {
                                itemSelectes.set(i, true);
                                break;
                            }
                        }
                    }
                    // The MULTIPLE_SELECT dialog gets the same itemSelectes list, and confirm
                    // reads the checked state back from that list.
                    CustomDialog customDialog = new CustomDialog(context, CustomDialog.DialogType.MULTIPLE_SELECT, new CustomDialog.CustomDialogCallback() {
                        @Override
                        public void onNegativeBtnClick(CustomDialog dialog) {
                        }

                        @Override
                        public void onPositiveBtnClick(CustomDialog dialog) {
                            // Checked options are collected in options order, not in the order
                            // they were ticked.
                            List<Option> checkedItems = new ArrayList<>();
                            for (int k = 0; k < itemSelectes.size(); k++) {
                                if (itemSelectes.get(k)) {
                                    checkedItems.add(options.get(k));
                                }
                            }
                            // The separator goes only between entries, so "A" and "C" give "A,C"
                            // and no selection gives an empty row text.
                            StringBuffer checkedText = new StringBuffer();
                            for (int j = 0; j < checkedItems.size(); j++) {
                                checkedText.append(checkedItems.get(j).getText());
                                if (j != checkedItems.size() - 1) {
                                    checkedText.append(split);
                                }
                            }
                            // The listener is called even when nothing is checked, with an empty
                            // list.
                            callback.onChanged(checkedItems);
                            holder.textRight.setText(checkedText);
                            holder.textRight.setTextColor(ContextCompat.getColor(context, R.color.mi_text_yellow_color));
                            // Of all the dialog callbacks here, only this one dismisses the dialog
                            // itself.
                            dialog.dismiss();
                        }
                    });
                    if (customDialog != null && customDialog.getDialogView() != null) {
                        // The items array is wrapped as a list, in the same order as the options
                        // and the flags.
                        customDialog.setMultiChoiceItems(Arrays.asList(items), itemSelectes);
                        customDialog.textHeader.setText("修改" + title);
                    }
                }
            });
        }
    }

    /**
     * Returns the position of the first option whose text equals the trimmed selectValueText.
     * Example: " B " in "A","B" gives 1.
     */
    private int getSelectedOptionIndex(List<Option> options, String selectValueText) {
        // 0 doubles as the not-found result, so a null or unmatched text cannot be told apart from
        // a match on the first option.
        int selectedIndex = 0;
        for (int i = 0; i <options.size(); i++) {
            if (selectValueText != null && selectValueText.trim().equals(options.get(i).getText())) {
                selectedIndex = i;
                break;
            }
        }
        return selectedIndex;
    }

    /**
     * Holds the child views of one inflated row so the add methods and their dialog callbacks can
     * update that row later.
     */
    class ItemHolder {
        RelativeLayout root;
        TextView textTitle;
        TextView textRight;
        /**
         * Typed as TextView, but findViewById's result is cast to EditText; the inline-edit
         * overload only needs the TextView methods setText, setHint and addTextChangedListener.
         */
        TextView editTextRight;
        ImageView imgArrowRight;
        LinearLayout lineBottom;

        ItemHolder(RelativeLayout itemLayout) {
            root = itemLayout;
            textTitle = itemLayout.findViewById(R.id.title);
            textRight = itemLayout.findViewById(R.id.right_text);
            editTextRight = (EditText) itemLayout.findViewById(R.id.right_edittext);
            imgArrowRight = itemLayout.findViewById(R.id.arrow_right);
            lineBottom = itemLayout.findViewById(R.id.bottom_line);
        }
    }

    /**
     * Receives the chosen Option from the single-wheel, two-level and range rows; for a range, the
     * value is the lower end and the text is the upper.
     */
    public interface SelectListener {
        void onChanged(Option option);
    }

    /**
     * Receives the "-"-joined text of a three-level row.
     */
    public interface SelectListener2 {
        void onChanged(String text);
    }

    /**
     * Receives the checked options of a multi-choice row, possibly an empty list.
     */
    public interface MultipleSelectListener {
        void onChanged(List<Option> options);
    }

    /**
     * Returning true accepts the edited text into the row; returning false rejects it and leaves
     * the row unchanged.
     */
    public interface TextListener {
        boolean onTextChanged(String text);
    }
}
