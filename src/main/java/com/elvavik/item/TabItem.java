/*
 * Binds the views of one bottom tab and switches it between a normal and a selected look. Callers
 * must assign defaultImgId and pressedImgId before calling resetTabRes or setSelected, because
 * both methods read them.
 */
package com.elvavik.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavik.utils.PackageUtils;

import me.daltavia.R;

/**
 * 下面导航Tab各标签辅助类
 */
public class TabItem {

    /**
     * 默认图片
     */
    public int defaultImgId;

    /**
     * 选中后的图片
     */
    public int pressedImgId;

    /**
     * 标签整个布局
     */
    public RelativeLayout tabItemLayout;

    /**
     * 标签图片
     */
    public ImageView tabItemImg;
    

    /**
     * 标签名称
     */
    public TextView tabItemText;


    /**
     * 标签未读信息(大图标)
     */
    public TextView tabItemUnread;
    
    /**
     * 标签未读信息(小图标)
     */
    public TextView tabItemUnreadSmall;

    /**
     * Looks up all five views by ID inside tabView. Any view whose ID the layout lacks stays null.
     */
    public TabItem(View tabView) {
        tabItemLayout = tabView.findViewById(R.id.mi_tab_item_layout);
        tabItemImg = tabView.findViewById(R.id.mi_tab_item_img);
        tabItemText = tabView.findViewById(R.id.mi_tab_item_text);
        tabItemUnread = tabView.findViewById(R.id.mi_tab_item_unread);
        tabItemUnreadSmall = tabView.findViewById(R.id.mi_tab_item_unread_small);
    }

    /**
     * 重置标签样式
     * @param context
     */
    public void resetTabRes(Context context){
        // Undoes setSelected by restoring the default icon and the fixed normal text color
        // resource.
        tabItemImg.setImageResource(defaultImgId);
        tabItemText.setTextColor(context.getResources().getColor(R.color.mi_text_tab_normal_color));
    }

    /**
     * Shows the pressed icon. The text color is the data of what PackageUtils.getThemeAttrResource
     * returns for miTabTextColor with this context, so it follows the context's theme rather than
     * a fixed color.
     */
    public void setSelected(Context context){
        tabItemImg.setImageResource(pressedImgId);
        tabItemText.setTextColor(PackageUtils.getThemeAttrResource(context,R.attr.miTabTextColor).data);
    }
}
