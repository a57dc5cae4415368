package com.amap.api.col.offlineui;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * 双指简单滑动手势处理
 */
public final class TwoPointerGesture extends BaseGestureDetector {

  /**
   * Shared zero delta. delta may point at this instance, so the zeros reset writes through delta
   * keep it zero.
   */
  private final static PointF zeroPoint = new PointF(); 
  
  private boolean moved;
  private PointF currentCenter;
  private PointF previousCenter;
  private PointF totalDelta = new PointF();
  private PointF delta = new PointF();

  /**
   * Used for receiving notifications from a TwoPointerGesture when gesture occurs.
   */
  public interface GestureListener {
    /**
     * Callback that will be invoked when a two pointer gesture takes place
     * 
     * @param tpg the detector that detected this gesture
     */
    void onGesture(TwoPointerGesture tpg);
  }

  private final GestureListener listener;

  public TwoPointerGesture(Context context, GestureListener listener) {
    super(context);
    this.listener = listener;
  }

  /**
   * A simple implementation of the {@link GestureListener} for ease of use when
   * implementing the interface if methods are not needed.
   */
  public static class EmptyGestureListener implements GestureListener {
    @Override
    public void onGesture(TwoPointerGesture g) {}
  }
  
  @Override
  protected final void onPointerDownEvent(int action, MotionEvent event) {
    switch (action) {
    case MotionEvent.ACTION_POINTER_DOWN:
      reset();
      // Must be set before updateTouch, which takes the previous center from previousEvent.
      previousEvent = MotionEvent.obtain(event);
      startTime = 0;
      updateTouch(event);
      // gestureStarted is set only when onTouchEvent returns false. A true result also stops the
      // listener from being called on pointer up.
      moved = onTouchEvent(event);
      if (!moved) {
        this.gestureStarted = true;
      }
      break;
    default:
      break;
    }
  }
  
  @Override
  protected final void onPointerUpEvent(int action, MotionEvent event) {
    switch (action) {
    case MotionEvent.ACTION_POINTER_UP:
      // Runs before the callback so the totals include the final step.
      updateTouch(event);
      if (!moved) {
        listener.onGesture(this);
      }
      // fall through
    case MotionEvent.ACTION_CANCEL:
      reset();
      break;
    default:
      break;
    }
  }
  
  @Override
  protected final void reset() {
    super.reset();
    moved = false;
    totalDelta.x=0;
    delta.x=0;
    totalDelta.y=0;
    delta.y=0;
  }
  
  @Override
  protected final void updateTouch(MotionEvent event) {
    super.updateTouch(event);

    MotionEvent ev = previousEvent;

    currentCenter = getCenter(event);
    previousCenter = getCenter(ev);

    // a change in pointer count counts as no movement
    delta = (ev.getPointerCount() != event.getPointerCount()) ?
      zeroPoint : new PointF(currentCenter.x - previousCenter.x, currentCenter.y - previousCenter.y);
    
    totalDelta.x+=delta.x;
    totalDelta.y+=delta.y;
  }
  
  /**
   * Totals add up every delta since the last reset.
   */
  public final float getTotalDeltaX(){
      return totalDelta.x;
  }
  
  public final float getTotalDeltaY(){
      return totalDelta.y;
  }
  
}
