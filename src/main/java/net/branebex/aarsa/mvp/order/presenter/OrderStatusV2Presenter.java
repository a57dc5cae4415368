/*
 * Fetches the status history of one work order and shows it as a single list. It is keyed by
 * workid and dispatch, which must be set through the setters before loadData. There is no paging:
 * loadList does nothing, and the shared total, page and pageSize are passed to the view as they
 * are.
 */
package net.branebex.aarsa.mvp.order.presenter;

import android.annotation.SuppressLint;

import java.util.List;

import net.branebex.aarsa.bean.OrderStatusBean;
import net.branebex.aarsa.mvp.order.contract.OrderStatusV2Contract;
import net.branebex.common.rx.data.DataLoadSubscriber;

/**
 * 描述：工单状态记录
 */

public class OrderStatusV2Presenter extends OrderStatusV2Contract.Presenter<OrderStatusBean> {
    private String workid;
    private String dispatch;

    public OrderStatusV2Presenter() {

    }

    public void setWorkid(String workid) {
        this.workid = workid;
    }

    public void setDispatch(String dispatch) {
        this.dispatch = dispatch;
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadData(boolean showLoading) {
        if (model != null) {
            addDisposable(model.loadOrderStatus(workid, dispatch)
                    .subscribeWith(new DataLoadSubscriber<List<OrderStatusBean>>(view, showLoading) {
                        @Override
                        protected void onSuccess(List<OrderStatusBean> data) {
                            // A null list makes the view offer a retry instead of showing an empty
                            // list.
                            if (data != null) {
                                view.showList(data, total, page, pageSize, showLoading);
                            } else {
                                view.showRetry();
                            }
                        }
                    }));
        }
    }

    /**
     * Empty, so load-more requests fetch nothing; the whole history comes from loadData.
     */
    @Override
    public void loadList() {

    }
}
