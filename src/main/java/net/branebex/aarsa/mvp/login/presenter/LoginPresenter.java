/*
 * Runs the login screen's flows: requesting a verify code, phone login, and code-based login
 * through loginWithWechat. Both successful logins store access data, record a login analytics
 * event, start background services, resume push if stopped, set the push alias to the customer
 * hash and upload device info. The two flows run these steps in different orders. onLoginSuccess
 * comes only from the upload's callbacks, on success or failure. The code-based flow can instead
 * send the view to binding.
 */
package net.branebex.aarsa.mvp.login.presenter;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.analytics.android.api.LoginEvent;
import cn.jpush.android.api.JPushInterface;

import net.branebex.aarsa.App;
import net.branebex.aarsa.R;
import net.branebex.aarsa.api.request.LoginRequest;
import net.branebex.aarsa.bean.CodeBean;
import net.branebex.aarsa.bean.UserInfoSp;
import net.branebex.aarsa.bean.Userbean;
import net.branebex.aarsa.jpush.JPushHelper;
import net.branebex.aarsa.mvp.login.contract.LoginContract;
import net.branebex.aarsa.util.LoginUtil;
import net.branebex.common.event.BaseData;
import net.branebex.common.exception.ApiException;
import net.branebex.common.rx.data.DataProgressSubscriber;
import net.branebex.common.rx.data.DataToastSubscriber;
import net.branebex.common.rx.plain.ToastSubscriber;
import net.branebex.common.util.DeviceInfoUtil;
import net.branebex.common.util.RxSchedulers;

/**
 * Login Presenter
 *
 */

public class LoginPresenter extends LoginContract.Presenter {

  public void requestVerifyCode(String phoneNo) {
    addDisposable(model.sendVerifyCode(phoneNo)
        .subscribeWith(
            new DataProgressSubscriber<CodeBean>(view) {
              @Override
              protected void onSuccess(CodeBean codeBean) {
                handleCode(codeBean);
              }

              protected void handleCode(CodeBean codeBean) {
                view.showVerifyCode(codeBean);
              }
            })
    );
  }

  public void login(LoginRequest request) {
    addDisposable(model.login(request)
        .subscribeWith(
            new DataToastSubscriber<Userbean>() {
              @Override
              protected void onSuccess(Userbean userbean) {
                handleLoginSuccess(userbean);
              }

              @Override
              protected void onRequestStart() {
                // The loading text appears as a toast at request start. onRequestEnd is empty, so
                // the view is detached later by handleError or by the device-info upload.
                view.showToast(App.getInstance().getResources().getString(R.string.load_msg_login));
              }

              @Override
              public void handleError(ApiException e) {
                super.handleError(e);
                view.detach();
              }

              @Override
              protected void onRequestEnd() {

              }

              protected void handleLoginSuccess(Userbean userbean) {
                UserInfoSp.getInstance().setAccess(userbean);

                // The upload is started before the analytics event and push setup, which follow in
                // this same callback.
                uploadDeviceInfo(userbean);

                LoginEvent loginEvent = new LoginEvent("examplecorp",true);
                JAnalyticsInterface.onEvent(App.getInstance(), loginEvent);
                LoginUtil.startBackgroundServices(App.getInstance());

                // JPush
                if (JPushInterface.isPushStopped(App.getInstance())) {
                  JPushInterface.resumePush(App.getInstance());
                }

                // The shared static sequence is incremented first, so this alias action gets a
                // fresh number.
                JPushHelper.sequence++;
                JPushHelper.PushMessage pushMessage = new JPushHelper.PushMessage();
                pushMessage.action = JPushHelper.ACTION_SET;
                pushMessage.isAliasAction = true; //is alias
                pushMessage.alias = ""+userbean.getCustomer_hash();
                JPushHelper.getInstance().handleAction(App.getInstance(), JPushHelper.sequence, pushMessage);
              }
            })
    );
  }

  public void loginWithWechat(String code) {
    addDisposable(model.loginWithWechat(code)
        .subscribeWith(
            new ToastSubscriber<BaseData<Userbean>>() {
              @Override
              protected void onSuccess(BaseData<Userbean> baseData) {
                handleWechatResult(baseData);
              }

              @Override
              protected void onRequestStart() {
                view.showToast(App.getInstance().getResources().getString(R.string.load_msg_login));
              }

              @Override
              protected void onRequestEnd() {

              }

              protected void handleWechatResult(BaseData<Userbean> baseData) {
                Userbean userbean = baseData.getData();
                // Three cases. Error code 7 with a user shows binding with that user's wx_id and
                // wx_hash. Any other code with a user logs in. A null user detaches the view and
                // shows the response text. For example, code 7 with null data falls to the last
                // branch.
                if (baseData.getError_code()== 7 && userbean != null) {
                  // 7 means needs bind
                  view.showWechatBind(userbean.getWx_id(), userbean.getWx_hash());
                }else if(userbean != null){

                  // This branch sets the push alias before storing access data and starting the
                  // upload, the reverse of the phone-login order.
                  LoginEvent loginEvent = new LoginEvent("wechat",true);
                  JAnalyticsInterface.onEvent(App.getInstance(), loginEvent);
                  LoginUtil.startBackgroundServices(App.getInstance());
                  // JPush
                  if (JPushInterface.isPushStopped(App.getInstance())) {
                    JPushInterface.resumePush(App.getInstance());
                  }
                  JPushHelper.sequence++;
                  JPushHelper.PushMessage pushMessage = new JPushHelper.PushMessage();
                  pushMessage.action = JPushHelper.ACTION_SET;
                  pushMessage.isAliasAction = true; //is alias
                  pushMessage.alias = ""+userbean.getCustomer_hash();
                  JPushHelper.getInstance().handleAction(App.getInstance(), JPushHelper.sequence, pushMessage);
                  UserInfoSp.getInstance().setAccess(userbean);
                  uploadDeviceInfo(userbean);
                }else {
                  // No upload starts on this branch, so onLoginSuccess is not called.
                  view.detach();
                  view.showMessage("数据有误" + baseData.toString());
                }
              }

              @Override
              public void handleError(ApiException e) {
                super.handleError(e);
                // After the base handling, errors only detach the view; neither binding nor
                // onLoginSuccess is reached.
                view.detach();
              }
            })
    );
  }

  private void uploadDeviceInfo(final Userbean userbean) {
    addDisposable(model.uploadDeviceInfo(
        DeviceInfoUtil.getManufacturer(),
        DeviceInfoUtil.getModel())
        .compose(RxSchedulers.applySchedulers())
        .subscribeWith(new DataToastSubscriber<Void>() {
          @Override
          protected void onSuccess(Void aVoid) {
            handleUploadSuccess(aVoid);
          }

          @Override
          protected void onRequestStart() {

          }

          @Override
          public void handleError(ApiException e) {
            super.handleError(e);
            // A failed upload does not block login: the view is detached and onLoginSuccess still
            // receives the captured user.
            view.detach();
            view.onLoginSuccess(userbean);
          }

          @Override
          protected void onRequestEnd() {
            // Neither login request's onRequestEnd does anything, so this is where the success
            // path detaches the view.
            view.detach();
          }

          protected void handleUploadSuccess(Void aVoid) {
            view.onLoginSuccess(userbean);
          }
        }));
  }
}
