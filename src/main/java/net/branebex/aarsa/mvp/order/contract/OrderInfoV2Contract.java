package net.branebex.aarsa.mvp.order.contract;

import io.reactivex.Observable;

import net.branebex.aarsa.bean.OrderInfoBean;
import net.branebex.common.base.mvp.BaseLoadPresenter;
import net.branebex.common.base.mvp.IModel;
import net.branebex.common.base.mvp.LoadView;
import net.branebex.common.event.BaseData;

public interface OrderInfoV2Contract {
    interface Model extends IModel {
        /**
         * Every call is keyed by userId then orderId.
         */
        Observable<BaseData<OrderInfoBean>> loadOrderInfo(String userId, String orderId);
        Observable<BaseData<Void>> cancelOrder(String userId, String orderId, String cancelTxt);
        /**
         * Every editable field is passed as a String, amount included; the argument order must
         * match exactly.
         */
        Observable<BaseData<Void>> updateOrder(String userId, String orderId, String amount, String payName, String prohibSerPhone,
                                           String orderAddress, String givePhone, String remark);

    }

    interface OrderInfoView extends LoadView {
        void showOrderInfo(OrderInfoBean orderInfoBean);
        void showOrderInfoSaved(OrderInfoBean orderInfoBean);
    }

    abstract class Presenter extends BaseLoadPresenter<Model, OrderInfoView> {
    }
}
