/*
 * Callback that receives the clock value in milliseconds on each TimeHandler tick.
 */
package com.norreria.attendanceview;

public interface ITimeChangeListner {
	void onClockTick(long currentTimeInMillis);
}
