/*
 * Implements the login model as a stateless pass-through to DriverApi. Every method returns the
 * API Observable with RxSchedulers.applySchedulers composed on. The phone-login request is
 * converted into a map by ParamSigner.toMapIncluding before it is sent.
 */
package net.branebex.aarsa.mvp.login.model;

import io.reactivex.Observable;

import net.branebex.aarsa.api.DriverApi;
import net.branebex.aarsa.api.request.LoginRequest;
import net.branebex.aarsa.bean.CodeBean;
import net.branebex.aarsa.bean.Userbean;
import net.branebex.aarsa.mvp.login.contract.LoginContract;
import net.branebex.aarsa.util.ParamSigner;
import net.branebex.common.event.BaseData;
import net.branebex.common.util.RxSchedulers;

/**
 * Login model
 *
 */

public class LoginModel implements LoginContract.Model {

  @Override
  public void onDestroy() {

  }

  @Override
  public Observable<BaseData<CodeBean>> sendVerifyCode(String phoneNo) {
    return DriverApi.sendLoginCode(phoneNo)
        .compose(RxSchedulers.applySchedulers());
  }

  @Override
  public Observable<BaseData<Userbean>> login(LoginRequest loginRequest) {
    // This key array includes type but not the wx_id, wx_hash or is_boss keys that the bind-phone
    // model sends.
    return DriverApi.login(ParamSigner.toMapIncluding(loginRequest, new String[]{
        "account", "vcode", "hj_reg_code", "hj_reg_hash", "brand", "model", "type"}))
        .compose(RxSchedulers.applySchedulers());
  }

  @Override
  public Observable<BaseData<Userbean>> loginWithWechat(String code) {
    // Only the code string is forwarded; no device fields or signed map are built on this path.
    return DriverApi.wxLogin(code)
        .compose(RxSchedulers.applySchedulers());
  }

  @Override
  public Observable<BaseData<Void>> uploadDeviceInfo(String vendor, String model) {
    return DriverApi.reportLoginLog(vendor, model)
        .compose(RxSchedulers.applySchedulers());
  }
}
