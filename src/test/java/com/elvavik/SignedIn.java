package com.elvavik;

import android.content.Context;

import com.daltavia.model.Register;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

/** Stores a member the server registered as the sign-in screens do, read with the app's own Gson. */
final class SignedIn {
    private SignedIn() { }

    static void as(JsonObject registered) {
        Context context = RuntimeEnvironment.getApplication();
        Register register = CommonUtils.gson().fromJson(registered, Register.class);
        register.doSave();
        CurrentMember.save(context, register);
        MiApi.clearInstance(context);
    }
}
