/*
 * Puts one AMap marker on the map for each POI search result and can remove them again. addToMap
 * builds each marker's position, title, snippet and icon from the POI at the same index and stores
 * the markers in a list that removeFromMap walks. The title, snippet and icon lookups are
 * protected so a subclass can change them.
 */
package net.branebex.aarsa.view;

import android.graphics.BitmapFactory;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

import net.branebex.aarsa.App;
import net.branebex.aarsa.R;

// 展示到地图上的搜索结果集marker的标记管理
public class PoiMarkerManager {
    private AMap map;
    private List<PoiItem> poiItems;
    private ArrayList<Marker> markers;
    /**
     * These are numbered icons for the first ten results; index i uses markerIcons[i].
     */
    private int[] markerIcons = {R.drawable.poi_marker_1, R.drawable.poi_marker_2,
            R.drawable.poi_marker_3, R.drawable.poi_marker_4, R.drawable.poi_marker_5,
            R.drawable.poi_marker_6, R.drawable.poi_marker_7, R.drawable.poi_marker_8,
            R.drawable.poi_marker_9, R.drawable.poi_marker_10};

    public PoiMarkerManager(AMap map, List<PoiItem> poiItems) {
        markers = new ArrayList<>();
        this.map = map;
        this.poiItems = poiItems;
    }

    // 将marker添加到地图上
    public void addToMap() {
        // A null list adds nothing. Each call adds a new marker for every POI and appends it to
        // markers.
        if (poiItems != null) {
            for (int i = 0, size = poiItems.size(); i < size; i++) {
                Marker marker = map.addMarker(createMarkerOptions(i));
                // Attaching the POI lets code that receives the marker get the result it stands
                // for.
                marker.setObject(poiItems.get(i));
                markers.add(marker);
            }
        }
    }

    // 将marker从地图上移除
    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
    }

    private MarkerOptions createMarkerOptions(int index) {
        return new MarkerOptions()
                .position(new LatLng(poiItems.get(index).getLatLonPoint().getLatitude(),
                        poiItems.get(index).getLatLonPoint().getLongitude()))
                .title(getTitle(index))
                .snippet(getSnippet(index))
                .icon(getBitmapDescriptor(index));
    }

    protected String getTitle(int index) {
        return poiItems.get(index).getTitle();
    }

    protected String getSnippet(int index) {
        // Joins the city name, the getAdName value and the POI's snippet with no separator between
        // them.
        return poiItems.get(index).getCityName()
                + poiItems.get(index).getAdName()
                + poiItems.get(index).getSnippet();
    }

    protected BitmapDescriptor getBitmapDescriptor(int index) {
        // Indexes 0 to 9 get their numbered icon, and index 10 and above all share
        // marker_other_highlight. Each call decodes the bitmap from the application's resources.
        if (index < 10) {
            return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                    App.getInstance().getResources(), markerIcons[index]));
        } else {
            return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                    App.getInstance().getResources(), R.drawable.marker_other_highlight));
        }
    }
}
