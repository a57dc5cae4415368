/*
 * Edits the distance cost of one order job: it loads the current cost for the view, then on save
 * takes one location fix and only after that fix posts the form with any road-fee photos.
 * locateAndSave stores the request, photos and picture ids in fields and starts the location
 * client; onLocationChanged copies the fix into lng, lat and address and, when locationType is 2,
 * hands the stored values to submitCost. submitCost validates the input, builds per-photo EXIF
 * info, signs the parameters and uploads them as a multipart post whose progress flows through an
 * Observable. When the upload subscriber ends, completeEdit runs if picture ids were passed;
 * otherwise the view is told the cost changed and closed.
 */
package net.branebex.aarsa.mvp.order.presenter;

import android.Manifest;
import android.app.Activity;
import android.media.ExifInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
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
import net.branebex.aarsa.bean.KmCostBean;
import net.branebex.aarsa.bean.PicBean;
import net.branebex.aarsa.mvp.order.contract.EditKmCostContract;
import net.branebex.aarsa.util.LocationErrorMapper;
import net.branebex.aarsa.util.ParamSigner;
import net.branebex.aarsa.util.CoordinateParser;
import net.branebex.common.rx.data.DataLoadSubscriber;
import net.branebex.common.rx.data.DataToastSubscriber;
import net.branebex.common.rx.plain.ToastSubscriber;
import net.branebex.common.event.BaseData;
import net.branebex.common.exception.ApiException;
import net.branebex.common.util.PermissionUtils;
import net.branebex.common.util.NetworkUtils;
import net.branebex.common.util.StringUtils;
import net.branebex.common.util.RxSchedulers;

/**
 * Listens for AMap fixes itself, so the one location callback both stores the coordinates and
 * triggers the submission.
 */
public class EditCostPresenter extends EditKmCostContract.Presenter
        implements AMapLocationListener {

    /**
     * Request, photos and picture ids are held here between locateAndSave and the asynchronous fix
     * that finally submits them.
     */
    private KmCostReq kmCostReq;
    /**
     * The last successful fix, kept as strings; written by onLocationChanged and read by
     * submitCost, and null until a first successful fix arrives.
     */
    private String lng;
    private String lat;
    private String address;
    /**
     * 2 means the next successful fix submits the stored cost; a failed fix sets it to 1, so later
     * fixes only update the coordinates until locateAndSave is called again.
     */
    private int locationType;
    /**
     * Owned by this presenter: created in attachView or in locateAndSave, then stopped, destroyed
     * and nulled in onDestroy.
     */
    private AMapLocationClient locationClient;
    private List<PicBean> picList;
    private String job_pic_id;
    /**
     * Order and job ids passed to loadKmCost; they must be set before loadData, or null is passed
     * instead.
     */
    private String outer_order_id;
    private String outer_job_id;


    @Override
    public void attachView(EditKmCostContract.EditKmCostView view, EditKmCostContract.Model model) {
        super.attachView(view, model);
        // The client built here keeps locating (not once-only) until locateAndSave switches it to
        // once-only, or builds its own once-only client after onDestroy has nulled this one.
        locationClient = new AMapLocationClient((Activity) this.view);
        locationClient.setLocationOption(buildLocationOption(false));
        locationClient.setLocationListener(this);
    }

    public void setOuter_order_id(String order_id) {
        this.outer_order_id = order_id;
    }

    public void setOuter_job_id(String job_id) {
        this.outer_job_id = job_id;
    }


    /**
     * 构造高德地图 声明AMapLocationClientOption对象
     */
    private AMapLocationClientOption buildLocationOption(boolean isOnceLocation) {


        //声明AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();

        //设置超时时间和定位间隔,单位毫秒
        mLocationOption.setHttpTimeOut(30000);
        // 30 s HTTP timeout and 25 s interval; the interval only matters when isOnceLocation is
        // false, as for the client built in attachView.
        mLocationOption.setInterval(25000);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(isOnceLocation);

        // Mode follows permission and network: both present gives Hight_Accuracy, network only
        // gives Battery_Saving, permission only gives Device_Sensors. With neither, no mode is set
        // and the library default stays; for example granted permission with no connection matches
        // only the third test.
        if (PermissionUtils.isGranted(Manifest.permission_group.LOCATION) && NetworkUtils.isConnected()) {
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        }

        //有网无定位权限
        if (!PermissionUtils.isGranted(Manifest.permission_group.LOCATION) && NetworkUtils.isConnected()) {
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        }

        //无网有定位权限
        if (PermissionUtils.isGranted(Manifest.permission_group.LOCATION) && !NetworkUtils.isConnected()) {
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
        }
        return mLocationOption;
    }


    /**
     * 加载数据
     *
     * @param isShow 是否显示加载动画
     */
    @Override
    public void loadData(boolean isShow) {
        // Nothing is loaded until attachView has supplied a model.
        if (model != null) {
            addDisposable(model.loadKmCost(outer_order_id, outer_job_id)
                    .subscribeWith(new DataLoadSubscriber<KmCostBean>(view, isShow) {
                        @Override
                        protected void onSuccess(KmCostBean data) {
                            handleKmCost(data);
                        }

                        @Override
                        public void handleError(ApiException e) {
                            // Runs the base error handling first, then also passes the error to
                            // the view's own error display.
                            super.handleError(e);
                            view.showError(e);
                        }

                        protected void handleKmCost(KmCostBean bean) {
                            view.showKmCost(bean);
                        }
                    })
            );
        }
    }


    /**
     * 进行定位和拍照数据处理
     *
     * @param kmCostReq 编辑的距离费用
     * @param picList   选择的照片列表
     */
    public void locateAndSave(KmCostReq kmCostReq, List<PicBean> picList, String job_pic_id) {
        // Marks the next successful fix as a save trigger, checked in onLocationChanged.
        locationType = 2;
        this.kmCostReq = kmCostReq;
        this.picList = picList;
        this.job_pic_id = job_pic_id;
        // The client is null only after onDestroy; rebuilding it here lets a save still get a
        // location.
        if (locationClient == null) {
            locationClient = new AMapLocationClient((Activity) view);
            locationClient.setLocationOption(buildLocationOption(true));
            locationClient.setLocationListener(this);
        }
        // Once-location is forced so a single fix submits once; the continuous option set in
        // attachView would submit again on every fix. Submission happens later in
        // onLocationChanged, not here.
        locationClient.setLocationOption(buildLocationOption(true));
        locationClient.startLocation();
    }


    /**
     * 提交距离费用
     *
     * @param kmCostReq 提交距离费用
     * @param picList   照片列表
     */
    private void submitCost(KmCostReq kmCostReq, final List<PicBean> picList, final String jobPicId) {

        //经纬度参数
        kmCostReq.setLbs(lng + "," + lat);
        // Location is written in three forms, lbs as "lng,lat" plus separate lat and lng, all
        // taken from the last stored fix, so this is only meaningful after onLocationChanged has
        // stored one.
        kmCostReq.setLat(lat);
        kmCostReq.setLng(lng);
        //地址信息
        kmCostReq.setLbs_addres(address);

        // Road-fee checks stop before any upload: a road-fee entry needs both an amount and at
        // least one photo, and each missing part shows its own message and returns.
        if (kmCostReq.isIs_road_fee() && StringUtils.isEmpty(kmCostReq.getRoad_fee())) {
            view.showMessage(App.getInstance().getResources().getString(R.string.toast_road_fee_fail));
            return;
        }

        if (kmCostReq.isIs_road_fee() && picList.size() == 0) {
            view.showMessage(App.getInstance().getResources().getString(R.string.toast_road_fee_photo_no));
            return;
        }

        //如果不是高速费 那么请求的时候路费和图片信息清空↓
        if (!kmCostReq.isIs_road_fee()) {
            // Clears the caller's list itself, the same object held in picList, so no photo is
            // uploaded and the loop below does nothing.
            picList.clear();
            //路费清空
            kmCostReq.setRoad_fee("");
        }


        //要上传的图片 生成对应信息列表
        final List<File> imageFiles = new ArrayList<>();
        // imageFiles and picInfos are filled together, one entry each per photo that has a path;
        // photos with neither a compressed nor an original path are skipped by the continue.
        List<PicInfo> picInfos = new ArrayList<>();
        File gpsFile;
        //获取高速图片列表
        for (PicBean picBean : picList) {
            gpsFile = null;
            //获取压缩后的图片
            if (!StringUtils.isEmpty(picBean.getCompressPath())) {
                // The compressed file is preferred; the original is used only when no compressed
                // path exists.
                gpsFile = new File(picBean.getCompressPath());
                imageFiles.add(gpsFile);
            } else if (!StringUtils.isEmpty(picBean.getPath())) {
                //如果没有压缩 就上传原图
                gpsFile = new File(picBean.getPath());
                imageFiles.add(gpsFile);
            }
            if (gpsFile == null) {
                continue;
            }

            //获取图片拍摄经纬度
            ExifInterface exifInterface = null;
            // If EXIF cannot be read, the finally block still adds a PicInfo with empty time and
            // coordinates, so camera_lbs becomes ",".
            try {
                exifInterface = new ExifInterface(gpsFile.getPath());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                PicInfo picInfo = new PicInfo();
                String gpsLatitude = "";
                String gpsLongitude = "";
                String dateTime = "";
                if (exifInterface != null) {
                    // A null EXIF coordinate is replaced by "" before conversion to decimal
                    // degrees, and the matching ref tag is passed along with it.
                    gpsLatitude = String.valueOf(CoordinateParser.toDecimalDegrees(exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE) == null ? "" : exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE), exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF)));
                    gpsLongitude = String.valueOf(CoordinateParser.toDecimalDegrees(exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE) == null ? "" : exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE), exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF)));
                    dateTime = exifInterface.getAttribute(ExifInterface.TAG_DATETIME) == null ? "" : exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
                }
                picInfo.setCamera_time(dateTime);
                // Longitude comes first, the same order as the request's own lbs field.
                picInfo.setCamera_lbs(gpsLongitude + "," + gpsLatitude);
                picInfo.setCamera_address("");

                // Reverse geocoding is asked for only when both coordinate strings are non-empty;
                // camera_address stays "" unless the listener receives a non-null result.
                if (!StringUtils.isEmpty(gpsLatitude) && !StringUtils.isEmpty(gpsLongitude)) {
                    GeocodeSearch geocodeSearch = new GeocodeSearch(App.getInstance());
                    geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                        @Override
                        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                            if (regeocodeResult != null) {
                                picInfo.setCamera_address(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                            }
                        }

                        @Override
                        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                        }
                    });
                    // LatLonPoint takes latitude first; the query uses a radius of 3000, declares
                    // the input as GPS coordinates, and getFromLocationAsyn returns at once, with
                    // the result delivered to the listener above.
                    LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(gpsLatitude), Double.valueOf(gpsLongitude));
                    RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 3000, GeocodeSearch.GPS);
                    geocodeSearch.getFromLocationAsyn(regeocodeQuery);
                }

                picInfos.add(picInfo);
            }
        }

        // If_have_img is "1" when there is no photo to send and "0" when there is one; pic_info is
        // then "" or the JSON array of PicInfo.
        if (picList.size() == 0 || imageFiles.size() == 0) {
            //没有照片信息
            kmCostReq.setPic_info("");
            kmCostReq.setIf_have_img("1");
        } else {
            //如果有图片 就先把EXIF额外信息做成 json字符串
            kmCostReq.setPic_info(new Gson().toJson(picInfos));
            //是否有图
            kmCostReq.setIf_have_img("0");
        }

        //提交表单
        final String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        // is_road_fee is left out of the signed map; the signature covers the remaining fields
        // with a fresh 32-character uuid (a random UUID without its four dashes), and that same
        // uuid is sent as the uuid header.
        final Map<String, String> dataMap = ParamSigner.toMapExcluding(kmCostReq, new String[]{"is_road_fee"});
        dataMap.put("iv", ParamSigner.sign(dataMap, uuid));
        // The post runs inside an Observable that emits upload Progress values and ends with
        // onComplete or onError, so the Rx subscriber below drives the view.
        addDisposable(Observable.create(new ObservableOnSubscribe<Progress>() {
            @Override
            public void subscribe(final ObservableEmitter<Progress> emitter) throws Exception {
                // The request's final tag is the presenter itself, which is what cancelTag(this)
                // in onDestroy matches.
                OkGo.<BaseData<List<PicBean>>>post("https://api.roadside.example/out/driver/save_order_distance")
                        .tag(this)
                        .headers("uuid", uuid)
                        .params(dataMap)
                        .tag(EditCostPresenter.this)
                        .addFileParams("img[]", imageFiles)
                        .execute(new UploadCallback<BaseData<List<PicBean>>>() {
                            @Override
                            public void onStart(Request<BaseData<List<PicBean>>, ? extends Request> request) {
                                super.onStart(request);
                                // A missing connection at start is reported as error code 1000.
                                if (!NetworkUtils.isConnected()) {
                                    emitter.onError(new ApiException(1000, "网络似乎出了点问题"));
                                }
                            }

                            @Override
                            public void onSuccess(Response<BaseData<List<PicBean>>> response) {
                                // A response without a body counts as a failure, with code 901.
                                if (response.body() != null) {
                                    emitter.onComplete();
                                } else {
                                    emitter.onError(new ApiException(901, App.getInstance().getString(R.string.toast_km_cost_edit_fail)));
                                }
                            }

                            @Override
                            public void uploadProgress(Progress progress) {
                                emitter.onNext(progress);
                            }

                            @Override
                            public void onError(Response<BaseData<List<PicBean>>> response) {
                                super.onError(response);
                                // tryOnError drops an error that arrives after the emitter has
                                // already ended instead of throwing it; a server body supplies its
                                // own code and message, otherwise the transport exception is
                                // passed on.
                                if (response.body() != null) {
                                    emitter.tryOnError(new ApiException(response.body().getError_code(), response.body().getMsg()));
                                } else {
                                    emitter.tryOnError(response.getException());
                                }
                            }
                        });
            }
        })
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ToastSubscriber<Progress>() {
                    @Override
                    protected void onRequestStart() {
                        view.showToast(App.getInstance().getResources().getString(R.string.load_msg_upload_km_cost_edit));
                    }

                    @Override
                    protected void onRequestEnd() {
                        // With picture ids, the last character is cut off before completeEdit, for
                        // example "7,9," becomes "7,9"; without them the success message, refresh
                        // and close happen right here.
                        if (!StringUtils.isEmpty(jobPicId)) {
                            //如果不为空 那就进行可编辑表完成
                            completeEdit(jobPicId.substring(0, jobPicId.length() - 1));
                        } else {
                            view.showMessage(App.getInstance().getString(R.string.toast_km_cost_edit_succ));
                            view.onKmCostUpdated();
                            view.detach();
                        }
                    }

                    @Override
                    protected void onSuccess(Progress progress) {
                        handleProgress(progress);
                    }

                    @Override
                    public void handleError(ApiException e) {
                        // After the base toast handling the view is closed even on failure.
                        super.handleError(e);
                        view.detach();
                    }

                    // Progress values are received but nothing is shown for them.
                    protected void handleProgress(Progress progress) {
                    }
                }));

    }

    /**
     * 编辑完成 调用此方法
     */
    public void completeEdit(String job_pic_id) {
        // Calls deleteJobOrderPics with the trimmed ids.
        addDisposable(model.deleteJobOrderPics(job_pic_id)
                .subscribeWith(new DataToastSubscriber<Void>() {
                    @Override
                    protected void onSuccess(Void data) {
                        handleVoid(data);
                    }

                    @Override
                    protected void onRequestStart() {
                    }

                    @Override
                    protected void onRequestEnd() {
                        view.showMessage(App.getInstance().getString(R.string.toast_km_cost_edit_succ));
                        view.onKmCostUpdated();
                        view.detach();
                    }

                    protected void handleVoid(Void aVoid) {
                    }

                    // A failed delete ends exactly like a successful one: success message,
                    // onKmCostUpdated, then detach.
                    @Override
                    public void handleError(ApiException e) {
                        view.showMessage(App.getInstance().getString(R.string.toast_km_cost_edit_succ));
                        view.onKmCostUpdated();
                        view.detach();
                    }
                })
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every OkGo request tagged with this presenter, which includes the cost upload.
        OkGo.getInstance().cancelTag(this);
        if (locationClient != null) {
            // Stop, destroy, then null, so that a later locateAndSave builds a fresh once-only
            // client.
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // On failure lng and lat are left untouched, so any earlier fix stays stored.
        if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            lng = String.valueOf(aMapLocation.getLongitude());
            lat = String.valueOf(aMapLocation.getLatitude());
            address = aMapLocation.getAddress();
        } else {
            address = "";
            locationType = 1;
            view.showError(LocationErrorMapper.createLocationError(aMapLocation.getErrorCode()));
            return;
        }
        // Only locationType 2 submits; with any other value, continuous fixes from the attachView
        // client just refresh the stored location.
        switch (locationType) {
            case 2:
                submitCost(kmCostReq, picList, job_pic_id);
                break;
        }
    }

}
