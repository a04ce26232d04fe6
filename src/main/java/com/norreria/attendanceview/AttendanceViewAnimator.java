/*
 * Runs short property animations on views. Each method builds two or three ObjectAnimators on one
 * view and starts them together in an AnimatorSet, so all changes begin at once. The 1500 ms
 * translation outlasts the 1000 ms scale or fade. No state is kept, so calls are independent of
 * each other.
 */
package com.norreria.attendanceview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class AttendanceViewAnimator {


	AttendanceViewAnimator() {
	}

	/**
	 * Lifts the view 100 px from its laid-out position while shrinking it to 80%. Because
	 * translationY always starts at 0, a repeat call snaps the view back before moving it again.
	 */
	void checkInTextSlideUp(View textView) {
		ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(textView, "translationY", 0f, -100f);
		objectAnimatorX.setDuration(1500);


		ObjectAnimator objectAnimatorTextViewScaleX = ObjectAnimator.ofFloat(textView, "scaleX", 1, .8f);
		objectAnimatorTextViewScaleX.setDuration(1000);

		ObjectAnimator objectAnimatorTextViewScaleY = ObjectAnimator.ofFloat(textView, "scaleY", 1, 0.8f);
		objectAnimatorTextViewScaleY.setDuration(1000);

		AnimatorSet textViewAnimatorSet = new AnimatorSet();
		textViewAnimatorSet.playTogether(objectAnimatorX, objectAnimatorTextViewScaleX, objectAnimatorTextViewScaleY);
		textViewAnimatorSet.start();

	}

	void checkOutTextSlideUp(View textView) {
		// Uses the same shrink as the check-in variant but lifts the view only 5 px.
		ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(textView, "translationY", 0f, -5);
		objectAnimatorX.setDuration(1500);


		ObjectAnimator objectAnimatorTextViewScaleX = ObjectAnimator.ofFloat(textView, "scaleX", 1, .8f);
		objectAnimatorTextViewScaleX.setDuration(1000);

		ObjectAnimator objectAnimatorTextViewScaleY = ObjectAnimator.ofFloat(textView, "scaleY", 1, 0.8f);
		objectAnimatorTextViewScaleY.setDuration(1000);

		AnimatorSet textViewAnimatorSet = new AnimatorSet();
		textViewAnimatorSet.playTogether(objectAnimatorX, objectAnimatorTextViewScaleX, objectAnimatorTextViewScaleY);
		textViewAnimatorSet.start();

	}

	void chornoMeterSlideUp(View chornometer) {
		// Fades the view in from fully transparent while it settles from 2 px above into place.
		ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(chornometer, "translationY", -2f, 0f);
		objectAnimatorX.setDuration(1500);


		ObjectAnimator objectAnimatorTextViewAlpha = ObjectAnimator.ofFloat(chornometer, "alpha", 0f, 1f);
		objectAnimatorTextViewAlpha.setDuration(1000);


		AnimatorSet textViewAnimatorSet = new AnimatorSet();
		textViewAnimatorSet.playTogether(objectAnimatorTextViewAlpha, objectAnimatorX);
		textViewAnimatorSet.start();

	}
}
