// Stand-in for the Baidu search SDK's reverse geocoding result (outside SDK, not available here);
// it is always "not found", so it has no address.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    public String getAddress() {
        return null;
    }
}
