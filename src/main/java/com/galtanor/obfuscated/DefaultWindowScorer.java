package com.galtanor.obfuscated;

/**
 * Scores each window of the newest samples whose length lies within searchRadius of the given
 * length, handing the error scorer that window's start and end, and keeps the lowest error.
 * Without such a window, all samples (none, for an empty segment) are the window.
 */
public class DefaultWindowScorer implements WindowScorer {
    @Override
    public double score(ErrorScorer errorScorer, double length, double[] samples, double searchRadius, double order) {
        double best = Double.POSITIVE_INFINITY;
        int end = samples.length;
        int shortest = Math.max(1, (int) Math.ceil(length - searchRadius));
        int longest = Math.min(end, (int) Math.floor(length + searchRadius));
        for (int n = shortest; n <= longest; n++) {
            best = Math.min(best, errorScorer.scoreWindow(samples, order, end - n, end));
        }
        return shortest <= longest ? best : errorScorer.scoreWindow(samples, order, 0, end);
    }
}
