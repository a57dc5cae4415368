/*
 * Submits a km-cost record with optional road-fee photos, stamped with the device's current
 * position. submitKmCost stores the request and photos, sets locationType to 2 and starts a single
 * AMap location. onLocationChanged then copies the fix into lng, lat and address and calls
 * uploadKmCost, which checks the road-fee input, reads EXIF time and GPS from each photo, signs
 * the form fields and posts them with the files through OkGo. Upload callbacks are bridged into an
 * Rx Observable so a ProgressSubscriber can drive the view; onDestroy cancels tagged OkGo requests
 * and tears down the location client.
 */
package net.branebex.aarsa.mvp.order.presenter;

import android.Manifest;
import android.app.Activity;
import android.media.ExifInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.branebex.aarsa.App;
import net.branebex.aarsa.R;
import net.branebex.aarsa.api.convert.UploadCallback;
import net.branebex.aarsa.api.request.KmCostReq;
import net.branebex.aarsa.api.request.PicInfo;
import net.branebex.aarsa.bean.PicBean;
import net.branebex.aarsa.mvp.order.contract.AddKmCostContract;
import net.branebex.aarsa.util.CoordinateParser;
import net.branebex.aarsa.util.LocationErrorMapper;
import net.branebex.aarsa.util.ParamSigner;
import net.branebex.common.rx.plain.ProgressSubscriber;
import net.branebex.common.event.BaseData;
import net.branebex.common.exception.ApiException;
import net.branebex.common.util.NetworkUtils;
import net.branebex.common.util.PermissionUtils;
import net.branebex.common.util.RxSchedulers;
import net.branebex.common.util.StringUtils;

/**
 * Registers itself as the location listener, so every fix from locationClient arrives in
 * onLocationChanged.
 */
public class AddKmCostPresenter extends AddKmCostContract.Presenter implements AMapLocationListener {

    /**
     * 高德地图相关
     */
    private AMapLocationClient locationClient;
    /**
     * Decides what a successful fix triggers: 2 starts the upload. After a failed fix it is set to
     * 1, which the switch ignores, so later fixes do nothing until submitKmCost sets 2 again.
     */
    private int locationType;// 2 上传KMcost

    /**
     * Request and photo list saved by submitKmCost and used once the location callback arrives.
     */
    private KmCostReq kmCostReq;
    private List<PicBean> picList;
    private String address;
    /**
     * Last successful fix. It is written only in onLocationChanged and read by uploadKmCost.
     */
    private double lng, lat;

    @Override
    public void attachView(AddKmCostContract.AddKmCostView view, AddKmCostContract.Model model) {
        // super.attachView runs first so this.view is set before it is cast to Activity for the
        // client's context; a view that is not an Activity throws ClassCastException here.
        super.attachView(view, model);
        locationClient = new AMapLocationClient((Activity) this.view);
        // The client starts in continuous mode (onceLocation false); submitKmCost switches it to
        // single-shot before it starts.
        locationClient.setLocationOption(createLocationOption(false));
        locationClient.setLocationListener(this);
    }

    /**
     * 高德定位参数
     * 优先使用 高精度定位---省电定位---设备定位
     *
     * @return 定位参数
     */
    private AMapLocationClientOption createLocationOption(boolean onceLocation) {
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        // Both values are in milliseconds: a 30 s network timeout and 25 s between fixes in
        // continuous mode.
        locationOption.setHttpTimeOut(30000);
        locationOption.setInterval(25000);
        locationOption.setOnceLocation(onceLocation);
        // Mode table: permission and network give high accuracy, network without permission gives
        // battery saving, and permission without network gives device sensors; with neither, no
        // mode is set and the library default stays.
        if (PermissionUtils.hasPermission(Manifest.permission_group.LOCATION) && NetworkUtils.isConnected())
            locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
        if (!PermissionUtils.hasPermission(Manifest.permission_group.LOCATION) && NetworkUtils.isConnected())
            locationOption.setLocationMode(AMapLocationMode.Battery_Saving);
        if (PermissionUtils.hasPermission(Manifest.permission_group.LOCATION) && !NetworkUtils.isConnected())
            locationOption.setLocationMode(AMapLocationMode.Device_Sensors);
        return locationOption;
    }


    /**
     * Does not upload directly: it stores the inputs and starts a location request, and the upload
     * runs from onLocationChanged once a fix arrives.
     */
    public void submitKmCost(KmCostReq req, List<PicBean> list) {
        this.locationType = 2;
        this.kmCostReq = req;
        this.picList = list;
        // Builds a new client if the field is null, as it is after onDestroy.
        if (locationClient == null) {
            locationClient = new AMapLocationClient((Activity) view);
            locationClient.setLocationOption(createLocationOption(true));
            locationClient.setLocationListener(this);
        }
        // Set again because a client from attachView was built for continuous updates; one fix is
        // enough to start the upload.
        locationClient.setLocationOption(createLocationOption(true));
        locationClient.startLocation();
    }

    private void uploadKmCost(KmCostReq kmCostReq, final List<PicBean> list) {
        // Location fields are written before validation, so they hold the latest fix even on an
        // early return; lbs is longitude first, e.g. lng 116.4 and lat 39.9 give "116.4,39.9".
        kmCostReq.setLbs(lng + "," + lat);
        kmCostReq.setLat(String.valueOf(lat));
        kmCostReq.setLng(String.valueOf(lng));
        kmCostReq.setLbs_addres(address);
        // With road fee on, an empty amount or an empty photo list stops here with a message and
        // sends no request.
        if (kmCostReq.isIs_road_fee() && StringUtils.isEmpty(kmCostReq.getRoad_fee())) {
            view.showMessage(App.getInstance().getResources().getString(R.string.toast_road_fee_fail));
            return;
        }
        if (kmCostReq.isIs_road_fee() && list.size() == 0) {
            view.showMessage(App.getInstance().getResources().getString(R.string.toast_road_fee_photo_no));
            return;
        }
        // Without road fee the caller's list is cleared in place and the amount blanked, so no
        // files are sent.
        if (!kmCostReq.isIs_road_fee()) {
            list.clear();
            kmCostReq.setRoad_fee("");
        }
        List<File> fileList = new ArrayList<>();
        final List<PicInfo> picInfos = new ArrayList<>();
        // Each photo uses its compressed path when set, otherwise its original path; an item with
        // neither is skipped and adds no PicInfo.
        for (LocalMedia media : list) {
            File file = null;
            if (!StringUtils.isEmpty(media.getCompressPath())) {
                file = new File(media.getCompressPath());
                fileList.add(file);
            } else if (!StringUtils.isEmpty(media.getPath())) {
                file = new File(media.getPath());
                fileList.add(file);
            }
            if (file == null) continue;
            // An unreadable EXIF block only logs the IOException; the finally block still adds a
            // PicInfo with empty time and coordinates, so camera_lbs becomes ",".
            ExifInterface exifInterface = null;
            try {
                if (!StringUtils.isEmpty(media.getCompressPath()))
                    exifInterface = new ExifInterface(media.getCompressPath());
                else
                    exifInterface = new ExifInterface(media.getPath());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                final PicInfo picInfo = new PicInfo();
                String latitude = "";
                String longitude = "";
                String times = "";
                if (exifInterface != null) {
                    latitude = String.valueOf(CoordinateParser.toDecimalDegrees(null == exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE) ? "" :
                            exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE), exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF)));
                    longitude = String.valueOf(CoordinateParser.toDecimalDegrees(null == exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE) ? "" :
                            exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE), exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF)));
                    times = null == exifInterface.getAttribute(ExifInterface.TAG_DATETIME) ? "" :
                            exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
                }
                picInfo.setCamera_time(times);
                picInfo.setCamera_lbs(longitude + "," + latitude);
                picInfo.setCamera_address("");
                // The reverse geocode starts only for non-empty coordinates and is asynchronous,
                // so camera_address stays empty until onRegeocodeSearched fills it on the same
                // PicInfo object.
                if (!StringUtils.isEmpty(latitude) && !StringUtils.isEmpty(longitude)) {
                    GeocodeSearch geocoderSearch = new GeocodeSearch(App.getInstance());
                    geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                        @Override
                        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                            if (regeocodeResult != null)
                                picInfo.setCamera_address(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                        }

                        @Override
                        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                        }
                    });
                    // LatLonPoint takes latitude first; Double.valueOf parses the strings built
                    // above.
                    LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(latitude), Double.valueOf(longitude));
                    // Searches within 3000 metres of the point, which is flagged as GPS
                    // coordinates.
                    RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 3000, GeocodeSearch.GPS);
                    geocoderSearch.getFromLocationAsyn(query);
                }
                // Added inside finally, so every photo with a file gets exactly one PicInfo, in
                // list order.
                picInfos.add(picInfo);
            }
        }
        // if_have_img is "1" when there are no files and "0" when there are; pic_info holds the
        // JSON array of PicInfo only in the second case.
        if (list.size() == 0 || fileList.size() == 0) {
            kmCostReq.setPic_info("");
            kmCostReq.setIf_have_img("1");
        } else {
            kmCostReq.setPic_info(new Gson().toJson(picInfos));
            kmCostReq.setIf_have_img("0");
        }
        // 添加签名
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        // All request fields except is_road_fee and statusAction become form parameters; the same
        // random dashless UUID is used for signing and sent as the uuid header.
        Map<String, String> params = ParamSigner.toMapExcluding(kmCostReq, new String[]{"is_road_fee", "statusAction"});
        // iv is added after signing, so it is not itself among the signed parameters.
        params.put("iv", ParamSigner.sign(params, uuid));
        // Observable.create adapts OkGo's callbacks: each upload progress becomes onNext, a
        // non-null body completes, and failures become an ApiException or the response's
        // exception.
        addDisposable(Observable.create(new ObservableOnSubscribe<Progress>() {
            @Override
            public void subscribe(final ObservableEmitter<Progress> emitter) throws Exception {
                // The later tag(AddKmCostPresenter.this) replaces the tag set just before it,
                // which lets onDestroy cancel this upload by the presenter.
                OkGo.<BaseData<List<PicBean>>>post("http://api.example/out/driver/save_order_distance")
                        .tag(this)
                        .headers("uuid", uuid)
                        .params(params)
                        .tag(AddKmCostPresenter.this)
                        .addFileParams("img[]", fileList)
                        .execute(new UploadCallback<BaseData<List<PicBean>>>() {
                            @Override
                            public void onStart(Request<BaseData<List<PicBean>>, ? extends Request> request) {
                                super.onStart(request);
                                // Connectivity is checked when the request starts; when offline,
                                // the stream fails with an ApiException of code 1000 and the shown
                                // message.
                                if (!NetworkUtils.isConnected())
                                    emitter.onError(new ApiException(1000, "网络似乎出了点问题"));
                            }

                            @Override
                            public void onError(Response<BaseData<List<PicBean>>> response) {
                                super.onError(response);
                                // tryOnError does not throw if the stream has already ended, e.g.
                                // after the offline error from onStart; the server's code and
                                // message are preferred over the transport exception.
                                if (response.body() != null)
                                    emitter.tryOnError(new ApiException(response.body().getError_code(), response.body().getMsg()));
                                else
                                    emitter.tryOnError(response.getException());
                            }

                            @Override
                            public void onSuccess(Response<BaseData<List<PicBean>>> response) {
                                // Success with an empty body fails with code 901; the returned
                                // PicBean list is not read.
                                if (response.body() != null) emitter.onComplete();
                                else
                                    emitter.onError(new ApiException(901, App.getInstance().getString(R.string.toast_km_cost_add_fail)));

                            }

                            @Override
                            public void uploadProgress(Progress progress) {
                                // Progress items reach onSuccess below, where handleProgress
                                // ignores them.
                                emitter.onNext(progress);
                            }

                        });
            }
        }).compose(RxSchedulers.<Progress>ioToMain())
                .subscribeWith(new ProgressSubscriber<Progress>
                        (view, App.getInstance().getResources().getString(R.string.load_msg_upload_km_cost)) {
                    @Override
                    protected void onSuccess(Progress progress) {
                        handleProgress(progress);
                    }

                    protected void handleProgress(Progress progress) {

                    }

                    // The success message and onKmCostAdded come from onRequestEnd, not onSuccess,
                    // which receives only progress items.
                    @Override
                    protected void onRequestEnd() {
                        super.onRequestEnd();
                        view.showMessage(App.getInstance().getString(R.string.toast_km_cost_add_succ));
                        view.onKmCostAdded();
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending OkGo requests tagged with this presenter, including the km-cost upload.
        OkGo.getInstance().cancelTag(this);
        // The listener is removed before stop and destroy, then the field is cleared so
        // submitKmCost builds a new client.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }


    /**
     * 定位回调
     *
     * @param aMapLocation 定位结果
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only a successful fix updates lng, lat and address; on failure address is cleared but
        // lng and lat keep the previous fix.
        if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            this.lng = aMapLocation.getLongitude();// 获取经度
            this.lat = aMapLocation.getLatitude();// 获取纬度
            this.address = aMapLocation.getAddress();// 地址
            // With locationType 2 the upload starts; any other value only stores the fix.
            switch (locationType) {
                case 2:
                    uploadKmCost(kmCostReq, picList);
                    break;
            }
        } else {
            // Setting locationType to 1 stops a later fix from uploading the stored request; the
            // view gets an error built from the AMap code.
            address = "";
            locationType = 1;
            view.showError(LocationErrorMapper.createLocationError(aMapLocation.getErrorCode()));
        }

    }
}
