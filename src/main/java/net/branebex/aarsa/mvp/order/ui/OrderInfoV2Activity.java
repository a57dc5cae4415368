/*
 * Shows one work order's details to a worker and moves the order forward one step per tap of the
 * action button. The order and dispatch ids come from the launch extras and go to the presenter,
 * which sends an OrderInfoBean back to showOrderInfo. That method fills the views and turns the
 * order status into the next action code held in statusAction. The action button reads
 * statusAction to open the plate dialog that submits the location, the photo upload screen or the
 * mileage editor. Results from those screens come back through onActivityResult, which reloads or
 * closes the page, and EventBus carries a list-refresh notice out on every load and a reload
 * request in.
 */
package net.branebex.aarsa.mvp.order.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.branebex.aarsa.App;
import net.branebex.aarsa.R;
import net.branebex.aarsa.base.HjProActivity;
import net.branebex.aarsa.bean.OrderInfoBean;
import net.branebex.aarsa.bean.PlateBean;
import net.branebex.aarsa.binding.ActivityOrderInfoV2Binding;
import net.branebex.aarsa.mvp.mine.ui.NumberPlateActivity;
import net.branebex.aarsa.mvp.order.contract.OrderInfoV2Contract;
import net.branebex.aarsa.mvp.order.model.OrderInfoV2Model;
import net.branebex.aarsa.mvp.order.presenter.OrderInfoV2Presenter;
import net.branebex.common.event.BaseEvent;
import net.branebex.common.exception.ApiException;
import net.branebex.common.util.AppUtils;
import net.branebex.common.util.ClipboardUtils;
import net.branebex.common.util.DialogUtil;
import net.branebex.common.util.PhoneUtils;
import net.branebex.common.util.StringUtils;
import net.branebex.common.widget.titlebar.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe:订单详情
 */
public class OrderInfoV2Activity extends HjProActivity<OrderInfoV2Presenter, OrderInfoV2Model, ActivityOrderInfoV2Binding>
        implements OrderInfoV2Contract.OrderInfoView {

    /**
     * Read from the "activity_type" extra, which defaults to 0, so only an explicit 301 changes
     * how back and the title's left button behave.
     */
    private int activityType; // 启动方式，301 时返回需检查应用是否在运行
    private String workid ="";
    private String dispatch ="";
    /**
     * Next action code for the action button, assigned only in showOrderInfo from the order
     * status. It is empty until the first load and after the default status branch, so a tap then
     * reaches the status-error toast.
     */
    private String statusAction ="";
    private String service_type_id;
    private String phone;
    /**
     * Set to the worker's default car on each load and replaced when a plate is picked (request
     * 102); the plate dialog submits whichever pair is current.
     */
    private String carNumber;
    private String carId;
    private int auditStatus;
    private String order_url;
    private String product_ids;
    /**
     * Check-car flag, title and text are copied from the last bean and read only by the action
     * button's action-23 branch.
     */
    private String checkText; //   是否需要上传车照片的温馨提示文字
    private String checkTitle; //   弹框标题
    private String if_need_check_car; //  是否需要上传车照片(1是)
    private String vipAlert;// VIP订单提醒
    /**
     * Set after the automatic VIP popup first appears, so later reloads of a status 20/21 order in
     * the same activity do not show it again; the VIP tag still opens it on demand.
     */
    private boolean vipAlertShown; // VIP订单提醒标记
    /**
     * Assigned only when the plate dialog is built; onActivityResult writes the picked plate
     * number into it.
     */
    private TextView plateView;// 车牌

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_info_v2;
    }

    @Override
    protected void handleExtras(Bundle extras) {
        // Missing ids fall back to empty strings, so the presenter and the outgoing bundles get ""
        // rather than null from here.
        workid = extras.getString("workid", "");
        dispatch = extras.getString("dispatch", "");
        activityType = extras.getInt("activity_type");
    }

    @Override
    public void initProgressLayout() { }

    @Override
    protected void onPresenterAttached() {
        // presenter.loadData(false) in onEvent passes no ids of its own, so these setters are what
        // tie the presenter's reloads to this order.
        presenter.setWorkid(workid);
        presenter.setDispatch(dispatch);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initPageData() { }

    @SuppressLint("CheckResult")
    @Override
    protected void initListeners() {

        //解决SwipeRefreshLayout和Scrollview滑动冲突的问题
        binding.contentScroll.getViewTreeObserver().addOnScrollChangedListener(() -> {
            // Pull-to-refresh is enabled only while the scroll view sits at its top (scrollY 0),
            // so an upward scroll inside the content is not taken as a refresh pull; the null
            // check covers a screen without swipeLayout.
            if (swipeLayout != null) {
                swipeLayout.setEnabled(binding.contentScroll.getScrollY() == 0);
            }
        });
        // Only the left title action has behaviour; the title and both right callbacks are empty.
        binding.titleBar.setDelegate(new TitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                // Same rule as the back-key handler: a 301 launch finishes first, then relaunches
                // the app if it is not running.
                if (activityType == 301) {
                    finish();
                    if (!AppUtils.isAppRunning()) {
                        AppUtils.launchApp();
                    }
                } else {
                    finish();
                }
            }

            @Override
            public void onClickTitleCtv() {
            }

            @Override
            public void onClickRightCtv() { }
            @Override
            public void onClickRightSecondaryCtv() { }
        });
        // throttleFirst lets the first tap through and drops any further taps in the next 2
        // seconds, so a double tap cannot submit or open a screen twice. The branch follows
        // statusAction: server status 22 sets action 23, and with if_need_check_car "1" the tap
        // first shows the check-car notice.
        RxView.clicks(binding.actionButton).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if ("22".equals(statusAction)) {
                        // 收到订单
                        requestPlatePermissionAndShowDialog();
                    } else if ("23".equals(statusAction) && "1".equals(if_need_check_car)) {
                        // Back and outside taps cannot close this notice, so the only way out is
                        // the positive button, which goes on to the photo upload screen.
                        new MaterialDialog.Builder(OrderInfoV2Activity.this)
                                .title(checkTitle)
                                .content(checkText)
                                .positiveText(App.getInstance().getString(R.string.dialog_kown))
                                .positiveColor(App.getInstance().getResources().getColor(R.color.txt_red_c5))
                                .cancelable(false)
                                .canceledOnTouchOutside(false)
                                .onPositive((dialog1, which) -> openUploadPhotoForStatus())
                                .show();
                    } else if ("23".equals(statusAction) || "24".equals(statusAction) || "96".equals(statusAction) || "97".equals(statusAction)) {
                        // Action 23 without the car check, and actions 24, 96 and 97, all open the
                        // same upload screen under request code 100.
                        openUploadPhotoForStatus();
                    } else if ("100".equals(statusAction)) {// 编辑里程
                        // The mileage editor gets the order and job ids under the outer_* keys,
                        // plus the product type and audit status from the last load.
                        Bundle bundle = new Bundle();
                        bundle.putString("outer_order_id", workid);
                        bundle.putString("outer_job_id", dispatch);
                        bundle.putString("statusAction", statusAction);
                        bundle.putString("product_ids", product_ids);
                        bundle.putInt("AUDIT_STATUS", auditStatus);
                        startActivity(EditKmCostActivity.class, bundle);
                    } else {
                        // Reached when statusAction is empty or holds a value not listed above.
                        showMessage(App.getInstance().getResources().getString(R.string.toast_order_status_err));
                    }
                });

        // On API 23 and above, storage, location and camera permissions are requested once the
        // listeners are set. Grants need no callback; only permissions refused with the
        // never-ask-again choice lead to the settings dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this).runtime()
                    .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                            "android.permission.CAMERA")
                    .onDenied(permissions -> {
                        if (AndPermission.hasAlwaysDeniedPermission(OrderInfoV2Activity.this, permissions)) {
                            showPermissionDeniedDialog(OrderInfoV2Activity.this, permissions);
                        }
                    }).start();
        }
        // The countdown's end is handled by an OrderCountTimeListener given this activity.
        binding.countView.setOnCountdownEndListener(new OrderCountTimeListener(this));
    }

    /**
     * 收到订单 申请权限、填写车牌
     */
    private void requestPlatePermissionAndShowDialog() {
        // Location permission is requested, but grant and denial both open the plate dialog, so
        // submitting never depends on the answer; below API 23 the dialog opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(OrderInfoV2Activity.this).runtime()
                    .permission(Permission.Group.LOCATION).onGranted(permissions -> {
                        showPlateDialog();
                    }).onDenied(permissions -> {
                        showPlateDialog();
                    }).start();
        } else {
            showPlateDialog();
        }
    }

    private void showPlateDialog() {
        // The positive button passes the current carId, carNumber and statusAction (22 on this
        // path) with an empty last argument to presenter.startLocationSubmit; the negative button
        // has no handler of its own.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(R.layout.dialog_select_plate, true)
                .negativeText(App.getInstance().getString(R.string.dialog_nega_think_agin))
                .positiveText(App.getInstance().getString(R.string.dialog_go))
                .positiveColor(App.getInstance().getResources().getColor(R.color.txt_red_c5))
                .negativeColor(App.getInstance().getResources().getColor(R.color.txt_black_4d))
                .onPositive((dialog1, which) -> presenter.startLocationSubmit(workid, dispatch, carId, carNumber, statusAction, "")).show();
        // Tapping the plate opens NumberPlateActivity with type 1 under request 102. The chosen
        // plate comes back through onActivityResult and updates plateView and carId while this
        // dialog is still open, so the submit uses the new car.
        if (dialog.getCustomView() != null) {
            plateView = dialog.getCustomView().findViewById(R.id.tv_plate);
            plateView.setText(carNumber);
            plateView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                startActivityForResultWithBundle(NumberPlateActivity.class, bundle, 102);
            });
        }
    }

    /**
     * Display the dialog with user deny permissions.
     * <p>
     * Guide user to the Settings page to grant the permission.
     */
    public void showPermissionDeniedDialog(Context context, List<String> permissions) {
        // Permission names are turned into readable labels, joined one per line, and placed in the
        // string resource's placeholder.
        String message = context.getString(R.string.message_permission_always_failed, TextUtils.join("\n", Permission.transformText(context, permissions)));
        // Back and outside taps cannot dismiss it; the settings button opens the app's settings
        // page and cancel only closes the dialog.
        new MaterialDialog.Builder(this)
                .content(message).title(R.string.title_dialog).cancelable(false).canceledOnTouchOutside(false).positiveText(R.string.setting).negativeText(R.string.cancel)
                .onPositive((dialog, which) -> openAppSettings())
                .show();
    }

    /**
     * Open app specific details settings.
     */
    private void openAppSettings() {
        // The comeback callback is empty, so returning from settings does not check the
        // permissions again.
        AndPermission.with(this).runtime().setting().onComeback(() -> {
        }).start();
    }

    // 通过按钮状态打开拍照界面
    private void openUploadPhotoForStatus() {
        // activity_type 1 with request code 100 marks this as the upload that advances the status.
        // An OK result with type 1 closes this page, and any other OK result reloads it.
        Bundle bundle = new Bundle();
        bundle.putString("workid", workid);
        bundle.putString("dispatch", dispatch);
        bundle.putInt("activity_type", 1);
        bundle.putString("service_type_id", service_type_id);
        startActivityForResultWithBundle(UploadPhotoActivity.class, bundle, 100);
    }

    @Override
    public void showOrderInfo(OrderInfoBean bean) {
        // Scrolls back to the top on every load, so a reload after an action starts from the
        // header.
        binding.contentScroll.smoothScrollTo(0, 0);
        // Copied on every load, so a plate picked earlier is replaced by the server's default car
        // after a reload.
        carNumber = bean.getWorker_default_car_number();
        carId = bean.getWorker_default_car_id();

        // DialogUtil.dismiss runs first, before any view is filled from the bean.
        DialogUtil.dismiss();
        binding.btnText.setText(bean.getBtn_text());
        binding.rescueTypeText.setText(bean.getRescue_type());

        String formatOrderWorkItemId = mContext.getString(R.string.format_order_work_item_id);
        // Each labelled field comes from a string resource with a placeholder filled by
        // String.format, e.g. the work item id goes into format_order_work_item_id.
        binding.workItemIdText.setText(String.format(formatOrderWorkItemId, bean.getWork_item_id()));
        String formatOrderServiceTradeId = mContext.getString(R.string.format_order_service_trade_id);
        binding.serviceTradeIdText.setText(String.format(formatOrderServiceTradeId, bean.getService_trade_id()));

        if (StringUtils.isEmpty(bean.getCustomer_type())) {
            binding.customerTypeText.setVisibility(View.GONE);
        } else {
            binding.customerTypeText.setVisibility(View.VISIBLE);
            String formatCustomerType = mContext.getString(R.string.format_customer_type);
            binding.customerTypeText.setText(String.format(formatCustomerType, bean.getCustomer_type()));
        }

        // A new order id counts as absent when it is empty or "0", and the row is hidden.
        if (StringUtils.isEmpty(bean.getNew_order_id()) || "0".equals(bean.getNew_order_id())) {
            binding.newOrderIdText.setVisibility(View.GONE);
        } else {
            binding.newOrderIdText.setVisibility(View.VISIBLE);
            String formatOrderNewOrderId = mContext.getString(R.string.foramt_order_new_order_id);
            binding.newOrderIdText.setText(String.format(formatOrderNewOrderId, bean.getNew_order_id()));
        }

        String formatOrderRescueTime = mContext.getString(R.string.format_order_rescue_time);
        binding.rescueTimeText.setText(String.format(formatOrderRescueTime, bean.getRescue_time()));

        binding.caseAreaText.setText(bean.getCase_area_detail());
        binding.caseAreaDetailText.setText(bean.getCase_area_detail());
        binding.rescuePointText.setText(bean.getRescue_point());

        // Mileage rows show only for product_ids "1"; "2" and any other value hide them.
        if ("1".equals(bean.getProduct_ids())) {
            binding.mileageLayout.setVisibility(View.VISIBLE);
            binding.mileageDivider.setVisibility(View.VISIBLE);
        } else if ("2".equals(bean.getProduct_ids())) {
            binding.mileageLayout.setVisibility(View.GONE);
            binding.mileageDivider.setVisibility(View.GONE);
        } else {
            binding.mileageLayout.setVisibility(View.GONE);
            binding.mileageDivider.setVisibility(View.GONE);
        }

        String formatOrderAutomodelId = mContext.getString(R.string.format_order_automodel_id);
        binding.automodelText.setText(String.format(formatOrderAutomodelId, bean.getAutomodel_id()));

        String formatOrderLicense = mContext.getString(R.string.format_order_license);
        binding.licenseText.setText(String.format(formatOrderLicense, bean.getLicense()));

        // 车架号
        String formatOrderVin = getString(R.string.format_order_vin);
        // The VIN row is shown only when the bean has a non-empty VIN.
        if (!StringUtils.isEmpty(bean.getVin())) {
            binding.vinText.setText(String.format(formatOrderVin, bean.getVin()));
            binding.vinText.setVisibility(View.VISIBLE);
        } else {
            binding.vinText.setVisibility(View.GONE);
        }
        // VIP订单提醒
        if ("1".equals(bean.getIs_vip())) {
            binding.vipText.setVisibility(View.VISIBLE);
            binding.vipText.setText(bean.getVip_type());
            // The alert text is taken only from VIP orders.
            vipAlert = bean.getWorker_vip_alert();
        } else {
            binding.vipText.setVisibility(View.GONE);
        }

        String formatOrderUserName = mContext.getString(R.string.format_order_user_name);
        binding.userNameText.setText(String.format(formatOrderUserName, bean.getUser_name()));

        String formatOrderLocalPhone = mContext.getString(R.string.format_order_local_phone);
        binding.localPhoneText.setText(String.format(formatOrderLocalPhone, bean.getLocal_phone()));
        // phone keeps the raw number for the call icon; when it is empty, tapping the icon shows
        // an error toast.
        phone = bean.getLocal_phone();

        String formatOrderSpAcceptInfo = mContext.getString(R.string.format_order_sp_accept_info);
        binding.spAcceptInfoText.setText(String.format(formatOrderSpAcceptInfo, bean.getSp_accept_info()));

        String formatOrderOederDetail = mContext.getString(R.string.format_order_case_detail);
        binding.caseDetailText.setText(String.format(formatOrderOederDetail, bean.getCase_detail()));

        String formatOrderChargeType = mContext.getString(R.string.format_order_charge_type);
        binding.chargeTypeText.setText(String.format(formatOrderChargeType, bean.getCharge_type()));

        String formatFeeStandard = mContext.getString(R.string.format_fee_standard);
        binding.feeStandardText.setText(String.format(formatFeeStandard, bean.getFee_standard()));

        String formatOrderChargeNum = mContext.getString(R.string.format_order_charge_num);
        binding.chargeNumText.setText(String.format(formatOrderChargeNum,
                StringUtils.isEmpty(bean.getCharge_num()) ? "0.0" : bean.getCharge_num()));

        if_need_check_car = bean.getIf_need_check_car();
        // The check-car notice row is shown only when the flag is "1", with the check text in its
        // placeholder.
        if ("1".equals(bean.getIf_need_check_car())) {
            String formatIfNeedCheckCar = mContext.getString(R.string.format_if_need_check_car);
            binding.checkCarText.setVisibility(View.VISIBLE);
            binding.checkCarText.setText(String.format(formatIfNeedCheckCar, bean.getCheck_text()));
        } else {
            binding.checkCarText.setVisibility(View.GONE);
        }
        checkTitle = bean.getCheck_title();
        checkText = bean.getCheck_text();
        product_ids = bean.getProduct_ids();

        // Maps server status to the next action code and button label: 20 or 21 give 22, 22 gives
        // 23, 23 gives 24, 24 gives 97 or 96 by product type, and 96 to 98 give 100 unless
        // service_type_id is "1". The getter must not return null, because a switch on a String
        // calls hashCode on it.
        switch (bean.getStatus()) {
            case "20":
            case "21":
                statusAction = "22";
                binding.actionButton.setText(App.getInstance().getString(R.string.order_btn_rece));
                binding.warningText.setVisibility(View.VISIBLE);
                binding.actionButton.setVisibility(View.VISIBLE);
                binding.photoCard.setVisibility(View.GONE);
                // Fires on the first load that finds a VIP order in status 20 or 21, once per
                // activity instance.
                if ("1".equals(bean.getIs_vip()) && vipAlertShown == false) { // VIP订单提醒
                    showVipAlert();
                    vipAlertShown = true;
                }
                // In statuses 20 to 24 the navigation button shows only when service_type_id is
                // "1".
                if ("1".equals(bean.getService_type_id())) {
                    binding.navigationButton.setVisibility(View.VISIBLE);
                } else {
                    binding.navigationButton.setVisibility(View.GONE);
                }
                break;
            case "22":
                statusAction = "23";
                binding.actionButton.setText(App.getInstance().getString(R.string.order_btn_arrive));
                binding.warningText.setVisibility(View.GONE);
                binding.actionButton.setVisibility(View.VISIBLE);
                binding.photoCard.setVisibility(View.VISIBLE);
                if ("1".equals(bean.getService_type_id())) {
                    binding.navigationButton.setVisibility(View.VISIBLE);
                } else {
                    binding.navigationButton.setVisibility(View.GONE);
                }
                break;
            case "23":
                statusAction = "24";
                binding.actionButton.setText(App.getInstance().getString(R.string.order_btn_start_rescue));
                binding.warningText.setVisibility(View.GONE);
                binding.actionButton.setVisibility(View.VISIBLE);
                binding.photoCard.setVisibility(View.VISIBLE);
                if ("1".equals(bean.getService_type_id())) {
                    binding.navigationButton.setVisibility(View.VISIBLE);
                } else {
                    binding.navigationButton.setVisibility(View.GONE);
                }
                break;
            case "24":
                // For product types other than "1" and "2", this case leaves statusAction
                // unchanged.
                if ("1".equals(bean.getProduct_ids())) {
                    statusAction = "97";
                } else if ("2".equals(bean.getProduct_ids())) {
                    statusAction = "96";
                }
                binding.actionButton.setText(App.getInstance().getString(R.string.order_btn_rescue_complete));
                binding.warningText.setVisibility(View.GONE);
                binding.actionButton.setVisibility(View.VISIBLE);
                binding.photoCard.setVisibility(View.VISIBLE);
                if ("1".equals(bean.getService_type_id())) {
                    binding.navigationButton.setVisibility(View.VISIBLE);
                } else {
                    binding.navigationButton.setVisibility(View.GONE);
                }
                break;
            case "96":
            case "97":
            case "98":
                // service_type_id == 1 时按钮不显示，否则显示编辑里程按钮
                if ("1".equals(bean.getService_type_id())) {
                    binding.actionButton.setVisibility(View.GONE);
                    binding.photoCard.setVisibility(View.VISIBLE);
                    binding.warningText.setVisibility(View.GONE);
                    binding.userInfoCard.setVisibility(View.GONE);
                    binding.navigationButton.setVisibility(View.GONE);
                } else {
                    // Action 100 opens EditKmCostActivity with auditStatus, which is set just
                    // after this switch and so is current before any tap.
                    statusAction = "100";
                    binding.actionButton.setText(App.getInstance().getString(R.string.km_cost_edit));
                    binding.photoCard.setVisibility(View.VISIBLE);
                    binding.warningText.setVisibility(View.GONE);
                    binding.actionButton.setVisibility(View.VISIBLE);
                    binding.userInfoCard.setVisibility(View.GONE);
                    binding.navigationButton.setVisibility(View.GONE);
                }
                break;
            default:
                // Unknown statuses clear the action and hide the warning, action button, photo
                // card and navigation button.
                statusAction = "";
                binding.warningText.setVisibility(View.GONE);
                binding.actionButton.setVisibility(View.GONE);
                binding.photoCard.setVisibility(View.GONE);
                binding.navigationButton.setVisibility(View.GONE);
                break;
        }

        auditStatus = bean.getAUDIT_STATUS();
        // Every load ends by posting the list-refresh event chosen from the status.
        showOrderInfoSaved(bean);
        // 收款按钮：98 不显示；service_type_id == 1 且 pay_status == 0 时显示
        if ("98".equals(bean.getStatus())) {
            binding.receiptButton.setVisibility(View.GONE);
            binding.receiptButton.setText("收款");
        } else if ("1".equals(bean.getService_type_id()) && "0".equals(bean.getPay_status())) {
            binding.receiptButton.setVisibility(View.VISIBLE);
            binding.receiptButton.setText("收款");
        } else {
            binding.receiptButton.setVisibility(View.GONE);
        }
        // service_type_id == 1 时显示支付状态
        if ("1".equals(bean.getService_type_id())) {
            binding.orderPayCard.setVisibility(View.VISIBLE);
            // 支付状态
            binding.payStatusText.setText(App.getInstance().getString(R.string.pay_status) + "：" + ("0".equals(bean.getPay_status()) ? "未支付" : "已支付"));
            // The charge type line is hidden while the payment card is shown, and shown otherwise.
            binding.chargeTypeText.setVisibility(View.GONE);
        } else {
            binding.orderPayCard.setVisibility(View.GONE);
            binding.chargeTypeText.setVisibility(View.VISIBLE);
        }

        // 98 或已支付时隐藏导航按钮; otherwise the status switch above decides.
        if ("98".equals(bean.getStatus())) {
            // These checks run after the status switch, so for status 98 or pay status "1" they
            // override whatever visibility the switch gave the navigation button.
            binding.navigationButton.setVisibility(View.GONE);
        } else if ("1".equals(bean.getPay_status())) {
            binding.navigationButton.setVisibility(View.GONE);
        }
        // Saved last; service_type_id goes into the status upload bundle and order_url into the
        // photo-area upload bundle.
        service_type_id = bean.getService_type_id();
        order_url = bean.getOrder_url();
    }

    // VIP订单提醒
    private void showVipAlert() {
        // Shows the text saved from the last VIP load; a button is the only way to close it.
        new MaterialDialog.Builder(this)
                .content(vipAlert)
                .negativeText(App.getInstance().getString(R.string.dialog_kown))
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .negativeColor(App.getInstance().getResources().getColor(R.color.txt_red_c5))
                .show();
    }

    @Override
    public void showOrderInfoSaved(OrderInfoBean bean) {
        // Statuses 96, 97 and 98 post event code 274, and every other status posts 273.
        if ("96".equals(bean.getStatus()) || "97".equals(bean.getStatus()) || "98".equals(bean.getStatus())) {
            EventBus.getDefault().post(new BaseEvent<>(274)); //更新订单列表
        } else {
            EventBus.getDefault().post(new BaseEvent<>(273));
        }
    }

    @Override
    public void showPageError(ApiException e) {
        super.showPageError(e);
        // After the base handling, codes 4 and 5 show a blocking dialog whose only button closes
        // the page.
        if (e.getCode() == 4 || e.getCode() == 5) {
            new MaterialDialog.Builder(this)
                    .content(e.getMessage())
                    .negativeText(App.getInstance().getString(R.string.dialog_kown))
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .negativeColor(App.getInstance().getResources().getColor(R.color.txt_red_c5))
                    .onNegative((dialog1, which) -> finish())
                    .show();

        }
    }

    @Override
    public void showError(ApiException e) {
        super.showError(e);
        // Code 6 reloads the order once the dialog is acknowledged; 4 and 5 close the page as in
        // showPageError; other codes get only the base handling.
        if (e.getCode() == 6) {
            new MaterialDialog.Builder(this)
                    .content(e.getMessage())
                    .negativeText(App.getInstance().getString(R.string.dialog_kown))
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .negativeColor(App.getInstance().getResources().getColor(R.color.txt_red_c5))
                    .onNegative((dialog1, which) -> {
                        loadData(false);
                    })
                    .show();
        } else if (e.getCode() == 4 || e.getCode() == 5) {
            new MaterialDialog.Builder(this)
                    .content(e.getMessage())
                    .negativeText(App.getInstance().getString(R.string.dialog_kown))
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .negativeColor(App.getInstance().getResources().getColor(R.color.txt_red_c5))
                    .onNegative((dialog1, which) -> finish())
                    .show();
        }
    }

    @OnClick({R.id.tv_order_status, R.id.btn_receipt, R.id.tv_vip, R.id.iv_call_phone, R.id.lly_photo, R.id.tv_work_service_copy, R.id.btn_add_feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_feedback:
                // 添加反馈
                Bundle bundle1 = new Bundle();
                // AddFeedbackActivity is given the id under "workId" with a capital I, unlike the
                // "workid" key used in the other bundles.
                bundle1.putString("workId", workid);
                startActivity(AddFeedbackActivity.class, bundle1);
                break;
            case R.id.tv_order_status:
                // 工单状态记录
                Bundle bundle0 = new Bundle();
                bundle0.putString("workid", workid);
                bundle0.putString("dispatch", dispatch);
                startActivity(OrderStatusV2Activity.class, bundle0);
                break;
            case R.id.btn_receipt:
                Bundle bundle = new Bundle();
                bundle.putString("outer_order_id", workid);
                bundle.putString("outer_job_id", dispatch);
                // The payment screen gets the ids under the outer_order_id and outer_job_id keys,
                // as the mileage editor does.
                startActivity(PayToDoActivity.class, bundle);
                break;
            case R.id.tv_vip:
                showVipAlert();
                break;
            case R.id.lly_photo:
                openUploadPhotoForOrder();
                break;
            case R.id.iv_call_phone:
                if (StringUtils.isEmpty(phone)) {
                    showMessage(App.getInstance().getString(R.string.toast_phone_error));
                } else {
                    PhoneUtils.callPhone(phone);
                    // The tap is logged through the presenter after the call is started.
                    presenter.addTelClickLog(workid, dispatch, phone);
                }
                break;
            case R.id.tv_work_service_copy:
                // 将工单编号和服务单单号复制到剪切板
                ClipboardUtils.copyText(binding.workItemIdText.getText().toString() + "\n" + binding.serviceTradeIdText.getText().toString());
                showMessage(App.getInstance().getResources().getString(R.string.toast_copy_succ));
                break;
        }
    }

    // 通过拍照按钮区域打开拍照
    private void openUploadPhotoForOrder() {
        // Started with activity_type 2 and order_url and no request code, so returning from it
        // neither reloads nor closes this page.
        Bundle bundle = new Bundle();
        bundle.putString("workid", workid);
        bundle.putString("dispatch", dispatch);
        bundle.putString("order_url", order_url);
        bundle.putInt("activity_type", 2);
        startActivity(UploadPhotoActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are acted on; a cancelled screen leaves the page as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // Upload result: missing data or a "type" extra other than 1 reloads through
                    // loadData(false), while type 1 closes this page.
                    if (null == data || data.getIntExtra("type", 0) != 1) {
                        loadData(false);
                    } else {
                        finish();
                    }
                    break;
                case 102:
                    if (null != data) {
                        // The picked PlateBean replaces carNumber and carId and updates the open
                        // dialog's plate text before the user confirms.
                        PlateBean plateBean = data.getParcelableExtra("plate");
                        carNumber = plateBean.getCar_number_plate();
                        plateView.setText(carNumber);
                        carId = plateBean.getId();
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Same 301 rule as the title's left button; other launch types use the default back
        // handling rather than a plain finish.
        if (activityType == 301) {
            finish();
            if (!AppUtils.isAppRunning()) {
                AppUtils.launchApp();
            }
        } else {
            super.onBackPressedSupport();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        // Event 291 reloads the order through the presenter, on the main thread; other codes are
        // ignored.
        switch (event.getCode()) {
            case 291:
                presenter.loadData(false);
                break;
        }
    }
}
