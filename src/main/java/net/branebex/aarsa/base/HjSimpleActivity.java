/*
 * Abstract data-binding activity for simple screens that manages notification rows, push state and
 * analytics. initData opens a Realm on "notifacation.realm", and onDestroy closes it. Each
 * touch-down outside screens whose TAG is "LoginActivity" or "SplashActivity" updates stored
 * JPushExtrasBean rows from click 10 to click 20. onResume and onPause pair analytics start and
 * end under TAG, notify JPush, and store the registration ID while it is empty.
 */
package net.branebex.aarsa.base;

import android.databinding.ViewDataBinding;
import android.view.MotionEvent;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import net.branebex.aarsa.migration.NotificationMigration;
import net.branebex.aarsa.bean.JPushExtrasBean;
import net.branebex.aarsa.bean.UserInfoSp;
import net.branebex.common.base.activity.BaseDatabingActivity;
import net.branebex.common.util.StringUtils;

/**
 * @Description: Simple模板Activity
 */

public abstract class HjSimpleActivity<B extends ViewDataBinding> extends BaseDatabingActivity<B> {

    /**
     * Opened in initData or on the first qualifying touch; closed and set to null in onDestroy.
     */
    private Realm realm;

    @Override
    protected void initData() {
        // 初始化realm
        RealmConfiguration config = new RealmConfiguration.Builder()
            .name("notifacation.realm")
            .migration(new NotificationMigration())
            .schemaVersion(5)
            .build();
        // The configuration above must match every other opener of this file, including schema
        // version 5. The guard keeps a repeated initData from opening an unbalanced second
        // instance.
        if(realm == null) {
            realm = Realm.getInstance(config);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JPush is queried only until a non-empty ID is saved.
        if (StringUtils.isEmpty(UserInfoSp.getInstance().getRegid())) {
            UserInfoSp.getInstance().setRegid(JPushInterface.getRegistrationID(this));
        }
        JAnalyticsInterface.onPageStart(this,TAG);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (StringUtils.isEmpty(UserInfoSp.getInstance().getRegid())) {
            UserInfoSp.getInstance().setRegid(JPushInterface.getRegistrationID(this));
        }
        // Pairs with onPageStart through the same TAG.
        JAnalyticsInterface.onPageEnd(this,TAG);
        JPushInterface.onPause(this);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Excluded screens are matched by literal name strings against TAG, so a renamed
            // screen class would no longer match.
            case MotionEvent.ACTION_DOWN:
                // 点击事件 消失推送消息
                if(!TAG.equals("LoginActivity") &&
                    !TAG.equals("SplashActivity")) {
                    // 初始化realm
                    RealmConfiguration config = new RealmConfiguration.Builder()
                        .name("notifacation.realm")
                        .migration(new NotificationMigration())
                        .schemaVersion(5)
                        .build();
                    // Opens the Realm when initData has not run yet or onDestroy has cleared it.
                    if(realm == null) {
                        realm = Realm.getInstance(config);
                    }

                    // Transactions cannot nest and a closed Realm cannot be queried, so this touch
                    // leaves the rows unchanged in either state.
                    if(realm != null && !realm.isInTransaction() && !realm.isClosed()) {
                        // 点击页面后 修改提示状态
                        for(JPushExtrasBean bean : realm.where(JPushExtrasBean.class)
                                .equalTo("click", 10).findAll()) {
                            // One call per bean from the "click", 10 query. Each sets click to 20
                            // and passes the bean to copyToRealmOrUpdate.
                            realm.executeTransaction(t -> {
                                // Writing to a managed object is only allowed inside the
                                // executeTransaction block.
                                bean.setClick(20);
                                t.copyToRealmOrUpdate(bean);
                            });
                        }
                    }
                }

                break;

            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_UP:
                break;
        }
        // Always delegates, so the update never consumes the touch.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(realm != null) {
            // Closes the instance opened above. Resetting to null makes a later lazy open create a
            // fresh one.
            realm.close();
            realm = null;
        }
    }
}
