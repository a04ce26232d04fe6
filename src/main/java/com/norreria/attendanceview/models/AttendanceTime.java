/*
 * Serializable result model for the attendance service. ServiceManger fills it from JSON with the
 * server's current time, the users' activity records and the optional check-in and check-out
 * feedback setups, then passes it to IAttendanceTimeResponse.onSuccess. The constructor sets only
 * those four fields; feeling and comment stay null until their setters are called.
 */
package com.norreria.attendanceview.models;

import java.io.Serializable;
import java.util.List;

public class AttendanceTime implements Serializable {

    /**
     * Kept as the text handleRespose pulled from the reply; nothing here parses it as a date.
     */
    private String serverCurrentTime;
    /**
     * The null initializer is always replaced by the constructor argument, which ServiceManger
     * builds in response order and which may be empty.
     */
    private List<UsersActivity> usersActivities = null;
    /**
     * Null when the reply has no feedbackAttendanceIn object; the check-out field below follows
     * the same rule.
     */
    private FeedbackAttendanceIn feedbackAttendanceIn;
    private FeedbackAttendanceOut feedbackAttendanceOut;
    private String feeling;
    private String comment;

    public AttendanceTime(String serverCurrentTime, List<UsersActivity> usersActivities, FeedbackAttendanceIn feedbackAttendanceIn, FeedbackAttendanceOut feedbackAttendanceOut) {
        this.serverCurrentTime = serverCurrentTime;
        this.usersActivities = usersActivities;
        this.feedbackAttendanceIn = feedbackAttendanceIn;
        this.feedbackAttendanceOut = feedbackAttendanceOut;
    }

    public String getServerCurrentTime() {
        return serverCurrentTime;
    }

    public void setServerCurrentTime(String serverCurrentTime) {
        this.serverCurrentTime = serverCurrentTime;
    }

    public List<UsersActivity> getUsersActivities() {
        return usersActivities;
    }

    public void setUsersActivities(List<UsersActivity> usersActivities) {
        this.usersActivities = usersActivities;
    }

    public FeedbackAttendanceIn getFeedbackAttendanceIn() {
        return feedbackAttendanceIn;
    }

    public void setFeedbackAttendanceIn(FeedbackAttendanceIn feedbackAttendanceIn) {
        this.feedbackAttendanceIn = feedbackAttendanceIn;
    }

    public FeedbackAttendanceOut getFeedbackAttendanceOut() {
        return feedbackAttendanceOut;
    }

    public void setFeedbackAttendanceOut(FeedbackAttendanceOut feedbackAttendanceOut) {
        this.feedbackAttendanceOut = feedbackAttendanceOut;
    }

    public String getFeeling() {
        return feeling;
    }

    public void setFeeling(String feeling) {
        this.feeling = feeling;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
