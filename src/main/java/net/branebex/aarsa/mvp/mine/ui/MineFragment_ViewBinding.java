/*
 * Connects the views of MineFragment's layout to its onViewClicked method. The constructor finds
 * each of the twelve clickable views as a required view, keeps a reference to it and gives it a
 * debouncing listener that forwards the tap. unbind then clears the target and every listener and
 * reference. It may be called only once per binding.
 */
package net.branebex.aarsa.mvp.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.branebex.aarsa.R;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * The fragment that receives clicks. Setting it to null marks this binding as already unbound.
     */
    private MineFragment target;

    private View viewVoiceSex;
    private View viewClearCache;
    private View viewCheckVersion;
    private View viewLoginOut;
    private View viewHelp;
    private View viewServicePhone;
    private View viewServiceMail;
    private View viewSetNotification;
    private View viewNotificationNo;
    private View viewCarNumber;
    private View viewAvatar;
    private View viewShare;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // The string argument names the method being bound and is used in the message if the id is
        // absent from the layout.
        view = Utils.findRequiredView(source, R.id.lly_voice_sex, "method 'onViewClicked'");
        viewVoiceSex = view;
        // The debouncing listener ignores a second tap that arrives before the first has been
        // handled, so a quick double tap cannot, for example, open two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.lly_clear_cache, "method 'onViewClicked'");
        viewClearCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.lly_check_version, "method 'onViewClicked'");
        viewCheckVersion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_loginout, "method 'onViewClicked'");
        viewLoginOut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.lly_help, "method 'onViewClicked'");
        viewHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_service_phone, "method 'onViewClicked'");
        viewServicePhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_service_mail, "method 'onViewClicked'");
        viewServiceMail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.lly_set_notifation, "method 'onViewClicked'");
        viewSetNotification = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.lly_notication_no, "method 'onViewClicked'");
        viewNotificationNo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.lly_car_number, "method 'onViewClicked'");
        viewCarNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_avatar, "method 'onViewClicked'");
        viewAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.lly_share, "method 'onViewClicked'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call throws here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing each listener stops the views from calling back into the fragment after unbind.
        viewVoiceSex.setOnClickListener(null);
        viewVoiceSex = null;
        viewClearCache.setOnClickListener(null);
        viewClearCache = null;
        viewCheckVersion.setOnClickListener(null);
        viewCheckVersion = null;
        viewLoginOut.setOnClickListener(null);
        viewLoginOut = null;
        viewHelp.setOnClickListener(null);
        viewHelp = null;
        viewServicePhone.setOnClickListener(null);
        viewServicePhone = null;
        viewServiceMail.setOnClickListener(null);
        viewServiceMail = null;
        viewSetNotification.setOnClickListener(null);
        viewSetNotification = null;
        viewNotificationNo.setOnClickListener(null);
        viewNotificationNo = null;
        viewCarNumber.setOnClickListener(null);
        viewCarNumber = null;
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
    }
}
