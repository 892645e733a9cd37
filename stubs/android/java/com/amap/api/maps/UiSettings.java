/*
 * Stand-in for AMap's map UI settings; the stand-in map draws no controls.
 */
package com.amap.api.maps;

public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
