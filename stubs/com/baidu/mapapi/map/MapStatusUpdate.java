// Stand-in for the Baidu map SDK's map status change (outside SDK, not available here): the new
// centre, or null when the change keeps it (a zoom).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    final LatLng target;

    MapStatusUpdate(LatLng target) {
        this.target = target;
    }
}
