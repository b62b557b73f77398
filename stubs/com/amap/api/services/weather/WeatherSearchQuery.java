// Stand-in for AMap search weather (com.amap:search 7.9.0 would call the AMap web service, which
// is unreachable here): a query for a city's weather.
package com.amap.api.services.weather;

public class WeatherSearchQuery {
    public static final int WEATHER_TYPE_LIVE = 1;

    public WeatherSearchQuery(String city, int type) {
    }
}
