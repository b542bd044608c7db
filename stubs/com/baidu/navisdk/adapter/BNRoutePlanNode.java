// Stand-in for the Baidu navigation SDK's route point (outside SDK, not available here).
package com.baidu.navisdk.adapter;

import java.io.Serializable;

public class BNRoutePlanNode implements Serializable {
    public BNRoutePlanNode(double longitude, double latitude, String name, String description, CoordinateType coordinateType) {
    }

    public enum CoordinateType {
        BD09LL
    }
}
