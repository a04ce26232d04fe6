package com.galtanor.obfuscated;

import com.galtanor.slutilities.type.SLCoordinate2D;

/**
 * The declination that the heading filters add to the compass heading.
 */
public final class DeclinationUtils {
    private DeclinationUtils() {
    }

    /**
     * The declination of the position in rad, as HeadingFromGyroAndCompass computes it.
     */
    public static double declinationRadians(SLCoordinate2D position) {
        return new DeclinationModel().declinationDegrees(position.getLatitude(), position.getLongitude(), 2016, 0) / 180 * Math.PI;
    }
}
