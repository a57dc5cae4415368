/*
 * Loads the current worker's order list from the model, page by page. loadData resets the shared
 * page counter to 1 and replaces the view's list, while loadList advances the counter and appends
 * the next page. Both flatten the nested hits of the response into a list and update the shared
 * total. A failed load-more rolls the counter back, so the same page is fetched again next time.
 */
package net.branebex.aarsa.mvp.order.presenter;

import java.util.ArrayList;
import java.util.List;

import net.branebex.aarsa.bean.OrderBean;
import net.branebex.aarsa.bean.UserInfoSp;
import net.branebex.aarsa.mvp.order.contract.OrderContract;
import net.branebex.common.exception.ApiException;
import net.branebex.common.rx.data.PageSubscriber;

public class OrderPresenter extends OrderContract.Presenter<OrderBean.HitsBeanX.HitsBean> {

    @Override
    public void loadData(boolean showLoading) {
        if (model != null) {
            page = 1;
            // The worker id and page number are sent as strings, produced by concatenation.
            addDisposable(model.loadOrders(UserInfoSp.getInstance().getWorkerid() + "", page + "")
                    .subscribeWith(new PageSubscriber<OrderBean>(view, showLoading, page) {
                        @Override
                        protected void onSuccess(OrderBean data) {
                            handleOrders(data);
                        }

                        protected void handleOrders(OrderBean data) {
                            // A null response or null hits give an empty list and leave total at
                            // its previous value; the view is still called.
                            List<OrderBean.HitsBeanX.HitsBean> list = new ArrayList<>();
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
            // Example: after loadData, page is 1, so this call asks for page 2; if it fails,
            // handleError returns page to 1 and the next load-more asks for 2 again.
            this.page++;
            addDisposable(model.loadOrders(UserInfoSp.getInstance().getWorkerid() + "", page + "")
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
                            // Reached only on success, so page here is the advanced value; this
                            // call passes no showLoading flag, because load-more always gives
                            // false to the subscriber.
                            view.appendList(list, total, page, pageSize);
                        }

                    }));
        }
    }
}
