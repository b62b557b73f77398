// Stand-in for AMap search weather (com.amap:search 7.9.0 would call the AMap web service, which
// is unreachable here): a city's live weather.
package com.amap.api.services.weather;

public class LocalWeatherLive {
    private final String temperature;

    LocalWeatherLive(String temperature) {
        this.temperature = temperature;
    }

    public String getTemperature() {
        return temperature;
    }
}
