/*
 * Hosts the main three-tab screen: a bottom tab strip switches among an order list, an old-order
 * list and a personal page, all held in one fragment array whose indices match the tab order. When
 * the extras carry action_type 1, it opens an order detail screen. It reports a missing push
 * registration id, asks the presenter for user info, and may prompt the user to enable
 * notifications. Listener setup requests runtime permissions and starts the location upload
 * service once fine location is granted, location is enabled and the user is logged in. The Back
 * key sends the app to the home screen instead of closing this screen.
 */
package net.branebex.aarsa.mvp.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.afollestad.materialdialogs.DialogAction;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Setting;

import java.util.List;

import net.branebex.aarsa.App;
import net.branebex.aarsa.R;
import net.branebex.aarsa.base.HjMvpActivity;
import net.branebex.aarsa.bean.UserInfoSp;
import net.branebex.aarsa.bean.Userbean;
import net.branebex.aarsa.binding.ActivityMainBinding;
import net.branebex.aarsa.mvp.login.contract.MainContract;
import net.branebex.aarsa.mvp.login.model.MainModel;
import net.branebex.aarsa.mvp.login.presenter.MainPresenter;
import net.branebex.aarsa.mvp.mine.ui.MineFragment;
import net.branebex.aarsa.mvp.order.ui.OldOrderFragment;
import net.branebex.aarsa.mvp.order.ui.OrderFragment;
import net.branebex.aarsa.mvp.order.ui.OrderInfoV2Activity;
import net.branebex.aarsa.service.UploadLocationService;
import net.branebex.aarsa.util.GpsUtil;
import net.branebex.common.base.support.SupportFragment;
import net.branebex.common.util.AppUtils;
import net.branebex.common.util.DeviceInfoUtil;
import net.branebex.common.util.LogUtil;
import net.branebex.common.util.NotificationUtils;
import net.branebex.common.util.StringUtils;
import net.branebex.common.widget.bottomtab.pagerbottomtabstrip.NavigationController;
import net.branebex.common.widget.bottomtab.pagerbottomtabstrip.item.BaseTabItem;
import net.branebex.common.widget.bottomtab.pagerbottomtabstrip.item.NormalItemView;
import net.branebex.common.widget.bottomtab.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

public class MainActivity extends HjMvpActivity<MainPresenter, MainModel, ActivityMainBinding> implements MainContract.MainView {
    private NavigationController mNavigationController;
    /**
     * Indexed by tab position: 0 order list, 1 old orders, 2 personal page. The order must match
     * the items added in initView, because onSelected indexes this array directly.
     */
    private SupportFragment[] fragments = new SupportFragment[3];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initParams(Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        // On a fresh start the three fragments are created and loaded into root_layout. After a
        // recreate the fragment manager already holds them, so they are looked up by class
        // instead, which avoids adding duplicates.
        if (savedInstanceState == null) {
            fragments[0] = OrderFragment.newInstance();
            fragments[1] = OldOrderFragment.newInstance();
            fragments[2] = MineFragment.newInstance();
            loadMultiRootFragments(R.id.root_layout, 0, fragments[0], fragments[1], fragments[2]);
        } else {
            fragments[0] = findFragment(OrderFragment.class);
            fragments[1] = findFragment(OldOrderFragment.class);
            fragments[2] = findFragment(MineFragment.class);
        }
    }

    @Override
    protected void handleExtras(Bundle savedInstanceState) {
        Bundle bundle = savedInstanceState;
        // getInt yields 0 when the key is absent, so only an explicit action_type of 1 opens the
        // order screen.
        int action_type = bundle.getInt("action_type");
        if (1 == action_type) {
            // Missing string keys become empty strings, except qid, which has no default and stays
            // null; product_ids falls back to 0.
            String dispatch = bundle.getString("dispatch", "");
            String workid = bundle.getString("workid", "");
            String spepid = bundle.getString("spepid", "");
            String phone = bundle.getString("phone", "");
            String new_order_id = bundle.getString("new_order_id", "");
            int product_ids = bundle.getInt("product_ids");
            String customer_type = bundle.getString("customer_type", "");
            String qid = bundle.getString("qid");
            Bundle bundleOrder = new Bundle();
            bundleOrder.putString("dispatch", dispatch);
            bundleOrder.putString("workid", workid);
            bundleOrder.putString("spepid", spepid);
            bundleOrder.putString("phone", phone);
            bundleOrder.putString("customer_type", customer_type);
            bundleOrder.putString("new_order_id", new_order_id);
            bundleOrder.putInt("product_ids", product_ids);
            bundleOrder.putString("qid", qid);
            startActivity(OrderInfoV2Activity.class, bundleOrder);
        }
    }

    @Override
    public void initView() {
        // Tab items are added in the same order as the fragments array, so tab index n shows
        // fragments[n].
        mNavigationController = binding.tabStrip.custom()
                .addItem(createTabItem(R.drawable.tab_order_normal, R.drawable.tab_order_selected, getResources().getString(R.string.order)))
                .addItem(createTabItem(R.drawable.tab_old_order_normal, R.drawable.tab_old_order_selected, getResources().getString(R.string.old_order)))
                .addItem(createTabItem(R.drawable.tab_mine_normal, R.drawable.tab_mine_selected, getResources().getString(R.string.mine)))
                .build();
    }

    @Override
    protected void onPresenterAttached() {
    }

    @Override
    protected void initData() {
        if (StringUtils.isEmpty(UserInfoSp.getInstance().getRegid())) {
            // Only sent when no registration id is stored. It passes manufacturer, model, SDK
            // level as a string, and channel.
            presenter.reportJpushEmpty(DeviceInfoUtil.getManufacturer(), DeviceInfoUtil.getModel(), Build.VERSION.SDK_INT + "", AppUtils.getChannel());
        }
        // The fetched user arrives later in showUserInfo, which opens the avatar upload screen
        // when there is no head image.
        presenter.fetchUserInfo(); //检查头像
        if (!UserInfoSp.getInstance().isOpenNotifation()) {
            //提示用户开启通知权限
            new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                    .cancelable(false)
                    .content("为了保证您及时接收到新工单，请打开通知选项下的所有权限。如已开启请忽略")
                    .positiveText(App.getInstance().getResources().getString(R.string.dialog_confirm))
                    .positiveColor(App.getInstance().getResources().getColor(R.color.txt_red_c5))
                    .negativeText(App.getInstance().getResources().getString(R.string.dialog_setting_go))
                    .negativeColor(App.getInstance().getResources().getColor(R.color.txt_black_4d))
                    .checkBoxPromptRes(R.string.dont_ask_again, false, null)
                    .onAny((dialog, which) -> {
                        // Pressing the settings button always stores the flag. If the checkbox is
                        // ticked it stores it without opening settings; otherwise it opens
                        // notification settings first.
                        if (DialogAction.NEGATIVE == which) {
                            if (dialog.isPromptCheckBoxChecked()) {
                                UserInfoSp.getInstance().setOpenNotifation(true);
                            } else {
                                // 打开设置
                                NotificationUtils.openNotificationSettings(this);
                                UserInfoSp.getInstance().setOpenNotifation(true);
                            }
                        } else if (DialogAction.POSITIVE == which) {
                            // The confirm button stores the flag only when the checkbox is ticked,
                            // so without it the dialog shows again on the next initData.
                            if (dialog.isPromptCheckBoxChecked()) {
                                UserInfoSp.getInstance().setOpenNotifation(true);
                            }
                        }
                    })
                    .show();
        }
    }


    @Override
    protected void initListeners() {
        mNavigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                // index and old are tab positions and are used directly as indices into fragments.
                switchFragments(fragments[index], fragments[old]);
            }

            @Override
            public void onRepeat(int index) {
                LogUtil.debug(TAG, "onRepeat selected: " + index);
            }
        });
        // From API 23 on, permissions are requested at runtime. Below that they are granted at
        // install, so the else branch goes straight to the location check.
        if (Build.VERSION.SDK_INT >= 23) {
            AndPermission.with(this).runtime()
                    .permission(Permission.ACCESS_FINE_LOCATION,
                            Permission.ACCESS_COARSE_LOCATION,
                            Permission.READ_EXTERNAL_STORAGE,
                            Permission.WRITE_EXTERNAL_STORAGE,
                            Permission.CAMERA,
                            Permission.READ_PHONE_STATE)
                    .onGranted(data -> {
                        // Only the fine-location grant triggers the location check. Other granted
                        // permissions in the list are ignored here.
                        for (String permission : data) {
                            if (Permission.ACCESS_FINE_LOCATION.equals(permission)) {
                                //位置权限请求成功
                                if (GpsUtil.isLocationEnabled(MainActivity.this)) {
                                    // The upload service starts only for a logged-in user. If
                                    // location services are off, the GPS dialog is shown instead.
                                    if (UserInfoSp.getInstance().isLogin()) {
                                        UploadLocationService.start(this);
                                    }
                                } else {
                                    //弹出对话框
                                    GpsUtil.showGpsDialog(MainActivity.this);
                                }
                            }
                        }
                    })
                    .onDenied(permissions -> {
                        // Check if we should open the setting.
                        if (AndPermission.hasAlwaysDeniedPermission(MainActivity.this, permissions)) {
                            // The settings dialog appears only when some permission is permanently
                            // denied; an ordinary denial does nothing.
                            showPermissionDeniedDialog(MainActivity.this, permissions);
                        }
                    })
                    .start();
        } else {
            if (GpsUtil.isLocationEnabled(MainActivity.this)) {
                if (UserInfoSp.getInstance().isLogin()) {
                    UploadLocationService.start(this);
                }
            } else {
                //弹出对话框
                GpsUtil.showGpsDialog(MainActivity.this);
            }
        }
    }

    public void showPermissionDeniedDialog(Context context, List<String> deniedPermissions) {
        // Readable permission names are joined one per line and inserted into the always-failed
        // message template.
        String deniedPermissionString = TextUtils.join("\n", Permission.transformText(context, deniedPermissions));
        String message = context.getString(R.string.message_permission_always_failed, deniedPermissionString);

        // The negative button, labelled as settings, opens app settings. The positive button,
        // labelled cancel, has no handler and only dismisses.
        new com.afollestad.materialdialogs.MaterialDialog.Builder(this).content(message)
                .title(R.string.title_dialog)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .negativeText(R.string.setting)
                .positiveText(R.string.cancel)
                .onNegative((dialog, which) -> openAppSettings()).show();
    }

    private void openAppSettings() {
        AndPermission.with(this)
                .runtime()
                .setting()
                .onComeback(new Setting.Action() {
                    @Override
                    public void onAction() {

                    }
                })
                .start();
    }

    /**
     * Builds one tab from its normal and selected icons and a title, with shared text colours for
     * the unchecked and checked states.
     */
    private BaseTabItem createTabItem(int normal, int select, String title) {
        NormalItemView normalItemView = new NormalItemView(this);
        normalItemView.initialize(normal, select, title);
        normalItemView.setTextDefaultColor(getResources().getColor(R.color.tab_text_normal));
        normalItemView.setTextCheckedColor(getResources().getColor(R.color.tab_text_selected));
        return normalItemView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back launches the home screen as a HOME intent, so this activity stays alive in the
        // background instead of finishing. All other keys use the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 is handled, and only for a logged-in user. The result code and data
        // are not checked before the service is started.
        if (requestCode == 10 && UserInfoSp.getInstance().isLogin()) {
            UploadLocationService.start(this);
        }
    }

    @Override
    public void showUserInfo(Userbean userbean) {
        if (StringUtils.isEmpty(userbean.getHead_img())) {
            startPlainActivity(UploadAvatarActivity.class);
        }
    }
}
