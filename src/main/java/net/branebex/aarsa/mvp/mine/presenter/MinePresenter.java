/*
 * Drives the profile screen by switching the order-accepting status, loading the driver's info and
 * uploading a new avatar. The first two go through the model. The upload builds an OkGo multipart
 * request inside Observable.create and turns its callbacks into stream events: progress becomes
 * onNext, a failure becomes an error, and a non-null body completes the stream. When the upload
 * ends, the info is reloaded.
 */
package net.branebex.aarsa.mvp.mine.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.branebex.aarsa.App;
import net.branebex.aarsa.R;
import net.branebex.aarsa.api.convert.UploadCallback;
import net.branebex.aarsa.bean.Userbean;
import net.branebex.aarsa.mvp.mine.contract.MineContract;
import net.branebex.aarsa.util.ParamSigner;
import net.branebex.common.event.BaseData;
import net.branebex.common.exception.ApiException;
import net.branebex.common.rx.plain.ProgressSubscriber;
import net.branebex.common.rx.data.DataProgressSubscriber;
import net.branebex.common.util.NetworkUtils;
import net.branebex.common.util.RxSchedulers;
import net.branebex.common.util.StringUtils;

public class MinePresenter extends MineContract.Presenter {

    public void updateWorkStatus(String status) {
        addDisposable(model.updateWorkStatus(status).subscribeWith(new DataProgressSubscriber<Void>(view,
                App.getInstance().getResources().getString(R.string.load_msg_todo)) {
            @Override
            protected void onSuccess(Void data) {
                handleWorkStatus(data);
            }

            protected void handleWorkStatus(Void data) {
                // Maps the status that was sent to the flag the view gets: "0" gives false, "1"
                // gives true, and any other value succeeds without a view callback.
                if ("0".equals(status)) {
                    view.onWorkStatusChanged(false);
                } else if ("1".equals(status)) {
                    view.onWorkStatusChanged(true);
                }
            }
        }));

    }

    public void loadUserInfo(boolean isShowLoading) {
        addDisposable(model.fetchUserInfo().subscribeWith(new DataProgressSubscriber<Userbean>(view,
                App.getInstance().getResources().getString(R.string.load_msg), isShowLoading) {
            @Override
            protected void onSuccess(Userbean data) {
                handleUserInfo(data);
            }

            protected void handleUserInfo(Userbean data) {
                view.onUserInfoLoaded(data);
            }
        }));
    }

    public void uploadAvatar(String path) {
        // A blank path shows an error toast and sends no request.
        if (StringUtils.isEmpty(path)) {
            view.showMessage(App.getInstance().getResources().getString(R.string.toast_err_avatart));
        } else {
            List<File> files = new ArrayList<>();
            files.add(new File(path));
            addDisposable(Observable.create(new ObservableOnSubscribe<Progress>() {
                @Override
                public void subscribe(final ObservableEmitter<Progress> emitter) throws Exception {
                    // a random per-request uuid is sent as header and used to sign the parameters
                    String uuid = UUID.randomUUID().toString().replaceAll("-", "");
                    Map<String, String> params = new HashMap<>();
                    // The map is still empty when it is passed to sign, so "iv" is the only plain
                    // parameter sent alongside the file.
                    params.put("iv", ParamSigner.sign(params, uuid));
                    // tag is called twice. The later tag(MinePresenter.this) is the value that
                    // cancelTag(this) in onDestroy matches. The file goes under the "img" form
                    // field.
                    OkGo.<BaseData<Void>>post("https://api.roadassist.example/out/driver/save_woker_pic").tag(this).headers("uuid", uuid).params(params).tag(MinePresenter.this).addFileParams("img", files).execute(new UploadCallback<BaseData<Void>>() {
                        @Override
                        public void onStart(Request<BaseData<Void>, ? extends Request> request) {
                            super.onStart(request);
                            // A disconnected device fails the stream as soon as the request
                            // starts, with ApiException code 1000.
                            if (!NetworkUtils.isConnected()) {
                                emitter.onError(new ApiException(1000, "网络似乎出了点问题"));
                            }
                        }


                        @Override
                        public void uploadProgress(Progress progress) {
                            emitter.onNext(progress);
                        }

                        @Override
                        public void onError(Response<BaseData<Void>> response) {
                            super.onError(response);

                            // Uses the server's error code and message when a body came back, and
                            // otherwise passes on the transport exception. tryOnError does not
                            // throw if the stream has already ended, for example after the offline
                            // error above.
                            if (response.body() != null) {
                                emitter.tryOnError(new ApiException(response.body().getError_code(), response.body().getMsg()));
                            } else {
                                emitter.tryOnError(response.getException());
                            }
                        }

                        @Override
                        public void onSuccess(Response<BaseData<Void>> response) {
                            BaseData<Void> data = response.body();
                            // Any non-null body counts as success here. A null body becomes an
                            // ApiException with code 901.
                            if (data != null) {
                                emitter.onComplete();
                            } else {
                                emitter.onError(new ApiException(901, App.getInstance().getString(R.string.toast_upload_avatart_err)));
                            }
                        }
                    });
                }
            }).compose(RxSchedulers.applySchedulers()).subscribeWith(new ProgressSubscriber<Progress>(
                    view, App.getInstance().getResources().getString(R.string.toast_upload_avatart)) {


                protected void handleProgress(Progress progress) {

                }

                @Override
                protected void onSuccess(Progress data) {
                    handleProgress(data);
                }

                @Override
                protected void onRequestEnd() {
                    // After the base end handling runs, this shows the success toast and reloads
                    // the user info with isShowLoading false.
                    super.onRequestEnd();
                    view.showMessage(App.getInstance().getString(R.string.toast_upload_avatart_succ));
                    loadUserInfo(false);
                }
            }));
        }
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first. Then any OkGo request tagged with this presenter is
        // cancelled, so an upload still in flight stops together with the other subscriptions.
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }
}
