// Stand-in for the Baidu map SDK's map status change (outside SDK, not available here).
package com.baidu.mapapi.map;

public class MapStatusUpdate {
}
