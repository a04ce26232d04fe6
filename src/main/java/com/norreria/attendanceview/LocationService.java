/*
 * Keeps the newest device location in one static field that every caller shares. The listener
 * added by startListeningToUpdates replaces it with each network fix. updateLocation polls the
 * last known fixes of the enabled providers and keeps one only if it is newer. The getters read
 * whatever the latest of these two paths stored.
 */
package com.norreria.attendanceview;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

/**
 * The device location sent with each attendance mark, from the platform LocationManager. Without
 * the location permission or a fix, it reads 0, 0, 0 and "".
 */
public class LocationService {

	/**
	 * Null until a fix arrives; written by the listener and by updateLocation.
	 */
	private static Location s_location;
	private static final LocationListener s_listener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) { s_location = location; }

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) { }

		@Override
		public void onProviderEnabled(String provider) { }

		@Override
		public void onProviderDisabled(String provider) { }
	};

	private static LocationManager manager(Activity activity) {
		return (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
	}

	public static void startListeningToUpdates(Activity activity) {
		try {
			// Uses the network provider, at most every 10000 ms and only after 10 m of movement. A
			// missing permission or provider is logged and leaves the stored location unchanged.
			manager(activity).requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000, 10, s_listener);
		} catch (SecurityException | IllegalArgumentException e) {
			Log.w("LocationService", "No location updates: " + e.getMessage());
		}
	}

	public static void stopListeningToUpdates(Activity activity) {
		// Removes the same static listener that startListeningToUpdates registered.
		manager(activity).removeUpdates(s_listener);
	}

	/**
	 * Takes the newest last known location of the enabled providers.
	 */
	public static void updateLocation(Activity activity) {
		LocationManager manager = manager(activity);
		try {
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				// Only a strictly newer fix is taken. For example, with a stored fix at time 1000,
				// a last known fix at 900 is skipped and one at 1200 is taken; an equal time keeps
				// the stored fix.
				if (location != null && (s_location == null || location.getTime() > s_location.getTime())) {
					s_location = location;
				}
			}
		} catch (SecurityException e) {
			Log.w("LocationService", "No location: " + e.getMessage());
		}
	}

	public static double lat() { return s_location == null ? 0 : s_location.getLatitude(); }

	public static double lon() { return s_location == null ? 0 : s_location.getLongitude(); }

	public static float accuracy() { return s_location == null ? 0 : s_location.getAccuracy(); }

	public static String provider() { return s_location == null ? "" : s_location.getProvider(); }
}
