// Stand-in for the AMap search SDK (AMap's server), written for this project: POI search handed
// on to the platform's Geocoder. A keyword (or, without one, the categories) is looked up by
// name; with a bound and no keyword the places around the bound's centre are looked up. With a
// bound only the places within its radius are kept, each with its distance from the centre.
// Pages are counted from 1.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlatformGeocoder;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Context context;
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        final SearchBound b = bound;
        final OnPoiSearchListener l = listener;
        final PoiResult[] result = new PoiResult[1];
        PlatformGeocoder.execute(context, new PlatformGeocoder.Search() {
            @Override
            public int run(Geocoder geocoder) throws IOException {
                result[0] = search(geocoder, q, b);
                return PlatformGeocoder.CODE_SUCCESS;
            }
        }, new PlatformGeocoder.Answer() {
            @Override
            public void deliver(int rCode) {
                if (l != null) {
                    l.onPoiSearched(result[0], rCode);
                }
            }
        });
    }

    private static PoiResult search(Geocoder geocoder, Query q, SearchBound b) throws IOException {
        int pageSize = Math.max(1, q.getPageSize());
        int pageNum = Math.max(1, q.getPageNum());
        int wanted = pageNum * pageSize;
        String keyword = q.getQueryString() == null ? "" : q.getQueryString().trim();
        List<Address> found;
        if (keyword.isEmpty() && b != null) {
            found = PlatformGeocoder.fromLocation(geocoder, b.getCenter().getLatitude(), b.getCenter().getLongitude(), wanted);
        } else {
            String name = keyword.isEmpty() ? q.getCategory() : keyword;
            if (q.getCity() != null && !q.getCity().isEmpty()) {
                name = q.getCity() + " " + name;
            }
            found = PlatformGeocoder.fromLocationName(geocoder, name == null ? "" : name, wanted);
        }
        ArrayList<PoiItem> items = new ArrayList<>();
        for (Address address : found) {
            if (!address.hasLatitude() || !address.hasLongitude()) {
                continue;
            }
            int distance = -1;
            if (b != null) {
                float[] metres = new float[1];
                Location.distanceBetween(b.getCenter().getLatitude(), b.getCenter().getLongitude(),
                        address.getLatitude(), address.getLongitude(), metres);
                if (metres[0] > b.getRange()) {
                    continue;
                }
                distance = Math.round(metres[0]);
            }
            String line = PlatformGeocoder.formatAddress(address);
            String title = address.getFeatureName() != null ? address.getFeatureName() : line;
            String snippet = address.getThoroughfare() != null
                    ? address.getThoroughfare() + (address.getSubThoroughfare() != null ? address.getSubThoroughfare() : "")
                    : line;
            // The id is the coordinate as text, such as "39.9,116.4", not an id of a place known
            // to AMap.
            PoiItem item = new PoiItem(address.getLatitude() + "," + address.getLongitude(),
                    new LatLonPoint(address.getLatitude(), address.getLongitude()), title, snippet);
            item.setCityName(address.getLocality() != null ? address.getLocality() : "");
            item.setAdName(address.getSubLocality() != null ? address.getSubLocality() : "");
            item.setDistance(distance);
            items.add(item);
        }
        int from = Math.min(items.size(), (pageNum - 1) * pageSize);
        ArrayList<PoiItem> page = new ArrayList<>(items.subList(from, Math.min(items.size(), from + pageSize)));
        int pageCount = (items.size() + pageSize - 1) / pageSize;
        return new PoiResult(q, b, page, pageCount);
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.range = radiusInMeters;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }
    }
}
