/*
 * Opens the camera stream activity with a URL, a title and a subtitle passed as extras keyed by
 * string resources. The first test checks the texts and their fonts, that the progress spinner
 * goes away, that the stream resumes after a stay in the background, and that closing returns to
 * portrait. The second test checks the error view, both for a URL that cannot be read and for a
 * server that accepts the connection but never replies, once 30 seconds pass without playback.
 */
package com.norreria.mobileexampleapp.camerastream;

import static com.netsoltech.netsolapp.StartApp.hold;
import static com.netsoltech.netsolapp.StartApp.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import com.netsoltech.netsolapp.R;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CameraStreamActivityTest {

    private static ActivityController<CameraStreamActivity> open(String url) {
        Context app = RuntimeEnvironment.getApplication();
        // The extras' keys are string resources, so the test reads them from the same resource
        // ids.
        Intent intent = new Intent(app, CameraStreamActivity.class)
                .putExtra(app.getString(R.string.camera_stream_url), url)
                .putExtra(app.getString(R.string.camera_title), "Lobby camera")
                .putExtra(app.getString(R.string.camera_subtitle), "Floor 1");
        // setup() runs the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(CameraStreamActivity.class, intent).setup();
    }

    private static String font(Activity activity, int id) {
        // Reads the family name recorded for the typeface the view uses, which is the asset path
        // it was loaded from, for example fonts/OpenSans-Bold.ttf.
        return shadowOf(((TextView) activity.findViewById(id)).getTypeface()).getFontDescription().getFamilyName();
    }

    @Test
    public void playsTheStreamUnderItsTitleAndClosesToPortrait() throws Exception {
        // Any URL the player opens and reads is a stream here: a file with bytes.
        ActivityController<CameraStreamActivity> screen = open(new File("stubs/hosts").toURI().toString());
        Activity activity = screen.get();
        assertEquals("Lobby camera", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        assertEquals("Floor 1", ((TextView) activity.findViewById(R.id.floor_name)).getText().toString());
        assertEquals("fonts/OpenSans-Semibold.ttf", font(activity, R.id.title_name));
        assertEquals("fonts/OpenSans-Regular.ttf", font(activity, R.id.floor_name));
        assertEquals("fonts/OpenSans-Bold.ttf", font(activity, R.id.live_text));

        View progress = activity.findViewById(R.id.camera_stream_progress);
        runUntil(() -> !progress.isShown());
        // Once playback starts, the spinner ends GONE rather than INVISIBLE.
        assertEquals(View.GONE, progress.getVisibility());
        // Sent to the background for 30 s and back: the stream plays again, timed anew.
        screen.pause().stop();
        hold(30);
        screen.restart().resume();
        runUntil(() -> !progress.isShown());
        // A further 30 seconds after the stream plays again must not bring up the error view.
        hold(30);
        assertTrue(activity.findViewById(R.id.camera_streaming_view).isShown());
        assertFalse(activity.findViewById(R.id.camera_ip_configuration_error_view).isShown());

        activity.findViewById(R.id.camera_view_close_button).performClick();
        // Close requests portrait orientation and then finishes.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playerErrorOrThirtySecondsWithoutPlayingShowTheErrorView() throws Exception {
        Activity missing = open(new File("stubs/no-such-stream").toURI().toString()).get();
        View error = missing.findViewById(R.id.camera_ip_configuration_error_view);
        runUntil(error::isShown);
        // The streaming view is set to GONE when the error view shows.
        assertEquals(View.GONE, missing.findViewById(R.id.camera_streaming_view).getVisibility());

        // A server that takes the connection and never answers: the stream never plays.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Activity waiting = open("http://localhost:" + silent.getLocalPort() + "/camera").get();
            // After 29 seconds the view is still hidden; one more second reaches the 30-second
            // limit and shows it.
            hold(29);
            assertFalse(waiting.findViewById(R.id.camera_ip_configuration_error_view).isShown());
            hold(1);
            assertTrue(waiting.findViewById(R.id.camera_ip_configuration_error_view).isShown());
            assertFalse(waiting.findViewById(R.id.camera_streaming_view).isShown());
        }
    }
}
