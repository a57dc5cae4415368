/*
 * Adds a point-containment test to a selectable type with a further base.
 */
package com.amap.api.col.offlineui;

import com.amap.api.maps.model.LatLng;

public interface RegionMarker extends Selectable, com.autonavi.amap.mapcore.b.j {

	boolean contains(LatLng point);

}
