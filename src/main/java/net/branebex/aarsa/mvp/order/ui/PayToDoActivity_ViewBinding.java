/*
 * Wires PayToDoActivity's five clickable views to its onViewClicked method, and releases them
 * again. The constructor looks up each id in the source view, requires it to exist, keeps the
 * view, and installs a debouncing click listener that forwards the clicked view. unbind clears the
 * target and removes every listener. unbind works once per instance: a second call throws.
 */
package net.branebex.aarsa.mvp.order.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.branebex.aarsa.R;

public class PayToDoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private PayToDoActivity target;

  /**
   * These view fields are kept only so that unbind can detach their listeners.
   */
  private View btnOver;

  private View btnConfirm;

  private View tvOrderLink;

  private View tvServiceNumber;

  private View tvServiceNumberSucc;

  @UiThread
  public PayToDoActivity_ViewBinding(final PayToDoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the source view. The string names the bound method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.btn_over, "method 'onViewClicked'");
    btnOver = view;
    // The debouncing listener suppresses quick repeated clicks and passes the clicked view on, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    btnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_link, "method 'onViewClicked'");
    tvOrderLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_number, "method 'onViewClicked'");
    tvServiceNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_number_succ, "method 'onViewClicked'");
    tvServiceNumberSucc = view;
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
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners.
    btnOver.setOnClickListener(null);
    btnOver = null;
    btnConfirm.setOnClickListener(null);
    btnConfirm = null;
    tvOrderLink.setOnClickListener(null);
    tvOrderLink = null;
    tvServiceNumber.setOnClickListener(null);
    tvServiceNumber = null;
    tvServiceNumberSucc.setOnClickListener(null);
    tvServiceNumberSucc = null;
  }
}
