/*
 * Runs when MyReceiver sees a JPush registration while the user is logged out. On Android O and
 * above it first goes to the foreground. If the user is still logged out and the action is a
 * registration, it asks the server to check the device's registration hash. A non-empty hash is
 * posted as an UPDATE_HASH event carrying the returned Userbean. Request errors are ignored.
 */
package net.branebex.aarsa.jpush;

import android.content.Intent;

import net.branebex.aarsa.api.DriverApi;
import net.branebex.aarsa.bean.UserInfoSp;
import net.branebex.aarsa.bean.Userbean;
import net.branebex.aarsa.event.EventCode;
import net.branebex.aarsa.util.JPushNotifier;
import net.branebex.common.base.service.BaseService;
import net.branebex.common.event.BaseEvent;
import net.branebex.common.exception.ApiException;
import net.branebex.common.rx.data.DataToastSubscriber;
import net.branebex.common.util.DeviceInfoUtil;
import net.branebex.common.util.LogUtil;
import net.branebex.common.util.RxSchedulers;
import net.branebex.common.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class UpDateHashService extends BaseService {

    @Override
    public void init() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // Called for every non-null intent, because MyReceiver starts this service with
                // startForegroundService on O and above.
                startForeground(5181, JPushNotifier.createForegroundNotification());
            }
            // Login is checked again here because the user may have logged in after MyReceiver
            // started the service.
            if (!UserInfoSp.getInstance().isLogin()) {
                final String jpush_id = intent.getStringExtra("jpush_id");
                if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                    addDisposable(DriverApi.checkRegHash(DeviceInfoUtil.getManufacturer(), DeviceInfoUtil.getModel())
                            .compose(RxSchedulers.ioMain())
                            .subscribeWith(new DataToastSubscriber() {
                                @Override
                                protected void onSuccess(Object o) {
                                    handleUser((Userbean) o);
                                }

                                @Override
                                public void handleError(ApiException e) {

                                }

                                @Override
                                protected void onRequestStart() {

                                }

                                @Override
                                protected void onRequestEnd() {

                                }

                                protected void handleUser(Userbean userbean) {
                                    if (userbean != null)
                                        if (!StringUtils.isEmpty(userbean.getCustomer_hash())) {
                                            LogUtil.log(Thread.currentThread());

                                            // The event is declared with Void, but setT on the raw
                                            // reference stores the Userbean, so subscribers to
                                            // UPDATE_HASH get the whole user and not only the
                                            // hash.
                                            BaseEvent baseEvent = new BaseEvent<Void>(EventCode.UPDATE_HASH);
                                            baseEvent.setT(userbean);
                                            EventBus.getDefault().post(baseEvent);
                                        }


                                }
                            }));
                }
            }

        }
        // The start mode is whatever BaseService returns.
        return super.onStartCommand(intent, flags, startId);
    }
}
