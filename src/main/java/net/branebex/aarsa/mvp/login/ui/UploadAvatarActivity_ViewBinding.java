/*
 * Links the activity's three buttons to its onViewClicked handler and removes those links again on
 * unbind. The constructor looks up each button by id in the source view and attaches a debouncing
 * click listener that passes the clicked view on. unbind must be called at most once, since it
 * clears the target and each view reference.
 */
package net.branebex.aarsa.mvp.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.branebex.aarsa.R;

public class UploadAvatarActivity_ViewBinding implements Unbinder {
  private UploadAvatarActivity target;

  private View viewBtnUpload;

  private View viewBtnUploadRetry;

  private View viewBtnOver;

  @UiThread
  public UploadAvatarActivity_ViewBinding(final UploadAvatarActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string is
    // used in that failure message.
    view = Utils.findRequiredView(source, R.id.btn_upload, "method 'onViewClicked'");
    this.viewBtnUpload = view;
    // DebouncingOnClickListener drops further taps until the first click has been handled, so a
    // quick double tap cannot open two camera dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload_retry, "method 'onViewClicked'");
    this.viewBtnUploadRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_over, "method 'onViewClicked'");
    this.viewBtnOver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadAvatarActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewBtnUpload.setOnClickListener(null);
    viewBtnUpload = null;
    viewBtnUploadRetry.setOnClickListener(null);
    viewBtnUploadRetry = null;
    viewBtnOver.setOnClickListener(null);
    viewBtnOver = null;
  }
}
