package com.daltavia.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.daltavia.activity.module.ShareFriendsModule;
import com.daltavia.model.ShareFriendsResponse;
import com.elvavik.utils.ImageDownloader;

/**
 * Floating button that invites the member to share the app, drawn from the response's button
 * image. A tap opens the share dialog, or shares at once when withDialog is false.
 */
public class ShareFriendsButton extends ImageView {

    public ShareFriendsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /**
     * The button shows only when visible is true and response is not null. A null response returns
     * before any click listener is set.
     */
    public void setView(Context context, ShareFriendsResponse response, boolean visible, boolean withDialog) {
        setVisibility(visible && response != null ? VISIBLE : GONE);
        if (response == null) {
            return;
        }
        // An empty button_image keeps whatever drawable the view already has.
        if (!TextUtils.isEmpty(response.getButton_image())) {
            ImageDownloader.getInstance().load(context, this, response.getButton_image(), 0);
        }
        // A new module is built on every setView call and held by the click listener below.
        ShareFriendsModule module = new ShareFriendsModule(context);
        setOnClickListener(v -> {
            if (withDialog) {
                module.showShareFriendsDialog(response, false);
            } else {
                module.shareWithTypeAndLoadBitmap(response.getShare_data());
            }
        });
    }
}
