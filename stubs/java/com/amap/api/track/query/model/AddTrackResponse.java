// Stand-in for the AMap track SDK (AMap's track server), written for this project: track create
// response: whether it succeeded and the new track id.
package com.amap.api.track.query.model;

public class AddTrackResponse {
    private final boolean success;
    private final long trid;

    public AddTrackResponse(boolean success, long trid) {
        this.success = success;
        this.trid = trid;
    }

    public boolean isSuccess() {
        return success;
    }

    public long getTrid() {
        return trid;
    }
}
