/*
 * Declares the main screen's view, model and abstract presenter. The model exposes a push report
 * with no payload and a user-info fetch, and the view only receives the fetched Userbean.
 */
package net.branebex.aarsa.mvp.login.contract;

import io.reactivex.Observable;

import net.branebex.aarsa.bean.Userbean;
import net.branebex.common.base.mvp.BasePresenter;
import net.branebex.common.base.mvp.BaseView;
import net.branebex.common.base.mvp.IModel;
import net.branebex.common.event.BaseData;

/**
 * Mvp contract of the main module
 *
 */

public interface MainContract {

  interface MainView extends BaseView {

    void showUserInfo(Userbean userbean);

  }

  interface Model extends IModel {

    Observable<BaseData<Void>> reportJpushEmpty(String brand,String model,String androidApi,String channel);

    Observable<BaseData<Userbean>> fetchUserInfo();
  }

  abstract class Presenter extends BasePresenter<Model, MainView> {

  }
}
