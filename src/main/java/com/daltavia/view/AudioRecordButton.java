/*
 * A hold-to-record voice button. Touching down starts the recorder, sliding off the inner button
 * switches to a cancel look, and lifting either sends, cancels or rejects the recording. setState
 * drives three looks and a pulse animation guarded by animDoing. On a valid release, the file path
 * is read back from the "voice_path" preference rather than from the recorder, checked on disk,
 * and passed to the AudioButtonListener as a Uri.
 */
package com.daltavia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.elvavik.utils.PrefUtils;
import com.daltavia.interfaces.RecordImpl;
import com.daltavia.utils.AudioRecorderUtils;

import java.io.File;

import me.daltavia.R;

/**
 * 自定义音频按钮, 集成UI与Controller
 */
public class AudioRecordButton extends LinearLayout {

    /**
     * State codes for setState. They only select a look; no other logic branches on them.
     */
    private static final int INIT = 0;
    private static final int PRESSED = 1;
    private static final int CANCEL = 2;

    private TextView hint;
    private LinearLayout btn;
    private ImageView btnBg;
    private ImageView btnIcon;
    private Animation animation;

    /**
     * True while the pulse animation runs, so the repeated PRESSED states sent on every
     * ACTION_MOVE do not restart it.
     */
    private boolean animDoing = false;

    /**
     * Built during field initialisation, before init() runs, using the context already passed to
     * super.
     */
    private RecordImpl mAudioRecorder = new AudioRecorderUtils(getContext());

    public void setListener(AudioButtonListener listener) {
        this.listener = listener;
    }

    private AudioButtonListener listener;

    public AudioRecordButton(Context context) {
        super(context);
        init(null);
    }

    public AudioRecordButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AudioRecordButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public AudioButtonListener getListener() {
        return listener;
    }

    /**
     * Every constructor calls this. It inflates the layout into this view, caches the children,
     * and applies the optional hintColor attribute, falling back to the gray color.
     */
    private void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.daltavia_item_audio_record_btn, this);
        hint = findViewById(R.id.audio_hint);
        btn = findViewById(R.id.audio_btn);
        btnBg = findViewById(R.id.audio_btn_bg);
        btnIcon = findViewById(R.id.audio_btn_icon);
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.daltavia_audio_scale_anim);

        setState(INIT);

        if (attrs != null) {
            // A single-entry array, so the color is read at index 0.
            int[] attrArray = {
                    R.attr.hintColor
            };
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, attrArray);
            hint.setTextColor(typedArray.getColor(0, ContextCompat.getColor(getContext(), R.color.mi_text_gray_color)));
            typedArray.recycle();
        }
    }

    private void setState(int state) {
        switch (state) {
            case INIT:
                btnBg.clearAnimation();
                animDoing = false;
                btnBg.setVisibility(GONE);
                hint.setText("");
                btn.setBackgroundResource(R.drawable.daltavia_shape_audio_btn_normal);
                btnIcon.setImageResource(R.drawable.daltavia_icon_audio_btn_normal);
                break;

            case PRESSED:
                if (!animDoing) {
                    animDoing = true;
                    btnBg.setVisibility(VISIBLE);
                    btnBg.startAnimation(animation);
                }
                hint.setText("上划取消, 松开发送");
                btn.setBackgroundResource(R.drawable.daltavia_shape_audio_btn_pressed);
                btnIcon.setImageResource(R.drawable.daltavia_icon_audio_btn_pressed);
                break;

            case CANCEL:
                btnBg.clearAnimation();
                animDoing = false;
                btnBg.setVisibility(GONE);
                hint.setText("手指松开, 取消发送");
                btn.setBackgroundResource(R.drawable.daltavia_shape_audio_btn_cancel);
                btnIcon.setImageResource(R.drawable.daltavia_icon_audio_btn_cancel);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Inner button bounds in screen coordinates, matching getRawX/getRawY, which are also
        // screen-based. For example, a 200x200 button at (100,800) accepts x 100–300 and y
        // 800–1000.
        int[] location = new int[2];
        btn.getLocationOnScreen(location);
        int rightLocation = location[0] + btn.getWidth();
        int belowLocation = location[1] + btn.getHeight();
        float _x, _y;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setState(PRESSED);
                if (listener != null) {
                    // The listener learns of the press through onCancle with DOWN.
                    listener.onCancle(Type.DOWN);
                }
                if (mAudioRecorder != null) {
                    mAudioRecorder.start();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                _x = event.getRawX();
                _y = event.getRawY();
                // Leaving the bounds shows the cancel look, and moving back inside restores the
                // pressed look.
                if ((_y < location[1] || _y > belowLocation) || (_x < location[0] || _x > rightLocation)) {
                    setState(CANCEL);
                } else {
                    setState(PRESSED);
                }
                break;

            case MotionEvent.ACTION_UP:
                _x = event.getRawX();
                _y = event.getRawY();
                // stop() runs before any branch, so every release ends the recording. Its return
                // value is what gets compared with 1000 below.
                long time = mAudioRecorder.stop();
                setState(INIT);
                if (listener != null) {
                    listener.onCancle(Type.UP);
                }
                // A release outside the button cancels. Otherwise a value under 1000 is cancelled
                // as too short. Otherwise the stored file must exist and be non-empty before
                // onSend receives it.
                if ((_y < location[1] || _y > belowLocation) || (_x < location[0] || _x > rightLocation)) {
                    mAudioRecorder.cancel();
                } else if (time < 1000) {
                    mAudioRecorder.cancel();
                    Toast toast = Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                } else {
                    String path = PrefUtils.getString(getContext(), "voice_path");
                    // An empty path and a missing or empty file both show the same failure toast.
                    if (!TextUtils.isEmpty(path)) {
                        File file = new File(path);
                        if (file.exists() && file.length() > 0) {
                            if (listener != null) {
                                listener.onSend(Uri.parse(path));
                            }
                        } else {
                            Toast toast = Toast.makeText(getContext(), "录音失败", Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                        }
                    } else {
                        Toast toast = Toast.makeText(getContext(), "录音失败", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // A system-cancelled gesture stops and discards the recording, then reports UP
                // just as a normal release does.
                mAudioRecorder.stop();
                mAudioRecorder.cancel();
                setState(INIT);
                if (listener != null) {
                    listener.onCancle(Type.UP);
                }
                break;
        }
        // Always claiming the event keeps the gesture, so MOVE and UP keep arriving here.
        return true;
    }

    /**
     * This class only ever sends DOWN and UP; CANCEL is never passed to the listener here.
     */
    public enum Type {
        DOWN,
        UP,
        CANCEL
    }

    public interface AudioButtonListener {
        void onCancle(Type type);

        void onSend(Uri path);
    }
}
