/*
 * Implements the bind-phone model as a stateless pass-through to static DriverApi methods, so
 * onDestroy has nothing to release. RxSchedulers.applySchedulers is composed onto every returned
 * Observable.
 */
package net.branebex.aarsa.mvp.login.model;

import io.reactivex.Observable;

import net.branebex.aarsa.api.DriverApi;
import net.branebex.aarsa.api.request.LoginRequest;
import net.branebex.aarsa.bean.CodeBean;
import net.branebex.aarsa.bean.Userbean;
import net.branebex.aarsa.mvp.login.contract.LoginBindPhoneContract;
import net.branebex.aarsa.util.ParamSigner;
import net.branebex.common.event.BaseData;
import net.branebex.common.util.RxSchedulers;

/**
 * LoginBindPhone's model
 *
 */

public class LoginBindPhoneModel implements LoginBindPhoneContract.Model {

  @Override
  public void onDestroy() {

  }

  @Override
  public Observable<BaseData<CodeBean>> sendVerifyCode(String phoneNo) {
    return DriverApi.sendLoginCode(phoneNo)
        .compose(RxSchedulers.applySchedulers());
  }

  @Override
  public Observable<BaseData<Userbean>> bindPhone(LoginRequest request) {
    // The request is turned into a map by ParamSigner.toMapIncluding with this key array. Compared
    // with LoginModel.login, it adds wx_id, wx_hash and is_boss and leaves out type.
    return DriverApi.bindWorkerPhone(
        ParamSigner.toMapIncluding(request, new String[]{
            "account", "vcode", "hj_reg_code", "hj_reg_hash", "brand", "model", "wx_id", "wx_hash",
            "is_boss"}))
        .compose(RxSchedulers.applySchedulers());
  }

  @Override
  public Observable<BaseData<Void>> uploadDeviceInfo(String vendor, String model) {
    return DriverApi.reportLoginLog(vendor, model)
        .compose(RxSchedulers.applySchedulers());
  }
}
