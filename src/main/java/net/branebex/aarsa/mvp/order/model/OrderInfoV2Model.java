/*
 * Backs the order detail screen with three calls that pass their arguments unchanged to OrderApi:
 * load the order info for an order and job, log a phone-number click, and change the order's
 * status with a car id, licence, status, remarks and coordinates. The two write calls return
 * BaseData<Void>, so callers learn only success or failure. Each Observable goes through the
 * shared ioToMain transformer.
 */
package net.branebex.aarsa.mvp.order.model;

import io.reactivex.Observable;

import net.branebex.aarsa.api.OrderApi;
import net.branebex.aarsa.bean.OrderInfoBean;
import net.branebex.aarsa.mvp.order.contract.OrderInfoV2Contract;
import net.branebex.common.event.BaseData;
import net.branebex.common.util.RxSchedulers;

public class OrderInfoV2Model implements OrderInfoV2Contract.Model {
    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<BaseData<OrderInfoBean>> loadOrderInfo(String orderId, String jobId) {
        return OrderApi.getOrderInfo(orderId, jobId).compose(RxSchedulers.<BaseData<OrderInfoBean>>ioToMain());
    }

    @Override
    public Observable<BaseData<Void>> addTelClickLog(String orderId, String jobId, String phone) {
        return OrderApi.addTelClickLog(orderId, jobId, phone).compose(RxSchedulers.<BaseData<Void>>ioToMain());
    }

    @Override
    public Observable<BaseData<Void>> changeOrderStatusByCar(String orderId, String jobId, String carId,String license,
                                                  String status,String remarks, String lat, String lng) {
        return OrderApi.changeOrderStatusByCar(orderId, jobId, carId, license,status,remarks, lat, lng).compose(RxSchedulers.<BaseData<Void>>ioToMain());
    }

}
