/*
 * Adds a delta to the map's zoom level, keeps the result within 0 to 80, and reuses instances from
 * a shared pool.
 */
package com.autonavi.amap.mapcore.message;

import com.autonavi.ae.gmap.GLMapState;
import com.autonavi.ae.gmap.util.pool.ObjectPool;

public class ZoomAnimation extends MapAnimation
{
  public float zoomDelta = 0.0F;
  private static final ObjectPool<ZoomAnimation> pool = new ObjectPool<>(256);

  public ZoomAnimation(int state, float zoomDelta) {
    super(state);
    this.zoomDelta = zoomDelta;
  }

  public static ZoomAnimation obtain(int state, float zoomDelta) {
    ZoomAnimation animation = pool.acquire();
    if (animation == null)
      animation = new ZoomAnimation(state, zoomDelta);
    else {
      animation.reset();
    }
    // Runs for both new and pooled instances, so every field that obtain sets comes from its
    // arguments.
    animation.initialize(state, zoomDelta);
    return animation;
  }

  public void recycle()
  {
    pool.release(this);
  }

  private void initialize(int state, float zoomDelta) {
    setState(state);
    this.zoomDelta = zoomDelta;
  }

  @Override
  public void apply(GLMapState mapState)
  {
    float zoom = mapState.getZoomLevel() + this.zoomDelta;
    if (zoom < 0.0F)
      zoom = 0.0F;
    else if (zoom > 80.0F)
      zoom = 80.0F;
    else if ((mapState.getZoomLevel() > 40.0F) && (zoom > 40.0F) && (mapState.getZoomLevel() > zoom))
    {
      zoom = 40.0F;
    }mapState.setZoomLevel(zoom);
    mapState.recalculate();
  }
}
