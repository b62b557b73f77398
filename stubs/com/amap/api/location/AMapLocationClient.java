// Stand-in for AMap's AMapLocationClient (the AMap location SDK is not served): takes fixes from
// every enabled provider of android.location.LocationManager but the passive one at the option's
// interval, adds the address from android.location.Geocoder when present, and reports them on the
// main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager manager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private final LocationListener fixes = this::report;

    public AMapLocationClient(Context context) {
        this.context = context;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    // There is no background service here to turn off.
    public void disableBackgroundLocation(boolean removeNotification) {
    }

    @SuppressWarnings("MissingPermission")
    public void startLocation() {
        // With no enabled provider the listener is never called. AMap reports such failures as a
        // location with an error code.
        for (String provider : manager.getProviders(true)) {
            if (LocationManager.PASSIVE_PROVIDER.equals(provider)) continue;
            manager.requestLocationUpdates(provider, option.interval, 0f, fixes, Looper.getMainLooper());
        }
    }

    public void stopLocation() {
        manager.removeUpdates(fixes);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void report(Location fix) {
        String province = "", city = "", district = "", address = "";
        if (Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    province = orEmpty(a.getAdminArea());
                    city = orEmpty(a.getLocality());
                    district = orEmpty(a.getSubLocality());
                    address = orEmpty(a.getAddressLine(0));
                }
            } catch (IOException ignored) {
                // no address service: the fix goes out without one
            }
        }
        if (listener != null) listener.onLocationChanged(new AMapLocation(fix, province, city, district, address));
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
