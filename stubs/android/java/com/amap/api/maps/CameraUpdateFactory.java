/*
 * Stand-in for AMap's camera update factory.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * Each move sets centre or zoom alone.
 */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }

    public static CameraUpdate changeLatLng(LatLng target) {
        return new CameraUpdate(target, null);
    }
}
