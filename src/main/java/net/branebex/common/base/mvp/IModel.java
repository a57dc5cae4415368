package net.branebex.common.base.mvp;

/**
 * @Description 模型基类 <br/>
 */

public interface IModel {

    /**
     * p通知model ，释放资源
     */
    void onDestroy();
}
