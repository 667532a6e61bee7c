/*
 * Builds its content in code as a picture above two buttons, inside a vertical layout. The share
 * button passes the response stored by setData to the callback and then dismisses. The close
 * button only dismisses. setData stores the response and loads its dialog image into the view that
 * onCreate creates, which is why the order with show() matters.
 */
package com.daltavia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daltavia.model.ShareFriendsResponse;
import com.elvavik.utils.ImageDownloader;

/**
 * Invites the member to share the app: shows the response's picture; the share button hands the
 * response to the callback, the close button only closes. Call setData after show().
 */
public class ShareFriendsDialog extends AlertDialog {
    private final Context context;
    private final CustomDialogCallback callback;
    private ImageView imageView;
    /**
     * Read only when the share button is tapped, so the most recent setData decides what the
     * callback receives; it is null until setData runs.
     */
    private ShareFriendsResponse shareFriendsResponse;

    public ShareFriendsDialog(Context context, CustomDialogCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        imageView = new ImageView(getContext());
        imageView.setAdjustViewBounds(true);
        root.addView(imageView);
        Button shareButton = new Button(getContext());
        shareButton.setText("分享到朋友圈");
        shareButton.setOnClickListener(v -> {
            // Passes whatever setData stored last, which is null if setData was never called.
            callback.onPositiveBtnClick(shareFriendsResponse);
            dismiss();
        });
        root.addView(shareButton);
        Button closeButton = new Button(getContext());
        closeButton.setText("关闭");
        closeButton.setOnClickListener(v -> dismiss());
        root.addView(closeButton);
        setContentView(root);
    }

    public void setData(ShareFriendsResponse shareFriendsResponse) {
        this.shareFriendsResponse = shareFriendsResponse;
        // imageView is null before onCreate runs, so a call before show() keeps the response but
        // loads no picture; an empty dialog image leaves the view blank.
        if (imageView != null && shareFriendsResponse != null && !TextUtils.isEmpty(shareFriendsResponse.getDialog_image())) {
            ImageDownloader.getInstance().load(context, imageView, shareFriendsResponse.getDialog_image(), 0);
        }
    }

    public interface CustomDialogCallback {
        void onPositiveBtnClick(ShareFriendsResponse shareFriendsResponse);
    }
}
