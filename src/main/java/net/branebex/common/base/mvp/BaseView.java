package net.branebex.common.base.mvp;

import net.branebex.common.exception.ApiException;

/**
 * @Description 最原始的view <br/>
 *
 * 所有的Activity/Fragment的MVP的view 只能从下面选一个继承<br/>
 * （1）LoadView: 带多状态加载, 错误栈, 提供状态多重状态加载, 显示隐藏加载中等接口（showLoading...）<br/>
 * （2）ListView2: 上下拉刷新, 加载更多 view基类, 提供分页, 追加新数据功能,showListError等，有List的use这个接口，既使没有List的也可以use<br/>
 *
 */

public interface BaseView {

    /**
     * 显示error, 内容不通过toast显示, 而是通过多状态显示, 以覆盖内容(loadView有提供showRetry接口显示错误, 隐藏内容). <br/>
     * @param apiException
     */
    void showError(ApiException apiException);

    /** 注意, 错误已经通过mvp的view来显示了, 非明警才使用toast<br/>
     * 主要提示网络相关,如网络错误等明显的错误方便使用, 很明显是网络的错误方便用户查看 <br/>
     * @param toast
     */
    void showToast(String toast);
    /**
     * Unlike showError and showToast, this has no stated display rule.
     */
    void showMessage(String info);

    /**
     * 解绑presenter和view
     */
    void detach();

    /**
     * 进度框取消弹出框
     */
    void dismissLoading();
}
