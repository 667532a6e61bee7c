package com.elvavik;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.elvavik.backend.BackendServer;
import com.elvavik.network.MiApi;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/** Runs the app in Robolectric with the backend stand-in on loopback, the setting pointing at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendServer server;

    /** One server for each Robolectric sandbox. */
    @BeforeClass
    public static void startServer() throws Exception {
        // The field is static, so later test classes in the same sandbox reuse the running server.
        if (server != null) {
            return;
        }
        // As on the device: Retrofit hands callbacks to the main thread only on a Dalvik VM.
        System.setProperty("java.vm.name", "Dalvik");
        server = BackendServer.start();
    }

    /** Points the app at this sandbox's server and drops the API client and token a test before kept. */
    @Before
    public void pointAppAtServer() {
        System.setProperty("daltavia.api.url", server.url());
        System.setProperty("daltavia.graphql.url", server.url() + "v3/graphiql");
        MiApi.clearInstance(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds, as the device would while requests come back. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        // At most 200 rounds. Each round advances the looper by 100 ms and sleeps 20 ms of real
        // time, giving up to 20 s of looper time and about 4 s of real time.
        for (int i = 0; i < 200 && !met; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep gives the server's thread time to answer.
            Thread.sleep(20);
            met = condition.getAsBoolean();
        }
        assertTrue("condition not met in time", met);
    }

    protected static Intent nextStarted(Activity activity) throws InterruptedException {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
