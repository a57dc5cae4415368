/*
 * Base for pooled map-state changes: callers set the viewport size, pivot flags and an anchor,
 * then a subclass's apply changes a GLMapState and recalculates it.
 */
package com.autonavi.amap.mapcore.message;

import com.autonavi.ae.gmap.BaseMapAction;
import com.autonavi.ae.gmap.GLMapState;
import com.autonavi.amap.mapcore.IPoint;

public abstract class MapAnimation extends BaseMapAction
{
  public int width = 0;
  public int height = 0;
  public boolean centerPivot = false;
  public boolean useAnchor = false;
  public int anchorX;
  public int anchorY;
  private int state = 0;

  public MapAnimation(int state)
  {
    this.state = state;
  }

  public void setState(int state) {
    this.state = state;
  }

  /**
   * Restores every field to its default, so a pooled instance reused through obtain keeps no
   * earlier viewport, anchor or state.
   */
  public void reset() {
    this.width = 0;
    this.height = 0;
    this.state = 0;
    this.centerPivot = false;
    this.useAnchor = false;
    this.anchorX = 0;
    this.anchorY = 0;
  }

  public abstract void apply(GLMapState mapState);

  protected void toWorldPoint(GLMapState mapState, int screenX, int screenY, IPoint worldPoint)
  {
    mapState.screenToWorldPoint(screenX, screenY, worldPoint);
  }

  public int getState() {
    return this.state;
  }
}
