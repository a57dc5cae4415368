/*
 * Fetches the settlement status of an order from the model and hands it to the view. loadData uses
 * the ids stored through the two setters and a loading subscriber that follows showLoading.
 * requestPayStatus instead takes the ids as arguments and uses a progress subscriber. Both pass
 * the result to showPayStatus as received.
 */
package net.branebex.aarsa.mvp.order.presenter;

import net.branebex.aarsa.bean.PayStatus;
import net.branebex.aarsa.mvp.order.contract.PayToDoContract;
import net.branebex.common.rx.data.DataProgressSubscriber;
import net.branebex.common.rx.data.DataLoadSubscriber;

/**
 * 描述：订单结算状态
 */

public class PayToDoPresenter extends PayToDoContract.Presenter {
    private String outer_order_id;
    private String outer_job_id;

    public PayToDoPresenter() {
    }

    /**
     * The stored ids are read only by loadData; requestPayStatus uses its own arguments.
     */
    public void setOuter_order_id(String order_id) {
        this.outer_order_id = order_id;
    }

    public void setOuter_job_id(String job_id) {
        this.outer_job_id = job_id;
    }

    @Override
    public void loadData(boolean showLoading) {
        addDisposable(model.loadPayStatus(outer_order_id, outer_job_id)
                .subscribeWith(new DataLoadSubscriber<PayStatus>(view, showLoading) {
                    @Override
                    protected void onSuccess(PayStatus data) {
                        handleStatus(data);
                    }

                    protected void handleStatus(PayStatus payStatus) {
                        view.showPayStatus(payStatus);
                    }
                }));
    }

    // 请求服务器结算状态
    public void requestPayStatus(String outer_order_id, String outer_job_id) {
        // Unlike loadData, this neither reads nor updates the stored ids, so a later loadData
        // still queries the ids from the setters.
        addDisposable(model.loadPayStatus(outer_order_id, outer_job_id)
                .subscribeWith(new DataProgressSubscriber<PayStatus>(view) {
                    @Override
                    protected void onSuccess(PayStatus data) {
                        handleStatus(data);
                    }

                    protected void handleStatus(PayStatus payStatus) {
                        view.showPayStatus(payStatus);
                    }
                }));

    }
}
