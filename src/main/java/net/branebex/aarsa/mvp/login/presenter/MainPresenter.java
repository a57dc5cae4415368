/*
 * On start, schedules a periodic UploadLBSWorker, logs its state, starts background services and
 * fetches the customer hash, storing it only when non-empty. reportJpushEmpty and fetchUserInfo
 * are called separately: the first ignores its empty result, and the second passes the user to the
 * view. Network subscriptions go through addDisposable.
 */
package net.branebex.aarsa.mvp.login.presenter;

import androidx.work.Constraints;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import net.branebex.aarsa.App;
import net.branebex.aarsa.api.DriverApi;
import net.branebex.aarsa.bean.UserInfoSp;
import net.branebex.aarsa.bean.Userbean;
import net.branebex.aarsa.mvp.login.contract.MainContract;
import net.branebex.aarsa.util.LoginUtil;
import net.branebex.aarsa.workermanager.worker.UploadLBSWorker;
import net.branebex.common.exception.ApiException;
import net.branebex.common.rx.data.DataProgressSubscriber;
import net.branebex.common.rx.data.DataToastSubscriber;
import net.branebex.common.util.DeviceInfoUtil;
import net.branebex.common.util.LogUtil;
import net.branebex.common.util.RxSchedulers;
import net.branebex.common.util.StringUtils;

/**
 * Main presenter
 *
 */

public class MainPresenter extends MainContract.Presenter {

  @Override
  public void onStart() {
    super.onStart();
    LogUtil.i(TAG, "onStart");

    // No constraints are set, so the worker is not limited by network or battery state.
    Constraints constraints = new Constraints.Builder()
        .build();
    // Fifteen minutes is WorkManager's smallest periodic interval. Each onStart call builds and
    // enqueues another request with a new id.
    PeriodicWorkRequest uploadLBSWorker =
        new PeriodicWorkRequest.Builder(UploadLBSWorker.class,15, TimeUnit.MINUTES)
            .setConstraints(constraints)
            .build();
    WorkManager.getInstance().enqueue(uploadLBSWorker);

    // The state is looked up by the id of the request just enqueued, and workInfo.get() waits for
    // that lookup. Both checked exceptions are only printed, so onStart goes on to the remaining
    // steps.
    ListenableFuture<WorkInfo> workInfo = WorkManager.getInstance().getWorkInfoById(
        uploadLBSWorker.getId());
    // get result block
    try {
      LogUtil.d(TAG, workInfo.get().getState().toString());
    } catch (ExecutionException e) {
      e.printStackTrace();
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    LoginUtil.startBackgroundServices(App.getInstance());
    fetchCustomerHash();
  }

  public void reportJpushEmpty(String brand,String deviceModel,String androidApi,String channel) {
    addDisposable(model.reportJpushEmpty(brand,deviceModel,androidApi,channel)
        .subscribeWith(
            new DataProgressSubscriber<Void>(view) {
              @Override
              protected void onSuccess(Void aVoid) {
                handleReportSuccess(aVoid);
              }

              protected void handleReportSuccess(Void aVoid) {

              }
            }));
  }

  public void fetchUserInfo() {
    addDisposable(model.fetchUserInfo()
        .subscribeWith(
            new DataToastSubscriber<Userbean>() {
              @Override
              protected void onRequestStart() {}

              @Override
              protected void onSuccess(Userbean userbean) {
                handleUserInfo(userbean);
              }

              @Override
              protected void onRequestEnd() {}

              protected void handleUserInfo(Userbean userbean) {

                view.showUserInfo(userbean);
              }
            }));
  }

  private void fetchCustomerHash() {
    addDisposable(DriverApi.checkRegHash(
          DeviceInfoUtil.getManufacturer(),
          DeviceInfoUtil.getModel())
        .compose(RxSchedulers.applySchedulers())
        .subscribeWith(new DataToastSubscriber<Userbean>() {
          @Override
          protected void onSuccess(Userbean userbean) {
            handleCustomerHash(userbean);
          }

          @Override
          protected void onRequestStart() {

          }

          @Override
          protected void onRequestEnd() {

          }

          @Override
          public void handleError(ApiException e) {
            // Failures are silently ignored here.
          }

          protected void handleCustomerHash(Userbean userbean) {
            // A null user or an empty hash leaves the stored customer hash unchanged. For example,
            // a response with an empty hash writes nothing.
            if (userbean != null && !StringUtils.isEmpty(userbean.getCustomer_hash())) {
              UserInfoSp.getInstance().setCustomer_hash(userbean.getCustomer_hash());
            }
          }
        }));
  }
}
