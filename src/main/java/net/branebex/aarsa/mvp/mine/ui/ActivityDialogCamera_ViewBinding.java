/*
 * Attaches the camera dialog's three buttons to onViewClicked. None of the buttons has a field in
 * the activity, so this binding keeps the views itself, and unbind only detaches their listeners
 * before clearing its references. unbind may run only once.
 */
package net.branebex.aarsa.mvp.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.branebex.aarsa.R;

public class ActivityDialogCamera_ViewBinding implements Unbinder {
    /**
     * The activity being bound. Once unbind has run this is null, which marks the binding as
     * already released.
     */
    private ActivityDialogCamera target;

    private View tvCameraView;
    private View tvPhotoView;
    private View tvCancelView;

    @UiThread
    public ActivityDialogCamera_ViewBinding(ActivityDialogCamera target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with the quoted description when its id is absent from the layout.
        // Each debouncing listener ignores a rapid repeat tap before it forwards the view to
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_camera, "method 'onViewClicked'");
        tvCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_photo, "method 'onViewClicked'");
        tvPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ActivityDialogCamera target = this.target;
        // Calling unbind a second time throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listeners releases the anonymous classes that hold the activity.
        tvCameraView.setOnClickListener(null);
        tvCameraView = null;
        tvPhotoView.setOnClickListener(null);
        tvPhotoView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
