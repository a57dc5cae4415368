/*
 * Pages through a worker's past orders: loadData restarts at page 1 and replaces the view's list,
 * while loadList asks for the next page and appends it. Both fetch with the worker id from
 * UserInfoSp, copy the total and hits out of the response, and pass the page, total and pageSize
 * counters inherited from the contract presenter to the view.
 */
package net.branebex.aarsa.mvp.order.presenter;

import java.util.ArrayList;
import java.util.List;

import net.branebex.aarsa.bean.OrderBean;
import net.branebex.aarsa.bean.UserInfoSp;
import net.branebex.aarsa.mvp.order.contract.OldOrderContract;
import net.branebex.common.exception.ApiException;
import net.branebex.common.rx.data.PageSubscriber;

public class OldOrderPresenter extends OldOrderContract.Presenter<OrderBean.HitsBeanX.HitsBean> {

    /**
     * 加载订单
     *
     * @param isShow 是否显示加载动画
     */
    @Override
    public void loadData(final boolean isShow) {
        if (model != null) {
            // Reset before the request so that PageSubscriber and showList both see page 1.
            page = 1;
            addDisposable(model.loadOldOrders(
                    UserInfoSp.getInstance().getWorkerid(),
                    page + "")
                    .subscribeWith(new PageSubscriber<OrderBean>(view, isShow, page) {
                        @Override
                        protected void onSuccess(OrderBean data) {
                            handleOrderBean(data);
                        }

                        protected void handleOrderBean(OrderBean orderBean) {
                            List<OrderBean.HitsBeanX.HitsBean> oldHits = new ArrayList<>();
                            // A null response or null hits still reaches the view as an empty
                            // list; total is only updated when hits exist, otherwise it keeps its
                            // earlier value.
                            if (orderBean != null && orderBean.getHits() != null) {
                                total = orderBean.getHits().getTotal();
                                if (orderBean.getHits().getHits() != null) {
                                    oldHits.addAll(orderBean.getHits().getHits());
                                }
                            }
                            view.showList(oldHits, total, page, pageSize, isShow);
                        }
                    })
            );
        }
    }

    /**
     * 获取下一页订单
     */
    @Override
    public void loadList() {
        if (model != null) {
            // Incremented before the call so the request asks for the following page, for example
            // 1 becomes 2.
            page++;
            addDisposable(model.loadOldOrders(
                    UserInfoSp.getInstance().getWorkerid() + "",
                    page + "")
                    .subscribeWith(new PageSubscriber<OrderBean>(view, false, page) {
                        @Override
                        public void handleError(ApiException e) {
                            // The failed page is asked for again by the next load-more.
                            page--;
                            super.handleError(e);
                        }

                        @Override
                        protected void onSuccess(OrderBean data) {
                            handleOrderBean(data);
                        }

                        protected void handleOrderBean(OrderBean orderBean) {
                            List<OrderBean.HitsBeanX.HitsBean> oldHits = new ArrayList<>();
                            if (orderBean != null && orderBean.getHits() != null) {
                                total = orderBean.getHits().getTotal();
                                if (orderBean.getHits().getHits() != null) {
                                    oldHits.addAll(orderBean.getHits().getHits());
                                }
                            }
                            // appendList gets only the new rows, together with the updated total
                            // and the current page.
                            view.appendList(oldHits, total, page, pageSize);
                        }
                    })
            );
        }
    }
}
