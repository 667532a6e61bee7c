package com.elvavik;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltavia.model.Register;
import com.elvavik.backend.BackendServer;
import com.elvavik.model.CurrentMember;
import com.elvavik.model.MemberCreate;
import com.elvavik.model.MemberCreateResponseBody;
import com.elvavik.network.Api;
import com.elvavik.network.MiApi;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** Members for the tests: signed up through the app's own Api calls, stored as NewBaseInfosActivity stores them. */
final class MemberSignUp {
    private MemberSignUp() { }

    static Register signUp(BackendServer server, String phone, String nickname, int sex) throws IOException {
        // MiApi keeps its base URL and token in statics, which outlive a test class as they would not outlive a process.
        MiApi.clearInstance(RuntimeEnvironment.getApplication());
        Api api = MiApi.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        api.phoneCaptchaNew(params).execute();
        params.put("captcha", server.smsCode(phone));
        MemberCreateResponseBody body = new MemberCreateResponseBody();
        body.auth_id = api.phoneAuth(params).execute().body().auth_id;
        body.member = new MemberCreate();
        body.member.nickname = nickname;
        body.member.sex = sex;
        body.member.birthday = "1995-05-05";
        return api.newCreateMember(body).execute().body();
    }

    static Register signIn(Context context, BackendServer server, String phone, String nickname, int sex) throws IOException {
        Register r = signUp(server, phone, nickname, sex);
        r.doSave();
        CurrentMember.save(context, r);
        return r;
    }

    /** Whether a visible TextView under root shows exactly this text. */
    static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }
}
