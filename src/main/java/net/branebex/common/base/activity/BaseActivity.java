/*
 * Base screen for the MVP setup: onCreate inflates the layout from getLayoutId, binds it with data
 * binding and ButterKnife, then calls the subclass hooks in a fixed order and attaches the
 * presenter and model taken from the class's type arguments. While started, the screen is
 * registered with EventBus when useEventBus returns true. onDestroy releases the presenter and any
 * dialog. The BaseView methods give subscribers one place to show a blocking dialog, short
 * messages and the swipe-refresh spinner; the spinner methods do nothing when the layout has no
 * swipe_layout view.
 */
package net.branebex.common.base.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;

import butterknife.ButterKnife;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import net.branebex.common.R;
import net.branebex.common.base.mvp.BasePresenter;
import net.branebex.common.base.mvp.BaseView;
import net.branebex.common.base.mvp.IModel;
import net.branebex.common.base.support.SupportActivity;
import net.branebex.common.exception.ApiException;
import net.branebex.common.util.DialogUtil;
import net.branebex.common.util.GenericUtil;
import net.branebex.common.util.LogUtil;
import net.branebex.common.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity<P extends BasePresenter, M extends IModel, B extends ViewDataBinding> extends SupportActivity implements BaseView {
    /**
     * Uses the runtime subclass's simple name, so log lines name the concrete screen.
     */
    protected String TAG = this.getClass().getSimpleName();
    protected P presenter;//MVP模式中的Presenter层,用于持有View对象和处理一些业务逻辑
    protected M model;//MVP模式中的Model层
    protected B binding;//data-binding
    protected Context mContext;//上下文对象
    private Toolbar toolbar;
    protected SwipeRefreshLayout swipeLayout; //用于swipe refresh 的展示
    private boolean configChanged;


    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initParams runs before the layout is inflated, so handleExtras sees the intent extras
        // before any view exists and must not touch views.
        initParams(savedInstanceState);
        LogUtil.info(TAG, "onCreate");
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 屏幕宽度（像素）
        int width = dm.widthPixels;
        // 屏幕高度（像素）
        int height = dm.heightPixels;
        LogUtil.info(TAG, "Second method:Y=" + width + ";X=" + height + "屏幕密度:" + dm.densityDpi);
        // Inflated without a parent so the same root view can be handed to setContentView,
        // DataBindingUtil.bind and ButterKnife.bind.
        View contentView = getLayoutInflater().inflate(getLayoutId(), null, false);
        setContentView(contentView);
        try {
            // A failure in bind is only printed; the statements in the finally block still run, so
            // the rest of setup happens whether or not binding was set.
            binding = DataBindingUtil.bind(contentView);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }finally {
        resetFontScale(); //在sp单位的字体下设置不随系统大小变化
        ButterKnife.bind(this, contentView);
        // initView runs before the toolbar and presenter exist, so subclasses can look up views
        // there but cannot use the presenter yet.
        initView();
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        if (swipeLayout != null) {
            swipeLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        }
        initToolbar();
        // The presenter must be attached before initData, because subclasses such as
        // BaseProLayoutActivity start loading through the presenter from initData.
        initPresenter();
        initData();
        initListeners();
        }
    }


    @Override protected void onStart() {
        super.onStart();
        // The isRegistered check keeps a repeated onStart from registering the same object twice;
        // events are delivered only between onStart and onStop.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override protected void onRestart() {
        super.onRestart();
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override protected void onPause() {
        super.onPause();
    }

    @Override protected void onStop() {
        super.onStop();
        if (useEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override protected void onDestroy() {
        // presenter stays null when initPresenter returned early, hence the check.
        if (presenter != null) {
            presenter.onDestroy();
        }
        // detach dismisses any dialog shown through showToast before the screen goes away.
        detach();
        super.onDestroy();
    }

    /**
     * 字体大小，设置不随系统大小变化
     */
    private void resetFontScale() {
        Configuration config = getResources().getConfiguration();
        // Forcing fontScale to 1 and scaledDensity to density makes sp equal dp: with density 2.0,
        // 14sp becomes 28 px whatever the system font setting.
        config.fontScale = 1;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = config.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(config, metrics);

    }



    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        configChanged = true;
    }

    @Override public void setContentView(View view) {
        super.setContentView(view);

    }


    protected void initParams(Bundle savedInstanceState) {
        // Set first thing in onCreate, so every later hook can use mContext.
        mContext = this;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            handleExtras(extras);
        }
    }

    protected void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }



    @SuppressWarnings("unchecked")
    public void initPresenter() {
        // When the concrete class does not extend this one with type arguments, the method returns
        // without creating anything and presenter stays null.
        if ((getClass().getGenericSuperclass() instanceof ParameterizedType)) {
            ParameterizedType parameterizedType = (ParameterizedType) getClass().getGenericSuperclass();
            Type[] types = parameterizedType.getActualTypeArguments();
            if (!(types.length > 0))
                return;

        // The values GenericUtil.getTypeArgument returns for indices 0 and 1 are cast to P and M,
        // so the order of type arguments in the subclass declaration matters.
        presenter = (P) GenericUtil.getTypeArgument(this, 0);
        model = (M) GenericUtil.getTypeArgument(this, 1);
        // A parameterized subclass without a presenter fails here at startup instead of at its
        // first presenter call.
        if (presenter == null) {
            throw new RuntimeException("presenter is null!");
        }
        // onPresenterAttached runs only on this path, right after attachView.
        presenter.attachView(this, model);
        onPresenterAttached();
    }
    }

    /**
     * 是否使用eventBus
     *
     * @return 返回true 将使用改功能
     */
    public boolean useEventBus() {
        return false;
    }


    @Override public void showToast(String message) {
        // Shows the text in a dialog through DialogUtil rather than as a toast; subscribers pair
        // it with detach, which dismisses that dialog.
        DialogUtil.showDialog(this, message, true);
    }

    @Override public void detach() {
        DialogUtil.dismissDialog();

    }

    @Override public void showMessage(String msg) {
        // Short messages and API errors both go to ToastUtils.
        ToastUtils.show(msg);
    }

    @Override
    public void showError(ApiException throwable) {
        ToastUtils.show(throwable.getMessage());
    }



    @Override public void dismissLoading() {
        if (swipeLayout != null) {
            // Stopping the spinner waits 500 ms, and pull-to-refresh is re-enabled here because
            // loading and load-more switch it off.
            swipeLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                    swipeLayout.setEnabled(true);
                }
            }, 500);
        }
    }

    public void showEmpty() {
        if (swipeLayout != null) {
            // Posted to the view's queue so it runs after the current work, such as a call made
            // during onCreate.
            swipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(true);
                }
            });
        }
    }


    /**
     * 获得布局
     */
    protected abstract int getLayoutId();

    public abstract void initView();

    /**
     * 处理通过intent传递过来的数据
     *
     * @param extras bundle
     */
    protected abstract void handleExtras(Bundle extras);

    protected abstract void initData();

    /**
     * presenter 附加view后的操作
     */
    protected abstract void onPresenterAttached();

    /**
     * 初始化监听器
     */
    protected abstract void initListeners();


}
