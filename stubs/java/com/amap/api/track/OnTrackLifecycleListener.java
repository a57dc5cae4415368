// Stand-in for the AMap track SDK (AMap's track server), written for this project: the track
// lifecycle callback. Each callback gets a status code and a message.
package com.amap.api.track;

public interface OnTrackLifecycleListener {
    void onBindServiceCallback(int status, String message);

    void onStartGatherCallback(int status, String message);

    void onStartTrackCallback(int status, String message);

    void onStopGatherCallback(int status, String message);

    void onStopTrackCallback(int status, String message);
}
