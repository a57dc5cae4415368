/*
 * Base observer for plain responses: onError prints the throwable and passes subclasses an
 * ApiException, wrapping any other type with ApiException.fromThrowable.
 */
package net.branebex.common.rx.plain;

import io.reactivex.observers.DisposableObserver;

import net.branebex.common.exception.ApiException;

abstract class BaseSubscriber<T> extends DisposableObserver<T> {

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
