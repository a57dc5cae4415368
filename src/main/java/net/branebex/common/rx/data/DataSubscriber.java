/*
 * Unwraps BaseData responses: onNext casts each item to BaseData<T> and passes getData to
 * handleResult, while the four hooks map onto the observer lifecycle. DisposableObserver calls
 * onStart on subscription, so onRequestStart precedes any result, and a sequence ends with
 * onRequestEnd on completion or handleError on failure, not both.
 */
package net.branebex.common.rx.data;

import net.branebex.common.event.BaseData;
import net.branebex.common.exception.ApiException;

/**
 * 该基类用来创建观察者 并根据需要处理返回的数据[data]
 *
 */
public abstract class DataSubscriber<T> extends BaseDataSubscriber {


    @Override
    public void onError(Throwable e) {
        super.onError(e);

    }


    @Override public void onNext(Object t) {
        // The superclass is extended raw, so items arrive as Object and the cast is unchecked;
        // every item must be a BaseData.
        handleData((BaseData<T>)t);

    }

    @Override protected void onStart() {
        super.onStart();
        onRequestStart();
    }

    @Override public void onApiError(ApiException e) {
        handleError(e);
    }

    public void handleData(BaseData<T> t) {
        handleResult(t.getData());
    }

    @Override public void onComplete() {
        onRequestEnd();
    }

    /**
     * 处理结果
     *
     * @param t 处理后的data数据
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
