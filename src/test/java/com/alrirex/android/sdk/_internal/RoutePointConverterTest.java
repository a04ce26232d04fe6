/*
 * Checks that RoutePointConverter copies latitude, longitude, floor and node index from a server
 * route point into an IARoute.Point.
 */
package com.alrirex.android.sdk._internal;

import static org.junit.Assert.assertEquals;

import com.alrirex.android.sdk.IARoute;

import org.junit.Test;

public class RoutePointConverterTest {
    @Test
    public void copiesServerPointIntoRoutePoint() {
        Routing.RoutePoint fromServer = new Routing.RoutePoint();
        fromServer.latitude = 60.17;
        fromServer.longitude = 24.94;
        fromServer.floor = 3;
        fromServer.nodeIndex = 7;

        IARoute.Point point = RoutePointConverter.toRoutePoint(fromServer);
        // Zero tolerance: the values must come through exactly, with no rounding.
        assertEquals(60.17, point.latitude, 0);
        assertEquals(24.94, point.longitude, 0);
        assertEquals(3, point.floor);
        assertEquals(7, point.nodeIndex);
    }
}
