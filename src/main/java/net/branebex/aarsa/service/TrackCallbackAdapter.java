/*
 * No-op OnTrackLifecycleListener that ignores the status and message of all five lifecycle
 * callbacks. UploadLocationService subclasses it as trackCallback and passes a bare instance to
 * stopTrack.
 */
package net.branebex.aarsa.service;

import com.amap.api.track.OnTrackLifecycleListener;

public class TrackCallbackAdapter implements OnTrackLifecycleListener {
    @Override
    public void onBindServiceCallback(int status, String message) {

    }

    @Override
    public void onStartGatherCallback(int status, String message) {

    }

    @Override
    public void onStartTrackCallback(int status, String message) {

    }

    @Override
    public void onStopGatherCallback(int status, String message) {

    }

    @Override
    public void onStopTrackCallback(int status, String message) {

    }
}
