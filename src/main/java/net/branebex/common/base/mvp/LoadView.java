package net.branebex.common.base.mvp;

import net.branebex.common.exception.ApiException;

/**
 * @Description 所有的Activity/Fragment的MVP的view 只能从下面选一个继承<br/>
 *  带错误栈加载, 多状态加载 view基类
 */

public interface LoadView extends BaseView{

    /**
     * 上下拉刷新，加载更多错误提示，如需要
     * @param apiException
     */
    void showPageError(ApiException apiException);

    /**
     * 显示正常内容
     */
    void showContent();

    /**
     * 显示加载中
     */
    void showLoading();

    /**
     * Declared again from BaseView with the same signature. The contract does not change.
     */
    @Override
    void dismissLoading();

    /**
     * 显示空数据
     */
    void showEmpty();

    /**
     * 显示加载错误，点击重试
     */
    void showRetry();
}
