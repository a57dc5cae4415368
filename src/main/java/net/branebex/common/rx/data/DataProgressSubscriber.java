/*
 * Wraps a request in a blocking dialog: unless refreshing, the loading tip is shown through
 * view.showToast at the start, and detach dismisses it when the request completes or fails.
 */
package net.branebex.common.rx.data;

import net.branebex.common.base.mvp.BaseView;
import net.branebex.common.exception.ApiException;

/**
 * 该基类用来创建观察者 并根据需要处理返回的数据,并带有loading动画
 * [加载数据比较耗时,应该带有loading效果]
 *
 */
public abstract class DataProgressSubscriber<T> extends DataSubscriber<T> {

    private BaseView view;
    private String loadingTip;
    private boolean isRefresh;

    public DataProgressSubscriber(BaseView view) {
        this.view = view;
    }

    public DataProgressSubscriber(BaseView view, String msg) {
        this.view = view;
        this.loadingTip = msg;
    }

    public DataProgressSubscriber(BaseView view, String msg, boolean isRefresh) {
        this.view = view;
        this.loadingTip = msg;
        this.isRefresh = isRefresh;
    }

    @Override protected void onRequestStart() {
        // On refresh the swipe spinner already shows loading, so no dialog is shown; a null tip
        // shows an empty string.
        if (!isRefresh) {
            view.showToast(loadingTip == null ? "" : loadingTip);
        }
    }


    @Override public void handleError(ApiException e) {
        // The dialog and spinner are cleared here as well, because onComplete does not follow an
        // error.
        view.detach();
        view.showMessage(e.getMessage());
        view.dismissLoading();
    }

    @Override public void handleResult(T t) {
        // The result goes to onSuccess as it is, null included.
        onSuccess(t);
    }

    @Override protected void onRequestEnd() {
        view.detach();
        view.dismissLoading();
    }

    /**
     * 处理结果
     *
     * @param t 返回的结果
     */
    protected abstract void onSuccess(T t);

}
