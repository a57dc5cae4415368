/*
 * MVP base fragment that inflates its data-binding layout once and caches rootView, creates a
 * presenter and model from the subclass's generic type arguments, and implements the BaseView
 * callbacks with toasts, dialogs and a SwipeRefreshLayout. In onCreateView the order is initView,
 * the swipe_layout lookup, initPresenter, initData and then initListeners, so onPresenterAttached
 * runs before initData. onCreate parses arguments and optionally registers with EventBus;
 * onDestroy lets the presenter clean up and unregisters. showEmpty and dismissLoading turn the
 * refresh spinner on and off through runnables posted to the swipe layout.
 */
package net.branebex.common.base.fragment;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.lang.reflect.ParameterizedType;

import net.branebex.common.R;
import net.branebex.common.base.mvp.BasePresenter;
import net.branebex.common.base.mvp.IModel;
import net.branebex.common.base.mvp.BaseView;
import net.branebex.common.base.support.SupportFragment;
import net.branebex.common.exception.ApiException;
import net.branebex.common.util.DialogUtil;
import net.branebex.common.util.LogUtil;
import net.branebex.common.util.GenericUtil;
import net.branebex.common.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * mvp的Fragment基类
 *
 */
public abstract   class BaseFragment<P extends BasePresenter,M extends IModel, B extends ViewDataBinding> extends SupportFragment implements BaseView {

    protected String TAG = getClass().getSimpleName();
    protected P presenter;
    protected M model;
    /**
     * Found by id swipe_layout in onCreateView and null when the layout has no such view, so every
     * use here checks it first.
     */
    protected SwipeRefreshLayout swipeRefreshLayout;

    /**
     * 解析通过setArguments(Bundle bundle)方法传递的数据
     */
    protected abstract void parseArguments(Bundle bundle);
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            //获取bundle数据
            parseArguments(bundle);
        }
        if (useEventBus()) {//如果要使用eventbus请将此方法返回true
            if (!EventBus.getDefault().isRegistered(this)) {//加上判断
                EventBus.getDefault().register(this);
            }
        }
        super.onCreate(savedInstanceState);
    }

    public  View rootView;
    public LayoutInflater inflater;
    protected B binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreateView");
        this.inflater=inflater;
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
            rootView=binding.getRoot();
            ButterKnife.bind(this,rootView);
            initView(rootView);
            // Looked up after initView, so this field is still null while initView runs.
            swipeRefreshLayout=(SwipeRefreshLayout)rootView.findViewById(R.id.swipe_layout);
            if(swipeRefreshLayout!=null) {
                swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
            }
            initPresenter();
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
        initAfterActivityCreated(savedInstanceState);
    }

    /**
     * 获取布局文件Id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化View
     */
    public abstract void initView(View view);

    /**
     * 初始化presenter
     */
    public void initPresenter() {
        // Runs only when the subclass's direct superclass is parameterized with at least one
        // argument; otherwise presenter and model stay null and onPresenterAttached is not called.
        // Indexes 0 and 1 match where P and M sit in the type parameter lists of this class and of
        // the ProLayout and list subclasses.
        if ((getClass().getGenericSuperclass() instanceof ParameterizedType) && ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments().length > 0) {
            presenter = (P) GenericUtil.getGenericInstance(this, 0);
            model = (M) GenericUtil.getGenericInstance(this, 1);
            if (presenter == null) {
                throw new RuntimeException("presenter is null!");
            }
            // The model may be null here; only a null presenter is rejected above.
            presenter.attachView(this,model);
            //初始化presenter之后的操作
            onPresenterAttached();
        }
    }
    /**
     * 初始化presenter之后的操作
     */
   protected abstract void onPresenterAttached();

    /**
     * 初始化数据
     */
    protected abstract void initData();


    /**
     * 初始化Listener
     */
    protected abstract void initListeners();

    /**
     * 是否使用EventBus
     */
    protected boolean useEventBus() {
        return false;
    }

    /**
     * 在onEnterAnimationEnd中被调用
     */
    public abstract void initAfterActivityCreated(@Nullable Bundle savedInstanceState);

    @Override
    public void onDestroy() {
        // presenter is null when initPresenter skipped creation or onCreateView never ran.
        if (presenter != null) presenter.onDestroy();
        if (useEventBus()) {//如果要使用eventbus请将此方法返回true
            if (EventBus.getDefault().isRegistered(this)) {//加上判断
                EventBus.getDefault().unregister(this);
            }
        }
        super.onDestroy();
    }

    @Override
    public void showToast(String message) {
        DialogUtil.show(activity,message,true);
    }

    @Override
    public void detach() {
        DialogUtil.dismiss();
    }
    @Override
    public void showMessage(String message) {
             ToastUtils.show(message);
    }
    @Override
    public void showError(ApiException e) {
        ToastUtils.show(e.getMessage());
    }
    @Override
    public void dismissLoading() {
        if(swipeRefreshLayout!=null) {
            // The 500 ms delay keeps the spinner up briefly before it stops, and setEnabled(true)
            // undoes the disabling done while a page or more items were loading.
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayout.setEnabled(true);
                }
            },500);
        }
    }

    /**
     * 显示下拉刷新的加载状态
     */
    public void showEmpty() {
        if(swipeRefreshLayout!=null) {
            // Posted rather than set directly, so the change goes through the view's message queue
            // on the UI thread.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
        }
    }
}
