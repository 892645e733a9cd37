// Stand-in for AMap's LatLng (com.amap.api.maps.model): a plain coordinate pair, in degrees.
// The AMap map SDK needs native libraries and AMap's servers, which a JVM here cannot have.
package com.amap.api.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
