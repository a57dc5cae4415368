/*
 * Backs the plate list model with DriverApi calls that list, delete and mark a default plate, each
 * composed with the shared scheduler transformer. It keeps no state, so one instance can serve
 * repeated calls.
 */
package net.branebex.aarsa.mvp.mine.model;

import io.reactivex.Observable;

import java.util.List;

import net.branebex.aarsa.api.DriverApi;
import net.branebex.aarsa.bean.PlateBean;
import net.branebex.aarsa.mvp.mine.contract.NumberPlateContract;
import net.branebex.common.event.BaseData;
import net.branebex.common.util.RxSchedulers;

public class NumberPlateModel implements NumberPlateContract.Model {

    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<BaseData<List<PlateBean>>> fetchPlateList() {
        // Takes no paging arguments, so every call asks for the whole list.
        return DriverApi.getWorkerCars().compose(RxSchedulers.<BaseData<List<PlateBean>>>applySchedulers());
    }

    @Override
    public Observable<BaseData<Void>> deletePlate(String plateId) {
        return DriverApi.deleteWorkerCar(plateId).compose(RxSchedulers.<BaseData<Void>>applySchedulers());
    }

    @Override
    public Observable<BaseData<Void>> setDefaultPlate(String plateId) {
        return DriverApi.setDefaultWorkerCar(plateId).compose(RxSchedulers.<BaseData<Void>>applySchedulers());
    }
}
