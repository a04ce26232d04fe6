package com.galtanor.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.StringReader;

public class GravityAndMotionTest {
    private static final LogRecordTime T = new LogRecordTime(0, 0);

    private static AccelerometerSample acc(long ms, double x, double z) {
        return new AccelerometerSample(T, ms * 1_000_000L, x, 0, z);
    }

    private static boolean accelerating(Settings settings, double... timesAndMagnitudes) {
        AccelerationBuffer buffer = new AccelerationBuffer(1.0, settings);
        for (int i = 0; i < timesAndMagnitudes.length; i += 2) {
            buffer.addAcceleration(acc((long) (timesAndMagnitudes[i] * 1000), 0, timesAndMagnitudes[i + 1]));
        }
        return buffer.isAccelerating();
    }

    @Test
    public void gravityConvergesAndSettlesAfterAJolt() {
        GravityEstimator g = new GravityEstimator();
        assertFalse(g.isReady());
        g.update(acc(1000, 0, 9.81)); // the first sample is the estimate
        g.update(acc(1020, 0.9, 9.77)); // dt = 0.02 s: the new sample weighs 3%
        assertEquals(0.03 * 0.9, g.getGravityX(), 1e-9);
        for (int i = 2; i < 300; i++) {
            g.update(acc(1000 + i * 20, 0.9, 9.77));
            assertFalse(g.isSettling());
        }
        assertEquals(0.9, g.getGravityX(), 1e-3);
        assertEquals(9.77, g.getGravityZ(), 1e-3);

        g.update(acc(7000, 5.0, 9.77)); // a jolt: more than 1 off the gravity direction
        for (int i = 1; i < 50; i++) { // settling for 1 s of samples, 50 at 0.02 s
            g.update(acc(7000 + i * 20, 0.9, 9.77));
            assertTrue(g.isSettling());
        }
        g.update(acc(8000, 0.9, 9.77));
        assertFalse(g.isSettling());
        g.update(acc(9000, 9.81, 0)); // on its side after a 1 s pause: the sample replaces the estimate
        assertEquals(9.81, g.getGravityX(), 1e-9);
    }

    @Test
    public void projectionsOntoGravityAndReset() {
        GravityEstimator g = new GravityEstimator();
        Vector3 v = acc(0, 3, 4);
        assertNull(g.dotGravity(v));
        g.update(acc(1000, 0, 2));
        assertEquals(2.0, g.dotGravity(v), 1e-12); // 2 times (0, 0, 2) is v's part along gravity
        assertEquals(-4.0, g.dotGravityNormalized(new MagnetometerSample(T, 0, 3, 0, 4)), 1e-12);
        g.update(acc(1020, 5, 2));
        assertTrue(g.isSettling());
        g.reset(); // forgets gravity, keeps the settling countdown
        assertNull(g.getGravityZ());
        assertTrue(g.isSettling());
    }

    @Test
    public void accelerationIsARiseWithinTheBuffer() throws Exception {
        Settings settings = new Settings(); // stepThreshold 0.12
        assertTrue(accelerating(settings, 0.0, 9.8, 0.5, 9.85, 0.9, 10.0));
        assertFalse(accelerating(settings, 0.0, 10.0, 0.5, 9.85, 0.9, 9.8)); // a fall
        assertFalse(accelerating(settings, 0.0, 9.8, 0.5, 9.8, 0.9, 9.8));
        // 1 s buffer, samples at 0, 0.5 and 1.2 s: the first is dropped, 0.05 rises within 0.7 s
        assertFalse(accelerating(settings, 0.0, 9.0, 0.5, 9.8, 1.2, 9.85));
        assertFalse(accelerating(settings, 0.0, 9.8, 0.0, 10.0)); // no time between min and max
        assertFalse(accelerating(settings, 0.0, 9.0));

        JsonReader<Settings> reader = new JsonReader<>(new StringReader("{\"stepThreshold\":0.3}"));
        reader.nextToken();
        settings.read(reader);
        assertFalse(accelerating(settings, 0.0, 9.8, 0.5, 9.85, 0.9, 10.0));
    }
}
