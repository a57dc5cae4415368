/*
 * Holds one map marker's position, icon size, anchor, rotation and info-window flags, and works
 * out its screen rectangle. getBounds converts the marker's pixel position to a screen point. It
 * builds a matrix from the marker rotation and the map's tilt and bearing. It then pushes the four
 * icon corners, taken relative to the anchor, through that matrix and unions them into the reused
 * boundsRect. The same call stores the info-window offsets that e() and f() return, so those
 * reflect the latest getBounds call. destroy recycles the icon if present, removes renderIndex
 * from the renderer and releases the size helper.
 */
package com.amap.api.col.offlineui;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.Matrix;

import com.amap.api.maps.model.LatLng;
import com.autonavi.ae.gmap.GLMapState;
import com.autonavi.amap.mapcore.FPoint;

/**
 * Marker drawn on the GL map. Computes its screen bounds from the icon size,
 * anchor, rotation and the map's tilt and bearing.
 */
public final class MarkerDelegate extends MapEvent implements com.autonavi.amap.mapcore.b.m {

	private Bitmap icon;
	/**
	 * Reused by every getBounds call, so a later call overwrites a rectangle a caller still holds.
	 */
	Rect boundsRect;
	private float anchorX;
	private float anchorY;
	private String snippet;
	private String title;
	float iconScale;
	private float rotation;
	private int pixelX, pixelY;
	private LatLng position;
	private FPoint anchor;
	private boolean visible;
	private boolean infoWindowEnabled;
	/**
	 * Written by getBounds and read back through e() and f().
	 */
	private int infoWindowOffsetX;
	private int infoWindowOffsetY;
	private MarkerRenderer renderer;
	private MapCore mapContext;
	private int renderIndex;
	private MarkerIcon iconSizeHelper;
	private String markerId;
	/**
	 * Four-float scratch vector for one corner offset from the anchor, with w fixed at 1.
	 */
	float[] anchorVector;
	private boolean needsUpdate;
	/**
	 * Column-major 4x4 matrix, reset to identity at the start of each getBounds call.
	 */
	float[] transformMatrix;

	@Override
	public final LatLng fh() {
		return position;
	}

	@Override
	public final boolean isVisible() {
		return visible;
	}

	public final void destroy() {
		if (icon != null) {
			icon.recycle();
		}
		renderer.remove(renderIndex);
		this.iconSizeHelper.release();
	}

	@Override
	public final FPoint es() {
		return anchor;
	}

	@Override
	public final LatLng et() {
		return null;
	}

	@Override
	public final void a(boolean infoWindowEnabled) {
		this.infoWindowEnabled = infoWindowEnabled;
		needsUpdate = true;
	}

	@Override
	public final int c() {
		return 0;
	}

	@Override
	public final int d() {
		return 0;
	}

	@Override
	public final int e() {
		return infoWindowOffsetX;
	}

	@Override
	public final int f() {
		return infoWindowOffsetY;
	}

	@Override
	public final boolean g() {
		return false;
	}

	@Override
	public final boolean eu() {
		return true;
	}

	@Override
	public final String getId() {
		return markerId;
	}

	@Override
	public final boolean h() {
		// Tests the anchor's pixel position, not the icon's extent, against the configured geo
		// bounds.
		return mapContext.getMapConfig().getGeoBounds().contains(pixelX, pixelY);
	}

	@Override
	public final String getTitle() {
		return title;
	}

	@Override
	public final String getSnippet() {
		return snippet;
	}

	@Override
	public final Rect getBounds() {
		try {
			GLMapState mapState = mapContext.getMapState();
			// Scaled icon size in screen units; e.g. width 100, iconScale 1, pixel ratio 2 gives
			// 50.
			int width = (int) (iconSizeHelper.getWidth() * iconScale / mapContext
					.getMapConfig().getPixelRatio());
			int height = (int) (iconSizeHelper.getHeight() * iconScale / mapContext
					.getMapConfig().getPixelRatio());
			FPoint center = FPoint.obtain();
			mapState.pixelToScreen(pixelX, pixelY, center);
			Matrix.setIdentityM(transformMatrix, 0);
			// rotateM post-multiplies, so a corner is turned by bearing first, then tilted about
			// x, then by -rotation.
			Matrix.rotateM(transformMatrix, 0, -rotation, 0.0f, 0.0f, 1.0f);
			Matrix.rotateM(transformMatrix, 0, mapContext.getMapConfig().getTilt(), 1.0f,
					0.0f, 0.0f);
			Matrix.rotateM(transformMatrix, 0, mapContext.getMapConfig().getBearing(), 0.0f,
					0.0f, 1.0f);
			// Transform each icon corner around the anchor and grow the bounds to cover it.
			float[] vec4result = new float[4];
			// Top-left corner with y pointing up; e.g. width 50, height 40, anchor (0.5, 1) gives
			// (-25, 40), which lands at (cx-25, cy-40).
			anchorVector[0] = -width * anchorX;
			anchorVector[1] = height * anchorY;
			anchorVector[2] = 0;
			anchorVector[3] = 1;
			Matrix.multiplyMV(vec4result, 0, transformMatrix, 0, anchorVector,
					0);
			// Seeding with a single point lets union grow from it rather than from the previous
			// call's rectangle.
			boundsRect
					.set((int) (center.x + vec4result[0]),
							(int) (center.y - vec4result[1]),
							(int) (center.x + vec4result[0]),
							(int) (center.y - vec4result[1]));
			anchorVector[0] = width * (1 - anchorX);
			anchorVector[1] = height * anchorY;
			anchorVector[2] = 0;
			anchorVector[3] = 1;
			Matrix.multiplyMV(vec4result, 0, transformMatrix, 0, anchorVector,
					0);
			boundsRect.union((int) (center.x + vec4result[0]),
					(int) (center.y - vec4result[1]));
			// Bottom-right corner; with anchorY 1 its y offset is 0, so it sits level with the
			// anchor.
			anchorVector[0] = width * (1 - anchorX);
			anchorVector[1] = -height * (1 - anchorY);
			anchorVector[2] = 0;
			anchorVector[3] = 1;
			Matrix.multiplyMV(vec4result, 0, transformMatrix, 0, anchorVector,
					0);
			boundsRect.union((int) (center.x + vec4result[0]),
					(int) (center.y - vec4result[1]));
			anchorVector[0] = -width * anchorX;
			anchorVector[1] = -height * (1 - anchorY);
			anchorVector[2] = 0;
			anchorVector[3] = 1;
			Matrix.multiplyMV(vec4result, 0, transformMatrix, 0, anchorVector,
					0);
			boundsRect.union((int) (center.x + vec4result[0]),
					(int) (center.y - vec4result[1]));
			// Offsets from the anchor to the top centre; in the example above they come to 0 and
			// -40.
			infoWindowOffsetX = boundsRect.centerX() - (int) center.x;
			infoWindowOffsetY = boundsRect.top - (int) center.y;
			center.recycle();
			return boundsRect;
		} catch (Throwable e) {
			// Any throwable is logged and yields a new empty rectangle instead of boundsRect.
			LogUtil.logError(e, "MarkerDelegateImp", "getRect");
			e.printStackTrace();
		}
		return new Rect(0, 0, 0, 0);
	}
}
