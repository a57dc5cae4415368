/*
 * Abstract progress-layout base activity that ties notification storage, JPush and JAnalytics to
 * the screen's lifecycle. After the base initData, it opens a Realm on "notifacation.realm". Each
 * touch-down outside the login and splash screens moves stored JPushExtrasBean rows from click 10
 * to click 20, and onDestroy closes the Realm. onResume and onPause report page start and end
 * under TAG, forward to JPush, and backfill an empty registration ID. Both showError and
 * showPageError log the user out on code 2.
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
import net.branebex.aarsa.mvp.login.ui.LoginActivity;
import net.branebex.aarsa.mvp.login.ui.SplashActivity;
import net.branebex.aarsa.util.LoginUtil;
import net.branebex.common.base.activity.BaseProLayoutActivity;
import net.branebex.common.base.mvp.BaseLoadPresenter;
import net.branebex.common.base.mvp.IModel;
import net.branebex.common.exception.ApiException;
import net.branebex.common.util.StringUtils;

public abstract class HjProActivity<P extends BaseLoadPresenter, M extends IModel, B extends ViewDataBinding>
    extends BaseProLayoutActivity<P, M, B>{

    /**
     * Null until initData or the first qualifying touch opens it, and null again after onDestroy
     * closes it.
     */
    private Realm realm;

    @Override
    protected void initData() {
        // The base initialisation runs before the Realm is opened.
        super.initData();

        // 初始化realm
        RealmConfiguration config = new RealmConfiguration.Builder()
            .name("notifacation.realm")
            .migration(new NotificationMigration())
            .schemaVersion(5)
            .build();
        // Must match the configuration in dispatchTouchEvent and the other base classes: same file
        // name, migration and version 5. The guard prevents a second open that would never be
        // closed.
        if(realm == null) {
            realm = Realm.getInstance(config);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches from JPush only while no ID is stored, on resume and again on pause.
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
        // Same TAG as onPageStart, so analytics can pair the start and end of the page.
        JAnalyticsInterface.onPageEnd(this,TAG);
        JPushInterface.onPause(this);
    }

    @Override
    public void showError(ApiException e) {
        super.showError(e);
        // Only code 2 triggers logout; other codes get just the base display.
        if(e.getCode() == 2){
            LoginUtil.logoutAndRedirect(this);
        }
    }

    @Override
    public void showPageError(ApiException e) {
        super.showPageError(e);
        // Page-level errors follow the same rule as showError: only code 2 also logs out.
        if(e.getCode() == 2){
            LoginUtil.logoutAndRedirect(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Touch-down is the only action handled. Login and splash screens, matched by class
            // simple name, are excluded.
            case MotionEvent.ACTION_DOWN:
                // 点击事件 消失推送消息
                if(!TAG.equals(LoginActivity.class.getSimpleName()) &&
                    !TAG.equals(SplashActivity.class.getSimpleName())) {
                    // 初始化realm
                    RealmConfiguration config = new RealmConfiguration.Builder()
                        .name("notifacation.realm")
                        .migration(new NotificationMigration())
                        .schemaVersion(5)
                        .build();
                    // Lazy open for touches that come before initData or after onDestroy.
                    if(realm == null) {
                        realm = Realm.getInstance(config);
                    }

                    // Skips this touch if a transaction is already open, since they cannot nest,
                    // or if the Realm is closed.
                    if(realm != null && !realm.isInTransaction() && !realm.isClosed()) {
                        // 点击页面后 修改提示状态
                        for(JPushExtrasBean bean : realm.where(JPushExtrasBean.class)
                                .equalTo("click", 10).findAll()) {
                            // One call per bean from the "click", 10 query. Each sets click to 20
                            // and passes the bean to copyToRealmOrUpdate.
                            realm.executeTransaction(t -> {
                                // Managed objects can only be written inside the transaction that
                                // executeTransaction provides.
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
        // The result of super is returned unchanged, so touch handling for views is unaffected.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(realm != null) {
            // Balances the single getInstance this activity made, and clears the field for the
            // lazy-open check.
            realm.close();
            realm = null;
        }
    }
}
