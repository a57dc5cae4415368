/*
 * Pans the map by a screen offset, taking as the new center the world point that lies at the pivot
 * minus that offset. The pivot is the viewport middle unless useAnchor is set.
 */
package com.autonavi.amap.mapcore.message;

import com.autonavi.ae.gmap.GLMapState;
import com.autonavi.ae.gmap.util.pool.ObjectPool;
import com.autonavi.amap.mapcore.IPoint;

public class TranslateAnimation extends MapAnimation
{
  public float targetX = 0.0F;

  public float targetY = 0.0F;

  /**
   * Counts constructor calls only; pooled reuses through obtain leave it unchanged.
   */
  static int instanceCount = 0;
  private static final ObjectPool<TranslateAnimation> pool = new ObjectPool<>(1024);

  public TranslateAnimation(int state, float targetX, float targetY) {
    super(state);
    this.targetX = targetX;
    this.targetY = targetY;
    instanceCount += 1;
  }
  public static synchronized TranslateAnimation obtain(int state, float targetX, float targetY) {
    TranslateAnimation animation = pool.acquire();
    if (animation == null)
      animation = new TranslateAnimation(state, targetX, targetY);
    else {
      animation.reset();
      animation.initialize(state, targetX, targetY);
    }
    return animation;
  }

  public void recycle() {
    pool.release(this);
  }

  private void initialize(int state, float targetX, float targetY) {
    setState(state);
    this.targetX = targetX;
    this.targetY = targetY;
  }

  @Override
  public void apply(GLMapState mapState)
  {
    int offsetX = (int)this.targetX;
    int offsetY = (int)this.targetY;
    float pivotX = this.width >> 1;
    float pivotY = this.height >> 1;
    if (this.useAnchor) {
      pivotX = this.anchorX;
      pivotY = this.anchorY;
    }
    // Offsets are truncated to ints first, so 2.7 becomes 2. Example: a viewport of 1080 by 1920
    // and target (100, -50) give pivot (540, 960) and center pixel (440, 1010), whose world point
    // becomes the map center.
    int centerX = (int)(pivotX - offsetX);
    int centerY = (int)(pivotY - offsetY);
    IPoint center = IPoint.obtain();
    toWorldPoint(mapState, centerX, centerY, center);
    mapState.setMapCenter(center.x, center.y);
    mapState.recalculate();
    center.recycle();
  }
}
