/*
 * Binds and releases SelectEndPointActivity's mapview field. The constructor looks up R.id.mapView
 * in the source view and fails if it is missing, and unbind nulls the field.
 */
package net.branebex.aarsa.mvp.order.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;

import net.branebex.aarsa.R;

public class SelectEndPointActivity_ViewBinding implements Unbinder {
  private SelectEndPointActivity target;

  @UiThread
  public SelectEndPointActivity_ViewBinding(SelectEndPointActivity target, View source) {
    this.target = target;

    target.mapview = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapview'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectEndPointActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapview = null;
  }
}
