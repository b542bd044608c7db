// Stand-in for the Baidu navigation SDK's route point (outside SDK, not available here): a named
// position.
package com.baidu.navisdk.adapter;

import java.io.Serializable;

public class BNRoutePlanNode implements Serializable {
    final double longitude;
    final double latitude;
    final String name;

    public BNRoutePlanNode(double longitude, double latitude, String name, String description, CoordinateType coordinateType) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.name = name;
    }

    public enum CoordinateType {
        BD09LL
    }
}
