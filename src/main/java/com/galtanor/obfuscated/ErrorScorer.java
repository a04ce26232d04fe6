package com.galtanor.obfuscated;

/**
 * Scores the error of samples: all of them, or the window of them from start to end.
 */
public interface ErrorScorer {
    double scoreSamples(double[] samples, double order);

    double scoreWindow(double[] samples, double order, int start, int end);
}
