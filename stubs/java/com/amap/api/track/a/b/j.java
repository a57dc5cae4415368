// Stand-in for the AMap track SDK (AMap's track server), written for this project: terminal
// query response under the SDK's own shrunk names: iJ() = request succeeded, iK() = the terminal
// exists, iE() = its terminal id.
package com.amap.api.track.a.b;

public class j {
    private final boolean success;
    private final boolean exists;
    private final long tid;

    public j(boolean success, boolean exists, long tid) {
        this.success = success;
        this.exists = exists;
        this.tid = tid;
    }

    public boolean iJ() {
        return success;
    }

    public boolean iK() {
        return exists;
    }

    public long iE() {
        return tid;
    }
}
