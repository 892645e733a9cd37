// Stand-in for the AMap search SDK's RidePath: one riding path, distance in metres.
package com.amap.api.services.route;

public class RidePath {
    private final float distance;

    public RidePath(float distance) {
        this.distance = distance;
    }

    public float getDistance() { return distance; }
}
