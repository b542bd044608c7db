// Stand-in for the Baidu map SDK's overlay description (outside SDK, not available here).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
