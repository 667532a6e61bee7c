/*
 * Lets the current member create a room by choosing a room kind and a room mode from two linked
 * spinners and typing a name. Picking a kind in the first spinner sets roomModel and reloads the
 * second spinner through setRoomTypeSpinner, whose listener then sets roomTypeModel. The lists on
 * offer depend on the member's isMatchmaker, isAudioCupid and video-room permission. The button
 * handler checks both choices and the name, saves the name, then either calls
 * NimLiveUtils.apiCreateVideoRoom or posts a RoomRequest through MiApi, opening the returned room
 * and closing this screen on success.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.RoomRequest;
import com.daltavia.utils.NimLiveUtils;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaActivityCreateLiveBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 相亲房创建
 */
public class CreateLiveActivity extends Activity {
    /**
     * Tag for the Logger calls in apiCreateRoom.
     */
    private final String TAG = CreateLiveActivity.class.getSimpleName();


    /**
     * Loaded in onCreate; its flags choose the spinner lists and its id is sent with the create
     * request.
     */
    private CurrentMember currentMember;


    private DaltaviaActivityCreateLiveBinding self;

    /**
     * Kept for the NimLiveUtils.apiCreateVideoRoom call in onCreateLiveClick.
     */
    private Context context;
    // 相亲房间类型 model
    private Model roomModel = Model.AUDIO;
    // 房间类型 model
    private Model roomTypeModel = Model.SONG_AUDIO_TYPE;
    // 房间 spinner adapter
    private String[] room = new String[]{"语音相亲"};
    // 房间类型 spinner adapter
    private ArrayAdapter<String> roomTypeAdapter;

    /**
     * Default mode lists; initSpinner may swap in longer arrays before any adapter reads them, and
     * the room listener reads these fields at selection time.
     */
    private String[] videoRoomType = new String[]{"专属模式"};
    private String[] audioRoomType = new String[]{"交友模式",};

    /**
     * Set before a post in apiCreateRoom and cleared in both callbacks, so a second tap while a
     * request is pending does nothing; the apiCreateVideoRoom path does not use it.
     */
    private boolean hasRequest;

    /**
     * Holds both room kinds and room modes: roomModel only ever gets VIDEO, AUDIO or null, while
     * roomTypeModel gets one of the five mode values or null.
     */
    private enum Model {
        VIDEO,
        AUDIO,
        PRIVATE_VIDEO_TYPE,
        SEVEN_BLIND_DATE_TYPE,
        SONG_AUDIO_TYPE,
        LIVE_VIDEO_TYPE,
        AUDIO_BLIND_DATE_TYPE
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the init methods below touch self.
        self = DataBindingUtil.setContentView(this, R.layout.daltavia_activity_create_live);

        currentMember = CurrentMember.mine(CreateLiveActivity.this);
        context = this;

        initSpinner();
        initEditText();
        initButton();
    }

    private void initSpinner() {
        // Example: a matchmaker with room_video permission gets two kinds, two video modes and
        // three audio modes, while a plain member keeps one kind and one mode. The defaults move
        // to VIDEO and PRIVATE_VIDEO_TYPE so they match the first entry of the matchmaker's list.
        if (currentMember.isMatchmaker) {
            room = new String[]{"视频相亲", "语音相亲"};
            audioRoomType = new String[]{"交友模式", "相亲模式"};

            if(currentMember.permission != null && currentMember.permission.getRoom_video()) {
                videoRoomType = new String[]{"专属模式", "7人相亲场"};
                audioRoomType = new String[]{"交友模式", "相亲模式", "7人天使/游戏场"};
            }

            roomModel = Model.VIDEO;
            roomTypeModel = Model.PRIVATE_VIDEO_TYPE;
        }else if(currentMember.isAudioCupid){
            audioRoomType = new String[]{"交友模式", "相亲模式"};
        }
        // 房间 spinner adapter
        final ArrayAdapter<String> roomAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, room);
        self.roomSpinner.setAdapter(roomAdapter);
        self.roomSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking a kind resets the mode to the first entry of the new list, so
                // roomTypeModel matches what the second spinner shows.
                if (position < room.length) {
                    String mRoom = room[position];
                    if ("视频相亲".equals(mRoom)) {
                        roomModel = Model.VIDEO;
                        roomTypeModel = Model.PRIVATE_VIDEO_TYPE;

                        setRoomTypeSpinner(videoRoomType);

                    } else if ("语音相亲".equals(mRoom)) {
                        roomModel = Model.AUDIO;
                        roomTypeModel = Model.SONG_AUDIO_TYPE;

                        setRoomTypeSpinner(audioRoomType);


                    } else {
                        // Any other label leaves no modes, which also clears roomTypeModel.
                        setRoomTypeSpinner(new String[] {});
                    }
                } else {
                    roomModel = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                roomModel = null;
                setRoomTypeSpinner(new String[] {});
            }
        });

        // 红娘默认视频相亲的模式列表，其他默认语音相亲的模式列表
        setRoomTypeSpinner(currentMember.isMatchmaker ? videoRoomType : audioRoomType);
    }


    /**
     * Replaces the adapter and listener each time. The listener keeps the array it was given, so a
     * position always looks up the same array the adapter shows. An empty array clears
     * roomTypeModel.
     */
    private void setRoomTypeSpinner(final String[] roomType) {
        if (roomType == null || roomType.length == 0) {
            roomTypeModel = null;
        }
        // 房间类型 spinner
        roomTypeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, roomType);
        self.roomTypeSpinner.setAdapter(roomTypeAdapter);
        self.roomTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position < roomType.length) {
                    String mRoomType = roomType[position];
                    // The label is read against the current kind. For example, VIDEO with "7人相亲场"
                    // gives SEVEN_BLIND_DATE_TYPE, and AUDIO with "相亲模式" gives
                    // AUDIO_BLIND_DATE_TYPE. Unknown labels clear the mode.
                    if (roomModel == Model.VIDEO) {
                        switch (mRoomType) {
                            case "专属模式":
                                roomTypeModel = Model.PRIVATE_VIDEO_TYPE;
                                break;
                            case "7人相亲场":
                                roomTypeModel = Model.SEVEN_BLIND_DATE_TYPE;
                                break;
                            default:
                                roomTypeModel = null;
                                break;
                        }
                    } else if (roomModel == Model.AUDIO) {
                        switch (mRoomType) {
                            case "交友模式":
                                roomTypeModel = Model.SONG_AUDIO_TYPE;
                                break;
                            case "相亲模式" :
                                roomTypeModel = Model.AUDIO_BLIND_DATE_TYPE;
                                break;
                            case "7人天使/游戏场" :
                                roomTypeModel = Model.LIVE_VIDEO_TYPE;
                                break;
                            default:
                                roomTypeModel = null;
                                break;
                        }
                    } else {
                        roomTypeModel = null;
                    }
                } else {
                    roomTypeModel = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                roomTypeModel = null;
            }
        });
    }

    /**
     * 计算限制字数
     */
    private void initEditText() {
        self.daltaviaLiveCreateEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String editText = editable.toString();
                // This only warns while typing and does not cut the text; the limit is enforced in
                // onCreateLiveClick. Length counts UTF-16 chars.
                if (!TextUtils.isEmpty(editText) && editText.length() > 8) {
                    Toast.makeText(CreateLiveActivity.this, "相亲房间名称不能超过8个字", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Pre-fills the name saved by onCreateLiveClick under the same key and puts the cursor at
        // its end.
        String name = PrefUtils.getString(this, "video_theme");
        if (!TextUtils.isEmpty(name)) {
            self.daltaviaLiveCreateEdit.setText(name);
            self.daltaviaLiveCreateEdit.setSelection(name.length());
            self.daltaviaLiveCreateEdit.requestFocus();
        }
    }

    private void initButton() {
        self.daltaviaLiveCreateButton.setOnClickListener(view -> onCreateLiveClick(view));
    }

    void onCreateLiveClick(View view) {
        // Trimmed so that surrounding spaces count neither toward the 8-char limit nor as a name.
        String liveName = self.daltaviaLiveCreateEdit.getText().toString().trim();

        // 请选择相亲房间类型
        if (roomModel == null) {
            Toast.makeText(CreateLiveActivity.this, "请选择一个相亲房间类型", Toast.LENGTH_SHORT).show();
            // 请选择相亲房间模式
        } else if (roomTypeModel == null) {
            Toast.makeText(CreateLiveActivity.this, "请选择相亲房间模式", Toast.LENGTH_SHORT).show();
            // 请输入相亲房间名称
        } else if (TextUtils.isEmpty(liveName)) {
            Toast.makeText(CreateLiveActivity.this, "请输入相亲房间名称", Toast.LENGTH_SHORT).show();
            // 相亲房间名称不能超过8个字
        } else if (liveName.length() > 8) {
            Toast.makeText(CreateLiveActivity.this, "相亲房间名称不能超过8个字", Toast.LENGTH_SHORT).show();
            // 创建房间
        } else {
            // Saved before the create call, whatever its outcome.
            PrefUtils.putString(this, "video_theme", liveName);
            // The 7-person video mode and all audio modes go through apiCreateRoom. The other
            // video modes go to NimLiveUtils, with the flag true only for PRIVATE_VIDEO_TYPE.
            if (roomModel == Model.VIDEO) {
                if (roomTypeModel == Model.SEVEN_BLIND_DATE_TYPE){
                    //7人相亲场
                    apiCreateRoom(liveName);
                }else {
                    //视频房：专属模式时传 true
                    NimLiveUtils.apiCreateVideoRoom(context, liveName, roomTypeModel == Model.PRIVATE_VIDEO_TYPE, "");
                }
            } else {
                apiCreateRoom(liveName);
            }
        }
    }

    private void apiCreateRoom(String liveName) {
        // Drops the call while an earlier post has not yet called back.
        if(hasRequest) {
            return;
        }
        hasRequest = true;
        RoomRequest request = new RoomRequest();

        Room room = new Room();
        room.name = liveName;
        // COMMON is the fallback when roomTypeModel matches none of the four cases below.
        room.mode = Room.Mode.COMMON.name;

        if (roomTypeModel == Model.SONG_AUDIO_TYPE) {
            room.mode = Room.Mode.KTV.name;
        }else if(roomTypeModel == Model.AUDIO_BLIND_DATE_TYPE){
            room.mode = Room.Mode.AUDIO_BLIND_DATE.name;
        }else if(roomTypeModel == Model.LIVE_VIDEO_TYPE){
            room.mode = Room.Mode.VIDEO.name;
        }else if(roomTypeModel == Model.SEVEN_BLIND_DATE_TYPE){
            room.mode = Room.Mode.SEVEN_BLIND_DATE.name;
        }

        request.room = room;

        Logger.i(TAG, "apiCreateRoom :: member_id = " + currentMember.id + ", room = " + room);
        // The request runs asynchronously, and the UI work happens in the callbacks.
        MiApi.getInstance().postCreateRoom(currentMember.id, request).enqueue(new Callback<Room>() {
            @Override
            public void onResponse(Call<Room> call, Response<Room> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        Toast.makeText(CreateLiveActivity.this, "创建成功", Toast.LENGTH_SHORT).show();
                        NimLiveUtils.startLive(CreateLiveActivity.this, response.body(), null);
                        finish();
                    } else {
                        Toast.makeText(CreateLiveActivity.this, "创建失败，返回数据为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    MiApi.makeErrorText(CreateLiveActivity.this, response);
                }

                // Cleared after both success and error responses, so the user can retry after an
                // error message.
                hasRequest = false;
            }

            @Override
            public void onFailure(Call<Room> call, Throwable t) {
                Logger.i(TAG, "apiCreateRoom :: onFailure :: message = " + t.getMessage());
                MiApi.makeExceptionText(CreateLiveActivity.this, "创建失败", t);
                // Cleared on network failure as well, so the button works again.
                hasRequest = false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics onResume and onPause calls are paired so that the screen's visible time is
        // recorded.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
