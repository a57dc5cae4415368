/*
 * Declares the roles for adding or editing a single plate: the model sends the plate text and
 * returns the saved plate wrapped in BaseData, and the view receives that plate after an add or an
 * edit succeeds.
 */
package net.branebex.aarsa.mvp.mine.contract;

import io.reactivex.Observable;

import net.branebex.aarsa.bean.PlateBean;
import net.branebex.common.base.mvp.BasePresenter;
import net.branebex.common.base.mvp.BaseView;
import net.branebex.common.base.mvp.IModel;
import net.branebex.common.event.BaseData;

public interface AddPlateContract {

    interface AddPlateView extends BaseView {
        void onPlateAdded(PlateBean plateBean);

        void onPlateEdited(PlateBean plateBean);
    }

    interface Model extends IModel {
        Observable<BaseData<PlateBean>> addPlate(String plateNo);

        Observable<BaseData<PlateBean>> editPlate(String plateNo, String plateId);

    }

    abstract class Presenter extends BasePresenter<Model, AddPlateView> {
    }
}
