/*
 * Adds a delta to the map's tilt angle and keeps a screen pivot fixed in the same way as rotation.
 * Instances are reused through a shared pool, as with the other animations.
 */
package com.autonavi.amap.mapcore.message;

import com.autonavi.ae.gmap.GLMapState;
import com.autonavi.ae.gmap.util.pool.ObjectPool;
import com.autonavi.amap.mapcore.IPoint;

public class TiltAnimation extends MapAnimation
{
  public float tiltDelta = 0.0F;
  public int pivotX = 0;
  public int pivotY = 0;

  private static final ObjectPool<TiltAnimation> pool = new ObjectPool<>(256);

  public TiltAnimation(int state, float tiltDelta, int pivotX, int pivotY)
  {
    super(state);
    initialize(state, tiltDelta, pivotX, pivotY);
  }

  public static TiltAnimation obtain(int state, float tiltDelta, int pivotX, int pivotY) {
    TiltAnimation animation = pool.acquire();
    if (animation == null)
      animation = new TiltAnimation(state, tiltDelta, pivotX, pivotY);
    else {
      animation.reset();
      animation.initialize(state, tiltDelta, pivotX, pivotY);
    }
    return animation;
  }

  public void recycle() {
    pool.release(this);
  }

  private void initialize(int state, float tiltDelta, int pivotX, int pivotY) {
    setState(state);
    this.tiltDelta = tiltDelta;
    this.pivotX = pivotX;
    this.pivotY = pivotY;
  }

  @Override
  public void apply(GLMapState mapState)
  {
    IPoint pivotBefore;
    IPoint pivotAfter;
    // Unlike rotation, useAnchor here skips the pivot entirely and tilts about the current center;
    // the anchor coordinates are not read.
    if (this.useAnchor) {
      applyTilt(mapState);
    }
    else {
      pivotBefore = null;
      pivotAfter = null;
      int screenX = this.pivotX;
      int screenY = this.pivotY;
      // centerPivot takes the middle of the viewport: width 1080 and height 1920 give pivot (540,
      // 960). If width and height are still 0, the pivot is (0, 0) and no correction is made.
      if (this.centerPivot) {
        screenX = this.width >> 1;
        screenY = this.height >> 1;
      }
      if ((screenX > 0) || (screenY > 0)) {
        pivotBefore = IPoint.obtain();
        pivotAfter = IPoint.obtain();
        toWorldPoint(mapState, screenX, screenY, pivotBefore);
        mapState.setMapCenter(pivotBefore.x, pivotBefore.y);
      }
      applyTilt(mapState);
      // Shift the center so the pivot stays at the same screen position
      if ((screenX > 0) || (screenY > 0)) {
        toWorldPoint(mapState, screenX, screenY, pivotAfter);
        if (pivotBefore != null) {
          // Reflects pivotAfter through pivotBefore, so the world point that was under the pivot
          // before tilting is under it again afterwards.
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

  /**
   * No limit is applied here; the new tilt is simply the current tilt plus the delta.
   */
  private void applyTilt(GLMapState mapState)
  {
    float tilt = mapState.getTiltAngle() + this.tiltDelta;
    mapState.setTiltAngle(tilt);
    mapState.recalculate();
  }
}
