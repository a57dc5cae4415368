package net.branebex.aarsa.mvp.order.model;

import io.reactivex.Observable;

import java.util.List;

import net.branebex.aarsa.api.OrderApi;
import net.branebex.aarsa.bean.OrderInfoBean;
import net.branebex.aarsa.bean.OrderStatusBean;
import net.branebex.aarsa.mvp.order.contract.UploadPhotoContract;
import net.branebex.common.event.BaseData;
import net.branebex.common.util.RxSchedulers;

public class UploadPhotModel implements UploadPhotoContract.Model {
    @Override
    public void onDestroy() {

    }

    /**
     * Loads the order info together with its status pictures.
     */
    @Override
    public Observable<BaseData<OrderInfoBean>> loadPhotoOrder(String driverId, String orderId) {
        return OrderApi.getOrderInfoStatusPic(driverId, orderId).compose(RxSchedulers.<BaseData<OrderInfoBean>>ioToMain());
    }

    @Override
    public Observable<BaseData<List<OrderStatusBean.ContentBean>>> loadOrderStatusList(String orderId, String id) {
        return OrderApi.getJobOrderPicList(orderId, id).compose(RxSchedulers.<BaseData<List<OrderStatusBean.ContentBean>>>ioToMain());
    }

    /**
     * The arguments are passed positionally to changeOrderStatus; their order must match that
     * method's signature.
     */
    @Override
    public Observable<BaseData<Void>> uploadPhotos(String orderId, String status, String lbs, String address, String statusAction, String picInfo) {
        return OrderApi.changeOrderStatus(orderId, status, lbs, address,statusAction, picInfo).compose(RxSchedulers.<BaseData<Void>>ioToMain());
    }
}
