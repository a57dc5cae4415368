/*
 * Joins the clickable query with a second base interface, declaring no members.
 */
package com.amap.api.col.offlineui;

public interface MarkerOverlay extends Selectable, com.autonavi.amap.mapcore.b.c {

}
