/*
 * Copies a server route point's latitude, longitude, floor and node index into the public route
 * point type, in that order.
 */
package com.alrirex.android.sdk._internal;

import com.alrirex.android.sdk.IARoute;

public final class RoutePointConverter {
    public static IARoute.Point toRoutePoint(Routing.RoutePoint pointFromServer) {
        return new IARoute.Point(pointFromServer.latitude, pointFromServer.longitude, pointFromServer.floor, pointFromServer.nodeIndex);
    }
}
