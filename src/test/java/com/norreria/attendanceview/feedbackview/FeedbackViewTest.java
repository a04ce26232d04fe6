/*
 * Checks the feedback panel that the check-in click opens when the server enables it: its heading,
 * four emojis, keywords, comment hint and submit label. The chosen emoji, keywords and comment
 * must reach the server with the check-in. Submitting without a comment must send nothing, and
 * backing out during the check-out countdown must send no check-out.
 */
package com.norreria.attendanceview.feedbackview;

import static com.netsoltech.netsolapp.StartApp.hold;
import static com.netsoltech.netsolapp.StartApp.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netsoltech.netsolapp.R;
import com.netsoltech.netsolapp.StartApp;
import com.netsoltech.stubs.PortalServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackViewTest {

    /**
     * Idles the main looper first so the list has laid out its rows;
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, and the call on
     * it would then throw.
     */
    private static void tap(RecyclerView list, int position, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    @Test
    public void sendsFeelingKeywordsAndCommentWithTheCheckIn() throws Exception {
        PortalServer server = PortalServer.start();
        server.reset();
        // With the panel enabled, the check-in click opens it instead of checking in at once.
        server.setFeedbackPanel(true);
        StartApp.signIn();
        Activity activity = StartApp.startAttendance();
        TextView button = activity.findViewById(R.id.check_in_button);
        runUntil(activity.findViewById(R.id.attendance_page_view_times_container)::isShown);
        button.performClick();

        View feedback = activity.findViewById(R.id.feedback_view);
        assertTrue(feedback.isShown());
        RecyclerView emojis = activity.findViewById(R.id.feedback_emojis_recyclerView);
        RecyclerView keywords = activity.findViewById(R.id.feedback_keywords_recyclerView);
        EditText comment = activity.findViewById(R.id.feedback_view_comment);
        TextView submit = activity.findViewById(R.id.submit_button);
        runUntil(() -> emojis.getChildCount() > 0 && keywords.getChildCount() > 0);
        assertEquals("How do you feel?", ((TextView) activity.findViewById(R.id.feedback_heading_text)).getText().toString());
        assertEquals(4, emojis.getAdapter().getItemCount());
        assertEquals("Meetings", ((TextView) keywords.getChildAt(0)).getText().toString());
        assertEquals("Add a comment", comment.getHint().toString());
        assertEquals("Check-in", submit.getText().toString());

        // The emoji and the comment are mandatory: with the comment still empty, submit does nothing.
        tap(emojis, 1, R.id.emoji_icon);
        // the second keyword is tapped before the list is laid out again
        View third = keywords.getChildAt(2);
        tap(keywords, 0, R.id.keyword_title);
        third.performClick();
        submit.performClick();
        hold(3);
        assertTrue(feedback.isShown());
        // No checkInTime on the server shows that the submit with an empty comment sent nothing.
        assertFalse(server.day("E1042").has("checkInTime"));

        comment.setText("Sprint review");
        submit.performClick();
        hold(2);
        runUntil(() -> !feedback.isShown() && button.getText().toString().equals("Check-out"));
        JSONObject day = server.day("E1042");
        assertTrue(day.has("checkInTime"));
        // The second emoji is sent as its character.
        assertEquals("🙂", day.getString("feeling"));
        // The first and third keywords are sent as one comma-joined string of their ids, 3 and 7.
        assertEquals("3,7", day.getString("keywords"));
        assertEquals("Sprint review", day.getString("comment"));

        // Closing within the countdown sends no check-out.
        button.performClick();
        // The check-out click opens the feedback panel again; its lists and fields are looked up
        // anew rather than reusing the earlier references.
        RecyclerView outEmojis = activity.findViewById(R.id.feedback_emojis_recyclerView);
        runUntil(() -> outEmojis.getChildCount() > 0);
        tap(outEmojis, 0, R.id.emoji_icon);
        ((EditText) activity.findViewById(R.id.feedback_view_comment)).setText("Done");
        activity.findViewById(R.id.submit_button).performClick();
        activity.onBackPressed();
        // Three held seconds give any pending check-out time to run before the test checks that
        // the server has none.
        hold(3);
        assertFalse(server.day("E1042").has("checkOutTime"));
    }
}
