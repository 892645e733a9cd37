package com.velnora.lewaimai.fastdistribution.function.send.presenter;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;

/**
 * Current position and reverse geocoding for the address screens. doLocation makes one fix that
 * reaches the listener's onLocationChanged; getAddressByLatlng names a point through
 * onRegeocodeSearched.
 */
public class LocationPresenter {
    private Context context;
    private AMapLocationListener listener;

    public LocationPresenter(Context context, AMapLocationListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void doLocation() {
        AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
        client.setLocationListener(listener);
        client.startLocation();
    }

    public void getAddressByLatlng(Context context, double lat, double lng, GeocodeSearch.OnGeocodeSearchListener searchListener) {
        GeocodeSearch search = new GeocodeSearch(context);
        search.setOnGeocodeSearchListener(searchListener);
        // A 200 m radius around the point, in AMap coordinates.
        search.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(lat, lng), 200, GeocodeSearch.AMAP));
    }
}
