/*
 * Declares the roles for the driver's own profile screen: the model saves an order-accepting
 * status string and fetches the driver's info, and the view gets back a working flag or the loaded
 * Userbean.
 */
package net.branebex.aarsa.mvp.mine.contract;

import io.reactivex.Observable;

import net.branebex.aarsa.bean.Userbean;
import net.branebex.common.base.mvp.BasePresenter;
import net.branebex.common.base.mvp.BaseView;
import net.branebex.common.base.mvp.IModel;
import net.branebex.common.event.BaseData;

public interface MineContract {

    interface MineView extends BaseView {
        void onWorkStatusChanged(boolean working);

        void onUserInfoLoaded(Userbean userbean);
    }

    interface Model extends IModel {

        Observable<BaseData<Void>> updateWorkStatus(String status);

        Observable<BaseData<Userbean>> fetchUserInfo();

    }

    abstract class Presenter extends BasePresenter<Model, MineView> {
    }
}
