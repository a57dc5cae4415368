/*
 * Connects the get-code and bind buttons of the phone-binding screen to
 * LoginBindPhoneActivity.onViewClicked, and removes those listeners again on unbind.
 */
package net.branebex.aarsa.mvp.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.branebex.aarsa.R;

public class LoginBindPhoneActivity_ViewBinding implements Unbinder {
  private LoginBindPhoneActivity target;

  private View btnGetCodeView;

  private View btnLoginView;

  /**
   * Each view must exist in the layout, or findRequiredView throws with the bound method's name;
   * the views are kept so unbind can clear them.
   */
  @UiThread
  public LoginBindPhoneActivity_ViewBinding(final LoginBindPhoneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_get_code, "method 'onViewClicked'");
    btnGetCodeView = view;
    // The debouncing listener drops rapid repeat taps, so one click reaches onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners and references releases the activity's views once the screen is gone.
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
