/*
 * Base observer for responses wrapped in BaseData: onError prints the throwable and hands
 * subclasses an ApiException, converting any other type with ApiException.fromThrowable, so one
 * error path serves all.
 */
package net.branebex.common.rx.data;

import io.reactivex.observers.DisposableObserver;

import net.branebex.common.event.BaseData;
import net.branebex.common.exception.ApiException;

abstract class BaseDataSubscriber<T> extends DisposableObserver<BaseData<T>> {

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (e instanceof ApiException) {
            onApiError((ApiException) e);
        } else {
            onApiError(ApiException.fromThrowable(e));
        }
    }

    /**
     * 错误回调
     */
    protected abstract void onApiError(ApiException e);

}
