// Stand-in for the AMap search SDK's reverse-geocoded address.
package com.amap.api.services.geocoder;

import java.util.List;

/**
 * Holds geocoded names; getStreetNumber wraps only the street.
 */
public class RegeocodeAddress {
    List<AoiItem> aois;
    String building;
    String street;
    String province;
    String city;
    String district;

    public List<AoiItem> getAois() { return aois; }
    public String getBuilding() { return building; }
    public StreetNumber getStreetNumber() { return new StreetNumber(street); }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
}
