// Stand-in for the Baidu search SDK's geocoding result (outside SDK, not available here); it is
// always "not found", so it has no location and no address.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    public LatLng getLocation() {
        return null;
    }

    public String getAddress() {
        return null;
    }
}
