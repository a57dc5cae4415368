/*
 * Declares setters for focusable and selectable flags on a base interface.
 */
package com.amap.api.col.offlineui;

public interface MarkerToggle extends com.autonavi.amap.mapcore.b.k {

	void setFocusable(boolean focusable);

	void setSelectable(boolean selectable);

}
