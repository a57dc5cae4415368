/*
 * Holds the view and model that a screen's presenter works with, and ties their lifetimes
 * together: attachView stores both and then runs onStart, and onDestroy undoes all of it. RxJava
 * subscriptions collected through addDisposable are disposed on teardown. EventBus registration
 * happens only when a subclass overrides useEventBus to return true.
 */
package net.branebex.common.base.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description presenter基类 <br/>
 */

public class BasePresenter<M extends IModel, V extends BaseView>{

    protected final String TAG = getClass().getSimpleName();

    /**
     * M对象 需要在子类实现
     */
    protected M model;

    //子类继承BasePresenter, 直接间接用到view , 必须用泛型指定具体的规格
    protected V view;
    protected CompositeDisposable disposables;

    /**
     * presenter绑定View MVP交互
     * @param view
     * @param model
     */
    public void attachView(V view, M model) {
        this.view = view;
        this.model = model;
        // Runs after both fields are set, so an overriding onStart can already use view and model.
        onStart();
    }

    /**
     * 绑定事件
     */
    public void onStart() {
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 回收资源
     */
    public void onDestroy() {
        if (useEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        clearDisposables();
        view.detach();
        if (model != null) {
            model.onDestroy();
        }
        model = null;
        view = null;
        disposables = null;
    }

    public boolean useEventBus() {
        return false;
    }

    public void addDisposable(Disposable disposable) {
        // The container is created lazily on the first add, and again after onDestroy has set it
        // to null.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void clearDisposables() {
        if (disposables != null) {
            disposables.clear();
        }
    }

}
