package com.galtanor.obfuscated;

import android.hardware.GeomagneticField;

/**
 * The magnetic declination of the platform's world magnetic model.
 */
public class DeclinationModel {
    private static final double MILLIS_PER_YEAR = 365.25 * 24 * 3600 * 1000;

    /**
     * @param year the decimal year, 2016.5 being mid-2016
     * @param altitudeKm the height above the WGS84 ellipsoid in km
     * @return the declination in degrees, east positive
     */
    public double declinationDegrees(double latitude, double longitude, double year, double altitudeKm) {
        return new GeomagneticField((float) latitude, (float) longitude, (float) (altitudeKm * 1000),
                (long) ((year - 1970) * MILLIS_PER_YEAR)).getDeclination();
    }
}
