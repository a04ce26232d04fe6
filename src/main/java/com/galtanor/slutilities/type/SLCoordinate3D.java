/*
 * Immutable latitude, longitude and floor number, and the constructor checks no ranges. Without
 * equals or hashCode, instances compare by identity, so two with the same numbers are neither
 * equal nor found as the same map key.
 */
package com.galtanor.slutilities.type;

/**
 * A position: latitude and longitude in degrees, and the floor number.
 */
public class SLCoordinate3D {
    private final double latitude;
    private final double longitude;
    private final int floorNr;

    public SLCoordinate3D(double latitude, double longitude, int floorNr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.floorNr = floorNr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getFloorNr() {
        return floorNr;
    }
}
