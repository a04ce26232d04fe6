/*
 * Exercises the signal-quality checkers and the power error scorer under Robolectric. Settings
 * objects are built from JSON text, the checkers turn sample arrays into a metric, and that metric
 * is compared against four limit predicates and against scores computed for SampleWindow
 * instances. The test then reads back the messages logged under the Diagnostics tag and checks how
 * many there are and what two of them say.
 */
package com.galtanor.obfuscated;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.StringReader;

@RunWith(RobolectricTestRunner.class)
public class SignalQualityTest {

    /**
     * Lets fixtures be written with single quotes: every apostrophe becomes a double quote before
     * parsing, so no value can contain an apostrophe. The reader is advanced one token, onto the
     * opening of the object, before Settings.read consumes it.
     */
    private static Settings settings(String json) throws Exception {
        JsonReader<Settings> reader = new JsonReader<>(new StringReader(json.replace('\'', '"')));
        reader.nextToken();
        Settings settings = new Settings();
        settings.read(reader);
        return settings;
    }

    /**
     * Packs the four limit predicates for one metric into an array in first-to-fourth order, so a
     * single assertArrayEquals checks all of them at once.
     */
    private static boolean[] limits(ThresholdChecker checker, double metric) {
        return new boolean[]{checker.isBelowFirstLimit(metric), checker.isBelowSecondLimit(metric),
                checker.isBelowThirdLimit(metric), checker.isBelowFourthLimit(metric)};
    }

    @Test
    public void checkersMetricsLimitsAndWindows() throws Exception {
        AccuracyChecker checker = new AccuracyChecker(settings("{'radioReinitThresh_android':0.5,"
                + "'radioReinitFloorThresh_android':1.0,'radioReinitGlobalThresh_android':1.5,"
                + "'errorScoreScale':2,'errorScoreFloor':0.1,'windowSearchRadius':2,'scanMeasureInformativeLevel':2,"
                + "'scanMeasureInformativeThreshold':1,'scanMeasureRelativeGridWildcardThreshold':0.5}"));
        // mean energy mode (reinitMeasureMinMse_normalizeWithNumParticles): {2, 4} over a count of 3
        assertEquals(-Math.log(2) * 2 / 2, checker.computeMetric(new double[]{2, 4}, 2, 3), 1e-12);
        // With the normalization flag switched off, the same input expects ln 3 in place of ln 2,
        // matching the third argument instead of the second.
        assertEquals(-Math.log(3) * 2 / 2, new AccuracyChecker(settings("{'reinitMeasureMinMse_normalizeWithNumParticles':false}"))
                .computeMetric(new double[]{2, 4}, 2, 3), 1e-12);
        double metric = checker.computeMetric(new double[]{0.2}, 4, 1); // 0.80
        assertArrayEquals(new boolean[]{false, false, true, true}, limits(checker, metric));
        // An empty sample array with a count of 0 yields a metric that is below none of the four
        // limits.
        assertArrayEquals(new boolean[4], limits(checker, checker.computeMetric(new double[0], 0, 1)));

        // {9, 0, 0}: the newest two score best, floor 0.1 over 3, so -2 ln(0.1 / 3) / 3
        SampleWindow quiet = new SampleWindow(new int[]{9, 0, 0});
        assertEquals(-2 * Math.log(0.1 / 3) / 3, checker.evaluateSegment(quiet), 1e-12);
        assertTrue(checker.isReliable(quiet));
        assertTrue(checker.isAcceptableWithin(metric, quiet)); // above the floor of 2
        // {9, 9, 9}: scale 2 over 4, so -2 ln(0.5) / 3 = 0.46: above 0.5 times 0.8, not 0.5 times 1
        SampleWindow loud = new SampleWindow(new int[]{9, 9, 9});
        assertFalse(checker.isReliable(loud));
        assertTrue(checker.isAcceptableWithin(metric, loud));
        assertFalse(checker.isAcceptableWithin(1.0, loud));
        SampleWindow empty = new SampleWindow(new int[0]);
        // An empty window is neither reliable nor acceptable, and its score is logged as NaN,
        // which is the last log entry checked below.
        assertFalse(checker.isReliable(empty));
        assertFalse(checker.isAcceptableWithin(metric, empty));
        // Collects every message logged under the Diagnostics tag by the calls above. There must
        // be eight: the fourth carries the loud window's score and the last is the NaN from the
        // empty window.
        String[] recorded = ShadowLog.getLogsForTag("Diagnostics").stream().map(item -> item.msg).toArray(String[]::new);
        assertEquals(8, recorded.length);
        assertEquals("metric " + (-2 * Math.log(0.5) / 3), recorded[3]);
        assertEquals("metric NaN", recorded[7]);

        // default settings: a window of strong signals scores higher than one of weak signals
        AccuracyChecker defaults = new AccuracyChecker(new Settings());
        double strong = defaults.evaluateSegment(new SampleWindow(new int[]{-50, -51, -49}));
        double weak = defaults.evaluateSegment(new SampleWindow(new int[]{-90, -91, -89}));
        assertTrue(strong > weak);

        // the legacy keys give the legacy checker its limits back: log10 of the mean square of {10, 10} is 2
        LegacyThresholdChecker legacy = new LegacyThresholdChecker(settings(
                "{'wifiReinitThresh':1.5,'wifiReinitFloorThresh':2.5,'wifiReinitGlobalThresh':3.5}"));
        double legacyMetric = legacy.computeMetric(new double[]{10, 10}, 2, 1);
        assertEquals(2.0, legacyMetric, 1e-12);
        assertArrayEquals(new boolean[]{true, true, false, false}, limits(legacy, legacyMetric));
        assertArrayEquals(new boolean[4], limits(legacy, legacy.computeMetric(new double[0], 0, 1)));
        // Unlike the accuracy checker, the legacy checker accepts the empty window on both counts.
        assertTrue(legacy.isReliable(empty) && legacy.isAcceptableWithin(legacyMetric, empty));
    }

    @Test
    public void powerErrorScorerClampsFloorsAndDividesWindows() {
        // The results below show how the arguments act: a sample of 3 is capped at 2, and a sample
        // of 0.05 is raised to the floor of 0.1.
        PowerErrorScorer scorer = new PowerErrorScorer(2, 0.1, 1);
        assertEquals(2.0, scorer.scoreSamples(new double[]{3}, 1), 0);
        assertEquals(0.1, scorer.scoreSamples(new double[]{0.05}, 1), 0);
        // An empty window scores 1.0 rather than the floor.
        assertEquals(1.0, scorer.scoreWindow(new double[0], 1, 0, 0), 0);
        // With a floor of 0, the samples 3 and 4 score 5, which matches the square root of 3² +
        // 4².
        assertEquals(5.0, new PowerErrorScorer(10, 0, 1).scoreSamples(new double[]{3, 4}, 1), 1e-12);
        // sensitivity 2 squares: 1.5² over 2
        assertEquals(1.125, new PowerErrorScorer(10, 0, 2).scoreWindow(new double[]{1.5}, 1, 0, 1), 1e-12);
        // Starting at index 1 leaves the 9 out, so only 3 and 4 contribute; their 5 is then
        // divided by 3.
        assertEquals(5.0 / 3, new PowerErrorScorer(10, 0, 1).scoreWindow(new double[]{9, 3, 4}, 1, 1, 3), 1e-12);
    }
}
