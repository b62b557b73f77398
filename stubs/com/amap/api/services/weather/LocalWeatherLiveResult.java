// Stand-in for AMap search weather (com.amap:search 7.9.0 would call the AMap web service, which
// is unreachable here): the answer to a live query.
package com.amap.api.services.weather;

public class LocalWeatherLiveResult {
    private final LocalWeatherLive live;

    LocalWeatherLiveResult(LocalWeatherLive live) {
        this.live = live;
    }

    public LocalWeatherLive getLiveResult() {
        return live;
    }
}
