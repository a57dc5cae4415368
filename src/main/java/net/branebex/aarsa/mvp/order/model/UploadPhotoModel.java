/*
 * Model for the photo-upload order screen: each method returns the matching OrderApi observable
 * composed with RxSchedulers.ioToMain(), leaving subscription and disposal to the caller.
 */
package net.branebex.aarsa.mvp.order.model;

import io.reactivex.Observable;

import java.util.List;

import net.branebex.aarsa.api.OrderApi;
import net.branebex.aarsa.bean.OrderInfoBean;
import net.branebex.aarsa.bean.OrderStatusBean;
import net.branebex.aarsa.mvp.order.contract.UploadPhotoContract;
import net.branebex.common.event.BaseData;
import net.branebex.common.util.RxSchedulers;

public class UploadPhotoModel implements UploadPhotoContract.Model {
    /**
     * Holds no subscriptions or other state, so there is nothing to release.
     */
    @Override
    public void onDestroy() {

    }

    /**
     * Loads the order info together with its status pictures.
     */
    @Override
    public Observable<BaseData<OrderInfoBean>> loadPhotoOrder(String orderId, String jobId) {
        // The explicit type argument on ioToMain lets compose produce the exact Observable type
        // this method declares.
        return OrderApi.getOrderInfoStatusPic(orderId, jobId).compose(RxSchedulers.<BaseData<OrderInfoBean>>ioToMain());
    }

    @Override
    public Observable<BaseData<List<OrderStatusBean.ContentBean>>> loadOrderStatusList(String orderId, String jobId) {
        // Takes the same request parameters as loadPhotoOrder, but returns the list of status
        // picture entries.
        return OrderApi.getJobOrderPicList(orderId, jobId).compose(RxSchedulers.<BaseData<List<OrderStatusBean.ContentBean>>>ioToMain());
    }

    /**
     * The arguments are passed positionally to changeOrderStatus; their order must match that
     * method's signature.
     */
    @Override
    public Observable<BaseData<Void>> changeOrderStatus(String orderId, String jobId, String status, String remarks, String lat, String lng) {
        return OrderApi.changeOrderStatus(orderId, jobId, status, remarks,lat, lng).compose(RxSchedulers.<BaseData<Void>>ioToMain());
    }
}
