// Stand-in for the AMap track SDK (AMap's track server), written for this project: track create
// response under the SDK's own shrunk names: iJ() = succeeded, getTrid() = the new track id.
package com.amap.api.track.a.b;

public class d {
    private final boolean success;
    private final long trid;

    public d(boolean success, long trid) {
        this.success = success;
        this.trid = trid;
    }

    public boolean iJ() {
        return success;
    }

    public long getTrid() {
        return trid;
    }
}
