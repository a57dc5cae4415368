/*
 * Base activity that inflates its layout through data binding, binds ButterKnife, and then runs a
 * fixed setup sequence in onCreate. Subclasses opt into EventBus by overriding useEventBus.
 * Registration then follows onStart and onStop, so events arrive only while the activity is
 * started.
 */
package net.branebex.common.base.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import net.branebex.common.base.support.SupportActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 带有databinding、不带presenter的Activity基类
 */
public abstract class BaseDatabingActivity<B extends ViewDataBinding> extends SupportActivity {
    protected String TAG = this.getClass().getSimpleName();
    protected B binding;
    protected Context mContext;

    /**
     * Extras are handled before the layout is set, so handleExtras must not touch views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set to this activity before any subclass hook runs.
        mContext = this;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            handleExtras(extras);
        }
        // DataBindingUtil.setContentView both inflates the layout and returns the binding, which
        // must exist before ButterKnife.bind and the init hooks run.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        ButterKnife.bind(this);
        initView();
        // initView, initData and initListeners run in this order, so data setup can rely on views,
        // and listeners can rely on both.
        initData();
        initListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered checks matter because EventBus throws when the same subscriber is
        // registered twice.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (useEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 是否使用eventBus
     */
    public boolean useEventBus() {
        return false;
    }

    /**
     * 获得布局
     */
    protected abstract int getLayoutId();

    /**
     * 处理通过intent传递过来的数据
     */
    protected abstract void handleExtras(Bundle extras);

    public abstract void initView();

    protected abstract void initData();

    /**
     * 初始化监听器
     */
    protected abstract void initListeners();
}
