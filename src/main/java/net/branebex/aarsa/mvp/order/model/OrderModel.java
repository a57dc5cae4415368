/*
 * Loads one page of current orders for a user with the same searchOldOrders call as OldOrderModel;
 * the only difference is the third argument "0".
 */
package net.branebex.aarsa.mvp.order.model;

import io.reactivex.Observable;

import net.branebex.aarsa.api.OrderApi;
import net.branebex.aarsa.bean.OrderBean;
import net.branebex.aarsa.mvp.order.contract.OrderContract;
import net.branebex.common.event.BaseData;
import net.branebex.common.util.RxSchedulers;

public class OrderModel implements OrderContract.Model {

    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<BaseData<OrderBean>> loadOrders(String userId, String page) {
        return OrderApi.searchOldOrders(userId, page,"0").compose(RxSchedulers.<BaseData<OrderBean>>ioToMain());
    }
}
