/*
 * Wires the iv_delete and tv_search views found under a source view to
 * OldOrderFragment.onViewClicked, and removes those listeners in unbind. The constructor keeps
 * both views so that unbind can detach them later.
 */
package net.branebex.aarsa.mvp.order.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.branebex.aarsa.R;

public class OldOrderFragment_ViewBinding implements Unbinder {
  private OldOrderFragment target;

  private View deleteView;

  private View searchView;

  @UiThread
  public OldOrderFragment_ViewBinding(final OldOrderFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if iv_delete is missing under source. The description string names
    // the target method in that error.
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
    deleteView = view;
    // DebouncingOnClickListener drops clicks that come in rapid succession before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    searchView = view;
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
    // target doubles as the bound flag, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
