// Stand-in for the AMap search SDK's forward-geocode result (type only; nothing searches forward).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
