package net.branebex.aarsa.mvp.order.model;

import io.reactivex.Observable;

import net.branebex.aarsa.api.OrderApi;
import net.branebex.aarsa.bean.OrderBean;
import net.branebex.aarsa.mvp.order.contract.SearchResultContract;
import net.branebex.common.event.BaseData;
import net.branebex.common.util.RxSchedulers;

public class SearchResultModel implements SearchResultContract.Model {
    /**
     * Like the other models, the request runs on the io scheduler and answers on the main thread.
     */
    @Override
    public Observable<BaseData<OrderBean>> searchOrders(String page, String isHistory, String query, String beginDate, String endDate) {
        return OrderApi.searchOrders(page, isHistory, query, beginDate, endDate).compose(RxSchedulers.<BaseData<OrderBean>>ioToMain());
    }

    @Override
    public void onDestroy() {

    }



}
