/*
 * Declares the login screen's view, model and abstract presenter. The model returns Observables of
 * BaseData for verify codes, phone login, code-based login and device reports. The view receives a
 * verify code, a logged-in user, or the ids needed to start binding.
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
 * Contract of the login module of MVP
 *
 */

public interface LoginContract {

  interface LoginView extends BaseView {

    void showWechatBind(String wxId, String wxHash);

    void showVerifyCode(CodeBean codeBean);

    void onLoginSuccess(Userbean userbean);
  }

  interface Model extends IModel {

    Observable<BaseData<CodeBean>> sendVerifyCode(String phoneNo);

    Observable<BaseData<Userbean>> login(LoginRequest loginRequest);

    /**
     * Takes a single code string instead of a LoginRequest, so no signed parameter map is
     * involved.
     */
    Observable<BaseData<Userbean>> loginWithWechat(String code);

    Observable<BaseData<Void>> uploadDeviceInfo(String vendor, String model);
  }

  abstract class Presenter extends BasePresenter<Model, LoginView> {

  }
}
