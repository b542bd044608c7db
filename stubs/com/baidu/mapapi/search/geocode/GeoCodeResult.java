// Stand-in for the Baidu search SDK's geocoding result (outside SDK, not available here): the
// position found for the address, or "not found" with no position.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    private final LatLng location;
    private final String address;

    GeoCodeResult(LatLng location, String address) {
        this.location = location;
        this.address = address;
        error = location == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }
}
