/*
 * Checks, with Robolectric's controllable system clock, that ElapsedClock measures time from its
 * creation and from each reset.
 */
package com.alrirex.android.sdk._internal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ClockTest {
    @Test
    public void elapsedClockCountsFromStartAndReset() {
        Clock clock = new Clock.ElapsedClock();
        // Advancing the shadow clock moves SystemClock time without sleeping, so the readings are
        // exact.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        assertEquals(500, clock.getElapsedMillis());

        clock.reset();
        // Reset makes the current moment the new zero: 500 becomes 0, and after 200 more it reads
        // 200.
        assertEquals(0, clock.getElapsedMillis());
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        assertEquals(200, clock.getElapsedMillis());
    }
}
