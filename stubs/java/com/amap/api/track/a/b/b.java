// Stand-in for the AMap track SDK (AMap's track server), written for this project: terminal
// create response under the SDK's own shrunk names: iJ() = succeeded, iE() = the new terminal id.
package com.amap.api.track.a.b;

public class b {
    private final boolean success;
    private final long tid;

    public b(boolean success, long tid) {
        this.success = success;
        this.tid = tid;
    }

    public boolean iJ() {
        return success;
    }

    public long iE() {
        return tid;
    }
}
