/*
 * Shows the loading tip in a dialog through view.showToast every time a request starts, and
 * dismisses it with detach on completion or error. Failures also show the exception message
 * through showMessage; results go to onSuccess unchanged.
 */
package net.branebex.common.rx.plain;

import net.branebex.common.base.mvp.BaseView;
import net.branebex.common.exception.ApiException;

/**
 * 该基类用来创建观察者 并根据需要处理返回的数据[原型]
 *
 */
public abstract class ProgressSubscriber<T> extends ApiSubscriber<T> {

    private BaseView view;
    private String loadingTip;

    public ProgressSubscriber(BaseView view, String msg) {
        this.view = view;
        this.loadingTip = msg;
    }

    @Override protected void onRequestStart() {
        view.showToast(loadingTip == null ? "" : loadingTip);
    }


    @Override public void handleError(ApiException e) {
        // detach is called here too because onComplete, and so onRequestEnd, does not run after an
        // error.
        view.detach();
        view.showMessage(e.getMessage());

    }

    @Override public void handleResult(T t) {
        onSuccess(t);
    }

    @Override protected void onRequestEnd() {
        view.detach();
    }

    /**
     * 处理结果
     *
     * @param t 返回的结果
     */
    protected abstract void onSuccess(T t);

}
