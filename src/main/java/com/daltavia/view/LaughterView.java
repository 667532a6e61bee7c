/*
 * Shows a laughter button that mixes a local audio file into the call audio when tapped, and stays
 * hidden until setSource accepts a non-empty file with hasAuth true. setSource validates the file
 * and stores the engine and path that playLaughter and stopLaughter use. Both of those methods can
 * also be called directly and do nothing until an engine has been stored.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.interfaces.NoDoubleClickListener;

import io.agora.rtc.RtcEngine;

import java.io.File;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewLaughterBinding;

public class LaughterView extends RelativeLayout {
    private DaltaviaViewLaughterBinding binding;
    private RtcEngine rtcEngine;
    private String filePath;

    public LaughterView(Context context) {
        super(context);
        init();
    }

    public LaughterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_laughter, this, true);
        // Hidden by default, so the button cannot appear unless setSource has validated a file.
        setVisibility(GONE);
    }

    public void setSource(boolean hasAuth, RtcEngine rtcEngine, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        // A missing or zero-length file returns early and leaves the previous engine, path and
        // visibility untouched, so an earlier valid source stays in effect.
        if (!file.exists() || file.length() <= 0) {
            return;
        }
        this.filePath = filePath;
        this.rtcEngine = rtcEngine;
        // hasAuth only controls visibility; the engine and path are stored either way, so
        // playLaughter still works when called from code.
        setVisibility(hasAuth ? VISIBLE : GONE);
        binding.laughterLayout.setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View view) {
                playLaughter(false);
                StatUtil.count(getContext(), "click_laughter", "page_live_video_room");
            }
        });
    }

    public void playLaughter(boolean replace) {
        if (rtcEngine != null && !TextUtils.isEmpty(filePath)) {
            // Agora's arguments here are loopback false, replace as given and a cycle count of 1,
            // so the clip plays once. A tap passes false, which mixes the clip with the microphone
            // instead of replacing it.
            rtcEngine.startAudioMixing(filePath, false, replace, 1);
        }
    }

    public void stopLaughter() {
        if (rtcEngine != null) {
            rtcEngine.stopAudioMixing();
        }
    }
}
