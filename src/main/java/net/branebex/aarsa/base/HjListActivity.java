/*
 * Abstract list-screen base activity that adds push, analytics and notification-row storage on top
 * of BaseListActivity. initData opens a Realm on the shared "notifacation.realm" file. Each
 * touch-down outside the login and splash screens rewrites stored JPushExtrasBean rows whose click
 * is 10 to click 20, and onDestroy closes that Realm. onResume and onPause pair analytics page
 * start and end under TAG, forward the lifecycle to JPush, and fill in the stored registration ID
 * while it is empty. Errors with code 2 log the user out and redirect.
 */
package net.branebex.aarsa.base;

import android.databinding.ViewDataBinding;
import android.view.MotionEvent;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import net.branebex.aarsa.migration.NotificationMigration;
import net.branebex.aarsa.bean.JPushExtrasBean;
import net.branebex.aarsa.bean.UserInfoSp;
import net.branebex.aarsa.util.LoginUtil;
import net.branebex.common.base.activity.BaseListActivity;
import net.branebex.common.base.mvp.BaseListPresenter;
import net.branebex.common.base.mvp.IModel;
import net.branebex.common.exception.ApiException;
import net.branebex.common.util.StringUtils;

public abstract class HjListActivity<P extends BaseListPresenter, M extends IModel, B extends ViewDataBinding, A extends BaseQuickAdapter, T>
    extends BaseListActivity<P, M, B, A, T>{

    /**
     * Opened in initData or lazily on the first qualifying touch, then closed and reset to null in
     * onDestroy, so it is non-null only between those points.
     */
    private Realm realm;

    @Override
    protected void initData() {
        super.initData();
        // Name, migration and schema version 5 must match the configuration in dispatchTouchEvent
        // and in the other base activities. They all open the same file, and 5 is the version
        // NotificationMigration upgrades to.
        RealmConfiguration config = new RealmConfiguration.Builder()
            .name("notifacation.realm")
            .migration(new NotificationMigration())
            .schemaVersion(5)
            .build();
        // The guard stops a repeated initData call from opening a second instance, which the
        // single close in onDestroy would leave open.
        if(realm == null) {
            realm = Realm.getInstance(config);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JPush is asked for the registration ID only while the stored one is empty; once it is
        // saved, later resumes skip the call.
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
        // Ends the page under the same TAG that onResume started it with, so the analytics library
        // can pair the two.
        JAnalyticsInterface.onPageEnd(this,TAG);
        JPushInterface.onPause(this);
    }

    @Override
    public void showError(ApiException e) {
        super.showError(e);
        // The base class shows the error first; only code 2 adds the logout.
        if(e.getCode() == 2){
            LoginUtil.logoutAndRedirect(this);
        }
    }

    @Override
    public void showPageError(ApiException e) {
        super.showPageError(e);
        if(e.getCode() == 2){
            LoginUtil.logoutAndRedirect(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Only touch-down does work; move and up events fall through untouched, so one tap
            // updates the rows at most once.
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
                    // Reopens when initData has not run yet or onDestroy has already nulled the
                    // field.
                    if(realm == null) {
                        realm = Realm.getInstance(config);
                    }

                    // executeTransaction cannot start while a transaction is open, and a closed
                    // Realm cannot be queried, so either case skips the update for this touch.
                    if(realm != null && !realm.isInTransaction() && !realm.isClosed()) {
                        // 点击页面后 修改提示状态
                        for(JPushExtrasBean bean : realm.where(JPushExtrasBean.class)
                                .equalTo("click", 10).findAll()) {
                            // One call per bean selected by the "click", 10 query. Each sets click
                            // to 20 and passes the bean to copyToRealmOrUpdate.
                            realm.executeTransaction(t -> {
                                // Changes to managed Realm objects are only allowed inside a
                                // transaction, which executeTransaction supplies here.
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
        // The event is always passed on, so the row update never consumes touches; a tap on a
        // button still reaches the button.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(realm != null) {
            // Closing balances the single getInstance. Nulling the field makes the lazy open in
            // dispatchTouchEvent reopen instead of reusing a closed instance.
            realm.close();
            realm = null;
        }
    }
}
