/*
 * Loads one page of past orders for a user through searchOldOrders, passing the fixed third
 * argument "1" where OrderModel passes "0"; the result goes through the shared ioToMain
 * transformer.
 */
package net.branebex.aarsa.mvp.order.model;

import io.reactivex.Observable;

import net.branebex.aarsa.api.OrderApi;
import net.branebex.aarsa.bean.OrderBean;
import net.branebex.aarsa.mvp.order.contract.OldOrderContract;
import net.branebex.common.event.BaseData;
import net.branebex.common.util.RxSchedulers;

public class OldOrderModel implements OldOrderContract.Model {
    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<BaseData<OrderBean>> loadOldOrders(String userId, String page) {
        return OrderApi.searchOldOrders(userId, page,"1").compose(RxSchedulers.<BaseData<OrderBean>>ioToMain());
    }
}
