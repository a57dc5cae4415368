/*
 * Connects the login screen's get-code button, login button and WeChat icon to
 * LoginActivity.onViewClicked, and removes that wiring again on unbind.
 */
package net.branebex.aarsa.mvp.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.branebex.aarsa.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btnGetCodeView;

  private View btnLoginView;

  private View ivWechatLoginView;

  /**
   * findRequiredView throws if an id is missing from the inflated layout, naming onViewClicked in
   * its message; each view found is kept so unbind can clear it.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_get_code, "method 'onViewClicked'");
    btnGetCodeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked only once.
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
    view = Utils.findRequiredView(source, R.id.iv_wechat_login, "method 'onViewClicked'");
    ivWechatLoginView = view;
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
    // A second unbind throws instead of passing silently, because clearing target on the first
    // call marks the bindings as gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners and dropping the view references lets the activity and its views be
    // collected after the screen goes away.
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    ivWechatLoginView.setOnClickListener(null);
    ivWechatLoginView = null;
  }
}
