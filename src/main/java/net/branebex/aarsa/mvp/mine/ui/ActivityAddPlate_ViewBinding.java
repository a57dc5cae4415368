/*
 * Connects ActivityAddPlate to its layout. The constructor finds each view in source, casts it
 * into the activity's field, and routes clicks on the province text, province frame, root layout
 * and save button to onViewClicked. It keeps its own references to those four clickable views so
 * that unbind can detach their listeners. unbind then clears them together with the activity's
 * fields, and it may run only once.
 */
package net.branebex.aarsa.mvp.mine.ui;

import android.inputmethodservice.KeyboardView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.branebex.aarsa.R;

public class ActivityAddPlate_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets this to null, which is how a second unbind call is
     * detected.
     */
    private ActivityAddPlate target;

    private View tvProvinceView;
    private View flyProvinceView;
    private View tvSaveView;
    private View lltRoot1View;

    @UiThread
    public ActivityAddPlate_ViewBinding(ActivityAddPlate target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description when the id is missing from the
        // layout, and castView fails in the same way when the view is not the expected type.
        view = Utils.findRequiredView(source, R.id.tv_province, "field 'tvProvince' and method 'onViewClicked'");
        target.tvProvince = Utils.castView(view, R.id.tv_province, "field 'tvProvince'", TextView.class);
        tvProvinceView = view;
        // The debouncing listener drops a rapid second tap, so onViewClicked is not called twice
        // for a quick double click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fly_province, "field 'flyProvince' and method 'onViewClicked'");
        target.flyProvince = Utils.castView(view, R.id.fly_province, "field 'flyProvince'", FrameLayout.class);
        flyProvinceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three views are only assigned to fields and get no click handling.
        target.etPlate = Utils.findRequiredViewAsType(source, R.id.et_plate, "field 'etPlate'", EditText.class);
        target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'keyboardView'", KeyboardView.class);
        target.rlyPlate = Utils.findRequiredViewAsType(source, R.id.rly_plate, "field 'rlyPlate'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.llt_root1, "field 'lltRoot1' and method 'onViewClicked'");
        target.lltRoot1 = Utils.castView(view, R.id.llt_root1, "field 'lltRoot1'", LinearLayout.class);
        lltRoot1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The save button has no field in the activity; only its listener is attached, and the
        // view is kept here for unbind.
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
        tvSaveView = view;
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
        ActivityAddPlate target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvProvince = null;
        target.flyProvince = null;
        target.etPlate = null;
        target.keyboardView = null;
        target.rlyPlate = null;
        target.lltRoot1 = null;

        // Detaching the listeners drops the anonymous classes that refer back to the activity.
        tvProvinceView.setOnClickListener(null);
        tvProvinceView = null;
        flyProvinceView.setOnClickListener(null);
        flyProvinceView = null;
        lltRoot1View.setOnClickListener(null);
        lltRoot1View = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
    }
}
