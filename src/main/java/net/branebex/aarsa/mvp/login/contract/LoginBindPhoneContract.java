/*
 * Declares the view, model and abstract presenter for binding a phone number. Each model method
 * returns an Observable of BaseData. The Presenter is typed over this Model and BindPhoneView, so
 * subclasses can call both.
 */
package net.branebex.aarsa.mvp.login.contract;

import io.reactivex.Observable;

import net.branebex.aarsa.api.request.LoginRequest;
import net.branebex.aarsa.bean.CodeBean;
import net.branebex.aarsa.bean.Userbean;
import net.branebex.common.base.mvp.BasePresenter;
import net.branebex.common.base.mvp.BaseView;
import net.branebex.common.base.mvp.IModel;
import net.branebex.common.event.BaseData;

/**
 * Contract of Login and Bind module of MVP
 *
 */

public interface LoginBindPhoneContract {

  interface BindPhoneView extends BaseView {

    void showVerifyCode(CodeBean codeBean);

    void onBindSuccess(Userbean userbean);
  }

  interface Model extends IModel {

    Observable<BaseData<CodeBean>> sendVerifyCode(String phoneNo);

    Observable<BaseData<Userbean>> bindPhone(LoginRequest request);

    /**
     * Vendor and model arrive as separate strings, and the Void payload means callers only see
     * success or failure.
     */
    Observable<BaseData<Void>> uploadDeviceInfo(String vendor, String model);
  }

  abstract class Presenter extends BasePresenter<Model, BindPhoneView> {

  }
}
