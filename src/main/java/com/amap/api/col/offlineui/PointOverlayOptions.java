/*
 * Adds a mutable android.graphics.Point field, null by default, to the inherited options.
 */
package com.amap.api.col.offlineui;

import android.graphics.Point;

/**
 * 覆盖物选项，附带一个点
 */
public final class PointOverlayOptions extends com.amap.api.maps.model.l {
  public Point point = null;
}
