/*
 * Drives the bind-phone screen. requestVerifyCode hands the model's code to the view. On success,
 * bindPhone stores the user's access data, starts a device-info upload, resumes push if stopped
 * and sets the push alias to the customer hash. onBindSuccess is never called from bindPhone
 * itself, only from the upload's callbacks, on success or failure. All three subscriptions are
 * registered through addDisposable.
 */
package net.branebex.aarsa.mvp.login.presenter;

import cn.jpush.android.api.JPushInterface;

import net.branebex.aarsa.App;
import net.branebex.aarsa.R;
import net.branebex.aarsa.api.request.LoginRequest;
import net.branebex.aarsa.bean.CodeBean;
import net.branebex.aarsa.bean.UserInfoSp;
import net.branebex.aarsa.bean.Userbean;
import net.branebex.aarsa.jpush.JPushHelper;
import net.branebex.aarsa.mvp.login.contract.LoginBindPhoneContract;
import net.branebex.common.exception.ApiException;
import net.branebex.common.rx.data.DataProgressSubscriber;
import net.branebex.common.rx.data.DataToastSubscriber;
import net.branebex.common.util.DeviceInfoUtil;
import net.branebex.common.util.RxSchedulers;

/**
 * LoginBindPhone's presenter
 *
 */

public class LoginBindPhonePresenter extends LoginBindPhoneContract.Presenter {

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
            }));
  }

  public void bindPhone(LoginRequest request) {
    addDisposable(model.bindPhone(request)
        .subscribeWith(
            new DataToastSubscriber<Userbean>() {
              @Override
              protected void onSuccess(Userbean userbean) {
                handleBindSuccess(userbean);
              }

              @Override
              protected void onRequestStart() {
                // The loading text is shown as a toast at request start. onRequestEnd is empty, so
                // view.detach comes from handleError or from the later upload.
                view.showToast(App.getInstance().getResources().getString(R.string.load_msg_wechat_bind));
              }

              @Override
              public void handleError(ApiException e) {
                // Keeps the base subscriber's error handling, then detaches the view;
                // onBindSuccess is not reached on this path.
                super.handleError(e);
                view.detach();
              }

              @Override
              protected void onRequestEnd() {

              }

              protected void handleBindSuccess(Userbean userbean) {
                // Access data is saved before the upload starts, so it is already stored when
                // onBindSuccess eventually runs.
                UserInfoSp.getInstance().setAccess(userbean);

                uploadDeviceInfo(userbean);

                // JPush
                if (JPushInterface.isPushStopped(App.getInstance())) {
                  JPushInterface.resumePush(App.getInstance());
                }

                // JPushHelper.sequence is a shared static counter. Bumping it first gives this
                // alias action its own number, as LoginPresenter also does.
                JPushHelper.sequence++;
                JPushHelper.PushMessage pushMessage = new JPushHelper.PushMessage();
                pushMessage.action = JPushHelper.ACTION_SET;
                pushMessage.isAliasAction = true; //is alias
                // Concatenating with an empty string passes the customer hash as a String alias.
                pushMessage.alias = ""+userbean.getCustomer_hash();
                JPushHelper.getInstance().handleAction(App.getInstance(), JPushHelper.sequence, pushMessage);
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
            // An upload failure still completes the bind: the view is detached, then told of
            // success with the captured user.
            view.detach();
            view.onBindSuccess(userbean);
          }

          @Override
          protected void onRequestEnd() {
            // This is where the success path detaches the view, since the bind request's own
            // onRequestEnd does nothing.
            view.detach();
          }

          protected void handleUploadSuccess(Void aVoid) {
            view.onBindSuccess(userbean);
          }
        }));
  }
}
