/*
 * Receives JPush broadcasts and acts on their action string. Each broadcast first starts the
 * background services through LoginUtil. A registration broadcast saves the id and, while logged
 * out, starts UpDateHashService. A custom message has its JSON extras parsed into a bean. A type 1
 * new order is written to the local Realm database, after which LoopDBService starts and NEW_ORDER
 * is posted. A type 3 payment shows a notification and posts PAY_SUCC. The other actions are only
 * logged, and any exception is caught and printed.
 */
package net.branebex.aarsa.jpush;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.bugly.crashreport.CrashReport;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import net.branebex.aarsa.bean.JPushExtrasBean;
import net.branebex.aarsa.bean.UserInfoSp;
import net.branebex.aarsa.event.EventCode;
import net.branebex.aarsa.migration.NotificationMigration;
import net.branebex.aarsa.service.LoopDBService;
import net.branebex.aarsa.util.JPushNotifier;
import net.branebex.aarsa.util.LoginUtil;
import net.branebex.common.event.BaseEvent;
import net.branebex.common.json.JsonUtil;
import net.branebex.common.util.DateFormatUtils;
import net.branebex.common.util.LogUtil;
import net.branebex.common.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 主要工作：
 * 1、解析推送消息，新工单写入本地数据库
 * 2、付款成功时发出通知
 */
public class MyReceiver extends BroadcastReceiver {

    @SuppressLint("WrongConstant")
    @Override
    public void onReceive(final Context context, Intent intent) {
        try {
            // This runs for every broadcast, before the action is checked.
            LoginUtil.startBackgroundServices(context);
            Bundle bundle = intent.getExtras();
            LogUtil.info("JI_GUANG", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundle);
            // A new registration id is always saved. The hash service is started only when logged
            // out.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtil.info("JI_GUANG", "[MyReceiver] 接收Registration Id : " + regId);
                UserInfoSp.getInstance().setRegid(regId);
                if (!UserInfoSp.getInstance().isLogin()) {
                    Intent aIntent = new Intent();
                    aIntent.setClass(context, UpDateHashService.class);
                    aIntent.setAction("cn.jpush.android.intent.REGISTRATION");
                    aIntent.putExtra("jpush_id", regId);
                    // Besides jpush_id, the whole registration bundle is copied into the service
                    // intent.
                    aIntent.putExtras(bundle);
                    try {
                        // From Android O on, a background start needs startForegroundService.
                        // UpDateHashService then calls startForeground itself.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            context.startForegroundService(aIntent);
                        } else {
                            context.startService(aIntent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtil.info("JI_GUANG", "[MyReceiver] 接收到推送下来的通知");
                String extras = bundle.getString("cn.jpush.android.EXTRA");
                // An empty extras string leaves a freshly built bean, so the title and content can
                // still be set on it.
                JPushExtrasBean jPushExtrasBean = new JPushExtrasBean();
                if (!StringUtils.isEmpty(extras)) {
                    jPushExtrasBean = JsonUtil.fromJson(extras, JPushExtrasBean.class);
                }
                /*自定义类的属性赋值*/
                jPushExtrasBean.setTitle(bundle.getString("cn.jpush.android.TITLE"));
                jPushExtrasBean.setContent(bundle.getString("cn.jpush.android.MESSAGE"));


                switch (jPushExtrasBean.getType()) {
                    case 1:
                        // Type 1 orders that arrive while logged out are not stored, and no event
                        // is posted for them.
                        if (UserInfoSp.getInstance().isLogin()) {
                            // The name, migration and schema version must match those
                            // JPushNotificationBroadcast uses to update these rows.
                            Realm realm = Realm.getInstance(new RealmConfiguration.Builder()
                                    .name("notifacation.realm")
                                    .migration(new NotificationMigration())
                                    .schemaVersion(5L)
                                    .build());
                            // A final copy is needed because jPushExtrasBean is reassigned above,
                            // and a lambda can capture only an effectively final variable.
                            final JPushExtrasBean newOrderBean = jPushExtrasBean;
                            if (realm != null && !realm.isClosed())
                                realm.executeTransactionAsync(transactionRealm -> {


                                    newOrderBean.setTime(DateFormatUtils.getCurrentTime());
                                    newOrderBean.setTitle(bundle.getString("cn.jpush.android.TITLE"));
                                    newOrderBean.setContent(bundle.getString("cn.jpush.android.MESSAGE"));
                                    // Rows are inserted with click 10. JPushNotificationBroadcast
                                    // sets click to 20 when the notification is tapped or
                                    // dismissed.
                                    newOrderBean.setClick(10);
                                    transactionRealm.copyToRealm(newOrderBean);


                                }, () -> {
                                    LogUtil.log("极光写入成功");

                                    // LoopDBService starts and NEW_ORDER is posted only after the
                                    // row is stored, so whatever they trigger can already see the
                                    // new order.
                                    LoopDBService.startLoop(context);
                                    EventBus.getDefault().post(new BaseEvent<>(EventCode.NEW_ORDER));
                                    realm.close();
                                }, (Throwable error) -> {
                                    LogUtil.log("极光写入失败" + String.valueOf(error));
                                    // A failed write is also sent to Bugly as a caught exception,
                                    // so it appears in crash reports without crashing the app.
                                    CrashReport.postCatchedException(new Exception("极光写入失败" + error));
                                    realm.close();
                                });


                        }
                        break;
                    case 3://付款成功的通知
                        LogUtil.info("JI_GUANG", "接收到付款成功的通知");
                        // The bean goes into the bundle under "jpushbean", the key
                        // JPushNotificationBroadcast reads when the notification is tapped.
                        bundle.putParcelable("jpushbean", jPushExtrasBean);
                        JPushNotifier.showNotification(context, bundle, jPushExtrasBean);
                        EventBus.getDefault().post(new BaseEvent<>(EventCode.PAY_SUCC));
                        break;
                    default:
                        break;
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtil.info("JI_GUANG", "[MyReceiver] 接收到推送下来的通知");
                int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                LogUtil.info("JI_GUANG", "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtil.info("JI_GUANG", "[MyReceiver] 用户点击打开了通知");

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtil.info("JI_GUANG", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtil.info("JI_GUANG", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtil.info("JI_GUANG", "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
