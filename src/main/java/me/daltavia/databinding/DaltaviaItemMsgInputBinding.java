/*
 * Holds typed references to the views of the daltavia_item_msg_input layout, which is an input row
 * plus an options area and an emoji view. The views are collected by one mapBindings walk in the
 * constructor. Creation starts either from a LayoutInflater or from an existing view passed to
 * bind, and the tag check in bind runs before the constructor on the paths that reach it. Because
 * no variables or observed fields exist, executeBindings only clears mDirtyFlags. All behaviour of
 * these views comes from code that reads the public fields.
 */
package me.daltavia.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding for daltavia_item_msg_input, the message input bar. It has no variables and 15 id'd views
 * plus the root.
 */
public class DaltaviaItemMsgInputBinding extends android.databinding.ViewDataBinding  {

    /**
     * No included layouts, so mapBindings has no nested bindings to build.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Tells mapBindings which array slot each id'd view goes into. The root is omitted and takes
     * slot 0.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // msg_input_layout is the only id from me.daltavia.R. The other fourteen ids come from the
        // second R class.
        sViewsWithIds.put(me.daltavia.R.id.msg_input_layout, 1);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.btn_gift, 2);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.input_edit_text, 3);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.input_emoji, 4);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.input_send_button, 5);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.extend_add_btn, 6);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.extend_bottom_layout, 7);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.input_btn_audio_option, 8);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.input_btn_camera_option, 9);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.input_btn_exchange_wechat, 10);
        // Slots follow this table, not the order of the fields. The invite option is 11 and the
        // call option is 12.
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.input_btn_video_invite_option, 11);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.input_btn_video_call_option, 12);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.input_options_area, 13);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.input_audio_button, 14);
        sViewsWithIds.put(com.gxmilian.ddhl.R.id.layout_emoji, 15);
    }
    // views
    @NonNull
    public final android.widget.ImageView btnGift;
    @NonNull
    public final android.widget.ImageView extendAddBtn;
    @NonNull
    public final android.widget.LinearLayout extendBottomLayout;
    @NonNull
    public final com.daltavia.view.AudioRecordButton inputAudioButton;
    @NonNull
    public final com.daltavia.view.MsgInputBottomView inputBtnAudioOption;
    @NonNull
    public final com.daltavia.view.MsgInputBottomView inputBtnCameraOption;
    @NonNull
    public final com.daltavia.view.MsgInputBottomView inputBtnExchangeWechat;
    @NonNull
    public final com.daltavia.view.MsgInputBottomView inputBtnVideoCallOption;
    @NonNull
    public final com.daltavia.view.MsgInputBottomView inputBtnVideoInviteOption;
    @NonNull
    public final com.daltavia.view.EmojiconEditText inputEditText;
    @NonNull
    public final android.widget.ImageView inputEmoji;
    @NonNull
    public final android.widget.RelativeLayout inputOptionsArea;
    @NonNull
    public final android.widget.Button inputSendButton;
    @NonNull
    public final com.daltavia.view.EmojiView layoutEmoji;
    /**
     * The root is the only private view. Callers reach it through the base class's getRoot().
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.RelativeLayout msgInputLayout;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Runs after bind has verified the tag. The 0 passed to super means no observable fields are
     * tracked.
     */
    public DaltaviaItemMsgInputBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 16 = the highest mapped index, 15, plus slot 0 for the root. A new id needs a map entry,
        // a larger size and a field cast from the same slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.btnGift = (android.widget.ImageView) bindings[2];
        this.extendAddBtn = (android.widget.ImageView) bindings[6];
        this.extendBottomLayout = (android.widget.LinearLayout) bindings[7];
        this.inputAudioButton = (com.daltavia.view.AudioRecordButton) bindings[14];
        this.inputBtnAudioOption = (com.daltavia.view.MsgInputBottomView) bindings[8];
        this.inputBtnCameraOption = (com.daltavia.view.MsgInputBottomView) bindings[9];
        this.inputBtnExchangeWechat = (com.daltavia.view.MsgInputBottomView) bindings[10];
        // Read by slot: inputBtnVideoCallOption takes bindings[12] and inputBtnVideoInviteOption
        // takes bindings[11], even though their statements appear in the opposite order. Each cast
        // throws ClassCastException if the layout holds another view class.
        this.inputBtnVideoCallOption = (com.daltavia.view.MsgInputBottomView) bindings[12];
        this.inputBtnVideoInviteOption = (com.daltavia.view.MsgInputBottomView) bindings[11];
        this.inputEditText = (com.daltavia.view.EmojiconEditText) bindings[3];
        this.inputEmoji = (android.widget.ImageView) bindings[4];
        this.inputOptionsArea = (android.widget.RelativeLayout) bindings[13];
        this.inputSendButton = (android.widget.Button) bindings[5];
        this.layoutEmoji = (com.daltavia.view.EmojiView) bindings[15];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Dropping the layout tag means the tag check in bind rejects this view from then on,
        // because getTag() returns null.
        this.rootLayout.setTag(null);
        this.msgInputLayout = (android.widget.RelativeLayout) bindings[1];
        // Registers this binding on the root so DataBindingUtil can return it for that view later.
        setRootTag(root);
        // Starts with one rebind pending. hasPendingBindings reports true until the scheduled
        // executeBindings clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The all-ones start value and any earlier state collapse to the single bit 0x1.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings through the base class instead of calling it directly.
        requestRebind();
    }

    /**
     * True while the flags are non-zero, which covers the time between invalidateAll and the next
     * executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for any variable id, though nothing is stored and no view changes.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }


    /**
     * No observable field was registered, so there is never a change to report.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Zeroes the flags under the same lock that hasPendingBindings uses. No view is read or
     * written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DaltaviaItemMsgInputBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaItemMsgInputBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent and not attached, so root layout_* attributes are not resolved
        // against a parent. The result must still pass the tag check in bind.
        return bind(inflater.inflate(me.daltavia.R.layout.daltavia_item_msg_input, null, false), bindingComponent);
    }
    @NonNull
    public static DaltaviaItemMsgInputBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaItemMsgInputBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil performs both inflation and binding creation, and may attach the view to
        // root when attachToRoot is true.
        return android.databinding.DataBindingUtil.<DaltaviaItemMsgInputBinding>inflate(inflater, me.daltavia.R.layout.daltavia_item_msg_input, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DaltaviaItemMsgInputBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DaltaviaItemMsgInputBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The tag must be exactly "layout/daltavia_item_msg_input_0". Another layout's root, a
        // view already bound once, or a view with no tag makes this throw with the tag shown.
        if (!"layout/daltavia_item_msg_input_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DaltaviaItemMsgInputBinding(bindingComponent, view);
    }
}
