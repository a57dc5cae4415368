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

  public TiltAnimation(int paramInt1, float paramFloat, int paramInt2, int paramInt3)
  {
    super(paramInt1);
    initialize(paramInt1, paramFloat, paramInt2, paramInt3);
  }

  public static TiltAnimation obtain(int paramInt1, float paramFloat, int paramInt2, int paramInt3) {
    TiltAnimation localTiltAnimation = (TiltAnimation)pool.acquire();
    if (localTiltAnimation == null)
      localTiltAnimation = new TiltAnimation(paramInt1, paramFloat, paramInt2, paramInt3);
    else {
      localTiltAnimation.reset();
      localTiltAnimation.initialize(paramInt1, paramFloat, paramInt2, paramInt3);
    }
    return localTiltAnimation;
  }

  public void recycle() {
    pool.release(this);
  }

  private void initialize(int paramInt1, float paramFloat, int paramInt2, int paramInt3) {
    setState(paramInt1);
    this.tiltDelta = paramFloat;
    this.pivotX = paramInt2;
    this.pivotY = paramInt3;
  }

  @Override
  public void apply(GLMapState paramGLMapState)
  {
    IPoint localIPoint2;
    IPoint localIPoint1;
    // With an anchor, the tilt is applied about the current center and no pivot correction is
    // made.
    if (this.useAnchor) {
      applyTilt(paramGLMapState);
    }
    else {
      localIPoint2 = null;
      localIPoint1 = null;
      int i = this.pivotX;
      int j = this.pivotY;
      // The center pivot uses half the view size, rounded down, as the pivot pixel.
      if (this.centerPivot) {
        i = this.width >> 1;
        j = this.height >> 1;
      }
      // A pivot with no positive coordinate skips the correction and tilts about the current
      // center.
      if ((i > 0) || (j > 0)) {
        localIPoint2 = IPoint.obtain();
        localIPoint1 = IPoint.obtain();
        toWorldPoint(paramGLMapState, i, j, localIPoint2);
        paramGLMapState.setMapCenter(localIPoint2.x, localIPoint2.y);
      }
      applyTilt(paramGLMapState);
      // Shift the center so the pivot stays at the same screen position
      if ((i > 0) || (j > 0)) {
        toWorldPoint(paramGLMapState, i, j, localIPoint1);
        if (localIPoint2 != null) {
          // Shifts the center by p - q, where p is the pivot world point before the tilt and q is
          // the world point under the same pixel after it, keeping the pivot still on screen.
          paramGLMapState.setMapCenter(localIPoint2.x * 2 - localIPoint1.x, localIPoint2.y * 2 - localIPoint1.y);
        }
        paramGLMapState.recalculate();
      }
      if (localIPoint2 != null) {
        localIPoint2.recycle();
      }
      if (localIPoint1 != null)
        localIPoint1.recycle();
    }
  }

  private void applyTilt(GLMapState paramGLMapState)
  {
    // The tilt angle is not clamped here.
    float f = paramGLMapState.getTiltAngle() + this.tiltDelta;
    paramGLMapState.setTiltAngle(f);
    paramGLMapState.recalculate();
  }
}
