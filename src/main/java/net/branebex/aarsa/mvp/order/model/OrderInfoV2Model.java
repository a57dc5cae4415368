package net.branebex.aarsa.mvp.order.model;

import io.reactivex.Observable;

import net.branebex.aarsa.api.OrderApi;
import net.branebex.aarsa.bean.OrderInfoBean;
import net.branebex.aarsa.mvp.order.contract.OrderInfoV2Contract;
import net.branebex.common.event.BaseData;
import net.branebex.common.util.RxSchedulers;

/**
 * Order detail model; every call runs on IO and is observed on the main thread.
 */
public class OrderInfoV2Model implements OrderInfoV2Contract.Model {
    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<BaseData<OrderInfoBean>> loadOrderInfo(String driverId, String orderId) {
        return OrderApi.getOrderInfo(driverId, orderId).compose(RxSchedulers.<BaseData<OrderInfoBean>>ioToMain());
    }

    /**
     * The three arguments are passed to addTelClickLog in this order; the response has no payload.
     */
    @Override
    public Observable<BaseData<Void>> cancelOrder(String orderId, String tel, String statusAction) {
        return OrderApi.addTelClickLog(orderId, tel, statusAction).compose(RxSchedulers.<BaseData<Void>>ioToMain());
    }

    /**
     * The arguments are passed positionally to changeOrderStatusByCar, so their order must match
     * that method's signature.
     */
    @Override
    public Observable<BaseData<Void>> updateOrder(String orderId, String status, String lbs,String address,
                                                  String statusAction,String carNum, String picInfo, String remark) {
        return OrderApi.changeOrderStatusByCar(orderId, status, lbs, address,statusAction,carNum, picInfo, remark).compose(RxSchedulers.<BaseData<Void>>ioToMain());
    }

}
