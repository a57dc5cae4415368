// Stand-in for the AMap search SDK (AMap's server), written for this project: a place found by a
// search: title, snippet (its address), city and district names, coordinate and its distance in
// metres from the search centre.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

public class PoiItem implements Parcelable {
    /**
     * No getter exposes this here, unlike the SDK's PoiItem with getPoiId.
     */
    private String poiId;
    private LatLonPoint latLonPoint;
    private String title;
    private String snippet;
    private String cityName = "";
    private String adName = "";
    private int distance = -1;

    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    protected PoiItem(Parcel in) {
        poiId = in.readString();
        latLonPoint = in.readParcelable(LatLonPoint.class.getClassLoader());
        title = in.readString();
        snippet = in.readString();
        cityName = in.readString();
        adName = in.readString();
        distance = in.readInt();
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poiId);
        dest.writeParcelable(latLonPoint, flags);
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeString(cityName);
        dest.writeString(adName);
        dest.writeInt(distance);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            return new PoiItem(in);
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };
}
