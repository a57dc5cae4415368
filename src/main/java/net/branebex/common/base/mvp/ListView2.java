package net.branebex.common.base.mvp;

import java.util.List;

import net.branebex.common.exception.ApiException;

/**
 * @Description 上下拉刷新, 加载更多 view基类<br/>
 */

public interface ListView2<T> extends LoadView{
    /**
     * 显示列表列表数据
     */
    public void showList(List<T> list, int page, int pageSize, int total, boolean isRefresh);
    /**
     * 列表下拉加载更多
     * @param newInfoList
     */
    public void appendList(List<T> newInfoList, int page, int pageSize, int total);

    /**
     * 获取数据错误
     */
    void showListError(ApiException e);

    /**
     * 如果没数据, 使用默认使用多状态view
     */
    void showEmptyList();



}
