package com.galtanor.obfuscated;

/**
 * Scores each window of the newest samples whose length lies within searchRadius of the given
 * length, and keeps the lowest error. Without such a window, all samples are scored.
 */
public class DefaultWindowScorer implements WindowScorer {
    @Override
    public double score(ErrorScorer errorScorer, double length, double[] samples, double searchRadius, double order) {
        double best = Double.POSITIVE_INFINITY;
        int shortest = Math.max(1, (int) Math.ceil(length - searchRadius));
        int longest = Math.min(samples.length, (int) Math.floor(length + searchRadius));
        for (int n = shortest; n <= longest; n++) {
            best = Math.min(best, errorScorer.scoreWindow(samples, order, samples.length - n, samples.length));
        }
        return shortest <= longest ? best : errorScorer.scoreSamples(samples, order);
    }
}
