// Stand-in for the AMap 2D map SDK (a renderer), written for this project: a marker on the map. It sits at a
// coordinate, or, after setPositionByPixels, at a fixed point of the screen.
package com.amap.api.maps2d.model;

import android.graphics.Point;

public final class Marker {
    /**
     * The map a marker belongs to.
     */
    public interface Owner {
        void remove(Marker marker);

        void refresh();

        LatLng fromScreenLocation(Point point);

        void showInfoWindow(Marker marker);
    }

    private final Owner owner;
    private final MarkerOptions options;
    private LatLng position;
    private Point pixels;
    private Object object;
    private boolean infoWindowShown;
    private boolean removed;

    public Marker(Owner owner, MarkerOptions options) {
        this.owner = owner;
        this.options = options;
        this.position = options.getPosition();
    }

    public void setPosition(LatLng position) {
        this.position = position;
        this.pixels = null;
        owner.refresh();
    }

    public LatLng getPosition() {
        if (pixels != null) {
            return owner.fromScreenLocation(pixels);
        }
        return position;
    }

    public void setPositionByPixels(int x, int y) {
        this.pixels = new Point(x, y);
        owner.refresh();
    }

    /**
     * The fixed screen point, or null for a marker placed at a coordinate.
     */
    public Point getPixels() {
        return pixels;
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public BitmapDescriptor getIcon() {
        return options.getIcon();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void showInfoWindow() {
        if (!removed) {
            owner.showInfoWindow(this);
        }
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        owner.refresh();
    }

    public void setInfoWindowShown(boolean shown) {
        this.infoWindowShown = shown;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            infoWindowShown = false;
            owner.remove(this);
        }
    }

}
