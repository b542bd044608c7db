// Stand-in for the Baidu location SDK's fix (outside SDK, not available here). The fix comes from a
// setting: system properties location.lat and location.lng (default 0), location.city and
// location.addr (default none).
package com.baidu.location;

public class BDLocation {
    private final double latitude = Double.parseDouble(System.getProperty("location.lat", "0"));
    private final double longitude = Double.parseDouble(System.getProperty("location.lng", "0"));

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return System.getProperty("location.city");
    }

    public String getAddrStr() {
        return System.getProperty("location.addr");
    }

    public float getRadius() {
        return 0f;
    }
}
