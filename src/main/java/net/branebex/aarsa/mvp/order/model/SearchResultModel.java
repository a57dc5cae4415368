package net.branebex.aarsa.mvp.order.model;

import io.reactivex.Observable;

import net.branebex.aarsa.api.OrderApi;
import net.branebex.aarsa.bean.OrderBean;
import net.branebex.aarsa.mvp.order.contract.SearchResultContract;
import net.branebex.common.event.BaseData;

public class SearchResultModel implements SearchResultContract.Model {
    /**
     * Unlike the other models, no scheduler is applied here, so the subscriber decides which
     * threads are used.
     */
    @Override
    public Observable<BaseData<OrderBean>> searchOrders(String driverId, String page, String start, String end, String flag) {
        return OrderApi.searchOrders(driverId, page, start, end, flag);
    }

    @Override
    public void onDestroy() {

    }



}
