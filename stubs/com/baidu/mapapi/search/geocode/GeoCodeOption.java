// Stand-in for the Baidu search SDK's geocoding query (outside SDK, not available here): the city
// to search in and the address.
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {
    String city = "";
    String address = "";

    public GeoCodeOption city(String city) {
        this.city = city;
        return this;
    }

    public GeoCodeOption address(String address) {
        this.address = address;
        return this;
    }
}
