/*
 * Backs the profile model with DriverInfoApi: one call saves the order-accepting status string
 * exactly as given, the other fetches the driver's info, and both carry the shared scheduler
 * transformer.
 */
package net.branebex.aarsa.mvp.mine.model;

import io.reactivex.Observable;

import net.branebex.aarsa.api.DriverInfoApi;
import net.branebex.aarsa.bean.Userbean;
import net.branebex.aarsa.mvp.mine.contract.MineContract;
import net.branebex.common.event.BaseData;
import net.branebex.common.util.RxSchedulers;

public class MineModel implements MineContract.Model {

    /**
     * No fields or subscriptions live in this class, so teardown has nothing to do.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<BaseData<Void>> updateWorkStatus(String status) {
        return DriverInfoApi.saveAcceptOrderStatus(status).compose(RxSchedulers.<BaseData<Void>>applySchedulers());
    }

    @Override
    public Observable<BaseData<Userbean>> fetchUserInfo() {
        return DriverInfoApi.getDriverInfo().compose(RxSchedulers.<BaseData<Userbean>>applySchedulers());
    }


}
