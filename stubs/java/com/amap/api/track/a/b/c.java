// Stand-in for the AMap track SDK (AMap's track server), written for this project: track create
// request (service id and terminal id), under the SDK's own shrunk name.
package com.amap.api.track.a.b;

public class c {
    private final long sid;
    private final long tid;

    public c(long sid, long tid) {
        this.sid = sid;
        this.tid = tid;
    }

    public long getSid() {
        return sid;
    }

    public long getTid() {
        return tid;
    }
}
