/*
 * Connects SearchTimeActivity's two date fields and its search button to onViewClicked, and
 * detaches them in unbind. Each view is looked up from the source view, must exist, is kept for
 * later cleanup, and gets a debouncing listener. That listener passes the clicked view along so
 * the activity can switch on its id.
 */
package net.branebex.aarsa.mvp.order.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.branebex.aarsa.R;

public class SearchTimeActivity_ViewBinding implements Unbinder {
  private SearchTimeActivity target;

  /**
   * Holds the view found under R.id.tv_b_cdate, kept only so that unbind can remove its listener.
   */
  private View tvBeginDate;

  private View tvEndDate;

  private View btnSearch;

  @UiThread
  public SearchTimeActivity_ViewBinding(final SearchTimeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing, and names onViewClicked in the error message.
    view = Utils.findRequiredView(source, R.id.tv_b_cdate, "method 'onViewClicked'");
    tvBeginDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_e_cdate, "method 'onViewClicked'");
    tvEndDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onViewClicked'");
    btnSearch = view;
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
    // unbind works once; a repeated call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners and the references leaves the views holding no link back to the
    // activity.
    tvBeginDate.setOnClickListener(null);
    tvBeginDate = null;
    tvEndDate.setOnClickListener(null);
    tvEndDate = null;
    btnSearch.setOnClickListener(null);
    btnSearch = null;
  }
}
