/*
 * Declares info-window state: enabled check, visibility setter, shown check and screen bounds.
 */
package com.amap.api.col.offlineui;

import android.graphics.Rect;

public interface InfoWindowHost extends com.autonavi.amap.mapcore.b.i {

	boolean isInfoWindowEnabled();

	void setInfoWindowVisible(boolean isInfoWindowVisible);

	boolean isInfoWindowShown();
	
	
	Rect getBounds();
}
