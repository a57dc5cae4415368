/*
 * Maps a request's life onto a LoadView: the start shows the spinner or the loading view, a result
 * picks content or the empty view, and an error shows the error page.
 */
package net.branebex.common.rx.data;

import java.util.List;

import net.branebex.common.base.mvp.LoadView;
import net.branebex.common.exception.ApiException;

/**
 * 该类管理控件在各个状态的展示
 *
 */
public abstract class DataLoadSubscriber<T> extends DataSubscriber<T> {
    private LoadView loadView;
    private boolean isRefresh;

    public DataLoadSubscriber(LoadView loadView, boolean isRefresh) {
        this.loadView = loadView;
        this.isRefresh = isRefresh;
    }

    @Override protected void onRequestStart() {
        // A refresh uses showEmpty, which in the activities sets the swipe spinner, instead of
        // covering the page with the loading view.
        if (isRefresh) {
            loadView.showEmpty();
        } else {
            loadView.showLoading();
        }
    }


    @Override public void handleError(ApiException e) {
        // RxJava does not call onComplete after onError, so loading is dismissed here too.
        loadView.dismissLoading();
        loadView.showPageError(e);
    }

    @SuppressWarnings("unchecked") @Override public void handleResult(T t) {
        // Empty lists and null count as empty: showRetry runs and onSuccess is skipped; a list
        // with items, or any other non-null object, reaches onSuccess.
        if (t != null && t instanceof List) {
            if (((List) t).size() > 0) {
                onSuccess(t);
                loadView.showContent();  //正常显示
            } else {
                loadView.showRetry(); //显示内容为空的情况
            }
        } else if (t != null) {
            loadView.showContent();
            onSuccess(t);
        } else {
            loadView.showRetry(); //显示内容为空的情况
        }
    }

    @Override protected void onRequestEnd() {
        loadView.dismissLoading();
    }

    /**
     * 处理结果
     *
     * @param t 返回的结果
     */
    protected abstract void onSuccess(T t);

}
