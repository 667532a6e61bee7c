/*
 * Keeps two parallel queues, one of messages and one of their startNewLive flags, plus the float
 * view now on screen. show enqueues and starts a banner only when none is up. showNext builds the
 * float view for the next supported type with itself as callback, and onDismiss clears the current
 * view and posts showNext.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;

import java.util.LinkedList;

/**
 * Top banner of the video room for super gifts, guardians, sweethearts and guardian angels. The
 * messages queue up and are shown one at a time, each in the float view of its type.
 */
public class LiveTopFloatView extends FrameLayout implements TopFloatViewCallback {

    private final LinkedList<CustomMsg> msgs = new LinkedList<>();
    /**
     * Must stay the same length as msgs; each add and poll touches both, so a flag stays with its
     * message.
     */
    private final LinkedList<Boolean> startNewLives = new LinkedList<>();
    private View current;

    public LiveTopFloatView(Context context) {
        super(context);
    }

    public LiveTopFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(CustomMsg customMsg) {
        show(customMsg, false);
    }

    /**
     * startNewLive lets a tap on a sweetheart banner open the couple's room.
     */
    public void show(CustomMsg customMsg, boolean startNewLive) {
        if (customMsg == null) {
            return;
        }
        msgs.add(customMsg);
        startNewLives.add(startNewLive);
        // While a banner is up the message only waits; onDismiss starts the next one.
        if (current == null) {
            showNext();
        }
    }

    private final Runnable showNextRunnable = new Runnable() {
        @Override
        public void run() {
            showNext();
        }
    };

    private void showNext() {
        // show and the posted runnable can both reach here, so this guard keeps a second banner
        // from starting while one is up.
        if (current != null) {
            return;
        }
        removeAllViews();
        // Loops, dropping unsupported or rejected messages, until one banner starts or the queue
        // is empty.
        while (current == null && !msgs.isEmpty()) {
            CustomMsg msg = msgs.poll();
            boolean startNewLive = startNewLives.poll();
            View view;
            if (msg.msgType == CustomMsgType.SUPER_GIFT_TOP_TIP) {
                TopGiftFloatView giftView = new TopGiftFloatView(getContext());
                addView(current = view = giftView);
                giftView.showMsg(msg, this);
            } else if (msg.msgType == CustomMsgType.GUARDIAN) {
                TopGuardFloatView guardView = new TopGuardFloatView(getContext());
                addView(current = view = guardView);
                guardView.showMsg(msg, this);
            } else if (msg.msgType == CustomMsgType.SWEETHEART) {
                TopSweetheartFloatView sweetheartView = new TopSweetheartFloatView(getContext());
                addView(current = view = sweetheartView);
                sweetheartView.showMsg(getContext(), msg, startNewLive, this);
            } else if (msg.msgType == CustomMsgType.GUARDIAN_ANGEL) {
                TopGuardAngelFloatView angelView = new TopGuardAngelFloatView(getContext());
                addView(current = view = angelView);
                angelView.showMsg(msg, this);
            } else {
                // The flag was already polled with the message, so the queues stay aligned when a
                // type is dropped.
                continue;
            }
            // A float view that rejected its message never starts its slide-in, so it is skipped.
            if (view.getAnimation() == null) {
                current = null;
            }
            if (current == null) {
                removeView(view);
            }
        }
    }

    @Override
    public void onDismiss(View view) {
        // Dismissals from views that are no longer current are ignored. Posting defers showNext
        // and its removeAllViews until the dismissing view's call has returned.
        if (view == current) {
            current = null;
            post(showNextRunnable);
        }
    }
}
