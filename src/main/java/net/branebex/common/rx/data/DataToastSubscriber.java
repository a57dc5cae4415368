/*
 * Reports failures as a toast of the exception message and hands each result to onSuccess;
 * subclasses still supply onRequestStart and onRequestEnd.
 */
package net.branebex.common.rx.data;

import net.branebex.common.exception.ApiException;
import net.branebex.common.util.ToastUtils;

/**
 * 该基类用来创建观察者 并根据需要处理返回的数据并带Toast显示[仅仅适用于不耗时的数据展示]
 *
 */
public abstract class DataToastSubscriber<T> extends DataSubscriber<T> {


    @Override
    public void handleError(ApiException e) {
        ToastUtils.show(e.getMessage());
    }

    @Override public void handleResult(T t) {
        onSuccess(t);
    }

    /**
     * 处理结果
     *
     * @param t 返回的结果
     */
    protected abstract void onSuccess(T t);


}
