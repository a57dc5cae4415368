/*
 * Declares the contract for consuming motion events, gesture start and end notices and map events,
 * and for setting a gesture sink.
 */
package com.amap.api.col.offlineui;

import android.os.RemoteException;
import android.view.MotionEvent;

/**
 * Handles touch and map events.
 */
public interface GestureHandler {
  boolean onTouchEvent(MotionEvent event);
  void onGestureStart();
  void onGestureEnd();
  void onMapEvent(MapEvent mapEvent) throws RemoteException;
  void setGestureSink(final GestureSink sink);

}
