/*
 * Holds one user's day as the server sent it, with times and messages kept as plain strings and
 * never parsed here. The getters expose the check-in and check-out times, the error and display
 * messages, and the feeling.
 */
package com.norreria.attendanceview.models;

import java.io.Serializable;

/**
 * One user's attendance for the day as the server reports it; an empty time means not yet marked.
 */
public class UsersActivity implements Serializable {

    private String userName;
    private String checkInTime;
    private String checkOutTime;
    private String successMessage;
    private String errorMessage;
    private String displayMessage;
    private String feeling;
    private String comment;
    private String keywords;

    /**
     * All nine arguments are strings, so the compiler cannot catch two of them swapped in a call;
     * callers must keep this exact order.
     */
    public UsersActivity(String userName, String checkInTime, String checkOutTime, String successMessage, String errorMessage, String displayMessage, String feeling, String comment, String keywords) {
        this.userName = userName;
        this.checkInTime = checkInTime;
        this.checkOutTime = checkOutTime;
        this.successMessage = successMessage;
        this.errorMessage = errorMessage;
        this.displayMessage = displayMessage;
        this.feeling = feeling;
        this.comment = comment;
        this.keywords = keywords;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public String getCheckOutTime() {
        return checkOutTime;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public String getFeeling() {
        return feeling;
    }
}
