// Stand-in for the AMap location SDK's client (a device service). startLocation makes one fix from
// the platform's LocationManager (the last known GPS, network or passive position; a test sets it
// through Robolectric) and names its region with the platform Geocoder. The fix is delivered on the
// main thread, as the SDK does.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        final AMapLocation result = locate();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(result);
                }
            }
        });
    }

    private AMapLocation locate() {
        Location fix = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
            for (String provider : providers) {
                if (fix == null && manager != null) {
                    fix = manager.getLastKnownLocation(provider);
                }
            }
        } catch (SecurityException e) {
            fix = null;
        }
        if (fix == null) {
            return new AMapLocation(12, 0, 0);
        }
        AMapLocation location = new AMapLocation(0, fix.getLatitude(), fix.getLongitude());
        try {
            List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                Address a = found.get(0);
                location.setRegion(text(a.getAdminArea()), text(a.getLocality()), text(a.getSubLocality()),
                        text(a.getFeatureName()), text(a.getAddressLine(0)));
            }
        } catch (Exception e) {
            // No geocoder answer: the region names stay empty.
        }
        return location;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
