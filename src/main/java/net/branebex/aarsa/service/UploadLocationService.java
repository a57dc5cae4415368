/*
 * Foreground service that keeps an AMap location client running and reports each changed position
 * to the server through DriverApi. It also finds or creates the user's AMap track terminal and
 * starts the track service and point gathering. start() launches the service, onStartCommand
 * initializes both clients once while the static serviceStarted flag is false, and onDestroy
 * clears that flag and tears the clients down. The static fields mContext, index and
 * serviceStarted are shared by the static start/stop helpers, the service instance and its nested
 * callbacks. When the user is no longer logged in, any incoming location makes the service stop
 * itself.
 */
package net.branebex.aarsa.service;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.track.AMapTrackClient;
import com.amap.api.track.TrackParam;
import com.amap.api.track.query.model.AddTerminalRequest;
import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.AddTrackRequest;
import com.amap.api.track.query.model.AddTrackResponse;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;

import java.lang.ref.WeakReference;

import net.branebex.aarsa.api.DriverApi;
import net.branebex.aarsa.bean.UserInfoSp;
import net.branebex.aarsa.bean.Userbean;
import net.branebex.aarsa.event.EventCode;
import net.branebex.aarsa.util.JPushNotifier;
import net.branebex.common.base.service.BaseService;
import net.branebex.common.event.BaseEvent;
import net.branebex.common.exception.ApiException;
import net.branebex.common.rx.data.DataToastSubscriber;
import net.branebex.common.util.DeviceInfoUtil;
import net.branebex.common.util.LogUtil;
import net.branebex.common.util.NetworkUtils;
import net.branebex.common.util.PermissionUtils;
import net.branebex.common.util.RxSchedulers;
import net.branebex.common.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class UploadLocationService extends BaseService implements AMapLocationListener {
    /**
     * Counts successful reports, starting from 1. start-up and stop() reset it to 1, and failed
     * fixes use it to decide when to collect error details.
     */
    private static int index = 1;
    /**
     * Application context shared by the static helpers and every AMapLocationClient this class
     * creates; start() and init() set it.
     */
    private static Context mContext;
    private static int defaultInterval = 5 * 1000;
    /**
     * Location interval in milliseconds that createLocationOption applies; it starts at the 5000
     * ms default.
     */
    private static int interval = defaultInterval;
    /**
     * Guards one-time initialization in onStartCommand; the constructor and onDestroy both reset
     * it to false.
     */
    private static boolean serviceStarted = false;

    private AMapTrackClient trackClient;
    /**
     * Terminal id from the query-terminal or add-terminal response, reused by startTrack and by
     * stopTrack in onDestroy.
     */
    private long terminalId;
    private double longitude;
    private double latitude;
    private float accuracy;
    /**
     * Coordinates of the last successfully reported fix. They start at 0.0, so the first fix away
     * from 0,0 is always reported.
     */
    private double lastLongitude;
    private double lastLatitude;
    private double lastAccuracy;
    /**
     * When true, initTrack adds a new track on the existing terminal before starting the track
     * service.
     */
    private boolean hasExistingTrack = false;

    /**
     * Set by onStartTrackCallback; it keeps initTrack from running again and gates stopTrack in
     * onDestroy.
     */
    private boolean trackServiceStarted;
    private boolean gatherStarted;
    private AMapLocationClient locationClient;
    /**
     * -1 until an add-track response supplies an id.
     */
    private long trackId = -1;
    /**
     * Message code that LocationHandler reacts to.
     */
    private static int restartWhat = 10; //重启location事件标识
    private LocationHandler handler = new LocationHandler(this);
    /**
     * Resetting the static flag here lets a freshly created instance run the initialization in
     * onStartCommand even if an earlier instance left the flag set.
     */
    public UploadLocationService() {
        super();
        serviceStarted = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void init() {
        // A service the system restarts after the process died gets no start(context) call.
        mContext = getApplicationContext();
    }

    /**
     * Only the application context is stored in the static field, so no caller's context is
     * retained by it. Any exception thrown while starting is printed and swallowed, so the caller
     * gets no failure signal.
     */
    public static void start(Context context) {
        if (context != null) {
            try {
                mContext = context.getApplicationContext();
                Intent intent = new Intent(context, UploadLocationService.class);
                // From API 26 a service started with startForegroundService must call
                // startForeground soon after, which onStartCommand does.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mContext.startForegroundService(intent);
                } else {
                    mContext.startService(new Intent(context, UploadLocationService.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resets the report counter along with the stop request; onDestroy runs later and does the
     * teardown.
     */
    public static void stop(Context context) {
        context.stopService(new Intent(context, UploadLocationService.class));
        index = 1;
    }


    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d(UploadLocationService.class.getSimpleName(), "onStartCommand");
        // Repeated start commands only return, so the clients are never created twice while the
        // service lives.
        if (!serviceStarted) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Notification id 5181 is also passed to enableBackgroundLocation, so both calls
                // use the same id.
                startForeground(5181, JPushNotifier.createForegroundNotification());
            }
            serviceStarted = true;
            index = 1;
            initLocationClient();
            // The track client must exist before initTrack, because its callbacks use trackClient
            // again for addTrack, addTerminal and startTrack.
            trackClient = new AMapTrackClient(getApplicationContext());
            if (!trackServiceStarted) {
                initTrack();
            }
        }

        // START_REDELIVER_INTENT asks the system to recreate the service and redeliver the last
        // intent if the process is killed; init() then restores mContext.
        return Service.START_REDELIVER_INTENT;
    }

    /**
     * Nested requests, all using service id 7109 and the user's uid as the terminal name. When the
     * query succeeds and the terminal exists, the returned terminalId is used directly. When it
     * succeeds but the terminal does not exist, a second request produces the terminalId. Each
     * branch ends by starting the track with trackCallback. If a request fails at any step, the
     * failure is only logged and no retry is made.
     */
    private void initTrack() {
        trackClient.queryTerminal(
                new QueryTerminalRequest(7109L, "" + UserInfoSp.getInstance().getUid()),
                new EmptyRequestCallback() {
                    @Override
                    public void onQueryTerminalCallback(QueryTerminalResponse response) {
                        if (response.isSuccess()) {
                            if (response.isTerminalExist()) {
                                terminalId = response.getTid();
                                if (hasExistingTrack) {
                                    // This branch registers a fresh track on the existing terminal
                                    // and keeps its id in the trackId field before starting.
                                    trackClient.addTrack(
                                            new AddTrackRequest(
                                                    7109L,
                                                    terminalId),

                                            new EmptyRequestCallback() {
                                                @Override
                                                public void onAddTrackCallback(AddTrackResponse response) {
                                                    if (response.isSuccess()) {
                                                        trackId = response.getTrid();   //记录之前的traceid
                                                        TrackParam trackParam = new TrackParam(7109L, terminalId);
                                                        trackClient.startTrack(trackParam, trackCallback);
                                                    } else {
                                                        LogUtil.d(UploadLocationService.class.getSimpleName(), "网络请求失败");
                                                    }
                                                }
                                            });
                                } else {
                                    TrackParam trackParam = new TrackParam(7109L, terminalId);
                                    trackClient.startTrack(trackParam, trackCallback);
                                }
                            } else {
                                trackClient.addTerminal(
                                        new AddTerminalRequest("" + UserInfoSp.getInstance().getUid(), 7109L),
                                        new EmptyRequestCallback() {
                                            @Override
                                            public void onCreateTerminalCallback(AddTerminalResponse response) {
                                                if (response.isSuccess()) {
                                                    terminalId = response.getTid();
                                                    TrackParam trackParam = new TrackParam(7109L, terminalId);
                                                    trackClient.startTrack(trackParam, trackCallback);
                                                } else {
                                                    LogUtil.d(UploadLocationService.class.getSimpleName(), "网络请求失败");
                                                }
                                            }
                                        });
                            }
                        } else {
                            LogUtil.d(UploadLocationService.class.getSimpleName(), "网络请求失败");
                        }
                    }
                }
        );
    }

    /**
     * Builds fresh options each time, so the mode follows the current permission and network
     * state: permission and network give Hight_Accuracy, network only gives Battery_Saving,
     * permission only gives Device_Sensors. With neither, no mode is set and the option keeps its
     * default.
     */
    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        // The request timeout is 30 seconds; the interval comes from the static interval field.
        locationOption.setHttpTimeOut(30 * 1000);
        locationOption.setInterval(interval);
        locationOption.setLocationCacheEnable(true);
        if (PermissionUtils.isGranted(Manifest.permission_group.LOCATION) && NetworkUtils.isConnected()) {
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        }
        if (!PermissionUtils.isGranted(Manifest.permission_group.LOCATION) && NetworkUtils.isConnected()){
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        }
        if (PermissionUtils.isGranted(Manifest.permission_group.LOCATION) && !NetworkUtils.isConnected()){
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
        }
        return locationOption;
    }

    /**
     * Shared lifecycle listener passed to both startTrack and startGather; it records the started
     * state in the service's flags.
     */
    private TrackCallbackAdapter trackCallback = new TrackCallbackAdapter() {
        @Override
        public void onBindServiceCallback(int status, String message) {
            //绑定Track服务回调接口
            LogUtil.d(UploadLocationService.class.getSimpleName(), "onBindServiceCallback, status: " + status + ", msg: " + message);
        }

        @Override
        public void onStartTrackCallback(int status, String message) {
            // Statuses 2005 and 2006 count as a successful start. With no stored trid (-1),
            // loadTrackId fetches one from the server first. Otherwise the stored trid is set on
            // the client before startGather, so gathering runs with that track id.
            if (status == 2005 || status == 2006) {
                LogUtil.d(UploadLocationService.class.getSimpleName(), "启动服务成功");
                trackServiceStarted = true;
                if (UserInfoSp.getInstance().getTrid() == -1) {
                    loadTrackId();
                } else {
                    LogUtil.d(UploadLocationService.class.getSimpleName(), "trackId=" + trackClient.getTrackId());
                    trackClient.setTrackId(UserInfoSp.getInstance().getTrid());
                    trackClient.startGather(trackCallback);
                    LogUtil.d(UploadLocationService.class.getSimpleName(), "trackIdnew=" + trackClient.getTrackId());
                }
            } else if (status == 2007) {
                LogUtil.d(UploadLocationService.class.getSimpleName(), "服务已经启动");
                trackServiceStarted = true;
            } else {
                LogUtil.e(UploadLocationService.class.getSimpleName(), UploadLocationService.class.getSimpleName(), "error onStartTrackCallback, status: " + status + ", msg: " + message + ",trackid=" + trackClient.getTrackId());
            }
        }

        @Override
        public void onStartGatherCallback(int status, String message) {
            // Statuses 2010 and 2006, and 2009 below, all leave gatherStarted true; any other
            // status is only logged.
            if (status == 2010 || status == 2006) {
                LogUtil.d(UploadLocationService.class.getSimpleName(), "定位采集开启成功");
                gatherStarted = true;
            } else if (status == 2009) {
                LogUtil.d(UploadLocationService.class.getSimpleName(), "定位采集已经开启");
                gatherStarted = true;
            } else {
                LogUtil.e(UploadLocationService.class.getSimpleName(), "error onStartGatherCallback, status: " + status + ", msg: " + message);
            }
        }

        @Override
        public void onStopGatherCallback(int status, String message) {
            // Only status 2013 clears gatherStarted; other statuses leave the flag as it was.
            if (status == 2013) {
                LogUtil.d(UploadLocationService.class.getSimpleName(), "定位采集停止成功");
                gatherStarted = false;
            } else {
                LogUtil.e(UploadLocationService.class.getSimpleName(), UploadLocationService.class.getSimpleName(), "error onStopGatherCallback, status: " + status + ", msg: " + message);
            }
        }


        @Override
        public void onStopTrackCallback(int status, String message) {
            // A successful stop (2014) clears gatherStarted, while trackServiceStarted keeps its
            // value.
            if (status == 2014) {
                LogUtil.d(UploadLocationService.class.getSimpleName(), "停止服务成功");
                gatherStarted = false;
            } else {
                LogUtil.e(UploadLocationService.class.getSimpleName(), "error onStopTrackCallback, status: " + status + ", msg: " + message);
            }
        }
    };

    @Override
    public void onDestroy() {
        LogUtil.d(UploadLocationService.class.getSimpleName(), "onDestroy服务停止");
        // Clearing the static flag lets the next onStartCommand initialize again.
        serviceStarted = false;
        destroyLocationClient();
        // trackServiceStarted becomes true only after trackClient has been created, so stopTrack
        // is reached only with a client. The bare adapter discards the stop result.
        if (trackServiceStarted) {
            trackClient.stopTrack(new TrackParam(7109L, terminalId), new TrackCallbackAdapter());
        }

        super.onDestroy();
    }

    private void initLocationClient() {
        // Creates and starts a client only when none exists; this service is registered as the
        // listener.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(mContext);
            locationClient.setLocationOption(createLocationOption());
            locationClient.setLocationListener(this);
            // Background location uses the same notification id as startForeground in
            // onStartCommand.
            locationClient.enableBackgroundLocation(5181, JPushNotifier.createForegroundNotification());
            locationClient.startLocation();
        }
    }

    /**
     * The client is released in order (background mode off, stop, unregister, destroy) and then
     * set to null, so the null checks elsewhere create a new one.
     */
    private void destroyLocationClient() {
        if (locationClient != null) {
            locationClient.disableBackgroundLocation(true);
            locationClient.stopLocation();
            locationClient.unRegisterLocationListener(this);
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A logged-out user ends reporting; stop() only requests the stop, and onDestroy does the
        // teardown later.
        if (!UserInfoSp.getInstance().isLogin()) {
            stop(this);
            return;
        }
        StringBuffer sb = new StringBuffer();
        //errCode等于0代表定位成功，其他的为定位失败
        if (aMapLocation.getErrorCode() == 0) {
            sb.append("定位成功" + "\n");
            sb.append("定位类型: " + aMapLocation.getLocationType() + "\n");
            sb.append("经    度    : " + aMapLocation.getLongitude() + "\n");
            sb.append("纬    度    : " + aMapLocation.getLatitude() + "\n");
            sb.append("精    度    : " + aMapLocation.getAccuracy() + "米" + "\n");
            sb.append("提供者    : " + aMapLocation.getProvider() + "\n");

            sb.append("速    度    : " + aMapLocation.getSpeed() + "米/秒" + "\n");
            sb.append("角    度    : " + aMapLocation.getBearing() + "\n");
            // 获取当前提供定位服务的卫星个数
            sb.append("星    数    : " + aMapLocation.getSatellites() + "\n");
            sb.append("国    家    : " + aMapLocation.getCountry() + "\n");
            sb.append("省            : " + aMapLocation.getProvince() + "\n");
            sb.append("市            : " + aMapLocation.getCity() + "\n");
            sb.append("城市编码 : " + aMapLocation.getCityCode() + "\n");
            sb.append("区            : " + aMapLocation.getDistrict() + "\n");
            sb.append("区域 码   : " + aMapLocation.getAdCode() + "\n");
            sb.append("地    址    : " + aMapLocation.getAddress() + "\n");
            sb.append("兴趣点    : " + aMapLocation.getPoiName() + "\n");

            latitude = aMapLocation.getLatitude();
            longitude = aMapLocation.getLongitude();
            accuracy = aMapLocation.getAccuracy();
            //位置变化时才上报
            if (lastLongitude != longitude || lastLatitude != latitude) {

                // The position is sent as "latitude,longitude", for example 31.2 and 121.4 become
                // "31.2,121.4"; accuracy is sent as its string form along with device manufacturer
                // and model.
                addDisposable(DriverApi.reportCustomerLbs(aMapLocation.getLatitude() + "," + aMapLocation.getLongitude(), aMapLocation.getAccuracy() + "", DeviceInfoUtil.getManufacturer(), DeviceInfoUtil.getModel())
                        .compose(RxSchedulers.applySchedulers())
                        .subscribeWith(new DataToastSubscriber<Userbean>() {

                            @Override
                            protected void onSuccess(Userbean t) {
                                handleUserbean(t);
                            }

                            @Override
                            protected void onRequestStart() {

                            }

                            @Override
                            protected void onRequestEnd() {
                                // After each request, success or not, the client is recreated if
                                // it was released, or given freshly built options, and location is
                                // started again.
                                if (locationClient == null) {
                                    locationClient = new AMapLocationClient(mContext);
                                    locationClient.setLocationOption(createLocationOption());
                                    locationClient.enableBackgroundLocation(5181, JPushNotifier.createForegroundNotification());
                                    locationClient.startLocation();
                                } else {
                                    locationClient.setLocationOption(createLocationOption());
                                    locationClient.startLocation();
                                }
                            }

                            protected void handleUserbean(Userbean userbean) {
                                // UPDATE_HASH is posted only when the response carries a
                                // non-empty customer hash. The last position is advanced in either
                                // case.
                                if (userbean != null && !StringUtils.isEmpty(userbean.getCustomer_hash())) {
                                    LogUtil.logThread(Thread.currentThread());
                                    BaseEvent<Userbean> event = new BaseEvent<>(EventCode.UPDATE_HASH);
                                    event.setT(userbean);
                                    EventBus.getDefault().post(event);
                                }
                                // The last position advances only on a successful response. After
                                // a failed upload the next fix is compared with the older
                                // position, so an unchanged fix is reported again.
                                lastLatitude = aMapLocation.getLatitude();
                                lastLongitude = aMapLocation.getLongitude();
                                lastAccuracy = aMapLocation.getAccuracy();
                                LogUtil.d(UploadLocationService.class.getSimpleName(), "第" + index + "次提高经纬度成功");
                                index++;
                            }

                            @Override
                            public void handleError(ApiException ex) {
                                // A failed report restarts location in the same way as
                                // onRequestEnd.
                                if (locationClient == null) {
                                    locationClient = new AMapLocationClient(mContext);
                                    locationClient.enableBackgroundLocation(5181, JPushNotifier.createForegroundNotification());
                                    locationClient.setLocationOption(createLocationOption());
                                    locationClient.startLocation();
                                } else {
                                    locationClient.setLocationOption(createLocationOption());
                                    locationClient.startLocation();
                                }
                            }
                        }));
            }


        } else {
            //ErrCode是错误码，errInfo是错误信息
            if (index % 180 == 0) {
                sb.append("定位失败" + "\n");
                sb.append("错误码:" + aMapLocation.getErrorCode() + "\n");
                sb.append("错误信息:" + aMapLocation.getErrorInfo() + "\n");
                sb.append("错误描述:" + aMapLocation.getLocationDetail() + "\n");
            }
            // A failed fix restarts the client with freshly built options, so the mode adapts if
            // the permission or network state has changed.
            if (locationClient == null) {
                locationClient = new AMapLocationClient(mContext);
                locationClient.setLocationOption(createLocationOption());
                locationClient.enableBackgroundLocation(5181, JPushNotifier.createForegroundNotification());
                locationClient.startLocation();
            } else {
                locationClient.setLocationOption(createLocationOption());
                locationClient.startLocation();
            }
        }
        System.gc();
    }

    /**
     * Holds the service through a WeakReference, so queued messages do not keep the service
     * instance reachable.
     */
    static class LocationHandler extends Handler {
        private WeakReference<UploadLocationService> serviceRef;

        public LocationHandler(UploadLocationService serviceRef) {
            this.serviceRef = new WeakReference<UploadLocationService>(serviceRef);
        }

        @Override
        public void handleMessage(Message msg) {
            UploadLocationService service = serviceRef.get();
            // A restartWhat message restarts location on the current client and registers the
            // service as its listener again.
            if (msg.what == restartWhat) {
                service.locationClient.startLocation();
                service.locationClient.setLocationListener(service);
            }
        }
    }

    /**
     * Requests a new trace from the server, stores its trid in UserInfoSp and sets it on the track
     * client before starting gathering. Because the trid is stored, the next start takes the
     * stored-trid branch of onStartTrackCallback instead of calling this method again.
     */
    public void loadTrackId() {
        addDisposable(DriverApi.addTrace().
                subscribeWith(new DataToastSubscriber<Userbean>() {
                    @Override
                    protected void onSuccess(Userbean t) {
                        handleUserbean(t);
                    }


                    @Override
                    protected void onRequestStart() {

                    }

                    @Override
                    protected void onRequestEnd() {

                    }

                    protected void handleUserbean(Userbean userbean) {
                        LogUtil.d(UploadLocationService.class.getSimpleName(), "trackId=" + trackClient.getTrackId());
                        // The stored trid must be written before gathering starts, so that later
                        // starts reuse this trace.
                        UserInfoSp.getInstance().setTrid(userbean.getTrid());
                        trackClient.setTrackId(userbean.getTrid());
                        trackClient.startGather(trackCallback);
                        LogUtil.d(UploadLocationService.class.getSimpleName(), "trackIdnew=" + trackClient.getTrackId());
                    }


                }));
    }


}
