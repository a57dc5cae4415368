/*
 * Narrows the base presenter to loading views and requires subclasses to implement loadData, whose
 * flag tells a reload apart.
 */
package net.branebex.common.base.mvp;

/**
 * @Description load View p的基类 <br/>
 */

public abstract class BaseLoadPresenter<M extends IModel, V extends LoadView> extends BasePresenter<M, V>{
    @Override
    public void onStart() {
        super.onStart();
    }

    public abstract void loadData(boolean isReload);

}
