package net.branebex.aarsa.mvp.order.contract;

import io.reactivex.Observable;

import net.branebex.aarsa.bean.OrderBean;
import net.branebex.common.base.mvp.BaseListPresenter;
import net.branebex.common.base.mvp.IModel;
import net.branebex.common.base.mvp.ListView2;
import net.branebex.common.event.BaseData;

public interface SearchResultContract {
    interface Model extends IModel {
        /**
         * Five Strings in a fixed order: page, isHistory, query, beginDate, endDate. Mixing them up
         * still compiles.
         */
        Observable<BaseData<OrderBean>> searchOrders(String page, String isHistory, String query, String beginDate, String endDate);
    }

    interface SearchResultView<T> extends ListView2<T> {
    }

    abstract class Presenter<T> extends BaseListPresenter<Model, SearchResultView<T>> {
    }
}
