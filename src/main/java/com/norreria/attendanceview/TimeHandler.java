/*
 * Parses and formats attendance timestamps of the form yyyy-MM-ddTHH:mm:ss followed by a fraction
 * after '.', and runs a one-second display clock. Before parsing with the default pattern, the
 * text from '.' onward is dropped. startClockTime needs the listener constructor: it reports the
 * start value at once, then every second on the thread that created its Handler, until
 * stopClockTime cancels the timer.
 */
package com.norreria.attendanceview;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class TimeHandler {

	private ITimeChangeListner m_iTimeChangeListner;
	/**
	 * Date.getYear counts from 1900, so adding this gives the calendar year.
	 */
	private final int PREV_YEAR = 1900;
	private Timer m_timer;

	public TimeHandler()
	{

	}

	TimeHandler(ITimeChangeListner timeChangeListner)
	{
		this.m_iTimeChangeListner = timeChangeListner;
	}

	@SuppressLint("HandlerLeak")
	void startClockTime(long clockedCurrentTimeMillis)
	{
		m_timer = new Timer("Display Timer");
		// A one-element array lets the timer task change a value that the handler also reads.
		final long[] currentTimeInMillis = {clockedCurrentTimeMillis};
		m_iTimeChangeListner.onClockTick(currentTimeInMillis[0]);

		// The no-argument Handler binds to the calling thread's Looper, so onClockTick runs on
		// that thread, not the timer thread. The calling thread therefore needs a Looper.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				m_iTimeChangeListner.onClockTick(currentTimeInMillis[0]);
			}
		};


		TimerTask updateTimer = new TimerTask() {
			public void run() {

				// Advanced before the message is sent, so each tick shows the new second.
				currentTimeInMillis[0] = currentTimeInMillis[0] + 1000;
				handler.obtainMessage(1).sendToTarget();
			}
		};
		// The first tick comes after one second, then one every second; fixed-rate scheduling
		// catches up if a run is delayed.
		m_timer.scheduleAtFixedRate(updateTimer, 1000, 1000);
	}
	public String getDateInFormat(Date date){
		String currentDate = "";

		// Date.getDay is 0 for Sunday, while getWeekdays starts at index 1, hence the +1 in
		// getDay. getMonth is zero-based, like getMonths.
		currentDate = getDay(date.getDay())+", "+getMonth(date.getMonth())+" "+
				date.getDate()+", "+(date.getYear()+PREV_YEAR);

		return currentDate;
	}


	public long getTimeDiffernce(String startTime, String endTime)
	{
		Date sDate = null;
		Date eDate = null;
		try {
			// Both strings must contain '.', and fractional seconds after it never affect the
			// result.
			CharSequence currentStartTimeCharSequence =  startTime
					.subSequence(0,startTime.indexOf('.'));
			CharSequence currentEndTimeCharSequence =  endTime
					.subSequence(0,endTime.indexOf('.'));

			String sTime = currentStartTimeCharSequence.toString();
			String eTime = currentEndTimeCharSequence.toString();
			SimpleDateFormat sdf = new SimpleDateFormat(AttendanceViewConstants.ATTENDANCE_DEFAULT_TIME_FORMAT);
			 sDate = sdf.parse(sTime);
			 eDate = sdf.parse(eTime);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Returns end minus start in milliseconds. For example, 08:00:00 to 10:30:00 on the same
		// day gives 9,000,000; the result is negative if the end is earlier.
		return  (eDate.getTime() - sDate.getTime());
	}

	public boolean dateChangerCheck(String checkInTime, String currentTime) {
		Date checkInDate = null;
		Date currentDate = null;
		try {
			// Only the date before 'T' is kept, so two times on the same day never count as a
			// change.
			CharSequence currentCheckInTimeCharSequence =  checkInTime
					.subSequence(0,checkInTime.indexOf("T"));
			CharSequence currentCurrentTimeCharSequence =  currentTime
					.subSequence(0,currentTime.indexOf("T"));

			String cCTime = currentCheckInTimeCharSequence.toString();
			String sCTime = currentCurrentTimeCharSequence.toString();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			checkInDate = sdf.parse(cCTime);
			currentDate = sdf.parse(sCTime);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		// True only when the current date is a later calendar day than the check-in date.
		return currentDate.compareTo(checkInDate) > 0;
	}

	private String getMonth(int month) {
		return new DateFormatSymbols().getMonths()[month];
	}

	private String getDay(int day) {
		return new DateFormatSymbols().getWeekdays()[day + 1];
	}

	public String getShortMonthName(int month) {
		return new DateFormatSymbols().getShortMonths()[month];
	}

	void stopClockTime() {
		if (m_timer != null)
			m_timer.cancel();
	}

	/**
	 * Returns the 12-hour text split on spaces, for example "09:05:30" and "AM"; index 1 is the
	 * marker.
	 */
	String[] getTimeInFormat(String timeMillis) {
		Date date = stringToDate(timeMillis);
		SimpleDateFormat sdf = new SimpleDateFormat(AttendanceViewConstants.ATTENDANCE_12_HOURS_TIME_FORMAT);
		String currentDate = sdf.format(new Date(date.getTime()));
		return currentDate.split(" ");
	}



	public Date stringToDate(String timeMillis) {
		SimpleDateFormat sdf = new SimpleDateFormat(AttendanceViewConstants.ATTENDANCE_DEFAULT_TIME_FORMAT);

		// The input must contain a '.'. If parsing fails, the current time from new Date() is
		// returned instead.
		CharSequence currentTimeCharSequence =  timeMillis
				.subSequence(0,timeMillis.indexOf('.'));

		String sTime = currentTimeCharSequence.toString();
		Date date = new Date();
		try {
			date = sdf.parse(sTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}


}
