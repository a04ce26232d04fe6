package com.galtanor.obfuscated;

/**
 * The RSSI samples of one beacon in the current window, oldest first.
 */
public class SampleWindow {
    private final int[] rawSamples;

    public SampleWindow(int[] rawSamples) {
        this.rawSamples = rawSamples;
    }

    public int[] getRawSamples() {
        return rawSamples;
    }

    public static double[] toDoubles(int[] samples) {
        double[] values = new double[samples.length];
        for (int i = 0; i < samples.length; i++) {
            values[i] = samples[i];
        }
        return values;
    }
}
