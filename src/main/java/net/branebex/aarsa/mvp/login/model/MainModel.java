/*
 * Implements the main screen's model as a stateless pass-through. The push report goes to
 * DriverApi and the user info to DriverInfoApi, each with RxSchedulers.applySchedulers composed
 * onto the result.
 */
package net.branebex.aarsa.mvp.login.model;

import io.reactivex.Observable;

import net.branebex.aarsa.api.DriverApi;
import net.branebex.aarsa.api.DriverInfoApi;
import net.branebex.aarsa.bean.Userbean;
import net.branebex.aarsa.mvp.login.contract.MainContract;
import net.branebex.common.event.BaseData;
import net.branebex.common.util.RxSchedulers;

/**
 * model of mvp
 *
 */

public class MainModel implements MainContract.Model {

  @Override
  public void onDestroy() {

  }


  /**
   * The response carries no data, so callers only learn whether the report succeeded or failed.
   */
  @Override
  public Observable<BaseData<Void>> reportJpushEmpty(String brand,String model,String androidApi,String channel) {
    return DriverApi.reportJpushEmpty(brand,model,androidApi)
        .compose(RxSchedulers.applySchedulers());
  }

  @Override
  public Observable<BaseData<Userbean>> fetchUserInfo() {
    // Unlike the report, this reads from DriverInfoApi rather than DriverApi and takes no
    // arguments.
    return DriverInfoApi.getDriverInfo()
        .compose(RxSchedulers.applySchedulers());
  }


}
