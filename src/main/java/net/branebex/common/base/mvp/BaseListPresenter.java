/*
 * Adds paging state (page, page size and total) to the loading presenter, for subclasses whose
 * loadList fetches one page.
 */
package net.branebex.common.base.mvp;

public abstract class BaseListPresenter<M extends IModel, V extends ListView2> extends BaseLoadPresenter<M, V>{

    //数据总条数 初始化为一个很大的值，当请求到了数据,就更新为正确的条目
    protected int total = 1000000000;
    //当前分页
    protected int page = 1;
    //分页大小
    protected int pageSize;

    @Override
    public void onStart() {
        super.onStart();
    }

    public abstract void loadList();
}
