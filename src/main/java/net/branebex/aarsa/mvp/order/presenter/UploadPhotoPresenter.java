/*
 * Presenter for an order photo screen: it loads either an order status list or a photo order, and
 * uploads new or edited photos or changes an order's status. Each upload or status change begins
 * the same way: the public start method stores its arguments and the mode in fields, starts a
 * single location fix, and onLocationChanged then uses the stored mode to call the matching
 * private worker with the fix's latitude and longitude. The uploads build a signed multipart
 * request with OkGo, wrap it in an RxJava Observable that emits upload progress, and hand the
 * server's photo records back to the view. onDestroy cancels pending requests and releases the
 * location client.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.branebex.aarsa.App;
import net.branebex.aarsa.R;
import net.branebex.aarsa.api.convert.UploadCallback;
import net.branebex.aarsa.api.request.PicBindRequest;
import net.branebex.aarsa.api.request.PicInfo;
import net.branebex.aarsa.bean.OrderInfoBean;
import net.branebex.aarsa.bean.OrderStatusBean;
import net.branebex.aarsa.bean.PicBean;
import net.branebex.aarsa.mvp.order.contract.UploadPhotoContract;
import net.branebex.aarsa.util.CoordinateParser;
import net.branebex.aarsa.util.LocationErrorMapper;
import net.branebex.aarsa.util.ParamSigner;
import net.branebex.common.event.BaseData;
import net.branebex.common.exception.ApiException;
import net.branebex.common.rx.data.DataLoadSubscriber;
import net.branebex.common.rx.data.DataProgressSubscriber;
import net.branebex.common.rx.data.PageSubscriber;
import net.branebex.common.rx.plain.ProgressSubscriber;
import net.branebex.common.util.NetworkUtils;
import net.branebex.common.util.PermissionUtils;
import net.branebex.common.util.RxSchedulers;
import net.branebex.common.util.StringUtils;

/**
 * Implements AMapLocationListener so that each location result, not the caller, triggers the
 * pending upload or status change.
 */
public class UploadPhotoPresenter extends UploadPhotoContract.Presenter<OrderStatusBean.ContentBean> implements AMapLocationListener {

    /**
     * Sent as outer_order_id in uploads and passed to the model loaders; startStateChange
     * overwrites it.
     */
    private String workid;
    /**
     * Sent as outer_job_id; startStateChange overwrites it just like workid.
     */
    private String dispatch;
    /**
     * A value of 2 makes loadData fetch the order status list; any other value fetches the photo
     * order.
     */
    private int activityType;
    private AMapLocationClient locationClient;
    /**
     * These three constants are the only values the switch in onLocationChanged acts on.
     */
    private final int MODE_NEW = 1; //新增照片
    private final int MODE_EDIT = 2; //编辑照片
    private final int MODE_OPERATE = 3; //订单状态操作
    /**
     * Set by each start method before the fix is requested, and reset to 0 when a fix fails, so a
     * failed fix runs no action.
     */
    private int mode;

    /**
     * Together with the next three fields, holds the arguments of the last start call while the
     * location fix is pending, because onLocationChanged receives only the location.
     */
    private List<LocalMedia> mediaList;
    private int type;
    private int groupPosition;
    private int picPosition;
    /**
     * Holds the ids argument of startEditUpload; uploadEditedPhotos sends it, minus its last
     * character, as del_ids.
     */
    private String editIds = "";

    /**
     * Status, remarks and service type are kept for MODE_OPERATE; service_type_id is read again
     * when the status change succeeds.
     */
    private String status;
    private String remarks;
    private String service_type_id;

    /**
     * Empty until a fix succeeds, and cleared again when one fails; stored as strings so they can
     * be joined into the "lng,lat" lbs value.
     */
    private String lat = "";
    private String lng = "";
    private String address = "";

    public void setWorkid(String workid) {
        this.workid = workid;
    }

    public void setDispatch(String dispatch) {
        this.dispatch = dispatch;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    @Override
    public void attachView(UploadPhotoContract.UploadPhotoView<OrderStatusBean.ContentBean> view, UploadPhotoContract.Model model) {
        super.attachView(view, model);
        // The view is cast to Activity, so it must be an Activity or a ClassCastException is
        // thrown here.
        locationClient = new AMapLocationClient((Activity) this.view);
        locationClient.setLocationOption(createLocationOption());
        locationClient.setLocationListener(this);
    }

    /**
     * 创建定位请求的初始化选项，各种情况不一样
     */
    private AMapLocationClientOption createLocationOption() {
        // The option is built when the client is created, so the permission and network state are
        // read at that moment, not at each fix.
        AMapLocationClientOption option = new AMapLocationClientOption();

        // The HTTP timeout is 30000 ms; once-location mode delivers one result per startLocation
        // call.
        option.setHttpTimeOut(30000);
        option.setOnceLocation(true);
        //高精度
        if (PermissionUtils.isGranted(Manifest.permission_group.LOCATION) && NetworkUtils.isConnected()) {
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        }
        //低功耗
        if (!PermissionUtils.isGranted(Manifest.permission_group.LOCATION) && NetworkUtils.isConnected()) {
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        }
        //低精度
        if (PermissionUtils.isGranted(Manifest.permission_group.LOCATION) && !NetworkUtils.isConnected()) {
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
        }
        return option;
    }

    /**
     * Left empty; list data for this screen is fetched by loadData.
     */
    @Override
    public void loadList() {

    }

    @Override
    public void loadData(final boolean refresh) {

        // activityType 2 loads the order status list. Any other value loads the photo order.
        if (activityType == 2) {
            // The page subscriber gets the view and the refresh flag, and its onSuccess reads the
            // presenter's total, page and pageSize fields.
            addDisposable(model.loadOrderStatusList(workid, dispatch)
                    .subscribeWith(new PageSubscriber<List<OrderStatusBean.ContentBean>>(view, refresh, 1) {

                        @Override
                        protected void onSuccess(List<OrderStatusBean.ContentBean> data) {
                            // An empty list shows the retry state instead of an empty list.
                            if (data.size() == 0) {
                                UploadPhotoPresenter.this.view.showRetry();
                            } else {
                                UploadPhotoPresenter.this.view.showList(data, UploadPhotoPresenter.this.total,
                                        UploadPhotoPresenter.this.page, UploadPhotoPresenter.this.pageSize, refresh);
                            }

                        }
                    }));
        } else {

            // Loads one order whose pic_list fills the list and whose full data is passed to
            // showUploadedOrder.
            addDisposable(model.loadPhotoOrder(workid, dispatch).subscribeWith(new DataLoadSubscriber<OrderInfoBean>(view, refresh) {
                @Override
                protected void onSuccess(OrderInfoBean data) {
                    handleOrder(data);
                }

                protected void handleOrder(OrderInfoBean order) {
                    // A null order shows the retry state; otherwise the content is shown before
                    // the list and the order details are filled in.
                    if (order != null) {
                        UploadPhotoPresenter.this.view.showContent();
                        UploadPhotoPresenter.this.view.showList(order.getPic_list(), UploadPhotoPresenter.this.total,
                                UploadPhotoPresenter.this.page, UploadPhotoPresenter.this.pageSize, refresh);
                        UploadPhotoPresenter.this.view.showUploadedOrder(order);
                    } else {
                        UploadPhotoPresenter.this.view.showRetry();
                    }
                }
            }));
        }
    }

    /**
     * 新增照片
     */
    public void startNewUpload(List<LocalMedia> data, int typeId, int groupPosition, int picPosition) {
        // Only stores state and asks for a location; the upload itself starts in onLocationChanged
        // with MODE_NEW.
        mode = MODE_NEW;
        this.mediaList = data;
        this.type = typeId;
        this.groupPosition = groupPosition;
        this.picPosition = picPosition;

        // The client is null after onDestroy, so it is rebuilt here with a fresh option and this
        // presenter as listener.
        if (locationClient == null) {
            locationClient = new AMapLocationClient((Activity) view);
            locationClient.setLocationOption(createLocationOption());
            locationClient.setLocationListener(this);
        }

        view.showToast(App.getInstance().getResources().getString(R.string.load_msg_location));
        // The fix result arrives in onLocationChanged, which also stops the client.
        locationClient.startLocation();
    }

    /**
     * 上传新增照片
     *
     * @param data    需要上传的图片
     * @param typeId  图片类型的id
     * @param groupPosition 分组的位置
     */
    private void uploadNewPhotos(final List<LocalMedia> data, int typeId, final int groupPosition, final int picPosition) {

        //上传请求参数组装
        PicBindRequest picBindRequest = new PicBindRequest();
        // The order and job ids come from the fields, and typeId is sent as a string.
        picBindRequest.setOuter_order_id(workid);
        picBindRequest.setOuter_job_id(dispatch);
        picBindRequest.setType_id(String.valueOf(typeId));
        // Longitude comes before latitude; both come from the fix just received, so they are set
        // whenever this runs.
        picBindRequest.setLbs(lng + "," + lat);
        picBindRequest.setLbs_addres("");
        final List<PicInfo> picInfos = new ArrayList<>();
        final Map<String, String> params = new HashMap<>();
        final List<File> files = new ArrayList<>();
        // Builds exactly one File and one PicInfo for each LocalMedia, in the same order, which
        // keeps indexes aligned with the response handled in onSuccess.
        for (LocalMedia localMedia : data) {
            // The compressed file is preferred, and the original path is used when getCompressPath
            // is empty.
            files.add(new File(StringUtils.isEmpty(localMedia.getCompressPath()) ? localMedia.getPath() : localMedia.getCompressPath()));
            //获取拍摄时间和拍摄地点，通过EXIF
            ExifInterface exif = null;
            // If the EXIF read fails, exif stays null and the finally block still adds a PicInfo
            // with empty time and coordinates.
            try {
                exif = new ExifInterface(StringUtils.isEmpty(localMedia.getCompressPath()) ? localMedia.getPath() : localMedia.getCompressPath());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                final PicInfo picInfo = new PicInfo();
                String latitudePic = "";
                String longitudePic = "";
                String imageDate = "";

                if (exif != null) {
                    // A missing GPS tag is replaced by "" before conversion; the hemisphere ref
                    // tag is passed as it is, even if null.
                    latitudePic = String.valueOf(CoordinateParser.toDecimalDegrees(exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE) == null ? "" : exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE), exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF)));
                    longitudePic = String.valueOf(CoordinateParser.toDecimalDegrees(exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE) == null ? "" : exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE), exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF)));
                    imageDate = exif.getAttribute(ExifInterface.TAG_DATETIME) == null ? "" : exif.getAttribute(ExifInterface.TAG_DATETIME);
                }

                picInfo.setCamera_time(imageDate);
                // Uses the same longitude-first order as the lbs field.
                picInfo.setCamera_lbs(longitudePic + "," + latitudePic);
                picInfo.setCamera_address("");
                // Reverse geocoding is tried only when both converted coordinates are non-empty
                // strings.
                if (!StringUtils.isEmpty(latitudePic) && !StringUtils.isEmpty(longitudePic)) {
                    GeocodeSearch geocoderSearch = new GeocodeSearch(App.getInstance());
                    geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                        @Override
                        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                            if (result != null) {
                                // Runs later on the geocoder's callback and writes the formatted
                                // address into the same PicInfo object held in picInfos.
                                picInfo.setCamera_address(result.getRegeocodeAddress().getFormatAddress());
                            }
                        }

                        @Override
                        public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                        }
                    });
                    // Turns the strings back into doubles; LatLonPoint takes latitude first, so
                    // the order is the reverse of camera_lbs.
                    LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(latitudePic), Double.valueOf(longitudePic));
                    // Asks for an address within 3000 metres of the point, treating it as a GPS
                    // coordinate; the call returns at once.
                    geocoderSearch.getFromLocationAsyn(new RegeocodeQuery(latLonPoint, 3000, GeocodeSearch.GPS));
                }
                picInfos.add(picInfo);
            }
        }
        // Serialises every PicInfo into one JSON array string, sent as the pic_info form field.
        picBindRequest.setPic_info(new Gson().toJson(picInfos));

        //---上传参数组装 ---
        params.put("outer_order_id", picBindRequest.getOuter_order_id());
        // These form fields are the plain request values; the signature is added below under "iv".
        params.put("outer_job_id", picBindRequest.getOuter_job_id());
        params.put("type_id", picBindRequest.getType_id());
        params.put("lbs", picBindRequest.getLbs());
        params.put("lbs_addres", picBindRequest.getLbs_addres());
        params.put("pic_info", picBindRequest.getPic_info());

        //签名参数
        Map<String, String> sParams = new HashMap<>();
        // Holds the same six entries as params, so the signature covers exactly the fields that
        // are sent apart from the files.
        sParams.put("outer_order_id", picBindRequest.getOuter_order_id());
        sParams.put("outer_job_id", picBindRequest.getOuter_job_id());
        sParams.put("type_id", picBindRequest.getType_id());
        sParams.put("lbs", picBindRequest.getLbs());
        sParams.put("lbs_addres", picBindRequest.getLbs_addres());
        sParams.put("pic_info", picBindRequest.getPic_info());
        // A fresh random UUID for each request with its dashes removed, so 32 hex characters.
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        // The signature is sent under the key "iv", while the random string itself travels as the
        // uuid header. sParams mirrors params so that the signature never includes the "iv" entry.
        params.put("iv", ParamSigner.sign(sParams, uuid));

        //---请求准备 ---

        addDisposable(Observable.create(new ObservableOnSubscribe<Progress>() {
            @Override
            public void subscribe(final ObservableEmitter<Progress> emitter) throws Exception {

                // The second tag call replaces the first, so the request is tagged with the
                // presenter, which is the tag onDestroy cancels.
                OkGo.<BaseData<List<PicBean>>>post("https://api.service.example/out/driver/add_job_order_pic_v2").tag(this).headers("uuid", uuid).params(params).tag(UploadPhotoPresenter.this)
                        .addFileParams("img[]", files)
                        .execute(new UploadCallback<BaseData<List<PicBean>>>() {

                            @Override
                            public void onStart(Request<BaseData<List<PicBean>>, ? extends Request> request) {
                                super.onStart(request);

                                // When offline, the stream fails with code 1000 as soon as the
                                // request starts.
                                if (!NetworkUtils.isConnected()) {
                                    emitter.onError(new ApiException(1000, "网络似乎出了点问题"));
                                }
                            }

                            @Override
                            public void onError(Response<BaseData<List<PicBean>>> response) {
                                super.onError(response);
                                // tryOnError is used because the emitter may already have ended in
                                // onStart; RxJava then drops the second error instead of passing
                                // it to the global error handler.
                                emitter.tryOnError(response.getException());
                            }

                            @Override
                            public void onSuccess(Response<BaseData<List<PicBean>>> response) {


                                // Each null case, whether the response or its body, ends the
                                // stream with code 901 and the upload-failed text.
                                if (response != null) {
                                    final BaseData<List<PicBean>> callback = response.body();

                                    if (callback != null) {

                                        // Copies local paths onto the returned records by index,
                                        // so the server must return no more records than files
                                        // sent, in the same order; otherwise data.get(i) throws.
                                        for (int i = 0; i < callback.getData().size(); i++) {

                                            callback.getData().get(i).setPath(data.get(i).getPath());
                                            callback.getData().get(i).setCompressPath(data.get(i).getCompressPath());
                                        }

                                        // The view may have been detached, so the insert and the
                                        // message are skipped when it is null, but the stream
                                        // still completes.
                                        if (view != null) {
                                            //上传照片成功后就把照片都插入到界面
                                            view.showAddedPhotos(callback.getData(), groupPosition, picPosition);
                                            view.showMessage(App.getInstance().getString(R.string.toast_upload_succ));
                                        }

                                        emitter.onComplete();
                                    } else {
                                        emitter.onError(new ApiException(901, App.getInstance().getString(R.string.toast_upload_fail)));
                                    }
                                } else {
                                    emitter.onError(new ApiException(901, App.getInstance().getString(R.string.toast_upload_fail)));
                                }

                            }

                            @Override
                            public void uploadProgress(Progress progress) {
                                // Each progress update goes down the stream, and handleProgress
                                // below ignores it.
                                emitter.onNext(progress);
                            }
                        });

            }
        }).compose(RxSchedulers.<Progress>applySchedulers()).subscribeWith(new ProgressSubscriber<Progress>(view, App.getInstance().getResources().getString(R.string.load_msg_upload_photo)) {
            // The subscriber is created with the view and an upload message; the only behaviour
            // defined here is an empty progress handler.
            @Override
            protected void onSuccess(Progress data) {
                handleProgress(data);
            }

            //上传进度不做处理
            protected void handleProgress(Progress progress) {
            }
        }));

    }

    /**
     * 编辑照片
     */
    public void startEditUpload(String delIds, List<LocalMedia> data, int typeId, int groupPosition, int picPosition, String ids) {

        // Same flow as startNewUpload, with MODE_EDIT, and the ids to delete taken from the ids
        // argument.
        mode = MODE_EDIT;
        this.mediaList = data;
        this.type = typeId;
        this.groupPosition = groupPosition;
        this.picPosition = picPosition;
        this.editIds = ids;

        if (locationClient == null) {
            locationClient = new AMapLocationClient((Activity) view);
            locationClient.setLocationOption(createLocationOption());
            locationClient.setLocationListener(this);
        }

        view.showToast(App.getInstance().getResources().getString(R.string.load_msg_location));
        locationClient.startLocation();

    }

    /**
     * 上传编辑照片
     */
    private void uploadEditedPhotos(final List<LocalMedia> data, int typeId, final int groupPosition, final int picPosition, String delIds) {

        //--- 上传请求参数组装 ---

        PicBindRequest picBindRequest = new PicBindRequest();
        // Builds the same base request as uploadNewPhotos: ids, type, device lbs and an empty
        // lbs_addres.
        picBindRequest.setOuter_order_id(workid);
        picBindRequest.setOuter_job_id(dispatch);
        picBindRequest.setType_id(String.valueOf(typeId));
        picBindRequest.setLbs(lng + "," + lat);
        picBindRequest.setLbs_addres("");
        final List<File> files = new ArrayList<>();
        final Map<String, String> params = new HashMap<>();
        final List<PicInfo> picInfos = new ArrayList<>();

        // Makes one File and one PicInfo per LocalMedia in matching order, as in uploadNewPhotos,
        // because onSuccess pairs them by index.
        for (LocalMedia localMedia : data) {
            files.add(new File(StringUtils.isEmpty(localMedia.getCompressPath()) ? localMedia.getPath() : localMedia.getCompressPath()));

            //获取拍摄时间和拍摄地点，通过EXIF
            ExifInterface exif = null;
            try {
                // Reads EXIF from the compressed file if there is one, otherwise from the
                // original; on failure exif stays null.
                exif = new ExifInterface(StringUtils.isEmpty(localMedia.getCompressPath()) ? localMedia.getPath() : localMedia.getCompressPath());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                final PicInfo picInfo = new PicInfo();
                String latitudePic = "";
                String longitudePic = "";
                String imageDate = "";

                if (exif != null) {
                    // Converts the EXIF GPS tags to decimal degrees, with a missing tag replaced
                    // by "".
                    latitudePic = String.valueOf(CoordinateParser.toDecimalDegrees(exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE) == null ? "" : exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE), exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF)));
                    longitudePic = String.valueOf(CoordinateParser.toDecimalDegrees(exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE) == null ? "" : exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE), exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF)));
                    imageDate = exif.getAttribute(ExifInterface.TAG_DATETIME) == null ? "" : exif.getAttribute(ExifInterface.TAG_DATETIME);
                }

                picInfo.setCamera_time(imageDate);
                picInfo.setCamera_lbs(longitudePic + "," + latitudePic);
                picInfo.setCamera_address("");
                // A reverse geocode starts only when both coordinates are non-empty; its address
                // fills this PicInfo when the callback runs.
                if (!StringUtils.isEmpty(latitudePic) && !StringUtils.isEmpty(longitudePic)) {
                    GeocodeSearch geocoderSearch = new GeocodeSearch(App.getInstance());
                    geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                        @Override
                        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                            if (result != null) {
                                picInfo.setCamera_address(result.getRegeocodeAddress().getFormatAddress());
                            }
                        }

                        @Override
                        public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                        }
                    });
                    LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(latitudePic), Double.valueOf(longitudePic));
                    geocoderSearch.getFromLocationAsyn(new RegeocodeQuery(latLonPoint, 3000, GeocodeSearch.GPS));
                }
                picInfos.add(picInfo);
            }
        }
        // All PicInfo entries become a single JSON array string for pic_info.
        picBindRequest.setPic_info(new Gson().toJson(picInfos));

        params.put("outer_order_id", picBindRequest.getOuter_order_id());
        params.put("outer_job_id", picBindRequest.getOuter_job_id());
        params.put("type_id", picBindRequest.getType_id());
        params.put("lbs", picBindRequest.getLbs());
        params.put("lbs_addres", picBindRequest.getLbs_addres());
        params.put("pic_info", picBindRequest.getPic_info());
        // Drops the last character, so "12,15," becomes "12,15"; an empty delIds makes
        // substring(0, -1) throw StringIndexOutOfBoundsException.
        params.put("del_ids", delIds.substring(0, delIds.length() - 1));

        //签名参数
        final String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        // Signs the params map itself, so del_ids is part of the signature; sign runs before put,
        // so "iv" is not yet in the map.
        params.put("iv", ParamSigner.sign(params, uuid));


        //--- 开始进行请求 ---
        addDisposable(Observable.create(new ObservableOnSubscribe<Progress>() {
            @Override
            public void subscribe(final ObservableEmitter<Progress> emitter) throws Exception {

                // Same endpoint and tagging as the new-photo upload; the presenter tag is what
                // onDestroy cancels.
                OkGo.<BaseData<List<PicBean>>>post("https://api.service.example/out/driver/add_job_order_pic_v2").tag(this).headers("uuid", uuid).params(params).tag(UploadPhotoPresenter.this)
                        .addFileParams("img[]", files)
                        .execute(new UploadCallback<BaseData<List<PicBean>>>() {

                            @Override
                            public void onStart(Request<BaseData<List<PicBean>>, ? extends Request> request) {
                                super.onStart(request);
                                // When offline, the stream fails with code 1000 at request start.
                                if (!NetworkUtils.isConnected()) {
                                    emitter.onError(new ApiException(1000, "网络似乎出了点问题"));
                                }
                            }

                            @Override
                            public void onError(Response<BaseData<List<PicBean>>> response) {
                                super.onError(response);
                                // A parsed error body becomes an ApiException with the server's
                                // error code and message; without one, the transport exception is
                                // passed on.
                                if (response.body() != null) {
                                    emitter.tryOnError(new ApiException(response.body().getError_code(), response.body().getMsg()));
                                } else {
                                    emitter.tryOnError(response.getException());
                                }
                            }

                            @Override
                            public void onSuccess(Response<BaseData<List<PicBean>>> response) {
                                // A null body ends the stream with code 901 and the edit-failed
                                // text; the view is not called.
                                final BaseData<List<PicBean>> callback = response.body();
                                if (callback != null) {

                                    // Copies local paths onto the returned records by index; the
                                    // server's list must not be longer than the edited media list.
                                    for (int i = 0; i < callback.getData().size(); i++) {

                                        callback.getData().get(i).setPath(data.get(i).getPath());
                                        callback.getData().get(i).setCompressPath(data.get(i).getCompressPath());
                                    }

                                    //修改照片成功之后就一个个更改照片内容
                                    view.showEditedPhotos(callback.getData(), groupPosition, picPosition);
                                    view.showMessage(App.getInstance().getResources().getString(R.string.toast_upload_edit_succ));
                                    emitter.onComplete();
                                } else {
                                    emitter.onError(new ApiException(901, App.getInstance().getString(R.string.toast_upload_edit_fail)));
                                }
                            }

                            @Override
                            public void uploadProgress(Progress progress) {
                                // Progress is emitted but ignored by handleProgress.
                                emitter.onNext(progress);
                            }
                        });

            }
        }).compose(RxSchedulers.<Progress>applySchedulers()).subscribeWith(new ProgressSubscriber<Progress>(view, App.getInstance().getResources().getString(R.string.load_msg_edit_photo)) {
            // Created with the view and an edit message; only the empty progress handler is
            // defined here.
            @Override
            protected void onSuccess(Progress data) {
                handleProgress(data);
            }

            //上传进度不做处理
            protected void handleProgress(Progress progress) {
            }
        }));

    }

    /**
     * 状态变更
     */
    public void startStateChange(String workid, String dispatch, String status, String remarks, String serviceTypeId) {
        // Overwrites the order and job ids set by the setters, so any later upload also uses these
        // ids.
        mode = MODE_OPERATE;
        this.workid = workid;
        this.dispatch = dispatch;
        this.status = status;
        this.remarks = remarks;
        this.service_type_id = serviceTypeId;

        // Rebuilds the client if onDestroy released it, then waits for the fix before changeState
        // runs.
        if (locationClient == null) {
            locationClient = new AMapLocationClient((Activity) view);
            locationClient.setLocationOption(createLocationOption());
            locationClient.setLocationListener(this);
        }
        view.showToast(App.getInstance().getResources().getString(R.string.load_msg_location));
        locationClient.startLocation();
    }

    /**
     * Called only from onLocationChanged after a successful fix, so lat and lng hold the device
     * position sent with the change.
     */
    private void changeState(String workid, String dispatch, final String status, String remarks) {
        // With no model attached, no request is made and the view is not called.
        if (model != null) {
            addDisposable(model.changeOrderStatus(workid, dispatch, status, remarks, lat, lng).subscribeWith(new DataProgressSubscriber<Void>(view, App.getInstance().getResources().getString(R.string.load_msg_state_change)) {
                @Override
                protected void onSuccess(Void data) {
                    handleChange(data);
                }

                protected void handleChange(Void result) {
                    // onStateChangedToPay only when the status is "96" or "97" and the service type
                    // is "1". Every other combination calls onStateChanged.
                    if ((!"96".equals(status) && !"97".equals(status)) || !"1".equals(UploadPhotoPresenter.this.service_type_id)) {
                        UploadPhotoPresenter.this.view.onStateChanged();
                    } else {
                        UploadPhotoPresenter.this.view.onStateChangedToPay();
                    }
                }
            }));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every OkGo request tagged with this presenter, which covers both uploads.
        OkGo.getInstance().cancelTag(this);
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.unRegisterLocationListener(this);
            // The listener is removed before the client is stopped and destroyed; the field is
            // then set to null so the start methods build a new client.
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {

        view.detach();
        //errCode等于0代表定位成功，其他的为定位失败，具体的可以参照官网定位错误码说明
        if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            // Stores the fix as strings before dispatching, since the workers read lat and lng
            // from these fields.
            lng = String.valueOf(location.getLongitude());
            lat = String.valueOf(location.getLatitude());
            address = location.getAddress();
            // Sends the stored arguments of the last start call to the matching worker; mode 0 or
            // any other value does nothing.
            switch (mode) {
                case MODE_NEW:
                    uploadNewPhotos(mediaList, type, groupPosition, picPosition);
                    break;
                case MODE_EDIT:
                    uploadEditedPhotos(mediaList, type, groupPosition, picPosition, editIds);
                    break;
                case MODE_OPERATE:
                    changeState(workid, dispatch, status, remarks);
                    break;
                default:
                    break;
            }
        } else {
            // A failed fix clears the coordinates and the mode, so no upload or status change runs
            // for it.
            lng = "";
            lat = "";
            address = "";

            mode = 0;
            // The error code is turned into a view error by LocationErrorMapper.
            view.showError(LocationErrorMapper.createLocationError(location.getErrorCode()));
        }

        // Stops the client after every result, whether the fix succeeded or failed.
        locationClient.stopLocation();
    }
}
