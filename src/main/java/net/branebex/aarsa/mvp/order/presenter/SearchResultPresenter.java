/*
 * Searches orders by keyword and date range and pages through the results. The setters store the
 * criteria that loadData and loadList reuse for every page, so they must be set before loading.
 * loadData restarts at page 1 and replaces the view's list, while loadList fetches the next page
 * and appends it. Each response's nested hits are flattened into a list, and its total is stored
 * in the shared total field.
 */
package net.branebex.aarsa.mvp.order.presenter;

import java.util.ArrayList;
import java.util.List;

import net.branebex.aarsa.bean.OrderBean;
import net.branebex.aarsa.mvp.order.contract.SearchResultContract;
import net.branebex.common.exception.ApiException;
import net.branebex.common.rx.data.PageSubscriber;

/**
 * 描述：搜索结果页逻辑处理
 */

public class SearchResultPresenter extends SearchResultContract.Presenter<OrderBean.HitsBeanX.HitsBean> {
    /**
     * Read on every request; after changing any of them, call loadData so paging restarts at page
     * 1 for the new search.
     */
    private String query;       // 搜索关键字
    private String beginDate;   // 开始日期
    private String endDate;     // 结束日期

    public SearchResultPresenter() {
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    public void loadData(boolean showLoading) {
        if (model != null) {
            page = 1;
            // The page is sent first as a string, then a fixed second argument and the three
            // criteria; page is reset to 1 before the call so the subscriber and the view also see
            // 1.
            addDisposable(model.searchOrders(page + "", "1", query, beginDate, endDate)
                    .subscribeWith(new PageSubscriber<OrderBean>(view, showLoading, page) {
                        @Override
                        protected void onSuccess(OrderBean data) {
                            handleOrders(data);
                        }

                        protected void handleOrders(OrderBean data) {
                            List<OrderBean.HitsBeanX.HitsBean> list = new ArrayList<>();
                            // Null data or null hits give an empty list and keep the previous
                            // total; the view is updated either way.
                            if (data != null && data.getHits() != null) {
                                total = data.getHits().getTotal();
                                if (data.getHits() != null && data.getHits().getHits() != null) {
                                    list.addAll(data.getHits().getHits());
                                }
                            }
                            view.showList(list, total, page, pageSize, showLoading);
                        }

                    }));
        }
    }

    @Override
    public void loadList() {
        if (model != null) {
            // Example: after loadData, page is 1, so this asks for page 2; on error, handleError
            // lowers it back to 1.
            page++;
            addDisposable(model.searchOrders(page + "", "1", query, beginDate, endDate)
                    .subscribeWith(new PageSubscriber<OrderBean>(view, false, page) {
                        @Override
                        public void handleError(ApiException e) {
                            // The failed page is asked for again by the next load-more.
                            page--;
                            super.handleError(e);
                        }

                        @Override
                        protected void onSuccess(OrderBean data) {
                            handleOrders(data);
                        }

                        protected void handleOrders(OrderBean data) {
                            List<OrderBean.HitsBeanX.HitsBean> list = new ArrayList<>();
                            if (data != null && data.getHits() != null) {
                                total = data.getHits().getTotal();
                                if (data.getHits() != null && data.getHits().getHits() != null) {
                                    list.addAll(data.getHits().getHits());
                                }
                            }
                            // Reached only on success, so page here is the advanced value, for
                            // example 2 after the first load-more.
                            view.appendList(list, total, page, pageSize);
                        }

                    }));
        }
    }
}
