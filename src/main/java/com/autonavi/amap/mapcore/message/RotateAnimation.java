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

  public RotateAnimation(int paramInt1, float paramFloat, int paramInt2, int paramInt3) {
    super(paramInt1);
    initialize(paramInt1, paramFloat, paramInt2, paramInt3);
    this.angleDelta = paramFloat;
    this.pivotX = paramInt2;
    this.pivotY = paramInt3;
  }

  public static RotateAnimation obtain(int paramInt1, float paramFloat, int paramInt2, int paramInt3)
  {
    RotateAnimation localRotateAnimation = (RotateAnimation)pool.acquire();
    if (localRotateAnimation == null)
      localRotateAnimation = new RotateAnimation(paramInt1, paramFloat, paramInt2, paramInt3);
    else {
      localRotateAnimation.reset();
      localRotateAnimation.initialize(paramInt1, paramFloat, paramInt2, paramInt3);
    }
    return localRotateAnimation;
  }

  public void recycle() {
    pool.release(this);
  }

  private void initialize(int paramInt1, float paramFloat, int paramInt2, int paramInt3) {
    setState(paramInt1);
    this.angleDelta = paramFloat;
    this.pivotX = paramInt2;
    this.pivotY = paramInt3;
  }

  @Override
  public void apply(GLMapState paramGLMapState)
  {
    float f1 = this.angleDelta;
    IPoint localIPoint2 = null;
    float f2 = paramGLMapState.getRotateAngle() + f1;
    // Rotates about the current map center with no pivot correction.
    if (this.centerPivot) {
      paramGLMapState.setRotateAngle(f2);
      paramGLMapState.recalculate();
    } else {
      IPoint localIPoint1 = null;
      int i = this.pivotX;
      int j = this.pivotY;
      if (this.useAnchor) {
        i = this.anchorX;
        j = this.anchorY;
      }
      // A pivot with no positive coordinate, such as (0,0), counts as no pivot, and the rotation
      // turns about the current center.
      if ((i > 0) || (j > 0)) {
        localIPoint2 = IPoint.obtain();
        localIPoint1 = IPoint.obtain();
        toWorldPoint(paramGLMapState, i, j, localIPoint2);
        // Centers on the pivot first so the rotation turns around it.
        paramGLMapState.setMapCenter(localIPoint2.x, localIPoint2.y);
      }
      paramGLMapState.setRotateAngle(f2);
      paramGLMapState.recalculate();
      // Shift the center so the pivot stays at the same screen position
      if ((i > 0) || (j > 0)) {
        toWorldPoint(paramGLMapState, i, j, localIPoint1);
        if (localIPoint2 != null) {
          // The pivot world point p now projects from q. Moving the center to 2p - q puts p back
          // under the pivot pixel. For example, p=(100,100) and q=(110,90) give (90,110).
          paramGLMapState.setMapCenter(localIPoint2.x * 2 - localIPoint1.x, localIPoint2.y * 2 - localIPoint1.y);
        }
        paramGLMapState.recalculate();
      }
      // Both points come from the pool and go back only when the pivot path obtained them.
      if (localIPoint2 != null) {
        localIPoint2.recycle();
      }
      if (localIPoint1 != null)
        localIPoint1.recycle();
    }
  }
}
