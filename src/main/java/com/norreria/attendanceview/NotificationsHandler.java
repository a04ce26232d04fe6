/*
 * Builds and posts one ongoing notification that shows the check-in time and a chronometer
 * counting up from check-in. The constructor fetches the NotificationManager and, on Android O and
 * later, registers the channel, so showNotification works any time after construction. TimeHandler
 * supplies parsing, formatting and the elapsed-time value. The fixed id makes each post replace
 * the last, and closeNotification removes it.
 */
package com.norreria.attendanceview;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.norreria.mobileexampleapp.BackgroundThreadActivity;
import com.netsoltech.netsolapp.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class NotificationsHandler {

	private Context m_context;
	private NotificationManager m_notificationManager;
	private TimeHandler m_timeHandler;
	private NotificationCompat.Builder m_notificationBuilder;

	public NotificationsHandler(Context context, TimeHandler timeHandler) {
		m_context = context;
		m_notificationManager = getNotificationManagerImportanceMin(m_context);
		m_timeHandler = timeHandler;
	}

	public void showNotification(String checkInTime, String currentTime, boolean isNewDayCheckedIn) {

		Date date = m_timeHandler.stringToDate(checkInTime);

		Intent notificationIntent = new Intent(m_context, BackgroundThreadActivity.class);
		notificationIntent.setAction(AttendanceViewConstants.ACTION_ATTENDANCE_VIEW);
		// A random request code below 100,000,000 makes it unlikely that this PendingIntent
		// matches an earlier one. The intent opens BackgroundThreadActivity with the attendance
		// action.
		PendingIntent notificationPendingIntent = PendingIntent.getActivity(m_context, new Random().nextInt(100000000), notificationIntent, 0);



		// Splitting "09:05:30 AM" on ':' gives "09", "05" and "30 AM". Only the hour and minute
		// are used; the AM/PM marker comes from getTimeInFormat's split on spaces.
		String checkinTimeHour = new SimpleDateFormat(AttendanceViewConstants.ATTENDANCE_12_HOURS_TIME_FORMAT).format(date);
		String[] checkInTimeArray = checkinTimeHour.split(":");
		String[] am_pm = m_timeHandler.getTimeInFormat(checkInTime);

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// For a check-in at 09:05 on 3 March seen on a later day, this gives "Checked-in at
		// 09:05am, 3 Mar" (English locale); on the same day it ends at "am". Calendar.MONTH is
		// zero-based, matching getShortMonthName's index.
		String message = "Checked-in at "+checkInTimeArray[0]+":"+checkInTimeArray[1] + am_pm[1].toLowerCase() +
				((isNewDayCheckedIn) ? ", " + day + " " + m_timeHandler.getShortMonthName(month) : "");

		RemoteViews remoteViews;
		// Android N and later use one layout and earlier versions another. Both layouts must
		// contain the message and chronometer ids.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			 remoteViews = new RemoteViews(m_context.getPackageName(),
					R.layout.attendance_notification_layout);
		}else {
			 remoteViews = new RemoteViews(m_context.getPackageName(),
					R.layout.attendance_notification_older_version_layout);
		}
		remoteViews.setTextViewText(R.id.attendance_notification_message,message);

		// The chronometer base is set in the elapsedRealtime time base, moved back by the
		// server-computed time since check-in. For example, 2 hours since check-in makes it start
		// at 2:00:00 and keep counting.
		remoteViews.setChronometer(R.id.attendance_notification_chronometer,
				SystemClock.elapsedRealtime() - m_timeHandler.getTimeDiffernce(checkInTime, currentTime),null, true);

		m_notificationBuilder = new NotificationCompat.Builder(m_context, AttendanceViewConstants.ATTENDANCE_NOTIFICATION_CHANEL_ID)
				.setSmallIcon(R.mipmap.notification_icon)
				.setPriority(NotificationCompat.PRIORITY_HIGH)
				.setVisibility(NotificationCompat.VISIBILITY_SECRET)
				.setContentIntent(notificationPendingIntent)
				.setStyle(new NotificationCompat.DecoratedCustomViewStyle())
				.setOngoing(true)
				.setShowWhen(false)
				.setContent(remoteViews);

		m_notificationBuilder.setAutoCancel(false);


		// Uses the fixed id, so each call replaces the previous attendance notification rather
		// than adding another.
		m_notificationManager.notify(AttendanceViewConstants.ATTENDANCE_NOTIFICATION_ID, m_notificationBuilder.build());

	}

	private NotificationManager getNotificationManagerImportanceMin(Context context) {
		NotificationManager  mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// The user-visible name of the channel.
		CharSequence name = AttendanceViewConstants.ATTENDANCE_NOTIFICATION_CHANEL_NAME;
		// The channel gets low importance. The builder's high priority matters only on versions
		// without channels.
		int importance = NotificationManager.IMPORTANCE_LOW;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String id = AttendanceViewConstants.ATTENDANCE_NOTIFICATION_CHANEL_ID;
			// Create the channel object with the notification importance
				NotificationChannel mChannel = new NotificationChannel(id, name, importance);
				mChannel.setDescription("Attendance Notification");
				mChannel.setShowBadge(false);

			// Register the channel with the system. You can't change the importance
			// or other notification behaviors after this.
			mNotificationManager.createNotificationChannel(mChannel);
		}
		return  mNotificationManager;
	}


	void closeNotification()
	{
		// Cancels by the same fixed id used when posting.
		m_notificationManager.cancel(AttendanceViewConstants.ATTENDANCE_NOTIFICATION_ID);
	}
}
