// Stand-in for the AMap location SDK's AMapLocation: one position fix with its region names.
package com.amap.api.location;

public class AMapLocation {
    /** 0 is a good fix; 12 means no permission or no position from the device. */
    private int errorCode;
    private double latitude;
    private double longitude;
    private String province = "";
    private String city = "";
    private String district = "";
    private String aoiName = "";
    private String address = "";

    public AMapLocation(int errorCode, double latitude, double longitude) {
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    void setRegion(String province, String city, String district, String aoiName, String address) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.aoiName = aoiName;
        this.address = address;
    }

    public int getErrorCode() { return errorCode; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getAoiName() { return aoiName; }
    public String getAddress() { return address; }
}
