/*
 * Combines the info-window host contract with a second base interface, adding nothing.
 */
package com.amap.api.col.offlineui;

public interface InfoWindowMarker extends InfoWindowHost, com.autonavi.amap.mapcore.b.e {

}
