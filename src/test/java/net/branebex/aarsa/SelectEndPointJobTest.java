/*
 * Runs SelectEndPointActivity against a shadowed Geocoder and a GPS fix set on the shadow
 * LocationManager. The Config annotation puts PlacesGeocoder in place of the platform Geocoder for
 * this class, so every reverse or name lookup returns the same two addresses. The test waits until
 * both places are listed and checks that the map is centred on the fix and carries markers. It
 * then taps the first row and reads the PoiItem returned under "tip".
 */
package net.branebex.aarsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;

import com.amap.api.maps2d.MapView;
import com.amap.api.services.core.PoiItem;

import net.branebex.aarsa.mvp.order.ui.SelectEndPointActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Pick the end point among the places around the driver. */
@Config(shadows = SelectEndPointJobTest.PlacesGeocoder.class)
public class SelectEndPointJobTest extends JobTestBase {

    /** The device's geocoder: two places near the civic centre of Shenzhen, the farther one first. */
    @Implements(Geocoder.class)
    public static class PlacesGeocoder {
        /**
         * Builds a new list on each call, so a caller that changes one result leaves later lookups
         * unchanged.
         */
        static List<Address> places() {
            List<Address> list = new ArrayList<>();
            list.add(place("深圳会展中心", 22.5370, 114.0560));
            list.add(place("深圳市民中心", 22.5433, 114.0582));
            return list;
        }

        /**
         * Sets only the fields used here: the name as feature name, locality, sub-locality, the
         * coordinates, and one address line formed by prefixing the name.
         */
        private static Address place(String name, double lat, double lng) {
            Address a = new Address(Locale.CHINA);
            a.setFeatureName(name);
            a.setLocality("深圳市");
            a.setSubLocality("福田区");
            a.setLatitude(lat);
            a.setLongitude(lng);
            a.setAddressLine(0, "广东省深圳市福田区" + name);
            return a;
        }

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            return places();
        }

        @Implementation
        protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
            listener.onGeocode(places());
        }
    }

    @Test
    public void aNearbyPlaceIsReturnedAsTheEndPoint() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.5431);
        here.setLongitude(114.0579);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The fix is set before start, so the last known GPS location already exists while the
        // activity is set up.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        SelectEndPointActivity activity = start(SelectEndPointActivity.class, null);
        MapView map = activity.findViewById(R.id.mapView);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor("places listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        // The camera follows the fix at 22.5431, not either place.
        assertEquals(22.5431, map.getMap().getCameraPosition().target.latitude, 1e-6);
        // At least three markers means at least one more than the two places.
        assertTrue(map.getMap().getMapScreenMarkers().size() >= 3);
        // The first row is expected to be the nearer place. The fix is about 0.0003 degrees from
        // the second geocoder entry and about 0.006 from the first, so the list is in distance
        // order and not in geocoder order.
        click(laidOut(list).getChildAt(0));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        PoiItem tip = shadowOf(activity).getResultIntent().getParcelableExtra("tip");
        assertEquals("深圳市民中心", tip.getTitle());
        assertEquals(22.5433, tip.getLatLonPoint().getLatitude(), 1e-6);
    }
}
