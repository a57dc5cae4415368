package net.branebex.aarsa.mvp.order.contract;

import io.reactivex.Observable;

import net.branebex.aarsa.bean.OrderBean;
import net.branebex.common.base.mvp.BaseListPresenter;
import net.branebex.common.base.mvp.IModel;
import net.branebex.common.base.mvp.ListView2;
import net.branebex.common.event.BaseData;

/**
 * Paged order list for one user, asked for page by page; T is the item type the list view
 * shows.
 */
public interface OrderContract {
    interface Model extends IModel {
        Observable<BaseData<OrderBean>> loadOrders(String userId, String page);
    }

    interface OrderView<T> extends ListView2<T> {}

    abstract class Presenter<T> extends BaseListPresenter<Model, OrderView<T>> {
    }
}
