/*
 * Declares the roles for a plate list screen built on the shared list view and list presenter: the
 * model fetches every plate, deletes one by id, or marks one as the default, and the view is told
 * which list position changed.
 */
package net.branebex.aarsa.mvp.mine.contract;

import io.reactivex.Observable;

import java.util.List;

import net.branebex.aarsa.bean.PlateBean;
import net.branebex.common.base.mvp.BaseListPresenter;
import net.branebex.common.base.mvp.IModel;
import net.branebex.common.base.mvp.ListView2;
import net.branebex.common.event.BaseData;

public interface NumberPlateContract {

    interface NumberPlateView<T> extends ListView2<T> {

        void onPlateDeleted(int position);

        void onDefaultPlateSet(int position);

    }

    interface Model extends IModel {
        Observable<BaseData<List<PlateBean>>> fetchPlateList();

        Observable<BaseData<Void>> deletePlate(String plateId);

        Observable<BaseData<Void>> setDefaultPlate(String plateId);
    }


    abstract class Presenter<T> extends BaseListPresenter<Model, NumberPlateView<T>> {
    }


}
