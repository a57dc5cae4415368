package com.autonavi.amap.mapcore.message;

import com.autonavi.ae.gmap.GLMapState;
import com.autonavi.ae.gmap.util.pool.ObjectPool;
import com.autonavi.amap.mapcore.IPoint;

public class TranslateAnimation extends MapAnimation
{
  public float targetX = 0.0F;

  public float targetY = 0.0F;

  static int instanceCount = 0;
  private static final ObjectPool<TranslateAnimation> pool = new ObjectPool<>(1024);

  public TranslateAnimation(int paramInt, float paramFloat1, float paramFloat2) {
    super(paramInt);
    this.targetX = paramFloat1;
    this.targetY = paramFloat2;
    // Counts constructions only. Pool reuses are not counted.
    instanceCount += 1;
  }
  public static synchronized TranslateAnimation obtain(int paramInt, float paramFloat1, float paramFloat2) {
    TranslateAnimation localTranslateAnimation = (TranslateAnimation)pool.acquire();
    if (localTranslateAnimation == null)
      localTranslateAnimation = new TranslateAnimation(paramInt, paramFloat1, paramFloat2);
    else {
      localTranslateAnimation.reset();
      localTranslateAnimation.initialize(paramInt, paramFloat1, paramFloat2);
    }
    return localTranslateAnimation;
  }

  public void recycle() {
    pool.release(this);
  }

  private void initialize(int paramInt, float paramFloat1, float paramFloat2) {
    setState(paramInt);
    this.targetX = paramFloat1;
    this.targetY = paramFloat2;
  }

  @Override
  public void apply(GLMapState paramGLMapState)
  {
    // Casting truncates fractional pixel offsets.
    int i = (int)this.targetX;
    int j = (int)this.targetY;
    // The pivot is the screen center. Halving with a shift rounds down, so a width of 1081 gives
    // 540.
    float f1 = this.width >> 1;
    float f2 = this.height >> 1;
    if (this.useAnchor) {
      f1 = this.anchorX;
      f2 = this.anchorY;
    }
    // The world point at pivot minus target becomes the new center. For example, with pivot
    // (540,960) and target (100,50), screen (440,910) is centered, which moves the content by
    // +100,+50.
    int k = (int)(f1 - i);
    int m = (int)(f2 - j);
    IPoint localIPoint = IPoint.obtain();
    toWorldPoint(paramGLMapState, k, m, localIPoint);
    paramGLMapState.setMapCenter(localIPoint.x, localIPoint.y);
    paramGLMapState.recalculate();
    // Returns the temporary point to its pool.
    localIPoint.recycle();
  }
}
