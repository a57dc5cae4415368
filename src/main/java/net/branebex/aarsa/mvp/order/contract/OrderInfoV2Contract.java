/*
 * Declares the calls for one order job: load its info, log a tap on a phone number, and change its
 * status with car, license, remarks and coordinates. Each call returns an Observable of BaseData,
 * with Void where the response has no payload. The view has LoadView states and two callbacks that
 * both take an OrderInfoBean.
 */
package net.branebex.aarsa.mvp.order.contract;

import io.reactivex.Observable;

import net.branebex.aarsa.bean.OrderInfoBean;
import net.branebex.common.base.mvp.BaseLoadPresenter;
import net.branebex.common.base.mvp.IModel;
import net.branebex.common.base.mvp.LoadView;
import net.branebex.common.event.BaseData;

public interface OrderInfoV2Contract {
    interface Model extends IModel {
        /**
         * Every call is keyed by orderId then jobId.
         */
        Observable<BaseData<OrderInfoBean>> loadOrderInfo(String orderId, String jobId);
        /**
         * This call also takes the phone number that was tapped, and its response carries no data.
         */
        Observable<BaseData<Void>> addTelClickLog(String orderId, String jobId, String phone);
        /**
         * Every field is passed as a String, coordinates included; the argument order must
         * match exactly.
         */
        Observable<BaseData<Void>> changeOrderStatusByCar(String orderId, String jobId, String carId, String license, String status,
                                           String remarks, String lat, String lng);

    }

    interface OrderInfoView extends LoadView {
        void showOrderInfo(OrderInfoBean orderInfoBean);
        /**
         * It takes the same bean type as showOrderInfo, so the view can tell a result after saving
         * apart from a plain load.
         */
        void showOrderInfoSaved(OrderInfoBean orderInfoBean);
    }

    abstract class Presenter extends BaseLoadPresenter<Model, OrderInfoView> {
    }
}
