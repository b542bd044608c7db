// Stand-in for the Baidu location SDK's options (outside SDK, not available here); the fix comes
// from a setting (see BDLocation), so the options change nothing.
package com.baidu.location;

public class LocationClientOption {
    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setAddrType(String addrType) {
    }

    public void setProdName(String prodName) {
    }

    public void disableCache(boolean disable) {
    }

    public void setPriority(int priority) {
    }
}
