// Stand-in for the AMap search SDK's GeocodeSearch (a remote service). A reverse geocode asks the
// platform Geocoder for the given point; without an answer (as under Robolectric) the street is the
// point's own coordinates. The result is delivered on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        LatLonPoint p = query.getPoint();
        RegeocodeAddress address = new RegeocodeAddress();
        address.street = String.format(Locale.US, "%.6f,%.6f", p.getLatitude(), p.getLongitude());
        address.aois = new ArrayList<>();
        try {
            List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(p.getLatitude(), p.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                Address a = found.get(0);
                if (a.getFeatureName() != null) {
                    address.aois.add(new AoiItem(a.getFeatureName()));
                }
                address.building = a.getPremises();
                if (a.getThoroughfare() != null) {
                    address.street = a.getThoroughfare();
                }
                address.province = a.getAdminArea();
                address.city = a.getLocality();
                address.district = a.getSubLocality();
            }
        } catch (Exception e) {
            // No geocoder answer: the coordinates stand for the street.
        }
        final RegeocodeResult result = new RegeocodeResult(query, address);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, 1000);
                }
            }
        });
    }
}
