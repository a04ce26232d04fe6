package com.galtanor.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galtanor.slutilities.type.SLCoordinate2D;
import com.galtanor.slutilities.type.SLHeadingStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HeadingEstimatorTest {
    private static final LogRecordTime T = new LogRecordTime(0, 0);
    private static final double G = 9.81;
    private final List<Double> headings = new ArrayList<>();
    private double reference;
    private long t = 1_000_000_000L;
    private double heading;
    private double bias;

    private final HeadingListener listener = new HeadingListener() {
        @Override
        public void onHeading(double h, SLHeadingStatus status) {
            assertEquals(SLHeadingStatus.CONFIRMED, status);
            headings.add(h);
        }

        @Override
        public double getReferenceHeading() {
            return reference;
        }
    };

    private static Settings settings(String json) throws Exception {
        JsonReader<Settings> reader = new JsonReader<>(new StringReader(json.replace('\'', '"')));
        reader.nextToken();
        Settings settings = new Settings();
        settings.read(reader);
        return settings;
    }

    private <E extends HeadingEstimator> E start(E estimator) {
        estimator.setHeadingListener(listener);
        return estimator;
    }

    private double last() {
        return headings.get(headings.size() - 1);
    }

    /**
     * n ticks of 20 ms of the device lying flat: accelerometer (kicked sideways by jolt on the
     * first tick), then the heading code's gyro sample, which carries the magnetic field in device
     * axes (20 µT horizontal, 40 µT down), then its magnetometer sample, which carries the turn
     * rate (plus bias) about z.
     */
    private void ticks(HeadingEstimator f, int n, double jolt, double rate) {
        for (int i = 0; i < n; i++, t += 20_000_000L, heading += rate * 0.02) {
            f.onAccelerometer(new AccelerometerSample(T, t, i == 0 ? jolt : 0, 0, G));
            f.onGyroscope(new GyroscopeSample(T, t, -20 * Math.sin(heading), 20 * Math.cos(heading), -40));
            f.onMagnetometer(new MagnetometerSample(T, t, 0, 0, bias - rate));
        }
    }

    /** Steady, then a quarter turn in 1 s, then steady; last a 3 s gap and a new heading of -60°. */
    private void turnThenGap(HeadingEstimator f, double declination) {
        ticks(f, 50, 0, 0);
        assertEquals(10, headings.size()); // every minTimeDiffForHeadingReport, 0.1 s
        assertEquals(declination, last(), 1e-4);
        ticks(f, 50, 0, Math.PI / 2);
        assertTrue(headings.size() >= 30); // turning: every minHeadingDiffForHeadingReport, 0.05
        for (int i = 11; i < headings.size(); i++) {
            assertTrue(headings.get(i) - headings.get(i - 1) >= 0.05);
        }
        ticks(f, 10, 0, 0);
        assertEquals(Math.PI / 2 + declination, last(), 1e-3);
        t += 3_000_000_000L;
        heading = -Math.PI / 3;
        ticks(f, 2, 0, 0);
        assertEquals(-Math.PI / 3 + declination, last(), 1e-3);
    }

    @Test
    public void kalmanFilterFusesOrTurnsTowardsTheReference() throws Exception {
        turnThenGap(start(new HeadingKalmanFilter(false, 0.1, new Settings())), 0.1);

        headings.clear();
        reference = 1.0;
        heading = 0.0;
        // compass-only with fusion: the field is ignored and the heading turns at 2.5°/s towards the
        // listener's reference heading
        HeadingKalmanFilter compassOnly = start(new HeadingKalmanFilter(true, 0.1, new Settings()));
        ticks(compassOnly, 250, 0, 0);
        assertTrue(last() < 0.8);
        ticks(compassOnly, 500, 0, 0);
        assertEquals(1.0, last(), 0.005);
    }

    @Test
    public void gyroAndCompassAddTheDeclinationOfThePosition() throws Exception {
        SLCoordinate2D seattle = new SLCoordinate2D(47.6, -122.3);
        double declination = DeclinationUtils.declinationRadians(seattle);
        assertEquals(16.0, Math.toDegrees(declination), 0.5);
        turnThenGap(start(new HeadingFromGyroAndCompass(seattle, new Settings())), declination);
    }

    private HeadingEstimator filter(int kind, String json) throws Exception {
        return start(kind == 0 ? new HeadingKalmanFilter(false, 0.0, settings(json)) : new HeadingFromGyroAndCompass(0.0, settings(json)));
    }

    @Test
    public void switchesCalibrationAndJoltsInBothFilters() throws Exception {
        String calibration = "{'useGyroBias':true,'gyroBias':{'logRecordTime':{'wallTimeMs':5,'elapsedNanos':6},'x':0,'y':0,'z':0.3}}";
        String[] cases = {"{}", "{'useGyro':false}", "{'useSLHeading':false}", calibration};
        for (int kind = 0; kind < 2; kind++) {
            double[][] seen = new double[cases.length][];
            for (int c = 0; c < cases.length; c++) {
                heading = 0.0;
                bias = c == 3 ? 0.3 : 0.0;
                HeadingEstimator f = filter(kind, cases[c]);
                ticks(f, 50, 0, 0);
                bias += 0.5; // the gyro turns, the compass does not
                ticks(f, 25, 0, 0);
                bias -= 0.5;
                double afterTurn = last();
                heading = 0.5; // the compass steps, the gyro does not
                ticks(f, 25, 0, 0);
                seen[c] = new double[]{afterTurn, last()};
            }
            assertTrue(seen[0][0] < -0.1 && seen[0][1] < 0.4); // fused: the gyro counts, the step is smoothed
            assertEquals(0.0, seen[1][0], 1e-9); // useGyro off: the rate is ignored
            assertEquals(0.0, seen[2][0], 1e-9); // useSLHeading off: the compass heading as it is
            assertEquals(0.5, seen[2][1], 1e-9);
            assertEquals(seen[0][0], seen[3][0], 1e-9); // gyroBias takes the bias off the rate
            assertEquals(seen[0][1], seen[3][1], 1e-9);

            // a jolt holds the compass out for about a second, then the heading restarts from it
            HeadingEstimator f = filter(kind, "{}");
            heading = bias = 0.0;
            ticks(f, 50, 0, 0);
            heading = -1.0;
            ticks(f, 45, 5.0, 0);
            assertEquals(0.0, last(), 1e-4);
            ticks(f, 60, 0, 0);
            assertEquals(-1.0, last(), 0.01);
        }
    }
}
