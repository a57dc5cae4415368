// Stand-in for the AMap 2D map SDK (a renderer), written for this project: the map of a MapView. It keeps the
// camera and the markers; a camera move (by moveCamera or by dragging the view) calls the
// camera-change listener, a tap on a marker shows its info window and a tap on a marker whose
// info window shows calls the info-window listener.
package com.amap.api.maps2d;

import android.graphics.Point;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private OnCameraChangeListener cameraChangeListener;
    private OnInfoWindowClickListener infoWindowClickListener;

    private final Marker.Owner owner = new Marker.Owner() {
        @Override
        public void remove(Marker marker) {
            markers.remove(marker);
            view.invalidate();
        }

        @Override
        public void refresh() {
            view.invalidate();
        }

        @Override
        public LatLng fromScreenLocation(Point point) {
            return getProjection().fromScreenLocation(point);
        }

        @Override
        public void showInfoWindow(Marker marker) {
            for (Marker other : markers) {
                other.setInfoWindowShown(other == marker);
            }
            view.invalidate();
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(owner, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public List<Marker> getMapScreenMarkers() {
        // Every marker is returned, even one outside the view; the AMap SDK returns only the
        // markers in the visible area.
        return new ArrayList<>(markers);
    }

    public void clear() {
        for (Marker marker : new ArrayList<>(markers)) {
            marker.remove();
        }
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        view.invalidate();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.infoWindowClickListener = listener;
    }

    /**
     * A drag of the view by dx, dy pixels; finished is true when the finger is lifted.
     */
    void drag(float dx, float dy, boolean finished) {
        if (dx != 0 || dy != 0) {
            LatLng target = getProjection().fromScreenLocation(new Point(
                    Math.round(view.getWidth() / 2f - dx), Math.round(view.getHeight() / 2f - dy)));
            camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
            view.invalidate();
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChange(camera);
            }
        }
        if (finished && cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    /**
     * A tap at x, y: the topmost marker whose icon covers the point is hit.
     */
    void tap(float x, float y) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (view.iconBounds(marker).contains(Math.round(x), Math.round(y))) {
                // Here a second tap on the marker's icon counts as a tap on its info window; in
                // the AMap SDK the listener fires on a tap on the info window itself.
                if (marker.isInfoWindowShown()) {
                    if (infoWindowClickListener != null) {
                        infoWindowClickListener.onInfoWindowClick(marker);
                    }
                } else {
                    marker.showInfoWindow();
                }
                return;
            }
        }
    }

    void restore(CameraPosition position) {
        camera = position;
        view.invalidate();
    }

    void release() {
        markers.clear();
        cameraChangeListener = null;
        infoWindowClickListener = null;
    }
}
