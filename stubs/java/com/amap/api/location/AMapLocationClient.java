// Stand-in for the AMap location SDK (a device), written for this project: the fixes come from
// the platform's LocationManager (the last known location and location updates of the GPS and/or
// network provider, chosen by the mode), so a run sets the position the way the platform lets
// it. A once client answers one fix (or an error once the timeout passes without one); an
// interval client answers every interval. The address fields are filled from the platform's
// Geocoder. Errors carry AMap's codes: 12 without location permission or without an enabled
// provider, 13 when no fix is to be had. Listeners are called on the main thread.
package com.amap.api.location;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private boolean waiting;
    private Location latest;
    private int notificationId = -1;

    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            latest = location;
            if (started && waiting) {
                stopLocation();
                deliver(fix(location));
            }
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation result = locate();
            if (result == null) {
                // Once mode without a fix yet: the first update or the timeout answers.
                waiting = true;
                handler.postDelayed(timeout, option.getHttpTimeOut());
                return;
            }
            // Stopped or rescheduled before the listeners run, so a listener may stop or start
            // the client again.
            if (option.isOnceLocation()) {
                stopLocation();
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            deliver(result);
        }
    };

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (started && waiting) {
                stopLocation();
                deliver(error(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "定位失败，未获得定位结果",
                        "定位超时，GPS或网络定位均未得到位置"));
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Starting a client that is already started keeps its running request.
     */
    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        waiting = false;
        if (hasPermission() && locationManager != null) {
            for (String provider : providers()) {
                try {
                    locationManager.requestLocationUpdates(provider, option.isOnceLocation() ? 0 : option.getInterval(),
                            0f, platformListener, Looper.getMainLooper());
                } catch (RuntimeException e) {
                    // a provider the device lacks gives no updates
                }
            }
        }
        handler.post(tick);
    }

    public void stopLocation() {
        started = false;
        waiting = false;
        handler.removeCallbacks(tick);
        handler.removeCallbacks(timeout);
        if (locationManager != null) {
            locationManager.removeUpdates(platformListener);
        }
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    /**
     * Keeps the given notification shown while locating in the background.
     */
    public void enableBackgroundLocation(int id, Notification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && notification != null) {
            // This stub only posts the notification; the AMap SDK instead runs its location
            // service in the foreground with it.
            manager.notify(id, notification);
            notificationId = id;
        }
    }

    public void disableBackgroundLocation(boolean removeNotification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (removeNotification && manager != null && notificationId != -1) {
            manager.cancel(notificationId);
        }
        notificationId = -1;
    }

    /**
     * The current result, or null in once mode while no fix is known yet.
     */
    private AMapLocation locate() {
        if (!hasPermission()) {
            return error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限",
                    "请在设备的设置中开启app的定位权限");
        }
        List<String> providers = providers();
        if (providers.isEmpty() || locationManager == null) {
            return error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "定位服务没有开启",
                    "请在设置中打开定位服务开关");
        }
        Location best = latest;
        for (String provider : providers) {
            Location known = null;
            try {
                known = locationManager.getLastKnownLocation(provider);
            } catch (RuntimeException e) {
                // no last location for this provider
            }
            if (known != null && (best == null || known.getTime() > best.getTime())) {
                best = known;
            }
        }
        if (best != null) {
            return fix(best);
        }
        if (option.isOnceLocation()) {
            return null;
        }
        return error(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "定位失败，未获得定位结果",
                "GPS或网络定位均未得到位置");
    }

    private List<String> providers() {
        List<String> names = new ArrayList<>();
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            names.add(LocationManager.GPS_PROVIDER);
        }
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            names.add(LocationManager.NETWORK_PROVIDER);
        }
        List<String> enabled = new ArrayList<>();
        if (locationManager != null) {
            for (String name : names) {
                try {
                    if (locationManager.isProviderEnabled(name)) {
                        enabled.add(name);
                    }
                } catch (RuntimeException e) {
                    // unknown provider
                }
            }
        }
        return enabled;
    }

    private boolean hasPermission() {
        int pid = Process.myPid();
        int uid = Process.myUid();
        return context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, pid, uid) == PackageManager.PERMISSION_GRANTED
                || context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, pid, uid) == PackageManager.PERMISSION_GRANTED;
    }

    private AMapLocation fix(Location location) {
        AMapLocation result = new AMapLocation(location);
        result.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        result.setErrorInfo("success");
        // Only the fields set below are filled; cityCode and adCode stay empty here, unlike the
        // AMap SDK, which fills them for fixes with an address.
        try {
            if (Geocoder.isPresent()) {
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    result.setCountry(text(address.getCountryName()));
                    result.setProvince(text(address.getAdminArea()));
                    result.setCity(text(address.getLocality()));
                    result.setDistrict(text(address.getSubLocality()));
                    result.setPoiName(text(address.getFeatureName()));
                    result.setAddress(address.getMaxAddressLineIndex() >= 0 ? text(address.getAddressLine(0)) : "");
                }
            }
        } catch (Exception e) {
            // the fix stays without address
        }
        return result;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private static AMapLocation error(int code, String info, String detail) {
        AMapLocation result = new AMapLocation("lbs");
        result.setErrorCode(code);
        result.setErrorInfo(info);
        result.setLocationDetail(detail);
        return result;
    }

    private void deliver(AMapLocation location) {
        for (AMapLocationListener listener : new ArrayList<>(listeners)) {
            listener.onLocationChanged(location);
        }
    }
}
