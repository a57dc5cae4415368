/*
 * Holds one map download's connection and progress, and lets a caller cancel it once, reporting
 * the progress offset reached so far to the engine.
 */
package com.autonavi.amap.mapcore.maploader;

import com.autonavi.ae.gmap.GLMapEngine;

import java.net.HttpURLConnection;

public class DownloadTask {
    DownloadProgress progress;
    public boolean completed;
    private int engineTaskId;
    private boolean cancelRequested;
    private volatile boolean disconnected;
    private static long counter = 0;
    private HttpURLConnection connection;
    GLMapEngine engine;

    public void cancel() {
        cancelRequested = true;
        if ((connection != null) && (disconnected == false)) {
            synchronized (connection) {
                // The volatile disconnected flag is checked again under the connection's lock, so
                // concurrent cancel calls disconnect and call finishDownload only once; any
                // exception from either call is ignored.
                if (disconnected) {
                    return;
                }
                try {
                    disconnected = true;
                    connection.disconnect();
                    engine.finishDownload(this.engineTaskId, this.progress.offset, null);
                } catch (Exception e) {
                }
            }
        }
    }

    public static class DownloadProgress {
        public long offset;
    }
}
