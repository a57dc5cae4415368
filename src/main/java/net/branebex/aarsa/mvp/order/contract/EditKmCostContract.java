package net.branebex.aarsa.mvp.order.contract;

import io.reactivex.Observable;

import net.branebex.aarsa.bean.KmCostBean;
import net.branebex.common.base.mvp.BaseLoadPresenter;
import net.branebex.common.base.mvp.IModel;
import net.branebex.common.base.mvp.LoadView;
import net.branebex.common.event.BaseData;

/**
 * Edits or deletes one kilometre cost by its id, on a view with loading states.
 */
public interface EditKmCostContract {
    interface Model extends IModel {
        /**
         * The cost goes as a String; update returns the saved bean, while delete returns no body.
         */
        Observable<BaseData<KmCostBean>> updateKmCost(String kilometreCostId, String kilometreCost);
        Observable<BaseData<Void>> deleteKmCost(String kilometreCostId);
    }

    interface EditKmCostView extends LoadView {
        void onKmCostUpdated();
        void showKmCost(KmCostBean kmCostBean);
    }

    abstract class Presenter extends BaseLoadPresenter<Model, EditKmCostView> {
    }
}
