package com.autonavi.amap.mapcore.message;

import com.autonavi.ae.gmap.GLMapState;
import com.autonavi.ae.gmap.util.pool.ObjectPool;

public class ZoomAnimation extends MapAnimation
{
  public float zoomDelta = 0.0F;
  private static final ObjectPool<ZoomAnimation> pool = new ObjectPool<>(256);

  public ZoomAnimation(int paramInt, float paramFloat) {
    super(paramInt);
    this.zoomDelta = paramFloat;
  }

  public static ZoomAnimation obtain(int paramInt, float paramFloat) {
    // Reuses a pooled instance when one is free, otherwise builds a new one.
    ZoomAnimation localZoomAnimation = (ZoomAnimation)pool.acquire();
    if (localZoomAnimation == null)
      localZoomAnimation = new ZoomAnimation(paramInt, paramFloat);
    else {
      localZoomAnimation.reset();
    }
    // Runs on both paths, so a new instance gets the same values twice.
    localZoomAnimation.initialize(paramInt, paramFloat);
    return localZoomAnimation;
  }

  public void recycle()
  {
    // The instance must not be used after this, because obtain may hand it out again.
    pool.release(this);
  }

  private void initialize(int paramInt, float paramFloat) {
    setState(paramInt);
    this.zoomDelta = paramFloat;
  }

  @Override
  public void apply(GLMapState paramGLMapState)
  {
    // Clamps to 0..80. Zooming out from above 40 while staying above 40 snaps to 40. For example,
    // 50 with delta -3 gives 47, then 40.
    float f = paramGLMapState.getZoomLevel() + this.zoomDelta;
    if (f < 0.0F)
      f = 0.0F;
    else if (f > 80.0F)
      f = 80.0F;
    else if ((paramGLMapState.getZoomLevel() > 40.0F) && (f > 40.0F) && (paramGLMapState.getZoomLevel() > f))
    {
      f = 40.0F;
    }paramGLMapState.setZoomLevel(f);
    paramGLMapState.recalculate();
  }
}
