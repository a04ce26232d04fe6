/*
 * Declares native entry points, each given the native caller pointer to pass back.
 */
package com.norreria.attendanceview;

public class AttendanceViewJniMethods {
	public static native void CloseButtonClicked(long nativeCallerPointer);

	public static native void GetLocation(long nativeCallerPointer);
}
