/*
 * Keeps one map marker's state: options, geographic and map-pixel position, icons, anchor,
 * rotation and visibility, and answers screen-bounds and in-view queries for a MarkerManager. The
 * constructor sets defaults and then calls setOptions, which copies values from MarkerOptions.
 * setOptions converts the position to map pixels with GLMapState.lonLatToPixel, passing it through
 * CoordUtil.fromGps first when the GPS flag is set, and updateScreenPoint then projects those
 * pixels to screen coordinates. Most setters update both the local field and the options, set
 * needsUpdate and call refresh. getBounds and isInView reuse scratch fields (matrix, tmpVector,
 * screenRect, anchorPoint), so the results they hand back are overwritten by the next call.
 */
package com.amap.api.col.offlineui;

import android.graphics.Point;
import android.graphics.Rect;
import android.opengl.Matrix;
import android.os.RemoteException;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerIconFactory;
import com.amap.api.maps.model.MarkerOptions;
import com.autonavi.ae.gmap.GLMapState;
import com.autonavi.amap.mapcore.DPoint;
import com.autonavi.amap.mapcore.FPoint;
import com.autonavi.amap.mapcore.IPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MarkerDelegateImp extends MapEvent implements
        InfoWindowMarker,
        com.autonavi.amap.mapcore.interfaces.IMarker {
    /**
     * Four-component homogeneous vector that getBounds reuses for each icon corner; allocated in
     * setOptions, so getBounds needs setOptions to have run.
     */
    float[] tmpVector;
    /**
     * Filled and returned by getBounds; callers receive this same instance every time, so a held
     * reference changes on the next call.
     */
    Rect screenRect;
    /**
     * 4x4 matrix in android.opengl.Matrix layout that getBounds rebuilds on each call for the icon
     * rotation and optional tilt; allocated in setOptions.
     */
    float[] matrix;
    /**
     * Map pixel coordinates produced by lonLatToPixel; when fixedPosition is set,
     * updateScreenPoint recomputes them from fixedX and fixedY instead.
     */
    private int pixelX;
    /**
     * Written only by getBounds: the offset from the anchor's screen point to the horizontal
     * centre and to the top of the bounding rect; zero until getBounds first succeeds.
     */
    private int anchorOffsetY;
    private int pixelY;
    private int anchorOffsetX;
    private float[] defaultRect;
    /**
     * Raw angle as passed to setRotateAngle; rotationDegrees holds its negation folded into [0,
     * 360) and is what getBounds rotates by.
     */
    private float rotation;
    private int infoOffsetY;
    /**
     * Icon size multiplied by the map pixel ratio, set by updateSizeInMap and used by isInView to
     * shift its test point.
     */
    private float mapWidth;
    private int infoOffsetX;
    private boolean touchable;
    private MarkerOptions options;
    /**
     * When set, positions go through CoordUtil.fromGps before pixel conversion, and the converted
     * value is kept in convertedPosition.
     */
    private boolean isGps;
    private boolean enabled;
    private float rotationDegrees;
    private float alpha;
    private boolean destroyed;
    private boolean iconFromRes;
    private float mapHeight;
    /**
     * Screen coordinates used in place of the geographic position while fixedPosition is set.
     */
    private int fixedX;
    private String id;
    private boolean clickable;
    private boolean tilted;
    /**
     * Scratch point that isInView fills and tests against the view polygon.
     */
    private FPoint anchorPoint;
    private int fixedY;
    private Point pixelPoint;
    /**
     * Bounding box of the four view corners, recomputed inside isInView before it is read.
     */
    private float minX;
    private MarkerManager mapManager;
    private boolean zoomFixed;
    private float maxX;
    private int period;
    private int iconWidth;
    private int iconHeight;
    /**
     * Copy-on-write list, so getIcons can iterate while setIcon or setIcons replaces the contents;
     * setIcons guarantees at least one entry, and setIcon leaves exactly one.
     */
    private List<BitmapDescriptor> icons;
    private boolean avoidCollision;
    private float maxY;
    private float minY;
    private float anchorU;
    private boolean iconLoaded;
    private float anchorV;
    private boolean visible;
    private long lastUpdate;
    private String title;
    private boolean draggable;
    private String snippet;
    private boolean topmost;
    private Object tag;
    private int collisionPriority;
    private boolean infoWindowShown;
    private int period2;
    /**
     * Shared by all instances; each marker takes the next value the first time getId runs, so the
     * first marker asks for its id gets "Marker1".
     */
    private static int idCounter = 0;
    private boolean needsUpdate;
    private FPoint screenPoint;
    private boolean fixedPosition;
    private float zIndex;
    private float scaleY;
    private float scale;
    private boolean infoWindowEnabled;
    private boolean coarseCheck;
    private boolean iconChanged;

    private boolean infoWindowExpanded;
    Object lock;
    private IconTexture[] overlays;
    /**
     * The position exactly as the caller gave it; convertedPosition holds the GPS-converted form
     * when isGps is set.
     */
    private LatLng position;
    private LatLng convertedPosition;

    public MarkerDelegateImp(MarkerOptions options, MarkerManager manager) {
        this.iconChanged = false;
        this.infoWindowShown = false;
        this.needsUpdate = false;
        this.rotationDegrees = 0;
        this.rotation = 0;
        this.tilted = false;
        this.infoOffsetX = 0;
        this.infoOffsetY = 0;
        this.anchorOffsetX = 0;
        this.anchorOffsetY = 0;
        this.screenPoint = FPoint.obtain();

        this.defaultRect = new float[]{-1, -1, 0, 0,
                0, 1, 0, 0,
                1, -1, 1, 0,
                0, 1, 1, 0,
                0, 1, 1, 1,
                0, 0, 1, 0,
                0, 0, 1, 1,
                -1, 0, 0, 0,
                0, 0, 0, 1};
        this.zIndex = 0;
        this.scale = 1.0f;
        this.scaleY = 1.0f;
        this.alpha = 1.0f;
        this.infoWindowEnabled = false;
        this.zoomFixed = true;
        this.collisionPriority = 5;
        this.clickable = true;
        this.touchable = true;
        this.iconLoaded = false;
        this.avoidCollision = false;
        this.infoWindowExpanded = false;
        this.coarseCheck = true;
        this.anchorPoint = FPoint.obtain();
        this.pixelPoint = new Point();
        this.iconWidth = 0;

        this.iconHeight = 0;
        this.overlays = null;
        this.screenRect = new Rect(0, 0, 0, 0);
        this.destroyed = false;
        this.anchorU = 0.5f;
        this.anchorV = 1.0f;
        this.draggable = false;
        this.visible = true;
        this.topmost = false;
        this.icons = new CopyOnWriteArrayList<BitmapDescriptor>();
        this.isGps = false;
        this.iconFromRes = false;
        this.enabled = true;
        this.period2 = 0;
        this.period = 20;
        this.fixedPosition = false;
        this.lastUpdate = 0;
        this.lock = new Object();
        this.minX = 3.4028235E38F;
        this.maxX = 1.4E-45F;
        this.maxY = 1.4E-45F;
        this.minY = 3.4028235E38F;
        // The manager must be assigned before setOptions, because setOptions reaches it through
        // updateScreenPoint and through refresh, which setRotateAngle calls.
        this.mapManager = manager;
        setOptions(options);
    }

    @Override
    public final void setRotateAngle(float rotateAngle) {
        this.options.rotateAngle(rotateAngle);
        // The options receive the same value, keeping them in step with the local field.
        // rotationDegrees stores the negated angle: 30 gives (-30 + 360) % 360 = 330, 400 gives
        // (-40 + 360) % 360 = 320, and the outer % turns 0 into 0 rather than 360.
        this.rotation = rotateAngle;
        // normalised to [0, 360)
        this.rotationDegrees = (-rotateAngle % 360 + 360) % 360;
        this.needsUpdate = true;
        refresh();
    }

    @Override
    public final void destroy(boolean clearFromMap) {
        try {
            this.destroyed = true;
            if (clearFromMap) {
                remove();
            }
            if (this.mapManager != null) {
                for (int n = 0; this.overlays != null && n < overlays.length; n++) {
                    if (overlays[n] != null) {
                        this.mapManager.releaseTexture(overlays[n]);
                        this.mapManager.getMapDelegate().deleteTexture(overlays[n].getTextureId());
                    }
                }
            }
            for (int n = 0; icons != null && n < icons.size(); ++n) {
                icons.get(n).recycle();
            }
            this.position = null;
            this.tag = null;
            this.overlays = null;
        } catch (Throwable e) {
            LogUtil.logException(e, "MarkerDelegateImp", "destroy");
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    private synchronized void clearIcons() {
        if (this.icons != null) {
            this.icons.clear();
        }
    }

    /**
     * Replaces the icon list with the non-null entries of the argument; [null, A, B] becomes [A,
     * B] and the cached size comes from A. If nothing remains, the default icon is added, so the
     * list is never empty afterwards.
     */
    private synchronized void setIcons(ArrayList<BitmapDescriptor> icons) {
        this.clearIcons();
        if (icons != null) {
            for (BitmapDescriptor descriptor : icons) {
                if (descriptor != null) {
                    this.icons.add(descriptor);
                }
            }
        }
        if (this.icons.size() > 0) {
            this.iconWidth = this.icons.get(0).getWidth();
            this.iconHeight = this.icons.get(0).getHeight();
        } else {
            // The empty and null argument cases both end here, so iconWidth and iconHeight always
            // describe a real descriptor.
            this.icons.add(MarkerIconFactory.getDefaultIcon());
            this.iconWidth = this.icons.get(0).getWidth();
            this.iconHeight = this.icons.get(0).getHeight();
        }
    }

    /**
     * Returns the size cached by setIcon or setIcons rather than asking the descriptor; the height
     * getter below works the same way.
     */
    private int getIconWidth() {
        int iconWidth = 0;
        try {
            iconWidth = this.iconWidth;
        } catch (Throwable t) {
        }
        return iconWidth;
    }

    private int getIconHeight() {
        int iconHeight = 0;
        try {
            iconHeight = this.iconHeight;
        } catch (Throwable t) {
        }
        return iconHeight;
    }

    @Override
    public final Rect getBounds() {
        if (this.defaultRect == null) {
            this.screenRect.set(0, 0, 0, 0);
            return this.screenRect;
        } else {
            try {
                GLMapState glMapState = this.mapManager.getMapDelegate().getMapState();
                if (glMapState == null) {
                    return new Rect(0, 0, 0, 0);
                }
                int width = this.getIconWidth();
                int height = this.getIconHeight();
                FPoint obtain = FPoint.obtain();
                // The anchor's screen position comes from fixedX and fixedY when pinned, and
                // otherwise from projecting the map pixels.
                if (this.fixedPosition) {
                    obtain.x =  (this.fixedX);
                    obtain.y =  (this.fixedY);
                } else {
                    glMapState.pixelToScreen(this.pixelX, this.pixelY, obtain);
                }
                // Rotates about the screen z axis by the marker angle. For a tilted (flat) marker
                // the map tilt about x and the map angle about z are added on top.
                Matrix.setIdentityM(this.matrix, 0);
                Matrix.rotateM(this.matrix, 0, -this.rotationDegrees, 0.0f, 0.0f, 1.0f);
                if (this.tilted) {
                    Matrix.rotateM(this.matrix, 0, this.mapManager.getMapDelegate().getMapConfig().getTilt(), 1.0f, 0.0f, 0.0f);
                    Matrix.rotateM(this.matrix, 0, this.mapManager.getMapDelegate().getMapConfig().getMapAngle(), 0.0f, 0.0f, 1.0f);
                }
                // Each of the four blocks below transforms one icon corner, given relative to the
                // anchor with y pointing up. The result is then added to the anchor with y
                // subtracted, because screen y points down.
                float[] dstPoint = new float[4];
                this.tmpVector[0] = -width * this.anchorU;
                this.tmpVector[1] = height * this.anchorV;
                this.tmpVector[2] = 0.0f;
                this.tmpVector[3] = 1.0f;
                Matrix.multiplyMV(dstPoint, 0, this.matrix, 0, this.tmpVector, 0);
                // The first corner sets a zero-size rect and union extends it with the rest.
                // Example with no rotation, width 40, height 60, anchor (0.5, 1) at screen (100,
                // 200): the corners map to (80,140), (120,140), (120,200) and (80,200), giving the
                // rect (80,140)-(120,200).
                this.screenRect.set((int) (obtain.x + dstPoint[0]), (int) (obtain.y - dstPoint[1]), (int) (obtain.x + dstPoint[0]), (int) (obtain.y - dstPoint[1]));
                this.tmpVector[0] = width * (1.0f - this.anchorU);
                this.tmpVector[1] = height * this.anchorV;
                this.tmpVector[2] = 0.0f;
                this.tmpVector[3] = 1.0f;
                Matrix.multiplyMV(dstPoint, 0, this.matrix, 0, this.tmpVector, 0);
                this.screenRect.union((int) (obtain.x + dstPoint[0]), (int) (obtain.y - dstPoint[1]));
                this.tmpVector[0] = width * (1.0f - this.anchorU);
                this.tmpVector[1] = -height * (1.0f - this.anchorV);
                this.tmpVector[2] = 0.0f;
                this.tmpVector[3] = 1.0f;
                Matrix.multiplyMV(dstPoint, 0, this.matrix, 0, this.tmpVector, 0);
                this.screenRect.union((int) (obtain.x + dstPoint[0]), (int) (obtain.y - dstPoint[1]));
                this.tmpVector[0] = -width * this.anchorU;
                this.tmpVector[1] = -height * (1.0f - this.anchorV);
                this.tmpVector[2] = 0.0f;
                this.tmpVector[3] = 1.0f;
                Matrix.multiplyMV(dstPoint, 0, this.matrix, 0, this.tmpVector, 0);
                this.screenRect.union((int) (obtain.x + dstPoint[0]), (int) (obtain.y - dstPoint[1]));
                // Continuing the example: centerX is 100, so anchorOffsetX is 0, and top is 140,
                // so anchorOffsetY is 140 - 200 = -60.
                this.anchorOffsetX = (int) (this.screenRect.centerX() - obtain.x);
                this.anchorOffsetY = (int) (this.screenRect.top - obtain.y);
                obtain.recycle();
                return this.screenRect;
            } catch (Throwable e) {
                LogUtil.logException(e, "MarkerDelegateImp", "getRect");
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }
        return new Rect(0, 0, 0, 0);
    }

    @Override
    public final boolean remove() {
        this.refresh();
        this.visible = false;
        if (mapManager != null) {
            return this.mapManager.removeMarker(this);
        }
        return false;
    }

   /**
    * Takes the map delegate out of low-frame-rate mode. Called by the setters for position, icon,
    * anchor, rotation, tilt and visibility, and by remove.
    */
   private void refresh() {
       if (mapManager.getMapDelegate() != null) {
            this.mapManager.getMapDelegate().setLowFrameRate(false);
        }
    }

    @Override
    public final LatLng getPosition() {
        if (this.fixedPosition && this.screenPoint != null) {
            DPoint latLng = DPoint.obtain();
            IPoint obtain = IPoint.obtain();
            this.updateScreenPoint();
            this.mapManager.getMapDelegate().screenToPixel(this.screenPoint.x, this.screenPoint.y, obtain);
            GLMapState.pixelToLonLat(obtain.x, obtain.y, latLng);
            LatLng latLng2 = new LatLng(latLng.y, latLng.x);
            obtain.recycle();
            latLng.recycle();
            return latLng2;
        }
        return this.position;
    }

    @Override
    public final String getId() {
        if (this.id == null) {
            ++idCounter;
            this.id = "Marker" + idCounter;
        }
        return this.id;
    }

    @Override
    public final void setPosition(LatLng latLng) {
        if (latLng == null) {
            LogUtil.logException(new AMapException("非法坐标值 latlng is null"), "setPosition", "Marker");
        } else {
            this.position = latLng;
            IPoint obtain = IPoint.obtain();
            if (this.isGps) {
                try {
                    // fromGps returns longitude at index 0 and latitude at index 1, matching how
                    // both are used below. If conversion throws, convertedPosition falls back to
                    // the raw input.
                    double[] array = CoordUtil.fromGps(latLng.longitude, latLng.latitude);
                    this.convertedPosition = new LatLng(array[1], array[0]);
                    GLMapState.lonLatToPixel(array[0], array[1], obtain);
                } catch (Throwable t) {
                    this.convertedPosition = latLng;
                }
            } else {
                GLMapState.lonLatToPixel(latLng.longitude, latLng.latitude, obtain);
            }
            this.pixelX = obtain.x;
            this.pixelY = obtain.y;
            this.fixedPosition = false;
            this.updateScreenPoint();
            this.refresh();
            this.needsUpdate = true;
            obtain.recycle();
        }
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final String getSnippet() {
        return this.snippet;
    }

    @Override
    public final synchronized ArrayList<BitmapDescriptor> getIcons() {
        ArrayList<BitmapDescriptor> list = null;
        if (this.icons != null && this.icons.size() > 0) {
            list = new ArrayList<BitmapDescriptor>();
            for (BitmapDescriptor icon : this.icons) {
                list.add(icon);
            }
        }
        return list;
    }

    @Override
    public final void setIcon(BitmapDescriptor icon) {
        try {
            if (icon == null || this.icons == null) {
                return;
            }
            synchronized (this) {
                this.icons.clear();
                this.icons.add(icon);
                this.iconLoaded = false;
                this.iconFromRes = false;
                this.iconChanged = false;
                this.refresh();
                this.needsUpdate = true;
                this.iconWidth = icon.getWidth();
                this.iconHeight = icon.getHeight();
            }
        } catch (Throwable e) {
            LogUtil.logException(e, "MarkerDelegateImp", "setIcon");
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public final boolean isDraggable() {
        return this.draggable;
    }

    @Override
    public final void setInfoWindowShown(boolean show) {
        // Only records the flag for later drawing; unlike most setters it does not call refresh.
        this.infoWindowShown = show;
        this.needsUpdate = true;
    }

    @Override
    public final boolean isInfoWindowShown() {
        return this.infoWindowShown;
    }

    @Override
    public final void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.options.visible(visible);
            this.visible = visible;
            if (!visible) {
                this.infoWindowExpanded = false;
                if (this.isInfoWindowShown()) {
                    this.mapManager.hideInfoWindow(this);
                }
            }
            this.refresh();
        }
    }

    @Override
    public final boolean isVisible() {
        return this.visible;
    }

    @Override
    public final void setAnchor(float u, float v) {
        if (this.anchorU != u || this.anchorV != v) {
            this.options.anchor(u, v);
            this.anchorU = u;
            this.anchorV = v;
            this.needsUpdate = true;
            this.refresh();
        }
    }

    @Override
    public final float getAnchorU() {
        return this.anchorU;
    }

    @Override
    public final float getAnchorV() {
        return this.anchorV;
    }

    @Override
    public final boolean equalsRemote(com.autonavi.amap.mapcore.interfaces.IOverlay marker) throws RemoteException {
        return this.equals(marker) || marker.getId().equals(this.getId());
    }

    @Override
    public final int hashCodeRemote() {
        return super.hashCode();
    }

    /**
     * Projects pixelX and pixelY into screenPoint, first re-deriving them from fixedX and fixedY
     * when pinned. Returns false without touching anything when the manager, delegate or map state
     * is missing, and false if projection throws.
     */
    private boolean updateScreenPoint() {
        boolean result = false;
        try {
            if (this.mapManager != null) {
                if (this.mapManager.getMapDelegate() != null) {
                    if (this.mapManager.getMapDelegate().getMapState() == null) {
                        return result;
                    }
                    if (this.screenPoint == null) {
                        this.screenPoint = FPoint.obtain();
                    }
                    if (this.fixedPosition) {
                        IPoint obtain = IPoint.obtain();
                        this.mapManager.getMapDelegate().screenToPixel(this.fixedX, this.fixedY, obtain);
                        this.pixelX = obtain.x;
                        this.pixelY = obtain.y;
                        obtain.recycle();
                    }
                    this.mapManager.getMapDelegate().pixelToScreen(this.pixelX, this.pixelY, this.screenPoint);
                    result = true;
                }
            }
        } catch (Throwable t) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(t);
        }
        return result;
    }

    @Override
    public final LatLng getRealPosition() {
        LatLng latLng = null;
        try {
            if (this.fixedPosition) {
                DPoint obtain = DPoint.obtain();
                this.mapManager.getMapDelegate().screenToLonLat(this.fixedX, this.fixedY, obtain);
                latLng = new LatLng(obtain.y, obtain.x);
                obtain.recycle();
            } else {
                latLng = this.isGps ? this.convertedPosition : this.position;
            }
        } catch (Throwable e) {
            LogUtil.logException(e, "MarkerDelegateImp", "getRealPosition");
        }
        return latLng;
    }

    @Override
    public final void setTilt(boolean tilted) throws RemoteException {
        this.tilted = tilted;
        this.refresh();
        this.options.setFlat(tilted);
    }

    @Override
    public final int getInfoOffsetX() {
        return this.infoOffsetX;
    }

    @Override
    public final int getInfoOffsetY() {
        return this.infoOffsetY;
    }

    @Override
    public final int getAnchorOffsetX() {
        return this.anchorOffsetX;
    }

    @Override
    public final int getAnchorOffsetY() {
        return this.anchorOffsetY;
    }

    @Override
    public final FPoint getScreenPoint() {
        return this.screenPoint;
    }

    @Override
    public final boolean isFixedPosition() {
        return this.fixedPosition;
    }

    @Override
    public final float getZIndex() {
        return this.zIndex;
    }

    @Override
    public final boolean isInView() {
        // a marker pinned to a screen position is always in view
        if (this.fixedPosition) {
            return true;
        }
        if (this.screenPoint != null) {
            if (!this.coarseCheck) {
                return true;
            }
            this.pixelPoint.x=this.pixelX;
            this.pixelPoint.y=this.pixelY;
            if(this.mapManager.getMapDelegate().getMapConfig().getGeoBounds().contains(this.pixelX,this.pixelY)){
                return true;
            }
            this.updateSizeInMap();
            this.anchorPoint.x = this.screenPoint.x;
            this.anchorPoint.y = this.screenPoint.y;
            // The fallback tests a point against the four view corners. That point is the screen
            // point moved toward the view's centre: by half the scaled icon width horizontally
            // and, in the lower half, by the full icon height. This lets an icon whose anchor lies
            // just outside the view still count.
            FPoint[] array = this.mapManager.getMapDelegate().getMapConfig().getViewCorners();
            if (array != null) {
                this.updateSizeInMap();
                if (this.mapWidth > 0.0f && this.mapHeight > 0.0f && array.length == 4) {
                    this.minX = Math.min(array[0].x, array[1].x);
                    this.minX = Math.min(this.minX, array[2].x);
                    this.minX = Math.min(this.minX, array[3].x);
                    this.maxX = Math.max(array[0].x, array[1].x);
                    this.maxX = Math.max(this.maxX, array[2].x);
                    this.maxX = Math.max(this.maxX, array[3].x);
                    this.minY = Math.min(array[0].y, array[1].y);
                    this.minY = Math.min(this.minY, array[2].y);
                    this.minY = Math.min(this.minY, array[3].y);
                    this.maxY = Math.max(array[0].y, array[1].y);
                    this.maxY = Math.max(this.maxY, array[2].y);
                    this.maxY = Math.max(this.maxY, array[3].y);
                    // Example: corners spanning x 0..1000, screen x 990 and mapWidth 40. Since 990
                    // is not left of 500, the test x becomes 970. With a zero icon size or a
                    // corner array that is not four long, the unshifted screen point is tested.
                    if (this.screenPoint.x < (this.minX + this.maxX) / 2.0f) {
                        this.anchorPoint.x = this.screenPoint.x + this.mapWidth / 2.0f;
                    } else {
                        this.anchorPoint.x = this.screenPoint.x - this.mapWidth / 2.0f;
                    }
                    if (this.screenPoint.y < (this.minY + this.maxY) / 2.0f) {
                        this.anchorPoint.y = this.screenPoint.y;
                    } else {
                        this.anchorPoint.y = this.screenPoint.y - this.mapHeight;
                    }
                }
            }
            return GeometryUtil.isInPolygon(this.anchorPoint, array);
        }
        return false;
    }

    public final com.autonavi.amap.mapcore.interfaces.IMarker asMarker() {
        return this;
    }

    public final void setOptions(MarkerOptions ops) {
        // A null argument is ignored. The order matters: pixel coordinates are set before
        // updateScreenPoint projects them, icons before any size is read, and matrix and tmpVector
        // are allocated at the end, before any getBounds call can use them.
        if (ops != null) {
            this.options = ops;
            this.position = this.options.getPosition();
            IPoint obtain = IPoint.obtain();
            this.isGps = this.options.isGps();
                if (this.options.getPosition() != null) {
                    if (this.isGps) {
                        try {
                            double[] array = CoordUtil.fromGps(this.options.getPosition().longitude, this.options.getPosition().latitude);
                            this.convertedPosition = new LatLng(array[1], array[0]);
                            GLMapState.lonLatToPixel(array[0], array[1], obtain);
                        } catch (Throwable t) {
                            LogUtil.logException(t, "MarkerDelegateImp", "create");
                            convertedPosition = options.getPosition();
                        }
                    } else {
                        GLMapState.lonLatToPixel(position.longitude, position.latitude, obtain);
                    }
                }
            this.pixelX = obtain.x;
            this.pixelY = obtain.y;
            this.anchorU = this.options.getAnchorU();
            this.anchorV = this.options.getAnchorV();
            this.infoOffsetX= this.options.getInfoWindowOffsetX();
            this.infoOffsetY = this.options.getInfoWindowOffsetY();
            this.period = this.options.getPeriod();
            this.zIndex = this.options.getZIndex();
            this.avoidCollision = this.options.isAvoidCollision();

            this.updateScreenPoint();
            // setIcons keeps only non-null descriptors and substitutes the default icon when none
            // remain.
            this.setIcons(ops.getIcons());
            this.visible = this.options.isVisible();
            this.snippet = this.options.getSnippet();
            this.title = this.options.getTitle();
            this.draggable = this.options.isDraggable();
            // getId keeps an id that is already assigned, so calling setOptions again does not
            // consume a new counter value.
            this.id = this.getId();
            this.topmost = this.options.isTopmost();
            this.tilted = this.options.isFlat();
            this.avoidCollision = this.options.isAvoidCollision();
            this.alpha = this.options.getAlpha();
            // Applies the rotation through the normal setter, which writes the same angle back
            // into the options, sets needsUpdate and calls refresh.
            this.setRotateAngle(this.options.getRotateAngle());
            this.collisionPriority = this.options.getCollisionPriority();
            this.infoWindowEnabled = this.options.isInfoWindowEnable();
            this.zoomFixed = this.options.isZoomFixed();
            this.matrix = new float[16];
            this.tmpVector = new float[4];
            obtain.recycle();
            MarkerRecorder.getInstance().record(this.position, this.title, this.snippet);

        }
    }

    public final boolean isClickable() {
        return this.clickable;
    }

    @Override
    public final boolean isInfoWindowEnable() {
        return this.infoWindowEnabled;
    }

    @Override
    public final boolean isZoomFixed() {
        return this.zoomFixed;
    }

    /**
     * Writes infoWindowExpanded, which isInfoWindowEnabled returns. isInfoWindowEnable returns
     * the option flag instead.
     */
    @Override
    public final void setInfoWindowVisible(boolean b) {
        this.infoWindowExpanded = b;
    }

    @Override
    public final boolean isInfoWindowEnabled() {
        return this.infoWindowExpanded;
    }

    private void updateSizeInMap() {
        // Leaves the previous size in place when the delegate or its config is missing. Otherwise
        // it scales the cached icon size by the pixel ratio: width 40 at ratio 2 gives 80.
        if (this.mapManager.getMapDelegate() == null || this.mapManager.getMapDelegate().getMapConfig() == null) {
            return;
        }
        this.mapWidth = this.mapManager.getMapDelegate().getMapConfig().getPixelRatio() * this.getIconWidth();
        this.mapHeight = this.mapManager.getMapDelegate().getMapConfig().getPixelRatio() * this.getIconHeight();
    }
}
