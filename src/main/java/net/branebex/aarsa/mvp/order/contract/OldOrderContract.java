package net.branebex.aarsa.mvp.order.contract;

import io.reactivex.Observable;

import net.branebex.aarsa.bean.OrderBean;
import net.branebex.common.base.mvp.BaseListPresenter;
import net.branebex.common.base.mvp.IModel;
import net.branebex.common.base.mvp.ListView2;
import net.branebex.common.event.BaseData;

/**
 * Same shape as OrderContract, with loadOldOrders in place of loadOrders. Both take the user id
 * and a page number as a string.
 */
public interface OldOrderContract {
    interface Model extends IModel {
        Observable<BaseData<OrderBean>> loadOldOrders(String userId, String page);
    }

    interface OldOrderView<T> extends ListView2<T> {}

    abstract class Presenter<T> extends BaseListPresenter<Model, OldOrderView<T>> {
    }
}
