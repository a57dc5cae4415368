/*
 * Implements the add and edit plate model by passing each call to DriverApi and composing it with
 * the shared scheduler transformer, so presenters can subscribe without choosing threads
 * themselves.
 */
package net.branebex.aarsa.mvp.mine.model;

import io.reactivex.Observable;

import net.branebex.aarsa.api.DriverApi;
import net.branebex.aarsa.bean.PlateBean;
import net.branebex.aarsa.mvp.mine.contract.AddPlateContract;
import net.branebex.common.event.BaseData;
import net.branebex.common.util.RxSchedulers;

public class AddPlateModel implements AddPlateContract.Model {

    /**
     * Holds no fields or open resources, so there is nothing to release here.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<BaseData<PlateBean>> addPlate(String plateNo) {
        return DriverApi.addWorkerCar(plateNo).compose(RxSchedulers.<BaseData<PlateBean>>applySchedulers());
    }

    @Override
    public Observable<BaseData<PlateBean>> editPlate(String plateNo, String plateId) {
        return DriverApi.saveWorkerCar(plateNo, plateId).compose(RxSchedulers.<BaseData<PlateBean>>applySchedulers());
    }
}
