// Stand-in for the Baidu map SDK's marker icon (outside SDK, not available here); it holds no
// bitmap.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    public void recycle() {
    }
}
