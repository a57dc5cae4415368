/*
 * Splash screen that requests the app's runtime permissions and then routes the user. Whether the
 * permissions are granted or denied, navigateToNextPage runs, so a logged-in user reaches
 * MainActivity with the launching intent's extras and everyone else reaches LoginActivity.
 */
package net.branebex.aarsa.mvp.login.ui;

import android.os.Build;
import android.os.Bundle;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import net.branebex.aarsa.R;
import net.branebex.aarsa.base.HjSimpleActivity;
import net.branebex.aarsa.bean.UserInfoSp;
import net.branebex.aarsa.binding.ActivitySplashBinding;
import net.branebex.aarsa.util.PermissionRationaleListener;

public class SplashActivity extends HjSimpleActivity<ActivitySplashBinding> {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void handleExtras(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // From API 23 on, the permission result decides nothing about routing: both callbacks
        // navigate. Below that, navigation is immediate.
        if (Build.VERSION.SDK_INT >= 23) {
            AndPermission.with(SplashActivity.this).runtime()
                    .permission(Permission.ACCESS_FINE_LOCATION,
                            Permission.ACCESS_COARSE_LOCATION,
                            Permission.READ_EXTERNAL_STORAGE,
                            Permission.WRITE_EXTERNAL_STORAGE,
                            Permission.CAMERA,
                            Permission.READ_PHONE_STATE)
                    .rationale(new PermissionRationaleListener())
                    .onGranted(data -> {
                        // Permissions are allowed.
                        navigateToNextPage();
                    })
                    .onDenied(permissions -> {
                        //不同意权限
                        navigateToNextPage();
                    })
                    .start();
        } else {
            navigateToNextPage();
        }
    }

    private void navigateToNextPage() {
        if (UserInfoSp.getInstance().isLogin()) {
            // getExtras returns null when the launching intent carried none. In that case the
            // bundle-copying block is skipped.
            Bundle bundle = getIntent().getExtras();
            if (null != bundle) {
                String dispatch = bundle.getString("dispatch", "");
                String workid = bundle.getString("workid", "");
                String spepid = bundle.getString("spepid", "");
                String phone = bundle.getString("phone", "");
                String new_order_id = bundle.getString("new_order_id", "");
                int product_ids = bundle.getInt("product_ids");
                String customer_type = bundle.getString("customer_type", "");
                int action_type = bundle.getInt("action_type");
                String qid = bundle.getString("qid");
                Bundle bundleOrder = new Bundle();
                bundleOrder.putString("dispatch", dispatch);
                bundleOrder.putString("workid", workid);
                bundleOrder.putString("spepid", spepid);
                bundleOrder.putString("phone", phone);
                bundleOrder.putString("customer_type", customer_type);
                bundleOrder.putString("new_order_id", new_order_id);
                bundleOrder.putInt("product_ids", product_ids);
                bundleOrder.putInt("action_type", action_type);
                bundleOrder.putString("qid", qid);
            }
            // Passes the intent's own extras through. Their keys, including action_type, are the
            // ones MainActivity's handleExtras reads.
            startActivity(MainActivity.class, bundle);
            // Finishing removes the splash screen from the back stack, in both branches.
            finish();
        } else {
            startPlainActivity(LoginActivity.class);
            finish();
        }
    }
}
