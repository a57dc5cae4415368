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
         * The first page and later pages use separate callbacks, each carrying pageIndex and rows
         * for paging.
         */
        void showPhotos(List<PicBean> imgPathList, int pageIndex, int rows);
        void showMorePhotos(List<PicBean> imgPathList, int pageIndex, int rows);

        void onUploadStart();

        void onUploadEnd();
    }

    abstract class Presenter<T> extends BaseListPresenter<Model, UploadPhotoView<T>> {
    }
}
