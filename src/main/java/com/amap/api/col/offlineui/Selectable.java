/*
 * Declares whether an element reports itself clickable, on top of a base interface.
 */
package com.amap.api.col.offlineui;

public interface Selectable extends com.autonavi.amap.mapcore.b.h {

	boolean isClickable();

}
