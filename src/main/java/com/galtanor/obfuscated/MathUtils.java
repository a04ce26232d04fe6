package com.galtanor.obfuscated;

/**
 * Arithmetic shared by the signal quality scorers and the heading filters.
 */
public final class MathUtils {
    private MathUtils() {
    }

    public static double sum(double[] values) {
        double sum = 0.0;
        for (double value : values) {
            sum += value;
        }
        return sum;
    }

    public static double meanSquare(double[] values) {
        return sum(squareEach(values)) / values.length;
    }

    /**
     * The angle in radians moved by whole turns into [-π, π).
     */
    public static double wrapAngle(double angle) {
        return angle - 2 * Math.PI * Math.floor((angle + Math.PI) / (2 * Math.PI));
    }

    public static double[] squareEach(double[] values) {
        double[] squares = new double[values.length];
        for (int i = 0; i < values.length; i++) {
            squares[i] = values[i] * values[i];
        }
        return squares;
    }

    public static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * The multiple of precision nearest to value.
     */
    public static double quantize(double value, double precision) {
        return Math.round(value / precision) * precision;
    }

    public static double toDouble(int value) {
        return value;
    }
}
