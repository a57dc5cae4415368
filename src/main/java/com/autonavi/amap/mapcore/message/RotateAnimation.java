/*
 * Rotates the map by a delta angle, either about the current center or so that a chosen screen
 * pivot stays fixed. Instances come from a shared pool through obtain and go back through recycle;
 * a new one is built only when the pool returns null.
 */
package com.autonavi.amap.mapcore.message;

import com.autonavi.ae.gmap.GLMapState;
import com.autonavi.ae.gmap.util.pool.ObjectPool;
import com.autonavi.amap.mapcore.IPoint;

public class RotateAnimation extends MapAnimation
{
  public int pivotX = 0;
  public int pivotY = 0;

  public float angleDelta = 0.0F;
  private static final ObjectPool<RotateAnimation> pool = new ObjectPool<>(256);

  public RotateAnimation(int state, float angleDelta, int pivotX, int pivotY) {
    super(state);
    initialize(state, angleDelta, pivotX, pivotY);
    this.angleDelta = angleDelta;
    this.pivotX = pivotX;
    this.pivotY = pivotY;
  }

  public static RotateAnimation obtain(int state, float angleDelta, int pivotX, int pivotY)
  {
    RotateAnimation animation = pool.acquire();
    if (animation == null)
      animation = new RotateAnimation(state, angleDelta, pivotX, pivotY);
    else {
      animation.reset();
      animation.initialize(state, angleDelta, pivotX, pivotY);
    }
    return animation;
  }

  public void recycle() {
    pool.release(this);
  }

  private void initialize(int state, float angleDelta, int pivotX, int pivotY) {
    setState(state);
    this.angleDelta = angleDelta;
    this.pivotX = pivotX;
    this.pivotY = pivotY;
  }

  @Override
  public void apply(GLMapState mapState)
  {
    IPoint pivotBefore = null;
    float angle = mapState.getRotateAngle() + this.angleDelta;
    // centerPivot is tested first, so it wins over useAnchor; when it is set, the pivot fields are
    // ignored.
    if (this.centerPivot) {
      mapState.setRotateAngle(angle);
      mapState.recalculate();
    } else {
      IPoint pivotAfter = null;
      int screenX = this.pivotX;
      int screenY = this.pivotY;
      if (this.useAnchor) {
        screenX = this.anchorX;
        screenY = this.anchorY;
      }
      // A pivot at screen (0, 0) counts as no pivot, and the rotation stays about the current
      // center.
      if ((screenX > 0) || (screenY > 0)) {
        pivotBefore = IPoint.obtain();
        pivotAfter = IPoint.obtain();
        toWorldPoint(mapState, screenX, screenY, pivotBefore);
        mapState.setMapCenter(pivotBefore.x, pivotBefore.y);
      }
      mapState.setRotateAngle(angle);
      mapState.recalculate();
      // Shift the center so the pivot stays at the same screen position
      if ((screenX > 0) || (screenY > 0)) {
        toWorldPoint(mapState, screenX, screenY, pivotAfter);
        if (pivotBefore != null) {
          // The center was moved to the pivot's world point before rotating; afterwards the same
          // pixel maps to pivotAfter, so shifting the center by pivotBefore minus pivotAfter puts
          // pivotBefore back under it. Example: before (100, 200) and after (110, 190) give center
          // (90, 210).
          mapState.setMapCenter(pivotBefore.x * 2 - pivotAfter.x, pivotBefore.y * 2 - pivotAfter.y);
        }
        mapState.recalculate();
      }
      if (pivotBefore != null) {
        pivotBefore.recycle();
      }
      if (pivotAfter != null)
        pivotAfter.recycle();
    }
  }
}
