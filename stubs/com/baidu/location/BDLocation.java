// Stand-in for Baidu location's BDLocation (not served on Maven Central): a fix from LocationManager with the Geocoder's address.
package com.baidu.location;

import android.location.Address;
import android.location.Location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;
    public static final int LOCATION_WHERE_OUT_CN = 0;
    public static final int LOCATION_WHERE_IN_CN = 1;
    public static final int LOCATION_WHERE_UNKNOW = 2;

    private final int locType;
    private double latitude;
    private double longitude;
    private Address address;

    BDLocation(Location location, Address address) {
        if (location == null) {
            locType = TypeCriteriaException;
            return;
        }
        // Any provider other than gps counts as a network fix. The coordinates are the platform's
        // WGS84 values, whatever coordinate type was set.
        locType = "gps".equals(location.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        this.address = address;
    }

    public int getLocType() {
        return locType;
    }

    public String getLocTypeDescription() {
        switch (locType) {
            case TypeGpsLocation:
                return "GPS location";
            case TypeNetWorkLocation:
                return "network location";
            default:
                return "no location available";
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLocationWhere() {
        if (address == null || address.getCountryCode() == null) return LOCATION_WHERE_UNKNOW;
        return "CN".equalsIgnoreCase(address.getCountryCode()) ? LOCATION_WHERE_IN_CN : LOCATION_WHERE_OUT_CN;
    }

    public String getAddrStr() {
        return address == null ? null : address.getAddressLine(0);
    }

    public String getCountry() {
        return address == null ? null : address.getCountryName();
    }

    public String getCountryCode() {
        return address == null ? null : address.getCountryCode();
    }

    public String getProvince() {
        return address == null ? null : address.getAdminArea();
    }

    public String getCity() {
        return address == null ? null : address.getLocality();
    }

    /**
     * City and area codes always come back null here, while the Baidu SDK fills them in.
     */
    public String getCityCode() {
        return null;
    }

    public String getDistrict() {
        return address == null ? null : address.getSubLocality();
    }

    public String getStreet() {
        return address == null ? null : address.getThoroughfare();
    }

    public String getAdCode() {
        return null;
    }

    @Override
    public String toString() {
        return "BDLocation{locType=" + locType + ", latitude=" + latitude + ", longitude=" + longitude + ", address=" + getAddrStr() + "}";
    }
}
