// Stand-in for AMap search weather (com.amap:search 7.9.0 would call the AMap web service, which
// is unreachable here): the answer to a forecast
// query (this stand-in answers live queries only).
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {
}
