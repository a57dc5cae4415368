/*
 * Keeps a list of multi-point overlays and checks tap positions against it, passing the first item
 * hit to a click listener. The list object is the lock for every read and change. handleTap is not
 * synchronized on the manager, so it competes only for that list lock, not with the manager-level
 * locking of destroy and clear. After destroy drops the listener, handleTap returns false at once.
 */
package com.amap.api.col.offlineui;

import com.amap.api.maps.AMap;
import com.autonavi.amap.mapcore.IPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 海量点覆盖物管理器
 */
public final class MultiPointOverlayManager {

    private MapCore mapCore;

    /** 管理的海量点列表 */
    private List<com.autonavi.amap.mapcore.b.g> overlays = new ArrayList<com.autonavi.amap.mapcore.b.g>();

    /**
     * While null, taps are never consumed.
     */
    private AMap.OnMultiPointClickListener listener;

    /***
     * Constructor for MultiPointOverlayManager
     */
    public MultiPointOverlayManager(MapCore mapCore) {
        this.mapCore = mapCore;
    }

    /**
     * 销毁
     */
    public final synchronized void destroy() {
        listener = null;
        try {
            synchronized (overlays) {
                for (com.autonavi.amap.mapcore.b.g overlay : overlays) {
                    // Each overlay gets w(false) before the list is emptied, both under the list
                    // lock.
                    overlay.w(false);
                }
                overlays.clear();
            }
        } catch (Throwable t) {
            LogUtil.logError(t, "MultiPointOverlayManagerLayer", "destory");
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(t);
        }
    }

    /**
     * 清空所有海量点相关
     */
    public final synchronized void clear() {
        try {
            synchronized (overlays) {
                // Unlike destroy, keeps the listener and makes no call on the overlays.
                overlays.clear();
            }
        } catch (Throwable t) {
            LogUtil.logError(t, "MultiPointOverlayManagerLayer", "clear");
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(t);
        }
    }

    /***
     * Handles tap events occurring at the specified iPoint.
     * 处理地图tap事件, 查找是否有海量点被点击, 如果有则触发tap事件
     * @param iPoint The geographical point where the tap event occurred.
     * 发生事件的地理位置
     * @return true if the tap event is handled, otherwise false
     *  是否被处理，如果被处理则为true 否则为false
     */
    public final boolean handleTap(IPoint iPoint) {
        if (listener == null) {
            return false;
        }

        synchronized (overlays) {
            // Overlays are asked in list order, and null entries are skipped. The first item found
            // wins, and later overlays are not queried.
            for (com.autonavi.amap.mapcore.b.g overlay : overlays) {
                if (overlay != null) {
                    com.amap.api.maps.model.MultiPointItem pointItem =
                        overlay.d(iPoint);
                    if (pointItem != null) {
                        // The listener's answer becomes the result, so returning false leaves the
                        // tap unhandled even though a point was hit.
                        return listener != null ? listener.onPointClick(pointItem) : false;
                    }
                }
            }
        }

        return false;
    }



}
