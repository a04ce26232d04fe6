/*
 * Callback through which ServiceManger reports each outcome; isNetWorkTime marks the time fetch.
 */
package com.norreria.attendanceview.services;

import com.norreria.attendanceview.models.AttendanceTime;

public interface IAttendanceTimeResponse {
    void onSuccess(AttendanceTime attendanceTime,Boolean isNetWorkTime);
    void onError(String message,Boolean isNetWorkTime);
}
