// Stand-in for the AMap track SDK (AMap's track server), written for this project: the track
// client under the SDK's own shrunk names. Terminals and tracks are kept in memory for the
// process (the "server" side); the track service and location gathering are flags of the
// process. Every request and lifecycle call is answered on the main thread through the given
// callback, with the status codes the SDK uses (2005/2006 track started with/without network,
// 2007 already started, 2010 gathering started, 2009 already gathering, 2013 gathering stopped,
// 2014 track stopped). Without a network connection a request answers as failed.
package com.amap.api.track;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.track.a.b.b;
import com.amap.api.track.a.b.d;
import com.amap.api.track.a.b.g;
import com.amap.api.track.a.b.i;
import com.amap.api.track.a.b.j;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    private static final Map<Long, Map<String, Long>> terminals = new HashMap<>();
    private static final Map<Long, Long> trackTerminals = new HashMap<>();
    private static long nextTid = 100001L;
    private static long nextTrid = 1L;
    private static boolean trackStarted;
    private static boolean gathering;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long trackId = -1;

    public a_2(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Queries the terminal with the request's name under its service id.
     */
    public void a(i request, final g listener) {
        final j response;
        if (!isConnected()) {
            response = new j(false, false, 0);
        } else {
            synchronized (terminals) {
                Long tid = terminalsOf(request.getSid()).get(request.getTerminal());
                response = new j(true, tid != null, tid == null ? 0 : tid);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(response);
            }
        });
    }

    /**
     * Creates a terminal with the request's name, or answers with the one that has that name.
     */
    public void a(com.amap.api.track.a.b.a request, final g listener) {
        final b response;
        if (!isConnected()) {
            response = new b(false, 0);
        } else {
            synchronized (terminals) {
                Map<String, Long> byName = terminalsOf(request.getSid());
                Long tid = byName.get(request.getTerminal());
                if (tid == null) {
                    tid = nextTid++;
                    byName.put(request.getTerminal(), tid);
                }
                response = new b(true, tid);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(response);
            }
        });
    }

    /**
     * Creates a track for a terminal of the service. An unknown terminal fails.
     */
    public void a(com.amap.api.track.a.b.c request, final g listener) {
        final d response;
        if (!isConnected()) {
            response = new d(false, 0);
        } else {
            synchronized (terminals) {
                if (terminalsOf(request.getSid()).containsValue(request.getTid())) {
                    long trid = nextTrid++;
                    trackTerminals.put(trid, request.getTid());
                    response = new d(true, trid);
                } else {
                    response = new d(false, 0);
                }
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(response);
            }
        });
    }

    /**
     * Starts the track service.
     */
    public void a(TrackParam param, final c callback) {
        final int status;
        final String message;
        synchronized (terminals) {
            if (trackStarted) {
                status = 2007;
                message = "定位服务已经启动";
            } else {
                trackStarted = true;
                if (isConnected()) {
                    status = 2005;
                    message = "启动定位服务成功";
                } else {
                    status = 2006;
                    message = "启动定位服务成功，当前无网络";
                }
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.i(status, message);
            }
        });
    }

    /**
     * Stops the track service, and with it the gathering.
     */
    public void b(TrackParam param, final c callback) {
        synchronized (terminals) {
            trackStarted = false;
            gathering = false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.k(2014, "停止定位服务成功");
            }
        });
    }

    /**
     * Starts gathering locations into the current track.
     */
    public void a(final c callback) {
        final int status;
        final String message;
        synchronized (terminals) {
            if (gathering) {
                status = 2009;
                message = "定位采集已经开启";
            } else {
                gathering = true;
                status = 2010;
                message = "定位采集开启成功";
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.h(status, message);
            }
        });
    }

    public long iA() {
        return trackId;
    }

    public void p(long trackId) {
        this.trackId = trackId;
    }

    private static Map<String, Long> terminalsOf(long sid) {
        Map<String, Long> byName = terminals.get(sid);
        if (byName == null) {
            byName = new HashMap<>();
            terminals.put(sid, byName);
        }
        return byName;
    }

    private boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
