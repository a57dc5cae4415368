/*
 * Base fragment that inflates a data-binding layout once, binds ButterKnife to its root and then
 * runs the subclass's initView, initData and initListeners hooks in that order. onCreate hands any
 * arguments to parseArguments and, when useEventBus returns true, registers with the default
 * EventBus; onDestroy releases the ButterKnife binding and undoes that registration. The inflated
 * rootView is kept in a field, so when the view is recreated the same tree is returned and the
 * init hooks do not run again. initAfterActivityCreated is called after each enter animation ends.
 */
package net.branebex.common.base.fragment;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import net.branebex.common.base.support.SupportFragment;
import net.branebex.common.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 带有databing的fragment基类
 */
public abstract  class BaseDatabingFragment<B extends ViewDataBinding> extends SupportFragment{

    /**
     * Set in onCreateView on the first inflation and released by unbind in onDestroy.
     */
    private Unbinder unbinder;
    protected String TAG = getClass().getSimpleName();
    /**
     * 是否使用EventBus
     */
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            //获取bundle数据
            parseArguments(bundle);
        }
        if (useEventBus()) {//如果要使用eventbus请将此方法返回true
            // The isRegistered check keeps a second register call from being made for the same
            // instance, and onDestroy uses the same check before unregistering.
            if (!EventBus.getDefault().isRegistered(this)) {//加上判断
                EventBus.getDefault().register(this);
            }
        }
        super.onCreate(savedInstanceState);
    }

    public   View rootView;
    public   LayoutInflater inflater;
    protected B binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreateView");
        this.inflater = inflater;
        // A View can have only one parent, so a cached root is removed from its old container
        // before being returned for the new one; without this the framework would throw when it
        // attaches the view again.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
            rootView = binding.getRoot();
            unbinder = ButterKnife.bind(this, rootView);
            initView(rootView);
            initData();
            initListeners();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Runs on every onEnterAnimationEnd, also when rootView was reused.
        initAfterActivityCreated(savedInstanceState);
    }

    /**
     * 解析通过setArguments(Bundle bundle)方法传递的数据
     */
    protected abstract void parseArguments(Bundle bundle);


    @Override
    public void onDestroy() {
        unbinder.unbind();
        if (useEventBus()) {//如果要使用eventbus请将此方法返回true
            if (EventBus.getDefault().isRegistered(this)) {//加上判断
                EventBus.getDefault().unregister(this);
            }
        }
        super.onDestroy();
    }

    /**
     * 获取布局文件Id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化View
     */
    public abstract void initView(View rootView);

    /**
     * 在onEnterAnimationEnd中被调用
     */
    public abstract void initAfterActivityCreated(@Nullable Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化Listener
     */
    protected abstract void initListeners();

}
