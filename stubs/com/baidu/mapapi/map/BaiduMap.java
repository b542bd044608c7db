// Stand-in for the Baidu map SDK's map (outside SDK, not available here). It keeps the markers
// added to it and the point it is centred on, and shows an info window as a child of its MapView;
// it draws no map, so zoom, type and the location dot change nothing. touchMarker stands for a
// user's tap on a marker.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final MapView mapView;
    private final List<Marker> markers = new ArrayList<Marker>();
    private InfoWindow infoWindow;
    private OnMarkerClickListener markerClickListener;
    private LatLng target;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Marker addOverlay(OverlayOptions options) {
        Marker marker = new Marker((MarkerOptions) options);
        markers.add(marker);
        return marker;
    }

    /** Removes every marker and the open info window. */
    public void clear() {
        markers.clear();
        hideInfoWindow();
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        mapView.addView(window.view);
    }

    private void hideInfoWindow() {
        if (infoWindow != null) {
            mapView.removeView(infoWindow.view);
            infoWindow = null;
        }
    }

    public Projection getProjection() {
        return new Projection();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Stand-in only: the markers now on the map, in the order added. */
    public int markerCount() {
        return markers.size();
    }

    /** Stand-in only: a tap on the index-th marker, reported to the click listener. */
    public boolean touchMarker(int index) {
        return markerClickListener != null && markerClickListener.onMarkerClick(markers.get(index));
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return new MapStatus(target);
    }

    public void setMapType(int type) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
