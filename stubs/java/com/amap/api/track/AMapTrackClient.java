// Stand-in for the AMap track SDK (AMap's track server), written for this project: the track
// client. Terminals and tracks are kept in memory for the process (the "server" side); the track
// service and location gathering are flags of the process. Every request and lifecycle call is
// answered on the main thread through the given callback, with the status codes the SDK uses
// (2005/2006 track started with/without network, 2007 already started, 2010 gathering started,
// 2009 already gathering, 2013 gathering stopped, 2014 track stopped). Without a network
// connection a request answers as failed.
package com.amap.api.track;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.track.query.model.AddTerminalRequest;
import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.AddTrackRequest;
import com.amap.api.track.query.model.AddTrackResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;

import java.util.HashMap;
import java.util.Map;

public class AMapTrackClient {
    private static final Map<Long, Map<String, Long>> terminals = new HashMap<>();
    private static final Map<Long, Long> trackTerminals = new HashMap<>();
    private static long nextTid = 100001L;
    private static long nextTrid = 1L;
    private static boolean trackStarted;
    private static boolean gathering;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long trackId = -1;

    public AMapTrackClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Queries the terminal with the request's name under its service id.
     */
    public void queryTerminal(QueryTerminalRequest request, final OnTrackListener listener) {
        final QueryTerminalResponse response;
        if (!isConnected()) {
            response = new QueryTerminalResponse(false, false, 0);
        } else {
            synchronized (terminals) {
                Long tid = terminalsOf(request.getSid()).get(request.getTerminal());
                response = new QueryTerminalResponse(true, tid != null, tid == null ? 0 : tid);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryTerminalCallback(response);
            }
        });
    }

    /**
     * Creates a terminal with the request's name, or answers with the one that has that name.
     */
    public void addTerminal(AddTerminalRequest request, final OnTrackListener listener) {
        final AddTerminalResponse response;
        if (!isConnected()) {
            response = new AddTerminalResponse(false, 0);
        } else {
            synchronized (terminals) {
                Map<String, Long> byName = terminalsOf(request.getSid());
                Long tid = byName.get(request.getTerminal());
                if (tid == null) {
                    tid = nextTid++;
                    byName.put(request.getTerminal(), tid);
                }
                response = new AddTerminalResponse(true, tid);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCreateTerminalCallback(response);
            }
        });
    }

    /**
     * Creates a track for a terminal of the service. An unknown terminal fails.
     */
    public void addTrack(AddTrackRequest request, final OnTrackListener listener) {
        final AddTrackResponse response;
        if (!isConnected()) {
            response = new AddTrackResponse(false, 0);
        } else {
            synchronized (terminals) {
                if (terminalsOf(request.getSid()).containsValue(request.getTid())) {
                    long trid = nextTrid++;
                    trackTerminals.put(trid, request.getTid());
                    response = new AddTrackResponse(true, trid);
                } else {
                    response = new AddTrackResponse(false, 0);
                }
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAddTrackCallback(response);
            }
        });
    }

    /**
     * Starts the track service.
     */
    public void startTrack(TrackParam param, final OnTrackLifecycleListener callback) {
        // The param is not read: one process-wide flag stands for the service whatever service,
        // terminal or track it names, whereas the SDK starts the service for the param's service
        // and terminal.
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
                callback.onStartTrackCallback(status, message);
            }
        });
    }

    /**
     * Stops the track service, and with it the gathering.
     */
    public void stopTrack(TrackParam param, final OnTrackLifecycleListener callback) {
        // As in startTrack, the param is ignored, and the answer is 2014 even when no service was
        // started.
        synchronized (terminals) {
            trackStarted = false;
            gathering = false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStopTrackCallback(2014, "停止定位服务成功");
            }
        });
    }

    /**
     * Starts gathering locations into the current track.
     */
    public void startGather(final OnTrackLifecycleListener callback) {
        final int status;
        final String message;
        synchronized (terminals) {
            if (gathering) {
                status = 2009;
                message = "定位采集已经开启";
            } else {
                // Gathering is only this flag: no locations are taken or stored in any track, and
                // the track id set through setTrackId is never read, unlike the SDK, which gathers
                // points into that track.
                gathering = true;
                status = 2010;
                message = "定位采集开启成功";
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStartGatherCallback(status, message);
            }
        });
    }

    public long getTrackId() {
        return trackId;
    }

    public void setTrackId(long trackId) {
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
