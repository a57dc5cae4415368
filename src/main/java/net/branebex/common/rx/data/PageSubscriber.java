/*
 * Drives a ListView2 for paged loads: loadType 1 gets page-level states, either the loading view
 * or the spinner at the start, content or the empty view for results, and the error page on
 * failure. Any other loadType starts silently and reports errors through showListError. Every
 * completed request ends with dismissLoading, which in BaseListActivity also re-enables load-more.
 */
package net.branebex.common.rx.data;

import java.util.List;

import net.branebex.common.base.mvp.ListView2;
import net.branebex.common.exception.ApiException;

/**
 * 该基类用来创建观察者 并根据需要处理分页列表
 *
 */
public abstract class PageSubscriber<T> extends DataSubscriber<T> {

    private ListView2 listView;
    private boolean isRefresh;
    private int loadType;

    public PageSubscriber(ListView2 listView, boolean isRefresh, int loadType) {
        this.listView = listView;
        this.isRefresh = isRefresh;
        this.loadType = loadType;

    }

    @Override protected void onRequestStart() {
        // Only loadType 1 shows anything at the start.
        if (loadType == 1) {
            if (isRefresh) {
                listView.showEmpty();
            } else {
                listView.showLoading();
            }
        }
    }


    @Override public void handleError(ApiException e) {
        if (loadType == 1) {
            listView.dismissLoading();
            listView.showPageError(e);
        } else {
            listView.showListError(e);
        }
    }

    @SuppressWarnings("unchecked") @Override public void handleResult(T t) {
        // Unlike DataLoadSubscriber, onSuccess runs for empty lists too, so the subclass still
        // receives the empty page.
        if (t != null && t instanceof List && loadType == 1) {
            if (((List) t).size() > 0) {
                listView.showContent();  //正常显示
            }else {
                listView.showRetry(); //显示内容为空的情况
            }
            onSuccess(t);
        } else {
            // Any other loadType, or a non-list or null result, shows content and passes the
            // result on, null included.
            listView.showContent();
            onSuccess(t);
        }
    }

    @Override protected void onRequestEnd() {
        listView.dismissLoading();
    }

    /**
     * 处理结果
     *
     * @param t 返回的结果
     */
    protected abstract void onSuccess(T t);


}
