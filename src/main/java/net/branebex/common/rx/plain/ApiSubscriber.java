/*
 * Observer for plain, unwrapped responses: onNext hands each item straight to handleResult, and
 * the other hooks map onto the observer lifecycle. DisposableObserver calls onStart on
 * subscription, so onRequestStart runs before any item; errors reach handleError through
 * BaseSubscriber's onError, and onRequestEnd runs only on completion.
 */
package net.branebex.common.rx.plain;

import net.branebex.common.exception.ApiException;

/**
 * 该基类用来创建观察者 并根据需要处理返回的数据[原型]
 *
 */
public abstract class ApiSubscriber<T> extends BaseSubscriber<T> {

    @Override protected void onStart() {
        super.onStart();
        onRequestStart();
    }

    @Override public void onApiError(ApiException e) {
        handleError(e);
    }



    @Override public void onNext(T o) {

        // No unwrapping or null check, unlike the BaseData path in DataSubscriber.
        handleResult(o);
    }

    @Override
    public void onComplete() {
        onRequestEnd();
    }

    /**
     * 处理结果,该方法在onNext中被调用
     *
     * @param t 返回的结果
     */
    protected abstract void handleResult(T t);

    /**
     * 处理错误 该方法在onError中被调用
     */
    protected abstract void handleError(ApiException e);

    /**
     * 请求开始方法
     */
    protected abstract void onRequestStart();

    /**
     * 请求结束方法,该方法在onComplete中被调用
     */
    protected abstract void onRequestEnd();
}
