/*
 * Plain-response counterpart of DataToastSubscriber: errors become a toast of the exception
 * message and results go to onSuccess; subclasses supply the start and end hooks.
 */
package net.branebex.common.rx.plain;

import net.branebex.common.exception.ApiException;
import net.branebex.common.util.ToastUtils;

/**
 * 该基类用来创建观察者 并根据需要处理返回的数据[原型]
 *
 */
public abstract class ToastSubscriber<T> extends ApiSubscriber<T> {

    @Override
    public void handleError(ApiException e) {
        ToastUtils.show(e.getMessage());
    }

    @Override
    public void handleResult(T t) {
        onSuccess(t);
    }

    /**
     * 处理结果 ,该方法在onNext中被调用
     *
     * @param t 返回的结果
     */
    protected abstract void onSuccess(T t);


}
