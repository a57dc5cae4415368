package net.branebex.aarsa.mvp.order.model;

import io.reactivex.Observable;

import net.branebex.aarsa.api.DriverApi;
import net.branebex.aarsa.api.OrderApi;
import net.branebex.aarsa.bean.KmCostBean;
import net.branebex.aarsa.mvp.order.contract.EditKmCostContract;
import net.branebex.common.event.BaseData;
import net.branebex.common.util.RxSchedulers;

/**
 * Maps the screen's load and delete actions onto the API calls below; results are delivered on
 * the main thread.
 */
public class EditKmCostModel implements EditKmCostContract.Model {

    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<BaseData<KmCostBean>> loadKmCost(String orderId,String jobId) {
        // The order id and job id are passed to getOrderDistanceInfo.
        return OrderApi.getOrderDistanceInfo(orderId, jobId).compose(RxSchedulers.<BaseData<KmCostBean>>ioToMain());
    }

    @Override
    public Observable<BaseData<Void>> deleteJobOrderPics(String jobPicIds) {
        // The ids go to deleteJobOrderPics; a successful response carries no payload.
        return DriverApi.deleteJobOrderPics(jobPicIds).compose(RxSchedulers.<BaseData<Void>>ioToMain());
    }
}
