// Stand-in for the Baidu map SDK's screen projection (outside SDK, not available here): a fixed
// linear projection, 100000 screen pixels a degree, north up.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private static final double SCALE = 100000;

    public Point toScreenLocation(LatLng latLng) {
        return new Point((int) Math.round(latLng.longitude * SCALE), (int) Math.round(-latLng.latitude * SCALE));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(-point.y / SCALE, point.x / SCALE);
    }
}
