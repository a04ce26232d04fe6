/*
 * On a received broadcast, checks a saved validation flag and connectivity, then asks
 * ServiceManger for the network time. If that response shows a check-in with no check-out, it
 * posts the ongoing attendance notification. onReceive must create the handler fields before
 * calling getNetworkTime, because onSuccess uses them.
 */
package com.norreria.attendanceview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norreria.attendanceview.models.AttendanceTime;
import com.norreria.attendanceview.services.IAttendanceTimeResponse;
import com.norreria.attendanceview.services.ServiceManger;

public class BootReceiver extends BroadcastReceiver implements IAttendanceTimeResponse {

	private ServiceManger m_serviceManger;
	private SharedPreferences m_sharedPref;
	private NotificationsHandler m_notificationsHandler;
	private Context m_context;
	private TimeHandler m_timeHandler;

	static {
		// Loads the native library when the class is first used, before any native call can run.
		System.loadLibrary("norreria-mobile-example-app");

	}

	@Override
	public void onReceive(Context context, Intent intent) {

		m_context = context;
		m_sharedPref = m_context.getSharedPreferences("com.norreria.mobileexampleapp", Context.MODE_PRIVATE);

		// Continues only when the validated flag is stored and true and a network is connected or
		// connecting. Otherwise nothing is created and no request is sent.
		if (m_sharedPref.contains("key_netsol_is_user_validated")
				&& m_sharedPref.getBoolean("key_netsol_is_user_validated", false)
				&& isNetworkConnected()) {

			m_serviceManger = new ServiceManger(this, m_context);
			m_timeHandler = new TimeHandler();
			m_notificationsHandler = new NotificationsHandler(context, m_timeHandler);
			m_serviceManger.getNetworkTime();

		}


	}

	private boolean isNetworkConnected() {
		ConnectivityManager cm =
				(ConnectivityManager) m_context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		return activeNetwork != null &&
				activeNetwork.isConnectedOrConnecting();
	}


	@Override
	public void onSuccess(AttendanceTime attendanceTime, Boolean isNetWorkTime) {


		String checkInTime = attendanceTime.getUsersActivities().get(0).getCheckInTime();
		String checkOutTime = attendanceTime.getUsersActivities().get(0).getCheckOutTime();

		// Shows the notification only while the user is still checked in: a non-empty check-in
		// time with an empty check-out time. isNewDayCheckedIn is true when the server date falls
		// on a later day than the check-in date.
		if (!checkInTime.isEmpty() && checkInTime.length() != 0 &&
				checkOutTime.isEmpty() && checkOutTime.length() == 0
		) {
			String currentTime = attendanceTime.getServerCurrentTime();
			Boolean isNewDayCheckedIn = m_timeHandler.dateChangerCheck(checkInTime, currentTime);
			m_notificationsHandler.showNotification(checkInTime, currentTime, isNewDayCheckedIn);
		}


	}

	/**
	 * Failures are ignored, so no notification appears.
	 */
	@Override
	public void onError(String failureMessage, Boolean isNetWorkTime) {

	}



}
