// Stand-in for the Baidu map SDK's location dot data (outside SDK, not available here); the
// stand-in map draws no dot, so it holds nothing.
package com.baidu.mapapi.map;

public class MyLocationData {
    public static class Builder {
        public Builder accuracy(float accuracy) {
            return this;
        }

        public Builder direction(float direction) {
            return this;
        }

        public Builder latitude(double latitude) {
            return this;
        }

        public Builder longitude(double longitude) {
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData();
        }
    }
}
