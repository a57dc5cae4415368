package net.branebex.aarsa.mvp.order.contract;

import io.reactivex.Observable;

import net.branebex.aarsa.bean.KmCostBean;
import net.branebex.common.base.mvp.BaseLoadPresenter;
import net.branebex.common.base.mvp.IModel;
import net.branebex.common.base.mvp.LoadView;
import net.branebex.common.event.BaseData;

/**
 * Loads one order's kilometre cost and deletes replaced pictures by their ids, on a view with
 * loading states.
 */
public interface EditKmCostContract {
    interface Model extends IModel {
        /**
         * The ids go as Strings; load returns the saved bean, while delete returns no body.
         */
        Observable<BaseData<KmCostBean>> loadKmCost(String orderId, String jobId);
        Observable<BaseData<Void>> deleteJobOrderPics(String jobPicIds);
    }

    interface EditKmCostView extends LoadView {
        void onKmCostUpdated();
        void showKmCost(KmCostBean kmCostBean);
    }

    abstract class Presenter extends BaseLoadPresenter<Model, EditKmCostView> {
    }
}
