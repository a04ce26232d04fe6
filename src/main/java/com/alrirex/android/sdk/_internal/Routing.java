/*
 * A mutable route point whose fields are set after construction and start at zero.
 */
package com.alrirex.android.sdk._internal;

public final class Routing {
    public static final class RoutePoint {
        public double latitude;
        public double longitude;
        public int floor;
        public int nodeIndex;
    }
}
