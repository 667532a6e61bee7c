/*
 * An Otto event bus exposed as one lazily created shared instance, plus a helper that turns a
 * posted ABPostModel into top-of-screen notification views. The helper creates the queue view on
 * first use, attaches it to the given layout and returns it. The caller must keep that return
 * value and pass it back, so later notifications join the same queue.
 */
package com.daltavia.utils;

import android.content.Context;
import android.widget.RelativeLayout;

import com.squareup.otto.Bus;
import com.daltavia.model.ABPostModel;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.view.InviteTopNotificationView;
import com.daltavia.view.MultitypeTopNotificationView;
import com.daltavia.view.PrivateTopNotificationView;
import com.daltavia.view.RecommendTopNotificationView;
import com.daltavia.view.TopNotificationQueueView;

public class AppBus extends Bus {
    private static AppBus bus;

    /**
     * Created on the first call; later calls return the same bus.
     */
    public static AppBus getInstance() {
        if (bus == null) {
            bus = new AppBus();
        }
        return bus;
    }

    /**
     * With a null model or layout nothing happens and the passed queueView is returned unchanged,
     * possibly null.
     */
    public static TopNotificationQueueView receiveTopNotificationMessage(Context context, ABPostModel model, TopNotificationQueueView queueView, RelativeLayout relLayoutNotification) {
        if (model != null && relLayoutNotification != null) {
            // Only a null queueView triggers creating and attaching one; passing back the previous
            // result avoids stacking a second queue in the layout.
            if (queueView == null) {
                queueView = new TopNotificationQueueView(context);
                relLayoutNotification.addView(queueView);
            }
            // The three parts are checked independently, so one model carrying a room, a room
            // message and a message adds three views in that order, each through addViewWithTop.
            if (model.getVideoRoom() != null) {
                RecommendTopNotificationView recommendTopNotificationView = new RecommendTopNotificationView(context);
                recommendTopNotificationView.showView(model.getVideoRoom(), false);
                queueView.addViewWithTop(recommendTopNotificationView);
            }
            if (model.getVideoRoomMsg() != null) {
                VideoRoom videoRoom = model.getVideoRoomMsg().videoRoom;
                // Only a room marked unvisible gets the private view; the invite view is used
                // otherwise, including when the message carries no room at all.
                if (videoRoom != null && videoRoom.unvisible) {
                    PrivateTopNotificationView privateTopNotificationView = new PrivateTopNotificationView(context);
                    privateTopNotificationView.showView(model.getVideoRoomMsg(), false);
                    queueView.addViewWithTop(privateTopNotificationView);
                } else {
                    InviteTopNotificationView topNotificationView = new InviteTopNotificationView(context);
                    topNotificationView.showView(model.getVideoRoomMsg(), false);
                    queueView.addViewWithTop(topNotificationView);
                }
            }
            if (model.getMessage() != null) {
                MultitypeTopNotificationView multitypeTopNotificationView = new MultitypeTopNotificationView(context);
                multitypeTopNotificationView.showView(model.getMessage(), false);
                queueView.addViewWithTop(multitypeTopNotificationView);
            }
        }
        return queueView;
    }
}
