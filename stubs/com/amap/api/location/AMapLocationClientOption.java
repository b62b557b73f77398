// Stand-in for AMap's AMapLocationClientOption (the AMap location SDK is not served): the update
// interval in milliseconds.
package com.amap.api.location;

public class AMapLocationClientOption {
    long interval = 2000;

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }
}
