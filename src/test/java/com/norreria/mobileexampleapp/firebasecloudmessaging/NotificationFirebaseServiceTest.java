/*
 * Tests NotificationFirebaseService under Robolectric: push hands the service a Firebase receive
 * intent built from key/value pairs and returns the notification it posted, and tap reads the
 * intent that the notification's content PendingIntent would start. The checks run in one order on
 * purpose. A foreground flag written midway through the test stays set for every push after it.
 */
package com.norreria.mobileexampleapp.firebasecloudmessaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norreria.mobileexampleapp.BackgroundThreadActivity;
import com.norreria.mobileexampleapp.validation.ValidationActivity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationFirebaseServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Delivers a data message as Firebase hands it to the service; returns the notification it posts. */
    private Notification push(String... data) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // Arguments alternate key and value, so an odd count makes data[i + 1] run past the end of
        // the array.
        for (int i = 0; i < data.length; i += 2) intent.putExtra(data[i], data[i + 1]);
        // Clears earlier notifications so that get(0) can only be the one this push posted, and so
        // an empty list means this push posted nothing.
        notifications.cancelAll();
        // Calls handleIntent directly on a created service, so the message reaches the service as
        // Firebase's receive intent would bring it, with no broadcast.
        Robolectric.buildService(NotificationFirebaseService.class, intent).create().get().handleIntent(intent);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        return posted.isEmpty() ? null : posted.get(0);
    }

    private static Intent tap(Notification notification) {
        // The saved intent is what tapping the notification would launch.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void dataMessageBecomesANotificationThatOpensItsTarget() {
        // A file URI to a PNG in the app's resources, so the large icon is loaded from disk and
        // the test does not depend on a network.
        String icon = new File("src/main/res/mipmap/notification_icon.png").toURI().toString();
        Notification poi = push("type", "poi", "poiId", "57", "title", "Lunch", "body", "Soup today", "lat", "59.3", "image", icon);
        assertEquals("Lunch", poi.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Soup today", poi.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertNotNull(poi.getLargeIcon());
        assertNotNull(notifications.getNotificationChannel(poi.getChannelId()));
        Intent open = tap(poi);
        assertEquals(ValidationActivity.class.getName(), open.getComponent().getClassName());
        Bundle fields = open.getBundleExtra("NOTIFICATION_DATA");
        assertEquals("57", fields.getString("poiId"));
        assertEquals("poi", fields.getString("type"));
        assertEquals("59.3", fields.getString("lat"));
        // floorId was never sent, yet the bundle holds an empty string for it rather than null.
        assertEquals("", fields.getString("floorId"));

        // commit writes synchronously, so the next push already sees the app in the foreground,
        // and so do all later pushes in this test.
        app.getSharedPreferences("com.norreria.mobileexampleapp", Context.MODE_PRIVATE).edit().putBoolean("key_is_app_foreground", true).commit();
        Notification inFront = push("type", "tag", "searchText", "desk", "title", "Desks");
        assertEquals(BackgroundThreadActivity.class.getName(), tap(inFront).getComponent().getClassName());
        assertEquals("desk", tap(inFront).getBundleExtra("NOTIFICATION_DATA").getString("searchText"));
        assertNull(inFront.getLargeIcon());

        Notification link = push("type", "externalWebLink", "linkValue", "news.example/today", "title", "News", "image", "file:/no/such/image.png");
        assertEquals(Intent.ACTION_VIEW, tap(link).getAction());
        assertEquals("http://news.example/today", tap(link).getDataString());
        assertNull(link.getLargeIcon());

        // A message without a type still shows, and opens the app.
        assertEquals(BackgroundThreadActivity.class.getName(), tap(push("title", "Hello")).getComponent().getClassName());
        // With no extras at all, push returns null because the service posts no notification.
        assertNull(push());
    }
}
