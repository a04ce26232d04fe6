package com.galtanor.obfuscated;

/**
 * Scores samples through windows of about the given length.
 */
public interface WindowScorer {
    double score(ErrorScorer errorScorer, double length, double[] samples, double searchRadius, double order);
}
