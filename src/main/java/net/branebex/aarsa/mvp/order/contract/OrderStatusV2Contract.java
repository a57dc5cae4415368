package net.branebex.aarsa.mvp.order.contract;

import io.reactivex.Observable;

import java.util.List;

import net.branebex.aarsa.bean.OrderStatusBean;
import net.branebex.common.base.mvp.BaseListPresenter;
import net.branebex.common.base.mvp.IModel;
import net.branebex.common.base.mvp.ListView2;
import net.branebex.common.event.BaseData;

public interface OrderStatusV2Contract {
    interface Model extends IModel {
        /**
         * Keyed by the work id, then the dispatch id; swapping them still compiles because both
         * are Strings.
         */
        Observable<BaseData<List<OrderStatusBean>>> loadOrderStatus(String workId, String dispatch);
    }

    interface OrderStatusView<T> extends ListView2<T> {}

    abstract class Presenter<T> extends BaseListPresenter<Model, OrderStatusView<T>> {
    }
}
