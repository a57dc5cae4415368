// Stand-in for the AMap track SDK (AMap's track server), written for this project: the track
// start/stop parameters, the service id and terminal id of the track to run.
package com.amap.api.track;

public class TrackParam {
    private final long sid;
    private final long tid;

    public TrackParam(long sid, long tid) {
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
