package net.branebex.aarsa.mvp.order.model;

import io.reactivex.Observable;

import net.branebex.aarsa.api.OrderApi;
import net.branebex.aarsa.bean.PayStatus;
import net.branebex.aarsa.mvp.order.contract.PayToDoContract;
import net.branebex.common.event.BaseData;
import net.branebex.common.util.RxSchedulers;

public class PayToDoModel implements PayToDoContract.Model {
    @Override
    public void onDestroy() {

    }

    /**
     * Fetches the pay status for the order and job; the result is delivered on the main thread.
     */
    @Override
    public Observable<BaseData<PayStatus>>  loadPayStatus(String orderId, String jobId) {
        return OrderApi.getOrderPayInfo(orderId, jobId).compose(RxSchedulers.<BaseData<PayStatus>>ioToMain());
    }
}
