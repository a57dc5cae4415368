/*
 * Connects the submit button and the phone row of AddFeedbackActivity to its onViewClicked method,
 * and removes those listeners in unbind.
 */
package net.branebex.aarsa.mvp.order.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.branebex.aarsa.R;

public class AddFeedbackActivity_ViewBinding implements Unbinder {
    private AddFeedbackActivity target;

    /**
     * Kept so unbind can detach the listeners from the same views they were set on.
     */
    private View addFeedbackView;
    private View feedbackPhoneView;

    @UiThread
    public AddFeedbackActivity_ViewBinding(final AddFeedbackActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_add_feedback, "method 'onViewClicked'");
        addFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lly_feedbakc_phone, "method 'onViewClicked'");
        feedbackPhoneView = view;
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
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clearing the listeners drops the anonymous listeners that hold the activity, so the
        // views no longer keep it reachable.
        addFeedbackView.setOnClickListener(null);
        addFeedbackView = null;
        feedbackPhoneView.setOnClickListener(null);
        feedbackPhoneView = null;
    }
}
