/*
 * Reuses the invite dialog layout to offer the reception room in the VideoRoom passed as
 * "video_room". Skip, the back key and a missing room all route through toMain, so the member
 * always ends up on MainActivity. Entering asks the server for the reception room. On success it
 * opens MainActivity and then the live screen, and finishes. On an error the dialog stays open.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavik.network.MiApi;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.NimLiveUtils;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Matchmaker reception after sign-in: the member joins the matchmaker's reception room or skips to
 * the main screen.
 */
public class MatchMakerReceptionActivity extends Activity {

    /**
     * Read once in onCreate. enterReception needs its room_id.
     */
    private VideoRoom videoRoom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_invite_dialog);
        videoRoom = (VideoRoom) getIntent().getSerializableExtra("video_room");
        // With no room, no dialog is shown and the member goes straight to the main screen.
        if (videoRoom == null) {
            toMain();
            return;
        }
        // Without member data the avatar and nickname stay as the layout defines them.
        if (videoRoom.member != null) {
            ImageDownloader.getInstance().loadCirCle(this, (ImageView) findViewById(R.id.avatar), videoRoom.member.avatar_url, R.drawable.mi_ic_launcher);
            ((TextView) findViewById(R.id.nickname)).setText(videoRoom.member.nickname);
        }
        ((TextView) findViewById(R.id.descText)).setText("红娘正在接待室等你");
        TextView skip = findViewById(R.id.negativeButton);
        skip.setText("跳过");
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMain();
            }
        });
        TextView enter = findViewById(R.id.positiveButton);
        enter.setText("进入接待室");
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterReception();
            }
        });
        StatUtil.viewPage(this, "page_matchmaker_reception");
        // The show is only counted when the caller named a source page.
        String pageFrom = getIntent().getStringExtra("page_from");
        if (pageFrom != null) {
            StatUtil.count(this, "show_matchmaker_reception", pageFrom);
        }
    }

    private void enterReception() {
        // room_id is kept as text and parsed into the int the request takes.
        MiApi.getInstance().gotoReceptionRoom(Integer.parseInt(videoRoom.room_id)).enqueue(new Callback<VideoRoom>() {
            @Override
            public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
                if (!AppUtils.contextExist(MatchMakerReceptionActivity.this)) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    // MainActivity is started before the live screen, so it sits beneath the live
                    // screen in the task.
                    startActivity(new Intent(MatchMakerReceptionActivity.this, MainActivity.class));
                    NimLiveUtils.startVideoLive(MatchMakerReceptionActivity.this, response.body(), null);
                    finish();
                } else {
                    // An error is shown and the dialog stays open, so the member can retry or
                    // skip.
                    MiApi.makeText(MatchMakerReceptionActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<VideoRoom> call, Throwable t) {
                if (AppUtils.contextExist(MatchMakerReceptionActivity.this)) {
                    MiApi.makeExceptionText(MatchMakerReceptionActivity.this, "请求失败", t);
                }
            }
        });
    }

    private void toMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        toMain();
    }
}
