package net.branebex.aarsa.mvp.order.contract;

import io.reactivex.Observable;

import java.util.List;

import net.branebex.aarsa.bean.OrderInfoBean;
import net.branebex.aarsa.bean.OrderStatusBean;
import net.branebex.aarsa.bean.PicBean;
import net.branebex.common.base.mvp.BaseListPresenter;
import net.branebex.common.base.mvp.IModel;
import net.branebex.common.base.mvp.ListView2;
import net.branebex.common.event.BaseData;

public interface UploadPhotoContract {
    interface Model extends IModel {
        Observable<BaseData<OrderInfoBean>> loadPhotoOrder(String orderId, String jobId);
        /**
         * Takes orderId then jobId, like loadPhotoOrder above; both are Strings, so a swap still
         * compiles.
         */
        Observable<BaseData<List<OrderStatusBean.ContentBean>>> loadOrderStatusList(String orderId, String jobId);
        /**
         * Keyed by orderId and jobId, with the new status, a remark and the coordinates.
         */
        Observable<BaseData<Void>> changeOrderStatus(String orderId, String jobId,
                                                String status, String remarks, String lat, String lng);
    }

    interface UploadPhotoView<T> extends ListView2<T> {
        void showUploadedOrder(OrderInfoBean orderInfo);
        /**
         * Edited and added photos use separate callbacks, each carrying the group's position and
         * the photo's position within it.
         */
        void showEditedPhotos(List<PicBean> photos, int groupPosition, int picPosition);
        void showAddedPhotos(List<PicBean> photos, int groupPosition, int picPosition);

        void onStateChanged();

        void onStateChangedToPay();
    }

    abstract class Presenter<T> extends BaseListPresenter<Model, UploadPhotoView<T>> {
    }
}
