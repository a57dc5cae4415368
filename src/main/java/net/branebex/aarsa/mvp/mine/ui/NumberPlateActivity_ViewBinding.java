/*
 * Binds the add-number-plate button to the activity's onViewClicked through a debouncing click
 * listener, and unbind undoes it by clearing the listener and both stored references. unbind works
 * once; a second call throws because target is already null.
 */
package net.branebex.aarsa.mvp.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.branebex.aarsa.R;

public class NumberPlateActivity_ViewBinding implements Unbinder {
  private NumberPlateActivity target;

  private View addNumberPlateView;

  @UiThread
  public NumberPlateActivity_ViewBinding(final NumberPlateActivity target, View source) {
    this.target = target;

    View view;
    // The string describes the bound method for the error raised when the view is absent from
    // source.
    view = Utils.findRequiredView(source, R.id.btn_add_number_plate, "method 'onViewClicked'");
    addNumberPlateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    // Removing the listener drops the anonymous listener that holds the activity.
    addNumberPlateView.setOnClickListener(null);
    addNumberPlateView = null;
  }
}
