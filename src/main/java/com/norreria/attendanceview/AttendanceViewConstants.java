/*
 * Holds shared values for the attendance screen: press durations, service endpoints per
 * environment, activity type strings, date patterns, panel tags, and the notification action,
 * channel and id.
 */
package com.norreria.attendanceview;

public class AttendanceViewConstants {

	public static final int PRESSED_BUTTON_DURATION = 2000;
	public static final int PRESSED_CANCEL_BUTTON_DURATION = 350;
	public static final String MARK_ATTENDANCE_URL = "https://portal.example:8282/swp-services/logUserAppActivity";
	public static final String ATTENDANCE_TIME_URL = "https://portal.example:8282/swp-services/virtualPresenceDetails";
	public static final String ATTENDANCE_CHECK_IN = "ATTENDANCE-CHECK-IN";
	public static final String ATTENDANCE_CHECK_OUT = "ATTENDANCE-CHECK-OUT";
	/**
	 * Used for parsing only after the fractional part from '.' onward has been cut off the server
	 * timestamp.
	 */
	public static final String ATTENDANCE_DEFAULT_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
	/**
	 * Formatted output such as "09:05:30 AM" is later split on ':' and on ' '.
	 */
	public static final String ATTENDANCE_12_HOURS_TIME_FORMAT = "hh:mm:ss a";
	public static final String MARK_ATTENDANCE_URL_STAGING = "https://staging.portal.example:8282/swp-services/logUserAppActivity";
	public static final String MARK_ATTENDANCE_URL_DEV = "https://dev.portal.example/portal/swp-services/logUserAppActivity";
	public static final String ATTENDANCE_TIME_URL_STAGING = "https://staging.portal.example:8282/swp-services/virtualPresenceDetails";
	public static final String ATTENDANCE_TIME_URL_DEV = "https://dev.portal.example/portal/swp-services/virtualPresenceDetails";
	public static final String EMOJI_PANEL = "emjoiPanel";
	public static final String KEYWORD_PANEL = "keywordPanel";
	public static final String COMMENTS_PANEL = "commentsPanel";
	public static final String FEEDBACK_PANEL = "feedbackPanel";
	/**
	 * Set on the notification's intent so the opened activity can tell why it was launched.
	 */
	public static final String ACTION_ATTENDANCE_VIEW = "com.android.launcher.action.ATTENDANCE_VIEW";
	public static final String ATTENDANCE_NOTIFICATION_CHANEL_NAME = "Attendance timer";
	/**
	 * Shared by the channel registration and the notification builder, so the two must match.
	 */
	public static final String ATTENDANCE_NOTIFICATION_CHANEL_ID = "2";
	/**
	 * Posting and cancelling both use this id, so a new post replaces the old notification.
	 */
	public static final int ATTENDANCE_NOTIFICATION_ID = 1;
}
