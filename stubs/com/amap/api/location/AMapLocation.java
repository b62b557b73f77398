// Stand-in for AMap's AMapLocation (the AMap location SDK is not served): a platform Location
// fix with the address read for it by android.location.Geocoder ("" when none).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final String province, city, district, address;

    AMapLocation(Location fix, String province, String city, String district, String address) {
        super(fix);
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
    }

    /** 0 (success): the stand-in reports fixes only, never a failed location. */
    public int getErrorCode() {
        return 0;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }
}
