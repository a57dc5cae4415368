/*
 * Handles taps and dismissals on the order notifications that JPushNotificationService builds.
 * Those notifications send a broadcast with ACTION 10 for a tap or 11 for a dismissal, and the
 * push bundle under "MSG". Each broadcast first marks the stored rows that share the message's qid
 * as clicked in the local Realm database. On a tap it then reports the open to JPush. For message
 * types 1 and 3 it opens the order detail screen if the user is logged in, and otherwise shows a
 * login toast.
 */
package net.branebex.aarsa.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import net.branebex.aarsa.R;
import net.branebex.aarsa.bean.JPushExtrasBean;
import net.branebex.aarsa.bean.UserInfoSp;
import net.branebex.aarsa.migration.NotificationMigration;
import net.branebex.aarsa.mvp.order.ui.OrderInfoV2Activity;
import net.branebex.common.util.LogUtil;
import net.branebex.common.util.ToastUtils;

/**
 * 负责点击事件等的广播
 */

public class JPushNotificationBroadcast extends BroadcastReceiver {

    private static final String TAG = JPushNotificationBroadcast.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getBundleExtra("MSG");
        int action = intent.getIntExtra("ACTION", -1);


        // This runs before the switch, so a dismissal (ACTION 11) also marks the rows as clicked,
        // just as a tap does.
        markBeanClicked(bundle);
        switch (action) {
            case 10:
                LogUtil.debug(TAG, "ACTION_CLICK");
                JPushInterface.reportNotificationOpened(context, bundle.getString("cn.jpush.android.MSG_ID"));
                JPushExtrasBean jPushExtrasBean = bundle.getParcelable("jpushbean");
                if (jPushExtrasBean != null) {
                    handleBean(context, jPushExtrasBean);
                }
                break;
            case 11:
                LogUtil.debug(TAG, "ACTION_DISMISS");
                break;
            default:
                break;
        }
    }

    private void markBeanClicked(Bundle bundle) {
        if (bundle != null) {
            // The name, migration and schema version must match those MyReceiver uses when it
            // inserts the rows, so that both classes open the same file with the same schema.
            Realm realm = Realm.getInstance(new RealmConfiguration.Builder()
                    .name("notifacation.realm")
                    .migration(new NotificationMigration())
                    .schemaVersion(5L)
                    .build());
            JPushExtrasBean jPushExtrasBean = bundle.getParcelable("jpushbean");
            if (jPushExtrasBean != null && realm != null && !realm.isClosed()) {
                // Every stored row with the same qid is updated, because the same push can have
                // been inserted more than once. Each row gets its own transaction.
                for (JPushExtrasBean bean : realm.where(JPushExtrasBean.class).equalTo("qid", jPushExtrasBean.getQid()).findAll())
                    if (!realm.isClosed())
                        realm.executeTransaction(transactionRealm -> {
                            // The value 20 marks a row as clicked. MyReceiver inserts new rows
                            // with 10.
                            bean.setClick(20);
                            transactionRealm.copyToRealmOrUpdate(bean);
                        });
            }
            // The Realm instance is opened for each broadcast and closed here, so it is not held
            // between broadcasts.
            realm.close();
        }
    }

    private void handleBean(Context context, JPushExtrasBean jPushExtrasBean) {
        if (jPushExtrasBean != null)
            switch (jPushExtrasBean.getType()) {
                // Types 1 and 3 are handled the same way. A user who is logged out only sees the
                // toast, and no screen opens.
                case 1://去工单详情页
                    if (UserInfoSp.getInstance().isLogin()) {
                        openOrderDetail(context, jPushExtrasBean);
                    } else {
                        ToastUtils.showToast(R.string.toast_login_action);
                    }
                    break;
                case 3://去工单详情页
                    if (UserInfoSp.getInstance().isLogin()) {
                        openOrderDetail(context, jPushExtrasBean);
                    } else {
                        ToastUtils.showToast(R.string.toast_login_action);
                    }
                    break;
                default:
                    break;
            }
    }


    public void openOrderDetail(Context context, JPushExtrasBean jPushExtrasBean) {
        startOrderActivity(context, jPushExtrasBean);
    }

    private void startOrderActivity(Context context, JPushExtrasBean jPushExtrasBean) {
        Intent orderDetail = new Intent(context, OrderInfoV2Activity.class);
        // NEW_TASK is required because the start comes from a receiver's context, not from an
        // activity.
        orderDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("dispatch", jPushExtrasBean.getDispatch());
        bundle.putString("workid", jPushExtrasBean.getWorkid());
        bundle.putString("spepid", jPushExtrasBean.getSpepid());
        bundle.putInt("product_ids", jPushExtrasBean.getProduct_ids());
        bundle.putString("customer_type", jPushExtrasBean.getCustomer_type());
        bundle.putString("new_order_id", jPushExtrasBean.getNew_order_id());
        bundle.putString("phone", jPushExtrasBean.getPhone());
        bundle.putInt("activity_type", 301);
        bundle.putString("qid", jPushExtrasBean.getQid());
        orderDetail.putExtras(bundle);
        context.startActivities(new Intent[]{orderDetail});
    }
}
