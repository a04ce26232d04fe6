/*
 * Scores samples by their Euclidean norm, clamped into [0, scale], raised to an order and kept at
 * least at floor. scoreWindow scores one slice with the order multiplied by sensitivity, then
 * divides by the slice length plus one.
 */
package com.galtanor.obfuscated;

import java.util.Arrays;

public class PowerErrorScorer implements ErrorScorer {

    private static int DEFAULT_ORDER = 1;
    private static double DEFAULT_EPSILON = 0.1;

    private final double scale;
    private final double floor;
    private final double sensitivity;

    public PowerErrorScorer(double scale, double floor, double sensitivity) {
        this.scale = scale;
        this.floor = floor;
        this.sensitivity = sensitivity;
    }

    /**
     * Example with scale 10 and floor 0.5: input 12 at order 2 clamps to 10 and gives 100, while
     * input 0.3 at order 1 gives 0.3, raised to 0.5.
     */
    private double powerScore(double input, double order) {
        return Math.max(
          Math.pow(
            MathUtils.clamp(
              input,
              0,
              this.scale
            ),
            order
          ),
          this.floor
        );
    }

    @Override public double scoreSamples(double[] samples, double order) {
        // Return 1.0 when no samples are available
        if (samples.length == 0) return 1.0;
        double error = Math.sqrt(
          MathUtils.sum(
            MathUtils.squareEach(samples)
          )
        );
        return this.powerScore(error, order);
    }

    @Override
	public double scoreWindow(double[] samples, double order, int start, int end) {
    	// copyOfRange takes start inclusive and end exclusive, and pads with zeros past the
    	// array's end; those zeros add nothing to the norm.
    	double result = scoreSamples(Arrays.copyOfRange(samples, start, end), order * this.sensitivity);
        // Dividing by the window's length + 1 keeps an empty window defined: its 1.0 score
        // becomes 1.0 / 1.
        return result / ((end - start) + 1.0);
    }
}
