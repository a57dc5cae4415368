/*
 * Connects the seven clickable views listed in OrderInfoV2Activity's @OnClick to its
 * onViewClicked, and undoes that on unbind. The constructor looks up each id in the source view,
 * keeps the view in a field and gives it a debouncing listener that forwards the click. unbind
 * clears the target, removes every listener and drops the view references; a second call throws.
 */
package net.branebex.aarsa.mvp.order.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.branebex.aarsa.R;

public class OrderInfoV2Activity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and the null check there makes a second unbind throw.
     */
    private OrderInfoV2Activity target;

    private View viewLlyPhoto;
    private View viewIvCallPhone;
    private View viewBtnAddFeedback;
    private View viewTvOrderStatus;
    private View viewTvWorkServiceCopy;
    private View viewTvVip;
    private View viewBtnReceipt;

    @UiThread
    public OrderInfoV2Activity_ViewBinding(OrderInfoV2Activity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from the layout, and the description
        // string names the bound method in that error.
        view = Utils.findRequiredView(source, R.id.lly_photo, "method 'onViewClicked'");
        viewLlyPhoto = view;
        // The debouncing listener drops a click that arrives while another debounced click is
        // still being handled, e.g. two bound views tapped in the same frame.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_call_phone, "method 'onViewClicked'");
        viewIvCallPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_feedback, "method 'onViewClicked'");
        viewBtnAddFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_order_status, "method 'onViewClicked'");
        viewTvOrderStatus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_work_service_copy, "method 'onViewClicked'");
        viewTvWorkServiceCopy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_vip, "method 'onViewClicked'");
        viewTvVip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_receipt, "method 'onViewClicked'");
        viewBtnReceipt = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing each listener lets go of the activity that the listener holds through target.
        viewLlyPhoto.setOnClickListener(null);
        viewLlyPhoto = null;
        viewIvCallPhone.setOnClickListener(null);
        viewIvCallPhone = null;
        viewBtnAddFeedback.setOnClickListener(null);
        viewBtnAddFeedback = null;
        viewTvOrderStatus.setOnClickListener(null);
        viewTvOrderStatus = null;
        viewTvWorkServiceCopy.setOnClickListener(null);
        viewTvWorkServiceCopy = null;
        viewTvVip.setOnClickListener(null);
        viewTvVip = null;
        viewBtnReceipt.setOnClickListener(null);
        viewBtnReceipt = null;
    }
}
