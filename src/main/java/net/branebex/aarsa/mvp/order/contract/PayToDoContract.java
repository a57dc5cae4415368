package net.branebex.aarsa.mvp.order.contract;

import io.reactivex.Observable;

import net.branebex.aarsa.bean.PayStatus;
import net.branebex.common.base.mvp.BaseLoadPresenter;
import net.branebex.common.base.mvp.IModel;
import net.branebex.common.base.mvp.LoadView;
import net.branebex.common.event.BaseData;

/**
 * Loads the payment status of one order and job and hands it to a view with loading states.
 */
public interface PayToDoContract {
    interface Model extends IModel {
        Observable<BaseData<PayStatus>> loadPayStatus(String orderId, String jobId);
    }

    interface PayToDoView extends LoadView {
        void showPayStatus(PayStatus payStatus);
    }

    abstract class Presenter extends BaseLoadPresenter<Model, PayToDoView> {
    }
}
