/*
 * Turns incoming Firebase data messages into system notifications. onMessageReceived refreshes the
 * persisted state, and only messages with a non-empty data map go on to showNotification. That
 * method copies the keys for the message "type" into a Bundle. It then picks what the tap opens: a
 * browser view for externalWebLink, otherwise one of two activities chosen by a stored foreground
 * flag, with the Bundle attached. Finally it optionally downloads a large icon from the "image"
 * URL and posts the notification on channel "1".
 */
package com.norreria.mobileexampleapp.firebasecloudmessaging;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.norreria.mobileexampleapp.BackgroundThreadActivity;
import com.norreria.mobileexampleapp.validation.ValidationActivity;
import com.norreria.mobileexampleapp.validation.ValidationPersistentState;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.netsoltech.netsolapp.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class NotificationFirebaseService extends FirebaseMessagingService {

    private ValidationPersistentState m_persistentState;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Rebuilt on every message, before showNotification runs, because showNotification reads
        // the foreground flag through this field.
        m_persistentState = new ValidationPersistentState(getApplicationContext());
        // A message with an empty data map shows nothing here.
        if (remoteMessage.getData().size() > 0) {
            showNotification(remoteMessage);
        }
    }

    private void showNotification(RemoteMessage remoteMessage) {

        Bundle bundle = new Bundle();
        // Missing keys become empty strings, so the builder and the Bundle never receive a null
        // title or body.
        String title = remoteMessage.getData().get("title") == null ? "" : remoteMessage.getData().get("title");
        String body = remoteMessage.getData().get("body") == null ? "" : remoteMessage.getData().get("body");
        String link = "";
        // The type is matched case-insensitively. A missing or unknown type matches no branch, so
        // the Bundle gets no "type" key, but it still gets the location keys below.
        if ("poi".equalsIgnoreCase(remoteMessage.getData().get("type"))) {
            bundle.putString("poiId", remoteMessage.getData().get("poiId") == null ? "" : remoteMessage.getData().get("poiId"));
            bundle.putString("type", remoteMessage.getData().get("type") == null ? "" : remoteMessage.getData().get("type"));
        } else if ("category".equalsIgnoreCase(remoteMessage.getData().get("type"))) {
            bundle.putString("search_tag", remoteMessage.getData().get("search_tag") == null ? "" : remoteMessage.getData().get("search_tag"));
            bundle.putString("type", remoteMessage.getData().get("type") == null ? "" : remoteMessage.getData().get("type"));
        } else if ("nxtAppLink".equalsIgnoreCase(remoteMessage.getData().get("type"))) {
            bundle.putString("linkValue", remoteMessage.getData().get("linkValue") == null ? "" : remoteMessage.getData().get("linkValue"));
            bundle.putString("type", remoteMessage.getData().get("type") == null ? "" : remoteMessage.getData().get("type"));
        } else if ("externalWebLink".equalsIgnoreCase(remoteMessage.getData().get("type"))) {
            bundle.putString("linkValue", remoteMessage.getData().get("linkValue") == null ? "" : remoteMessage.getData().get("linkValue"));
            bundle.putString("type", remoteMessage.getData().get("type") == null ? "" : remoteMessage.getData().get("type"));
        } else if ("nxtAppMessage".equalsIgnoreCase(remoteMessage.getData().get("type"))) {
            bundle.putString("type", remoteMessage.getData().get("type") == null ? "" : remoteMessage.getData().get("type"));
            bundle.putString("title", remoteMessage.getData().get("title") == null ? "" : remoteMessage.getData().get("title"));
            bundle.putString("body", remoteMessage.getData().get("body") == null ? "" : remoteMessage.getData().get("body"));
        } else if ("tag".equalsIgnoreCase(remoteMessage.getData().get("type"))) {
            bundle.putString("type", remoteMessage.getData().get("type") == null ? "" : remoteMessage.getData().get("type"));
            bundle.putString("searchText", remoteMessage.getData().get("searchText") == null ? "" : remoteMessage.getData().get("searchText"));
        }
        // These four location keys are added for every type, and each is empty when absent.
        bundle.putString("lat", remoteMessage.getData().get("lat") == null ? "" : remoteMessage.getData().get("lat"));
        bundle.putString("lon", remoteMessage.getData().get("lon") == null ? "" : remoteMessage.getData().get("lon"));
        bundle.putString("floorId", remoteMessage.getData().get("floorId") == null ? "" : remoteMessage.getData().get("floorId"));
        bundle.putString("indoorId", remoteMessage.getData().get("indoorId") == null ? "" : remoteMessage.getData().get("indoorId"));
        Intent intent;
        if("externalWebLink".equalsIgnoreCase(remoteMessage.getData().get("type"))){
             link = remoteMessage.getData().get("linkValue") == null ? "" : remoteMessage.getData().get("linkValue");
            if (!link.startsWith("http://") && !link.startsWith("https://"))
                link = "http://" + link;
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
        } else {
            // The flag defaults to false, so with nothing stored the notification opens
            // ValidationActivity.
            if (m_persistentState.getBoolean("key_is_app_foreground", false)) {
                intent = new Intent(this, BackgroundThreadActivity.class);

            } else {
                intent = new Intent(this, ValidationActivity.class);
            }
            // Only the in-app intents carry the Bundle; the browser intent has no extras.
            intent.putExtra("NOTIFICATION_DATA", bundle);

        }
        // The current time, truncated to int, serves as the request code so each notification gets
        // its own PendingIntent. With a shared code, Android would hand back the existing
        // PendingIntent with its older extras.
        PendingIntent pendingActivity = PendingIntent.getActivity(
                this, (int) System.currentTimeMillis(), intent, 0);

        Bitmap image = null;
        // The download runs inside this call, before the notification is built. An IOException or
        // an undecodable stream leaves image null, and the notification then has no large icon.
        String imageUrl = remoteMessage.getData().get("image");
        if (imageUrl != null && !imageUrl.isEmpty()) {
            try {
                URL url = new URL(imageUrl);
                URLConnection connection = url.openConnection();
                InputStream inputStream = connection.getInputStream();
                image = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            } catch (IOException ex) {
                image = null;
            }
        }
        // The id "1" must equal the channel id created below for the notification to appear on
        // Android O and later.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "1")
                .setSmallIcon(R.mipmap.notification_icon)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingActivity)
                .setLargeIcon(image)
                .setAutoCancel(true);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // Notification channels exist only from Android O. Creating a channel with an id that
        // already exists does not add a duplicate channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notificationManager.createNotificationChannel(new NotificationChannel("1", getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        // A time-based id keeps each new notification from replacing the previous one.
        notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());

    }

}
