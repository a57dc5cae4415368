/*
 * Fetches the status list for a work id through getOrderFlow and returns it as a BaseData-wrapped
 * List, composed with the shared ioToMain transformer; onDestroy is empty because the model keeps
 * no state.
 */
package net.branebex.aarsa.mvp.order.model;

import io.reactivex.Observable;

import java.util.List;

import net.branebex.aarsa.api.OrderApi;
import net.branebex.aarsa.bean.OrderStatusBean;
import net.branebex.aarsa.mvp.order.contract.OrderStatusV2Contract;
import net.branebex.common.event.BaseData;
import net.branebex.common.util.RxSchedulers;

public class OrderStatusV2Model implements OrderStatusV2Contract.Model {
    @Override
    public void onDestroy() {

    }

    /**
     * Returns the status list for the order, with dispatch passed through as given.
     */
    @Override
    public Observable<BaseData<List<OrderStatusBean>>> loadOrderStatus(String workId, String dispatch) {
        return OrderApi.getOrderFlow(workId, dispatch).compose(RxSchedulers.<BaseData<List<OrderStatusBean>>>ioToMain());
    }
}
