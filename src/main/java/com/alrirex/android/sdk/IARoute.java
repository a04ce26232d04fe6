/*
 * Holds one route point as values fixed by the constructor: latitude, longitude, floor and a node
 * index.
 */
package com.alrirex.android.sdk;

public final class IARoute {
    public static final class Point {
        public final double latitude;
        public final double longitude;
        public final int floor;
        public final int nodeIndex;

        public Point(double latitude, double longitude, int floor, int nodeIndex) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.floor = floor;
            this.nodeIndex = nodeIndex;
        }
    }
}
