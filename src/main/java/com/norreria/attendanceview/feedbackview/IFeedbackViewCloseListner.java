/*
 * Callback FeedbackView calls before closing itself on close, back or close request.
 */
package com.norreria.attendanceview.feedbackview;

public interface IFeedbackViewCloseListner {
    void onCloseFeedbackView();
}
