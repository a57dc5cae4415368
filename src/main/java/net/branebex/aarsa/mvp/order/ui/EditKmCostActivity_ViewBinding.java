/*
 * ButterKnife-style binder for EditKmCostActivity: the constructor finds the submit button and the
 * end-point row in the source view and gives each a debounced click listener that forwards to
 * onViewClicked. unbind removes both listeners and drops every reference; target doubles as the
 * "still bound" flag.
 */
package net.branebex.aarsa.mvp.order.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.branebex.aarsa.R;

public class EditKmCostActivity_ViewBinding implements Unbinder {
    private EditKmCostActivity target;

    private View btnActionView;
    private View llayEndPointView;

    @UiThread
    public EditKmCostActivity_ViewBinding(final EditKmCostActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the text names the method in that
        // error.
        view = Utils.findRequiredView(source, R.id.btn_action, "method 'onViewClicked'");
        btnActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llay_end_point, "method 'onViewClicked'");
        llayEndPointView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        btnActionView.setOnClickListener(null);
        btnActionView = null;
        llayEndPointView.setOnClickListener(null);
        llayEndPointView = null;
    }
}
