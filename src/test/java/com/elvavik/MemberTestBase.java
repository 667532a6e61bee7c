package com.elvavik;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltavia.model.Register;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.common.CommonUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** Members made on the stand-in server as other devices would make them, and one signed in the app's way. */
public abstract class MemberTestBase extends AppTestBase {
    /** Calls the server as another device; returns the JSON answer. */
    protected static JsonObject call(String method, String path, String token, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod(method);
        // The raw token goes into Authorization, with no scheme in front.
        if (token != null) c.setRequestProperty("Authorization", token);
        // Only a body turns on output; a null body sends nothing.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws for status 400 and up, so the error stream is read instead and its
        // text goes into the exception.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Any status from 400 up becomes an IOException naming the path.
            if (c.getResponseCode() >= 400) throw new IOException(path + ": " + text);
            // The answer must be a JSON object; an array or a bare value throws.
            return JsonParser.parseString(text).getAsJsonObject();
        }
    }

    /** A GET of call(), for conditions that wait on the server. */
    protected static JsonObject get(String path, String token) {
        try {
            return call("GET", path, token, null);
        } catch (IOException e) {
            // Unchecked so lambdas without a throws clause can call it.
            throw new UncheckedIOException(e);
        }
    }

    /** Registers a new member by phone and SMS code; the answer holds its id and token. */
    protected static JsonObject register(String nickname, int sex) throws IOException {
        // "166" plus 8 random digits padded with zeros, e.g. 42 gives "16600000042".
        String phone = "166" + String.format("%08d", new Random().nextInt(100000000));
        // The code must be sent before server.smsCode can return it.
        call("PUT", "v2/auths/send_captcha?phone=" + phone, null, null);
        JsonObject auth = call("POST", "v2/auths/phone_auth?phone=" + phone + "&captcha=" + server.smsCode(phone), null, null);
        JsonObject body = new JsonObject();
        body.add("auth_id", auth.get("auth_id"));
        JsonObject member = new JsonObject();
        member.addProperty("nickname", nickname);
        member.addProperty("sex", sex);
        member.addProperty("birthday", "1995-05-05");
        body.add("member", member);
        // No token yet: the auth_id from phone_auth ties the new member to the checked phone.
        return call("POST", "v2/members/create", null, body.toString());
    }

    protected static String q(String value) {
        // UTF-8, so Chinese text survives; a space becomes "+".
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    /** Stores the member as the sign-in screens do: MiApi then signs in with it on its first request. */
    protected static JsonObject signIn(JsonObject registered) {
        Context context = RuntimeEnvironment.getApplication();
        Register register = CommonUtils.gson().fromJson(registered, Register.class);
        // doSave, then CurrentMember.save, then clearInstance, so the next MiApi instance picks up
        // this member.
        register.doSave();
        CurrentMember.save(context, register);
        MiApi.clearInstance(context);
        return registered;
    }

    /** Whether a visible TextView under root shows exactly this text. */
    protected static boolean shows(View root, String text) {
        // An invisible view hides its whole subtree, so the search stops here.
        if (root.getVisibility() != View.VISIBLE) return false;
        // Exact match only: "X3" does not match "X30".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Unlike shows(), this ignores visibility and collects every TextView's text in tree order.
     */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
