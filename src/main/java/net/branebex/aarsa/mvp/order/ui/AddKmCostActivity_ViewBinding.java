/*
 * Binds the layout's action button and end-point row to AddKmCostActivity.onViewClicked through
 * debounced click listeners, and detaches both when unbound.
 */
package net.branebex.aarsa.mvp.order.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.branebex.aarsa.R;

public class AddKmCostActivity_ViewBinding implements Unbinder {
  private AddKmCostActivity target;

  private View btnActionView;

  private View endPointView;

  @UiThread
  public AddKmCostActivity_ViewBinding(final AddKmCostActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from source; the text names the bound method for
    // that error.
    view = Utils.findRequiredView(source, R.id.btn_action, "method 'onViewClicked'");
    btnActionView = view;
    // Debouncing drops rapid repeat taps, so one quick double tap triggers only one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llay_end_point, "method 'onViewClicked'");
    endPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind fails instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners stops the views holding the activity after unbinding.
    btnActionView.setOnClickListener(null);
    btnActionView = null;
    endPointView.setOnClickListener(null);
    endPointView = null;
  }
}
