package com.elvavik.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavik.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;

/**
 * The host's part of the start: runs the app under Robolectric the way a device would.
 * MiApplication is created from the manifest, SplashActivity is started, the main looper runs,
 * and each activity that the app starts is started in turn. Every screen reached is saved as a
 * PNG with the text of its views in target/start/. Run: see README (not part of `mvn test`).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static final File OUT = new File("target/start");

    @Test
    public void run() throws Exception {
        // As on the device: Retrofit hands callbacks to the main thread only on a Dalvik VM.
        System.setProperty("java.vm.name", "Dalvik");
        BackendServer server = BackendServer.start();
        // Set before any activity is built, so the app's API calls go to the local server.
        System.setProperty("daltavia.api.url", server.url());
        System.setProperty("daltavia.graphql.url", server.url() + "v3/graphiql");
        OUT.mkdirs();
        try {
            Context app = RuntimeEnvironment.getApplication();
            // The launcher intent from the manifest; if it is null the loop runs no step.
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // At most ten screens; the walk also ends when a screen starts no other activity.
            for (int step = 1; next != null && step <= 10; step++) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
                Activity activity = controller.get();
                next = null;
                // Up to ten seconds of main-looper time, one second at a time; the first started
                // activity ends the wait.
                for (int second = 0; second < 10 && next == null; second++) {
                    Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    next = Shadows.shadowOf(activity).getNextStartedActivity();
                }
                // Saved after the wait, so the picture shows what loaded in that time.
                save(step, activity);
            }
        } finally {
            // Stopped even when a step throws.
            server.stop();
        }
    }

    private static void save(int step, Activity activity) throws Exception {
        String name = step + "-" + activity.getClass().getSimpleName();
        System.out.println("screen " + step + ": " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        // Measured and laid out by hand at a fixed 720×1280, so the drawing has a size that
        // matches the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(OUT, name + ".png"))) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter text = new PrintWriter(new File(OUT, name + ".txt"), "UTF-8")) {
            texts(root, text);
        }
    }

    private static void texts(View view, PrintWriter out) {
        // A view that is not visible is skipped with all its children, so the text file lists only
        // what is shown.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
