// Stand-in for the AMap search SDK (AMap's server), written for this project: reverse geocoding
// handed on to the platform's Geocoder. Of the addresses near the point, the nearest within the
// query's radius answers (one without coordinates counts as at the point); none found answers
// success with an empty address, as AMap does for a point with no address.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.amap.api.services.core.PlatformGeocoder;

import java.io.IOException;

public class GeocodeSearch {
    public static final String GPS = "gps";
    public static final String AMAP = "autonavi";

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final OnGeocodeSearchListener l = listener;
        final RegeocodeResult[] result = new RegeocodeResult[1];
        PlatformGeocoder.execute(context, new PlatformGeocoder.Search() {
            @Override
            public int run(Geocoder geocoder) throws IOException {
                // The query's coordinate type is never read, so a GPS point and an AMap point are
                // looked up alike, whereas the SDK takes that type as the kind of coordinate
                // given.
                double lat = query.getPoint().getLatitude();
                double lng = query.getPoint().getLongitude();
                String formatAddress = "";
                float nearest = Float.MAX_VALUE;
                for (Address address : PlatformGeocoder.fromLocation(geocoder, lat, lng, 5)) {
                    float distance = 0;
                    if (address.hasLatitude() && address.hasLongitude()) {
                        float[] metres = new float[1];
                        Location.distanceBetween(lat, lng, address.getLatitude(), address.getLongitude(), metres);
                        distance = metres[0];
                    }
                    if (distance <= query.getRadius() && distance < nearest) {
                        nearest = distance;
                        formatAddress = PlatformGeocoder.formatAddress(address);
                    }
                }
                result[0] = new RegeocodeResult(query, new RegeocodeAddress(formatAddress, ""));
                return PlatformGeocoder.CODE_SUCCESS;
            }
        }, new PlatformGeocoder.Answer() {
            @Override
            public void deliver(int rCode) {
                if (l != null) {
                    l.onRegeocodeSearched(result[0], rCode);
                }
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
