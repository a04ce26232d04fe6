/*
 * The static helpers are shared with other test classes, which call signIn before startAttendance
 * and then runUntil or hold to advance the main looper. start runs the same steps in that order
 * after PortalServer.start. main runs the class outside an IDE runner through JUnitCore, printing
 * each failure's trace and exiting with 1 if any test failed.
 */
package com.netsoltech.netsolapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netsoltech.stubs.PortalServer;
import com.norreria.attendanceview.AttendanceViewConstants;
import com.norreria.mobileexampleapp.BackgroundThreadActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Iterator;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric (README, "Start the app"): the server stand-in, the signed-in
 * user of stubs/signed-in-user.json, then BackgroundThreadActivity with ACTION_ATTENDANCE_VIEW; once
 * the panel has loaded it prints the texts on screen and saves the window to target/app.png. The
 * tests share its steps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Buffer that receives a copy of everything written to System.out after the first printed()
     * call; it is created lazily there and emptied on every call.
     */
    private static ByteArrayOutputStream s_printed;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Grants the install-time permissions and stores the sample user as sign-in would. */
    public static void signIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
        JSONObject user = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/signed-in-user.json")), StandardCharsets.UTF_8));
        SharedPreferences.Editor editor = app.getSharedPreferences("com.norreria.mobileexampleapp", Context.MODE_PRIVATE).edit();
        // Each key of the JSON object becomes a preference: booleans keep their type, while
        // numbers, nested objects and arrays are stored in string form.
        for (Iterator<String> keys = user.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = user.get(key);
            if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
            else editor.putString(key, value.toString());
        }
        // commit writes synchronously, so the activity started next already sees the values.
        editor.commit();
    }

    public static Activity startAttendance() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackgroundThreadActivity.class)
                .setAction(AttendanceViewConstants.ACTION_ATTENDANCE_VIEW);
        // setup drives the activity through create, start and resume before returning it.
        return Robolectric.buildActivity(BackgroundThreadActivity.class, intent).setup().get();
    }

    /** Runs the main looper until done holds or 10 s have passed. */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of a 50 ms sleep make up the 10 s cap. The sleep lets background threads
        // progress in real time, and idling afterwards runs whatever they posted to the main
        // looper. On timeout the loop returns without failing, and the caller's later assertions
        // decide the outcome.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Holds the main looper's clock on for the given seconds. */
    public static void hold(int seconds) {
        // idleFor advances the looper's fake clock, so delayed messages inside the span run
        // without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** What System.out printed since the last call; the native stand-in prints there. */
    public static synchronized String printed() {
        // On the first call, System.out is replaced by a stream that writes each byte both to the
        // previous console and to the buffer. Anything printed before that first call is not
        // captured.
        if (s_printed == null) {
            s_printed = new ByteArrayOutputStream();
            PrintStream console = System.out;
            System.setOut(new PrintStream(new OutputStream() {
                @Override
                public void write(int b) {
                    console.write(b);
                    s_printed.write(b);
                }
            }, true));
        }
        // toString decodes with the platform default charset, and reset empties the buffer so the
        // next call returns only newer output.
        String text = s_printed.toString();
        s_printed.reset();
        return text;
    }

    @Test
    public void start() throws Exception {
        PortalServer.start();
        signIn();
        Activity activity = startAttendance();
        // The method reference binds to the view found at this moment, so the container must
        // already exist in the layout after setup, even if it is not yet shown.
        runUntil(activity.findViewById(R.id.attendance_page_view_times_container)::isShown);
        // One more second of looper time lets pending work settle before the screenshot is taken.
        hold(1);
        View window = activity.getWindow().getDecorView();
        printTexts(window);
        // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode makes draw
        // render real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/app.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/app.png");
    }

    private static void printTexts(View view) {
        // A hidden view is skipped along with its whole subtree. Text views print their text when
        // it is non-empty, and groups recurse through their children in order.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
