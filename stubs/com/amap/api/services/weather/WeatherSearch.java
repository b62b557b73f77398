// Stand-in for AMap search weather (com.amap:search 7.9.0 would call the AMap web service, which
// is unreachable here): answers every query, whatever the city, on the main thread with a fixed
// live weather (25 degrees) and result code 1000.
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class WeatherSearch {
    public static final String TEMPERATURE = "25";
    private OnWeatherSearchListener listener;

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }

    public WeatherSearch(Context context) {
    }

    public void setQuery(WeatherSearchQuery query) {
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void searchWeatherAsyn() {
        LocalWeatherLiveResult result = new LocalWeatherLiveResult(new LocalWeatherLive(TEMPERATURE));
        new Handler(Looper.getMainLooper()).post(() -> listener.onWeatherLiveSearched(result, 1000));
    }
}
