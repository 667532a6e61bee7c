/*
 * Checks that a location read during registration reaches the server. A Geocoder shadow answers
 * every reverse lookup with one Hangzhou address, and the shadow LocationManager is given a last
 * known network location, so no real positioning takes part. A new phone number is verified
 * through the app's Api client and saved as the current member. NewBaseInfosActivity is then
 * filled in (sex, nickname, second row) and saved. Finally the member's own info is polled until
 * current_location is set, and its province and city are compared with the geocoder's address.
 */
package com.elvavik;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;

import com.daltavia.activity.NewBaseInfosActivity;
import com.daltavia.model.Register;
import com.daltavia.model.V2Member;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.Api;
import com.elvavik.network.MiApi;
import com.elvavik.view.CustomDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.daltavia.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The base-info screen asks for a location (BaseActivity, BaiduMapLocationUtil); on save MatchingLocationModule uploads it and the server keeps it. */
@Config(shadows = LocationTest.DeviceGeocoder.class)
public class LocationTest extends AppTestBase {

    /** The device's geocoder: every fix lies in one street of Hangzhou. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Reporting the geocoder as present lets code that checks Geocoder.isPresent go on to
         * reverse lookups.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * The coordinates and maxResults are ignored and one address is returned, so the province
         * and city asserted at the end are known in advance.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address a = new Address(Locale.CHINA);
            a.setCountryName("中国");
            a.setAdminArea("浙江省");
            a.setLocality("杭州市");
            a.setSubLocality("西湖区");
            a.setThoroughfare("文三路");
            return List.of(a);
        }
    }

    @Test
    public void locationFoundOnRegisteringIsStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted before the screen is built, so its permission checks find
        // them already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.13);
        fix.setTime(System.currentTimeMillis());
        // The location is stamped with the current time and set as the network provider's last
        // known location on the shadowed LocationManager.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);

        // A new number passed the SMS check, stored as the login screen stores it.
        Api api = MiApi.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("phone", "13900139020");
        // Asking for a code makes the server hold one for this number, which smsCode then reads
        // back for the auth call.
        api.phoneCaptchaNew(params).execute();
        params.put("captcha", server.smsCode("13900139020"));
        Register auth = api.phoneAuth(params).execute().body();
        // The answer is saved both through the model's doSave and through CurrentMember, the same
        // two writes MemberTestBase.signIn makes.
        auth.doSave();
        CurrentMember.save(app, auth);

        NewBaseInfosActivity infos = Robolectric.buildActivity(NewBaseInfosActivity.class).setup().get();
        ViewGroup rows = infos.findViewById(R.id.daltavia_infos_block_list);
        waitFor(() -> rows.getChildCount() > 1);
        infos.findViewById(R.id.daltavia_infos_male_layout).performClick();
        // Row 1 opens the nickname dialog; row 2 opens a dialog that is accepted with its big
        // positive button, keeping the value it shows.
        rows.getChildAt(1).performClick();
        CustomDialog nickname = (CustomDialog) ShadowDialog.getLatestDialog();
        nickname.editTextContent.setText("小周");
        nickname.btnPositive.performClick();
        rows.getChildAt(2).performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).btnPositiveBig.performClick();
        infos.findViewById(R.id.daltavia_infos_btn_save).performClick();
        // Only the start of the next screen matters here, so its intent is not kept.
        nextStarted(infos);

        // The upload is on its way when the avatar screen opens.
        V2Member[] mine = new V2Member[1];
        // The one-cell array lets the lambda keep the last answer for the asserts, since a lambda
        // cannot assign to a local variable.
        waitFor(() -> (mine[0] = myInfo()).current_location != null);
        assertEquals("浙江省", mine[0].current_location.getProvince());
        assertEquals("杭州市", mine[0].current_location.getCity());
    }

    /**
     * Turns the checked IOException into an AssertionError so the call fits inside a lambda
     * condition.
     */
    private static V2Member myInfo() {
        try {
            return MiApi.getInstance().getMyInfo().execute().body();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
