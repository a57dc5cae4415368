/*
 * Shows one work order and submits a status change for it only after a fresh device location is
 * obtained. attachView builds a one-shot AMap location client with this presenter as its listener.
 * startLocationSubmit stores its arguments in fields, marks a pending action and starts locating.
 * onLocationChanged later reads those fields to call submitStateChange, which saves the change and
 * then reloads the order. The fields, the coordinates and pendingAction are shared across these
 * calls, so the request that gets submitted is always the one from the most recent accepted
 * startLocationSubmit.
 */
package net.branebex.aarsa.mvp.order.presenter;

import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import io.reactivex.Observable;

import net.branebex.aarsa.App;
import net.branebex.aarsa.R;
import net.branebex.aarsa.bean.OrderInfoBean;
import net.branebex.aarsa.mvp.order.contract.OrderInfoV2Contract;
import net.branebex.aarsa.util.LocationErrorMapper;
import net.branebex.common.rx.data.DataProgressSubscriber;
import net.branebex.common.rx.data.DataLoadSubscriber;
import net.branebex.common.rx.data.DataToastSubscriber;
import net.branebex.common.event.BaseData;
import net.branebex.common.exception.ApiException;
import net.branebex.common.util.NetworkUtils;
import net.branebex.common.util.PermissionUtils;
import net.branebex.common.util.RxSchedulers;
import net.branebex.common.util.StringUtils;

/**
 * 描述：订单以及优化后的Presenter
 */

public class OrderInfoV2Presenter extends OrderInfoV2Contract.Presenter implements AMapLocationListener {
    /**
     * Together with status, remarks, carId and carNumber, this holds the arguments of the last
     * startLocationSubmit call, because the submission only runs later, from onLocationChanged.
     */
    private String workid;
    /**
     * Second key, with workid, for every order request here; set through setDispatch or by
     * startLocationSubmit.
     */
    private String dispatch;
    /**
     * Created in attachView, rebuilt by startLocationSubmit when null, and released and set to
     * null in onDestroy.
     */
    private AMapLocationClient locationClient;
    private String status;  // 订单状态
    private String remarks; // 备注
    private String carId;   // 车辆id
    private String carNumber; // 车牌号
    /**
     * Coordinates of the most recent successful fix as decimal strings; they stay empty until a
     * fix succeeds and are sent with the status change.
     */
    private String lat = "";    // 纬度
    private String lng = "";    // 经度
    /**
     * Set to 1 by startLocationSubmit to ask for a status submission on the next successful fix; a
     * failed fix sets it back to 0, and no other value triggers anything.
     */
    private int pendingAction;  // 下一个操作请求

    public OrderInfoV2Presenter() {
    }

    /**
     * Must be set, together with dispatch, before loadData, which reads both fields.
     */
    public void setWorkid(String workid) {
        this.workid = workid;
    }

    public void setDispatch(String dispatch) {
        this.dispatch = dispatch;
    }

    @Override
    public void attachView(OrderInfoV2Contract.OrderInfoView view, OrderInfoV2Contract.Model model) {
        super.attachView(view, model);
        // The attached view is cast to Activity to serve as the client's context, so a view that
        // is not an Activity fails here with a ClassCastException.
        locationClient = new AMapLocationClient((Activity) this.view);
        locationClient.setLocationOption(createLocationOption());
        locationClient.setLocationListener(this);
    }

    // 初始化locationClient配置对象
    private AMapLocationClientOption createLocationOption() {
        // 初始化定位参数
        AMapLocationClientOption option = new AMapLocationClientOption();
        // 设置定位请求超时时间，单位是毫秒
        option.setHttpTimeOut(30000);
        option.setOnceLocation(true);
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式，同时具有GPS/WIFI/网络定位
        // 设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式
        // 设置定位模式为AMapLocationMode.Device_Sensors，仅设备模式
        if (PermissionUtils.isGranted("android.permission-group.LOCATION") && NetworkUtils.isConnected()) {
            //高精度模式
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        }
        // The three checks each match a different combination, so at most one mode is set: granted
        // and connected gives high accuracy, not granted and connected gives battery saving, and
        // granted and offline gives device sensors only. With no permission and no network, no
        // mode is set and the option keeps its default.
        if (!PermissionUtils.isGranted("android.permission-group.LOCATION") && NetworkUtils.isConnected()) {
            //低功耗模式
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        }
        if (PermissionUtils.isGranted("android.permission-group.LOCATION") && !NetworkUtils.isConnected()) {
            //仅设备模式
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
        }
        //设置是否只定位一次
        option.setOnceLocation(true);
        // A new option is built on each call, so a client created later picks up the permission
        // and network state at that moment.
        return option;
    }

    // 显示工单详情
    @Override
    public void loadData(boolean showLoading) {
        if (model != null) {
            // A null result reaches no view method; a loaded order is passed only to
            // showOrderInfo.
            addDisposable(model.loadOrderInfo(workid, dispatch)
                    .subscribeWith(new DataLoadSubscriber<OrderInfoBean>(view, showLoading) {
                        @Override
                        protected void onSuccess(OrderInfoBean data) {
                            handleOrderInfo(data);
                        }

                        protected void handleOrderInfo(OrderInfoBean orderInfo) {
                            if (orderInfo != null) {
                                view.showOrderInfo(orderInfo);
                            }
                        }
                    }));
        }
    }

    // 先定位，定位成功后提交订单状态
    public void startLocationSubmit(String workid, String dispatch, String carId, String carNumber, String status, String remarks) {
        // The car is checked before any field is stored or location starts, so an empty car id
        // leaves the earlier pending request untouched.
        if (StringUtils.isEmpty(carId)) {
            view.showMessage(App.getInstance().getResources().getString(R.string.toast_err_select_plate));
            return;
        }
        // Marks the stored request as pending so that the next successful fix in onLocationChanged
        // submits it.
        pendingAction = 1;
        this.workid = workid;
        this.dispatch = dispatch;
        this.carId = carId;
        this.status = status;
        this.remarks = remarks;
        this.carNumber = carNumber;
        // The client is null after onDestroy, so it is rebuilt here with the same option and
        // listener as in attachView.
        if (locationClient == null) {
            locationClient = new AMapLocationClient((Activity) view);
            locationClient.setLocationOption(createLocationOption());
            locationClient.setLocationListener(this);
        }
        // Returns before any fix arrives; the submission continues in onLocationChanged once the
        // one-shot fix is delivered.
        locationClient.startLocation();   // 定位
    }

    // 提交状态变更到服务器并返回更新后的订单详情
    private void submitStateChange(String workid, String dispatch, String carId, String status, String remarks) {
        if (model != null) {
            // lat and lng come from the fix that triggered this call. carNumber is read from the
            // field, not passed as a parameter.
            Observable<BaseData<Void>> submit = model.changeOrderStatusByCar(workid, dispatch, carId, this.carNumber, status, remarks, lat, lng);
            Observable<BaseData<OrderInfoBean>> load = model.loadOrderInfo(workid, dispatch);
            // concatMap subscribes to load only after submit emits, so the reload follows the
            // save. If submit fails, load is not run and the error goes to the subscriber.
            addDisposable(submit.concatMap(baseData -> load)   // 保存完成后再读取订单信息
                    .compose(RxSchedulers.applySchedulers())
                    .subscribeWith(new DataProgressSubscriber<OrderInfoBean>(view, App.getInstance().getResources().getString(R.string.load_msg_state_change)) {
                        @Override
                        protected void onSuccess(OrderInfoBean data) {
                            handleOrderInfo(data);
                        }

                        protected void handleOrderInfo(OrderInfoBean orderInfo) {
                            if (orderInfo != null) {
                                // Success is reported only when the reloaded order is non-null;
                                // the same order then goes to showOrderInfoSaved and to
                                // showOrderInfo, in that order.
                                view.showMessage(App.getInstance().getString(R.string.toast_operating_success));
                                view.showOrderInfoSaved(orderInfo);
                                view.showOrderInfo(orderInfo);
                            }
                        }
                    }));
        }
    }

    // 上传拨打电话记录，不处理返回结果
    public void addTelClickLog(String workid, String dispatch, String phone) {
        if (model != null) {
            // Every callback is overridden with an empty body, so starting, ending, succeeding or
            // failing causes no message or view change here.
            addDisposable(model.addTelClickLog(workid, dispatch, phone)
                    .subscribeWith(new DataToastSubscriber<Void>() {
                        @Override
                        protected void onSuccess(Void data) {
                            handleResult(data);
                        }

                        @Override
                        protected void onRequestStart() {
                        }

                        @Override
                        protected void onRequestEnd() {
                        }

                        public void handleResult(Void data) {
                        }

                        @Override
                        public void handleError(ApiException e) {
                        }
                    }));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 销毁定位客户端，同时销毁本地定位服务。
        if (locationClient != null) {
            // The listener is stopped and unregistered before the client is destroyed, so no
            // further fix is delivered to this presenter; nulling the field lets
            // startLocationSubmit build a new client.
            locationClient.stopLocation();
            locationClient.unRegisterLocationListener(this);
            locationClient.onDestroy();
            locationClient = null;
        }

    }

    // 定位后返回
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // On success the coordinates are stored before the pending action runs, because
        // submitStateChange reads lat and lng from the fields. Example: a longitude of 121.47
        // becomes the string "121.47" in lng.
        if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            lng = String.valueOf(aMapLocation.getLongitude());
            lat = String.valueOf(aMapLocation.getLatitude());
            switch (pendingAction) {
                case 1:
                    submitStateChange(workid, dispatch, carId, status, remarks);
                    break;
            }
        } else {
            // Clearing the flag drops the stored request, so a new startLocationSubmit call is
            // needed to submit.
            pendingAction = 0;
            view.showError(LocationErrorMapper.createLocationError(aMapLocation.getErrorCode()));
        }
        // Runs after both success and failure, so the client is idle until the next
        // startLocationSubmit.
        locationClient.stopLocation();
    }
}
