/*
 * Scales a view up by 16% on both axes over 250 ms to mark an emoji as selected, and back to
 * normal size over 100 ms to deselect it.
 */
package com.norreria.attendanceview.feedbackview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class FeedbackViewAnimator {

    static void emojiSelectedAnimation(View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.16f);
        scaleX.setDuration(250);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.16f);
        scaleY.setDuration(250);
        // Both axes run together so the view grows evenly; the set is started and not kept.
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.playTogether(scaleX, scaleY);
        scaleDown.start();
    }

    static void reverseEmojiSelectedAnimation(View view) {
        ObjectAnimator reversScaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.16f, 1f);
        reversScaleX.setDuration(100);
        ObjectAnimator reversScaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.16f, 1f);
        reversScaleY.setDuration(100);
        AnimatorSet reverseScale = new AnimatorSet();
        reverseScale.playTogether(reversScaleX, reversScaleY);
        reverseScale.start();
    }

}
